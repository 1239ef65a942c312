package unnamed;

import android.graphics.drawable.Drawable;

/**
 * How ImageLoaderUtils loads one image: placeholders, target size in pixels (0: as served) and
 * the transformations to apply.
 */
public final class ImageOptions {

    public Drawable placeholder;

    public Drawable errorPlaceholder;

    public int width;

    public int height;

    public Boolean circleCrop = Boolean.FALSE;

    public boolean crossFade;

    public int blurRadius;

    /** Down-scaling factor applied before the blur (1: none). */
    public int sampleSize = 1;

    /** The tag of the list the image belongs to, so the list can pause its loads while it flings. */
    public String label;

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void setError(Drawable errorPlaceholder) {
        this.errorPlaceholder = errorPlaceholder;
    }

    public void setCrossFade(boolean crossFade) {
        this.crossFade = crossFade;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }
}

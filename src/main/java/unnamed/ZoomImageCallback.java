package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import elleria.ui.other.activity.ImageZoomActivity;

/**
 * Follows the load of the zoom screen's picture: the progress bar shows while it loads; once it is
 * there the zoom is fitted to it and a tap on it shows or hides the toolbar.
 */
public final class ZoomImageCallback extends ImageLoadCallback {

    private final ImageZoomActivity activity;
    private final View progressBar;
    private final Toolbar toolbar;
    private final String imageUrl;

    public ZoomImageCallback(ImageZoomActivity activity, View progressBar, Toolbar toolbar, String imageUrl) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBitmapLoaded(ImageView view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        if (activity.zoomAttacher != null) {
            activity.zoomAttacher.update();
            activity.zoomAttacher.setOnTapListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onBitmapFailed() {
        progressBar.setVisibility(View.GONE);
        Logger.log("Image zoom: could not load " + imageUrl);
    }
}

/*
 * Shows one image full screen with zoom. The ImageTemplate comes from the "extra_image_template"
 * intent extra, and without it the activity finishes at once. The image is requested as a scaled
 * JPEG no wider than the screen's longer side and loaded through a ZoomImageCallback that gets the
 * progress bar and toolbar. onDestroy cancels that load.
 */
package elleria.ui.other.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import elleria.R;
import elleria.library.model.gson.ImageTemplate;

import unnamed.BaseActivity;
import unnamed.DeviceType;
import unnamed.ImageViewExtensionsKt;
import unnamed.ImageZoomAttacher;
import unnamed.ZoomImageCallback;

/**
 * Activity to zoom an image in full screen
 */
public class ImageZoomActivity extends BaseActivity {

    public ImageView imageView;
    public ImageZoomAttacher zoomAttacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageTemplate imageTemplate = getIntent().getParcelableExtra("extra_image_template");
        if (imageTemplate == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_image_zoom);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.main_content);
        addTopPadding(rootView, DeviceType.getTopOffset(this));

        imageView = (ImageView) findViewById(R.id.image);
        View progressBar = findViewById(R.id.progress_bar);

        Resources r = getResources();
        int screenHeight = r.getDisplayMetrics().heightPixels;
        int screenWidth = r.getDisplayMetrics().widthPixels;
        // Taking the longer side covers both orientations: a 1080x2340 screen gives 2340, which
        // the call below caps to 1920.
        int maxWidth = Math.max(screenHeight, screenWidth);

        String imageUrl = imageTemplate.resizedUrl("scale", Math.min(1920, maxWidth), 0, null, "image", 80, null, "jpg");

        zoomAttacher = new ImageZoomAttacher(imageView);
        ImageViewExtensionsKt.loadImageInternal(imageView,
                imageUrl,
                new ZoomImageCallback(this, progressBar, toolbar, imageUrl),
                null);
    }

    @Override
    public void onDestroy() {
        // imageView stays null when onCreate returned early for a missing template, which is why
        // it is checked here.
        if (imageView != null) {
            ImageViewExtensionsKt.cancelRequest(imageView);
        }
        super.onDestroy();
    }
}

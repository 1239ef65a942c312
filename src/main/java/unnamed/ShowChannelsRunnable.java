/*
 * Builds the channel logo column on the UI thread from an already parsed channel list. It hides
 * the row's first child and aligns the row to the top. It then appends one padded, fit-centered
 * ImageView per channel, whose image URL is resized against fragment.basePath and loaded with
 * fragment.options.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import elleria.library.model.gson.channel.ChannelLite;

// Posted to the UI thread by JsBridge.setChannels.
final class ShowChannelsRunnable implements Runnable {
    final ProgramGridFragment fragment;
    final ArrayList channels;
    final Activity activity;

    ShowChannelsRunnable(ProgramGridFragment fragment, ArrayList channels, Activity activity) {
        this.fragment = fragment;
        this.channels = channels;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            // Expects timeRow to already hold a first child. That child is hidden, not removed,
            // and nothing else is removed, so each call appends a further set of logos.
            fragment.timeRow.getChildAt(0).setVisibility(View.GONE);
            fragment.timeRow.setGravity(Gravity.TOP);

            Resources resources = fragment.getResources();

            int itemWidthDp = 86;
            int itemHeightDp = 93;
            int paddingDp = 20;

            // The fixed sizes 86, 93 and 20 go through DeviceType.toPixels once, before the loop.
            int itemWidth = DeviceType.dpToPixels(resources, itemWidthDp);
            int itemHeight = DeviceType.dpToPixels(resources, itemHeightDp);
            int padding = DeviceType.dpToPixels(resources, paddingDp);

            // One LayoutParams instance is shared by every logo, so all logos get the same width
            // and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            for(java.util.Iterator iterator = channels.iterator(); iterator.hasNext(); ) {
                // This is an unchecked cast: every element must be a ChannelLite, as parsed with
                // ChannelListTypeToken.
                ChannelLite channel = (ChannelLite)iterator.next();
                ImageView imageview = new ImageView(activity);
                imageview.setLayoutParams(layoutParams);
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageview.setPadding(padding, padding, padding, padding);
                String channelUrl = channel.Image.resizedUrl(fragment.basePath);
                ImageViewExtensionsKt.loadImageWithOptions(imageview, channelUrl, fragment.options);
                fragment.timeRow.addView(imageview);
            }

        }
    }
}

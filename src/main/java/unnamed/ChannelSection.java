/*
 * Plain holder for one group of channels in a package, with its title, image, sort order and
 * expanded flag.
 */
package unnamed;

import elleria.R;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

import elleria.library.model.gson.ImageTemplate;
import elleria.library.model.gson.channel.ChannelLite;

/**
 * Une partie d'un channelPackage
 */
public class ChannelSection {
    public boolean expanded;
    public ImageTemplate image;
    public ArrayList<ChannelLite> channels;
    public int sortOrder;
    public String title;

    @Override
    public String toString() {
        // Uppercases with the default locale; a null title throws.
        return this.title.toUpperCase(Locale.getDefault());
    }


    /**
     * The info_channel string resource takes ChannelLite's simple projection as its one argument.
     */
    public static String buildChannelTitle(Context context) {
        return context.getString(R.string.info_channel, ChannelLite.getProjectionSimple(context));
    }
}

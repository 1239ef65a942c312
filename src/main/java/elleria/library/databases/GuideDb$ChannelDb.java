package elleria.library.databases;

import android.support.annotation.Keep;
import android.util.SparseIntArray;

import com.google.gson.annotations.SerializedName;

import elleria.library.model.gson.ImageTemplate;
import elleria.library.model.gson.channel.ChannelLite;

@Keep
class GuideDb$ChannelDb {
    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    @SerializedName("image")
    String image;

    @SerializedName("darkimage")
    String darkimage;

    @SerializedName("canals")
    SparseIntArray canalNumbers;
    /**
     * Reference to the owning GuideDb; it is an instance field, so the serializer may try to
     * include it.
     */
    final GuideDb this$0;

    GuideDb$ChannelDb(final GuideDb this$0, final ChannelLite channelLite) {
        this.this$0 = this$0;
        this.id = channelLite.Id;
        this.name = channelLite.Name;
        this.image = channelLite.Image.getOriginUrl();
        // Stores the resolved dark image, which falls back to the normal image, so the reloaded
        // channel always has a dark image set.
        this.darkimage = channelLite.getDarkImage().getOriginUrl();
        this.canalNumbers = channelLite.CanalNumbers;
    }

    /**
     * Rebuilds a channel with both images wrapped again; a null URL becomes an empty template.
     */
    ChannelLite getChannelLite() {
        final ChannelLite channelLite = new ChannelLite();
        channelLite.Id = this.id;
        channelLite.Name = this.name;
        channelLite.Image = new ImageTemplate(this.image);
        channelLite.setDarkImage(new ImageTemplate(this.darkimage));
        channelLite.CanalNumbers = this.canalNumbers;
        return channelLite;
    }
}

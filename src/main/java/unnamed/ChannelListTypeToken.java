/*
 * Carries the generic type ArrayList<ChannelLite> so that JsBridge.setChannels can parse a JSON
 * array into channels.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

import elleria.library.model.gson.channel.ChannelLite;

final class ChannelListTypeToken extends TypeToken<ArrayList<ChannelLite>> {
    final JsBridge bridge;

    ChannelListTypeToken(JsBridge bridge) {
        this.bridge = bridge;
    }
}

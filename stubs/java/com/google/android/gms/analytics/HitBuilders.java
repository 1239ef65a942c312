// Stands in for Google Analytics' HitBuilders (play-services-analytics-impl: no registry serves it).
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /** Parameters of one hit; names start with '&'. */
    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> params = new HashMap<>();

        @SuppressWarnings("unchecked")
        public final T set(String name, String value) {
            if (name != null) {
                params.put(name, value);
            }
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        /** Reads the utm_* and click-id parameters of a URL or query string into campaign fields. */
        @SuppressWarnings("unchecked")
        public T setCampaignParamsFromUrl(String utmParams) {
            String query = utmParams == null ? "" : utmParams.substring(utmParams.indexOf('?') + 1);
            Uri uri = Uri.parse("campaign://params?" + query);
            String[][] fields = {{"utm_content", "&cc"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"}, {"utm_source", "&cs"},
                    {"utm_term", "&ck"}, {"utm_id", "&ci"}, {"anid", "&anid"}, {"gclid", "&gclid"}, {"dclid", "&dclid"},
                    {"aclid", "&aclid"}, {"gmob_t", "&gmob_t"}};
            for (String[] field : fields) {
                String value = uri.getQueryParameter(field[0]);
                if (value != null) {
                    set(field[1], value);
                }
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    /**
     * Unlike the SDK's EventBuilder, this one has no category and action constructor and no
     * setCategory, setAction, setLabel or setValue, so those fields can only come through set.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }
    }
}

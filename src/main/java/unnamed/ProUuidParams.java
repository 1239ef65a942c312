/*
 * Google Analytics tracker that adds five custom dimensions to each hit: a per-install uuid, an
 * empty dimension 2, the login state, the "pro" claim from the session token and the premium level
 * name. Tracking is on unless the pref_ga_account preference is false.
 */
package unnamed;

import elleria.R;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.UUID;

/**
 * Ajoute aux hits l'uuid de l'appareil, l'état de connexion et le statut « pro » de l'utilisateur
 */
public final class ProUuidParams extends GoogleAnalyticsTracker {
    public ProUuidParams(Application application, String str) {
        super(application, str);
    }

    @Override
    protected final boolean isAvailable(Context context) {
        return PreferenceHelper.getBoolean(context, context.getString(R.string.pref_ga_account), true);
    }

    @Override
    protected final HitBuilders.HitBuilder<?> addCustomParams(Context context, HitBuilders.HitBuilder<?> analyticsHitBuilder) {
        String str = "none";
        TaskListener session = SessionLogout.getSession(context.getApplicationContext());
        // The token is split on dots and needs at least three parts; the second part is base64url,
        // so '-' and '_' are mapped to '+' and '/' before a standard decode.
        if (session.isLoggedIn()) {
            try {
                // Lit le champ « pro » dans la charge utile du jeton
                String[] split = session.token.split("\\.");
                if (split.length > 2) {
                    JsonParser parser = new JsonParser();
                    JsonElement parse = parser.parse(new String(Base64.decode(split[1].replace('-', '+').replace('_', '/'), 0)));
                    // If there is no JSON object holding "pro", or the JSON has a syntax error,
                    // dimension 4 stays "none".
                    if ((parse instanceof JsonObject) && parse.getAsJsonObject().has("pro")) {
                        str = parse.getAsJsonObject().get("pro").getAsString();
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        Context applicationContext = context.getApplicationContext();
        // Uuid de l'appareil, créé et enregistré au premier appel
        if (GoogleAnalyticsTracker.trackerName == null && (GoogleAnalyticsTracker.trackerName = PreferenceHelper.getString(applicationContext.getApplicationContext(), "uuid")) == null) {
            GoogleAnalyticsTracker.trackerName = UUID.randomUUID().toString();
            PreferenceHelper.putString(applicationContext.getApplicationContext(), "uuid", GoogleAnalyticsTracker.trackerName);
        }
        analyticsHitBuilder.setCustomDimension(1, GoogleAnalyticsTracker.trackerName).setCustomDimension(2, "").setCustomDimension(3, String.valueOf(session.isLoggedIn())).setCustomDimension(4, str).setCustomDimension(5, AdsConfig.premiumLevelName(AdsConfig.premiumLevel));
        return analyticsHitBuilder;
    }
}

/*
 * Routes person links to intents and holds the ApiServiceHolder and APIStarService that
 * PersonDetailLoader uses. Building an intent tries the person screen first and falls back to the
 * main activity with a section extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import elleria.section.star.library.api.APIStarService;
import elleria.section.star.library.api.Deserializers.PersonDetailDeserializer;
import elleria.section.star.library.api.Deserializers.PersonLiteDeserializer;
import elleria.section.star.library.model.PersonDetail;
import elleria.section.star.library.model.PersonLite;

public final class StarUrlHandler implements DeepLinkHandler {
    public ApiServiceHolder jsonRegistry;
    /**
     * Null until PersonDetailLoader first creates it from jsonRegistry; later loads reuse it.
     */
    public APIStarService starService;

    public StarUrlHandler(ApiServiceHolder jsonRegistry) {
        // Both deserializers are registered at construction, before anything is parsed through
        // this registry.
        this.jsonRegistry = jsonRegistry;
        this.jsonRegistry.registerTypeAdapter(PersonLite.class, new PersonLiteDeserializer());
        this.jsonRegistry.registerTypeAdapter(PersonDetail.class, new PersonDetailDeserializer());
    }

    @Override
    public final Intent buildIntent(Activity activity, String identifier, Uri uri) {
        int personId;
        Intent intent;
        // Only the person route with a positive numeric last segment opens a person. A last
        // segment of 123 gives id 123, while abc yields the default -1, and 0 fails the > 0 test.
        if ("person".equals(identifier) && (personId = IntUtils.parseInt(uri.getLastPathSegment(), -1)) > 0) {
            intent = StarIntentFactory.createStarIntent(ActivityIntents.INSTANCE, activity, personId, "");
        } else {
            intent = null;
        }
        // This covers both the non-person case and a null result from the factory; the route name
        // goes into extra_section_id.
        if (intent == null) {
            intent = ActivityIntents.mainActivityIntent(activity);
            intent.putExtra("extra_section_id", identifier);
        }
        return intent;
    }

    @Override
    public final boolean canHandle(Uri uri) {
        // Always false, so this handler never claims a Uri through canHandle.
        return false;
    }

    @Override
    public final int getIconRes(String identifier) {
        return -1;
    }

    @Override
    public final Object createFragment(BaseAppCompatActivity context, String identifier) {
        return null;
    }
}

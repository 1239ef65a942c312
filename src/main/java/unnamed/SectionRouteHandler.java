/*
 * Serves every built-in section route. Building it registers Gson type adapters, and it maps
 * identifiers to navigation icons. For a section it creates either a fragment or an Intent,
 * depending on login state and device type. buildIntent turns a program link with a positive id
 * into a program detail intent and sends everything else to the main activity. It never claims a
 * URI, so RouteRegistry.findRouteName never resolves to it.
 */
package unnamed;

import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import elleria.library.api.Deserializers;
import elleria.library.api.DeserializersCommon;
import elleria.library.model.gson.ImageTemplate;
import elleria.library.model.gson.channel.ChannelLite;
import elleria.library.model.gson.program.ProgramDetail;
import elleria.library.model.gson.program.ProgramLite;
import elleria.ui.account.activity.ActivityAccount;

final class SectionRouteHandler implements DeepLinkHandler {

    /**
     * Registration is a side effect of construction; each new instance calls registerTypeAdapter
     * for all seven types.
     */
    public SectionRouteHandler(ApiServiceHolder apiServiceHolder) {
        apiServiceHolder.registerTypeAdapter(ImageTemplate.class, new DeserializersCommon.ImageTemplateDeserializer());
        apiServiceHolder.registerTypeAdapter(ProgramLite.class, new DeserializersCommon.ProgramLiteDeserializerCommon());
        apiServiceHolder.registerTypeAdapter(ProgramDetail.class, new Deserializers.ProgramDetailDeserializer());
        apiServiceHolder.registerTypeAdapter(ChannelLite.class, new DeserializersCommon.ChannelLiteDeserializer());
        apiServiceHolder.registerTypeAdapter(ChannelSection.class, new DeserializersCommon.PackageDeserializer());
        apiServiceHolder.registerTypeAdapter(NewsAndPersonResult.class, new Deserializers.SearchResultDeserializer());
        apiServiceHolder.registerTypeAdapter(AlertSettings.class, new DeserializersCommon.PersonZenbetixDeserializerCommon());
    }

    /**
     * Returns -1 for identifiers without an icon: "program", "alertview" and any unlisted one such
     * as "link" or "dynamic". For example, "profil" gives the account icon. A null identifier
     * throws, since switching on a null String throws NullPointerException.
     */
    public int getIconRes(String identifier) {
        int res = -1;
        switch (identifier) {
            case "home":
                res = R.drawable.ic_nav_maison;
                break;
            case "program":
            case "alertview":
                break;
            case "programs":
            case "program_channel":
                res = R.drawable.ic_nav_chaines;
                break;
            case "program_hour":
            case "program_grid":
                res = R.drawable.ic_tv_guide_grid;
                break;
            case "login":
            case "profil":
            case "account":
                res = R.drawable.ic_nav_compte;
                break;
            case "note":
                res = R.drawable.ic_nav_noter;
                break;
            case "customguide":
                res = R.drawable.ic_chaine_perso;
                break;
            case "search":
                res = R.drawable.ic_nav_recherche;
                break;
            case "reminders":
                res = R.drawable.ic_my_broadcasts;
                break;
            case "alerts":
                res = R.drawable.ic_my_alerts_list;
                break;
            case "settings":
                res = R.drawable.ic_nav_settings;
                break;
        }
        return res;
    }

    /**
     * The result may be a fragment, a rating dialog factory result or an Intent, so callers must
     * check its type. Null means there is nothing to show, as for "program", "alerts", "link",
     * "dynamic", unknown identifiers and a null identifier.
     */
    public Object createFragment(BaseAppCompatActivity context, String identifier) {
        if (null == identifier) {
            return null;
        }

        Object answer = null;

        final DeviceType deviceType = DeviceType.getDeviceType(context);

        switch (identifier) {
            case "home":
                answer = new CampaignReceiver();
                break;
            case "programs":
                // The extras of the activity's intent go to the factory with the identifier; they
                // may be null.
                answer = NavigationFragment.Companion.getFactory() //
                        .newInstance(identifier, context.getIntent().getExtras());
                break;
            case "program":
                break;
            case "program_hour":
                answer = new TvGuideFragment();
                break;
            case "program_channel":
                answer = new GuideFragment();
                break;
            case "program_grid":
                answer = new ProgramGridHostFragment();
                break;

            case "account":
            case "login":
                // Tablets get an intent for the account or login activity, while phones get the
                // matching fragment to show in place.
                final boolean loggedIn = BaseSession.getSession(context).isLoggedIn();
                if (deviceType.isTablet()) {
                    // Go to account
                    if (loggedIn) {
                        answer = ActivityIntents.accountIntent(context);

                    } else {
                        // Go to login
                        answer = ActivityIntents.loginIntent(context);
                    }
                } else {
                    // Go to account
                    if (loggedIn) {
                        answer = new AccountFragment();

                    } else {
                        // Go to login
                        answer = new LoginFragment();
                    }
                }
                break;

            case "profil":
                final boolean connected = BaseSession.getSession(context).isLoggedIn();
                if (deviceType.isTablet()) {
                    // Inside the account activity on a tablet, a logged-out user gets the login
                    // intent and this activity is finished. A logged-in user gets the profile
                    // fragment.
                    if (context instanceof ActivityAccount) {
                        if (!connected) {
                            answer = ActivityIntents.loginIntent(context);
                            context.finish();
                        } else {
                            answer = new ProfileFragment();
                        }
                    } else {
                        // For other activity, go to the login or the account section

                        // Go to account
                        if (connected) {
                            answer = ActivityIntents.accountIntent(context);

                        } else {
                            // Go to login
                            answer = ActivityIntents.loginIntent(context);
                        }
                    }
                } else {
                    if (connected) {
                        // Display the account section
                        answer = new ProfileFragment();
                    } else {
                        // Go to login
                        answer = new LoginFragment();
                    }
                }
                break;

            case "note":
                answer = RatingDialogFactory.newInstance(false);
                break;
            case "customguide":
                answer = ActivityIntents.customGuideIntent(context);
                break;
            case "search":
                answer = ActivityIntents.searchIntent(context);
                break;
            case "reminders":
                answer = new BroadcastListFragment();
                break;
            case "settings":
                // Tablets open settings as a separate activity; phones embed SettingsFragment.
                if (deviceType.isTablet()) {
                    answer = ActivityIntents.modifyPreferenceIntent(context);
                } else {
                    answer = new SettingsFragment();
                }
                break;

            case "alerts":
            case "alertview":
            case "link":
            case "dynamic":
            default:
                break;
        }
        return answer;
    }

    /**
     * Only "program" URIs whose last path segment parses to a positive id get the detail screen,
     * and both ids are parsed with a default of -1. For example, segment "123" with broadcastId=45
     * gives program id 123 and broadcast id 45.
     */
    public Intent buildIntent(Activity activity, String identifier, Uri uri) {
        Intent intent = null;
        if ("program".equals(identifier)) {
            final int programId = IntUtils.parseInt(uri.getLastPathSegment(), -1);
            final int zenbetixId = IntUtils.parseInt(uri.getQueryParameter("broadcastId"), -1);
            if (programId > 0) {
                intent = ActivityIntents.programDetailActivityIntent(activity);
                intent.putExtra("extra_program_id", programId);
                intent.putExtra("extra_broadcast_id", zenbetixId);
            }
        }
        // Every other identifier, and a program link without a usable id, opens the main activity
        // on the section named by the identifier.
        if (null == intent) {
            // return default main activity
            intent = ActivityIntents.mainActivityIntent(activity);
            intent.putExtra("extra_section_id", identifier);
        }
        return intent;
    }

    /**
     * Always false, so RouteRegistry's URI lookup never selects this handler.
     */
    @Override
    public boolean canHandle(Uri uri) {
        return false;
    }
}

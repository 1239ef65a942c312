/*
 * Deep-link handler for the news section. At construction it registers the NewsLite and
 * VideoDetail deserializers with the service holder; the news service is built on first request
 * and cached. createFragment maps a section name to its fragment, canHandle accepts paths under
 * /news/, and buildIntent takes a news id from the link to choose the detail, main or tablet
 * screen.
 */
package unnamed;

import elleria.section.news.library.api.Deserializers;
import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import elleria.section.news.library.api.APINewsService;
import elleria.section.news.library.model.NewsLite;

public final class NewsSectionHandler implements DeepLinkHandler {


	/**
	 * Matches paths like /news/tv/12345-some-title/, capturing 12345 as the news id.
	 */
	private static final Pattern PATTERN_URL = Pattern.compile("^\\/news\\/.*\\/([0-9]+)-.*\\/$");

	private APINewsService newsService;

	private ApiServiceHolder provider;

	public NewsSectionHandler(ApiServiceHolder apiServiceholder) {
		this.provider = apiServiceholder;
		apiServiceholder.registerTypeAdapter(NewsLite.class, new Deserializers.NewsLiteDeserializer());
		apiServiceholder.registerTypeAdapter(VideoDetail.class, new Deserializers.NewsDetailDeserializer());
	}

	/**
	 * Created on the first call from the holder's Retrofit instance and reused afterwards; the
	 * deserializers are registered in the constructor, before this can run.
	 */
	public final APINewsService getNewsService() {
		if (this.newsService == null) {
			this.newsService = this.provider.getApiPrismaRetrofit2().create(APINewsService.class);
		}
		return this.newsService;
	}

	@Override
	public final int getIconRes(String sectionId) {
		return R.drawable.ic_toolbar_news;
	}

	@Override
	public final Object createFragment(BaseAppCompatActivity activity, String section) {
		int sectionKind;

        // Each hash case confirms with equals, so only "news" (0) and "actus" (1) match; anything
        // else gives -1 and a null fragment.
        switch (section.hashCode()) {

    		case 3377875:
    			if (section.equals("news")) {
    				sectionKind = 0;
    				break;
    			}
    			sectionKind = -1;
    			break;

    		case 92646064:
    			if (section.equals("actus")) {
    				sectionKind = 1;
    				break;
    			}
    			sectionKind = -1;
    			break;

    		default:
    			sectionKind = -1;
    			break;
    	}
		switch (sectionKind) {
    		case 0:
    		return new NewsCategoriesFragment();
    		case 1:
    		return NavigationFragment.Companion.getFactory().newInstance(section, activity.getIntent().getExtras());
    		default:
    		return null;
    	}
	}

	@Override
	public final Intent buildIntent(Activity activity, String sectionId, Uri uri) {
		int newsId;
		// Non-http links carry the id in the "id" query parameter; http links must match
		// PATTERN_URL. -1 is the fallback when no id is found.
		if (uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
			newsId = IntUtils.parseInt(uri.getQueryParameter("id"), -1);
		} else {
			String path = uri.getPath();
			newsId = -1;
			if (path != null) {
				Matcher matcher = PATTERN_URL.matcher(path);
				if (matcher.matches() && matcher.groupCount() == 1) {
					newsId = IntUtils.parseInt(matcher.group(1), -1);
				}
			}
		}
		// If both fail, the last path segment is tried, e.g. a link ending in /42.
		if (newsId < 0) {
			newsId = IntUtils.parseInt(uri.getLastPathSegment(), -1);
		}

		// An id of 0 counts as none. With an id, large tablets open the main activity carrying the
		// section and news id; other devices open the detail screen directly.
		if (newsId > 0) {
			if (UiModes.isLargeTablet(activity.getApplicationContext())) {
				Intent mainActivityIntent = ActivityIntents.mainActivityIntent(activity);
				mainActivityIntent.putExtra("extra_section_id", sectionId);
				mainActivityIntent.putExtra("extra_news_id", newsId);
				return mainActivityIntent;
			}
			return NewsIntentsKt.newsDetailIntentWithId(ActivityIntents.INSTANCE, activity, newsId);
		} else if ("news".equals(sectionId) && DeviceType.getDeviceType(activity).isTablet()) {
			return NewsIntentsKt.newsDetailIntent(ActivityIntents.INSTANCE, activity);
		} else {
			Intent mainActivityIntent = ActivityIntents.mainActivityIntent(activity);
			mainActivityIntent.putExtra("extra_section_id", sectionId);
			return mainActivityIntent;
		}
	}

	@Override
	public final boolean canHandle(Uri uri) {
		String path = uri.getPath();
		return !TextUtils.isEmpty(path) && path.startsWith("/news/");
	}
}

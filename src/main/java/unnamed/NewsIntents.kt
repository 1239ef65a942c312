/*
 * Builds intents for the news detail screen; both variants set the single-top and clear-top flags,
 * and the id variant adds the news id under "extra_news_id".
 */
package unnamed

import android.content.Context
import android.content.Intent
import elleria.section.news.ui.activity.ActivityNewsDetail

private fun createNewsDetailIntent(context: Context) = Intent(context, ActivityNewsDetail::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }

fun ActivityIntents.newsDetailIntent(context: Context) = createNewsDetailIntent(context)

fun ActivityIntents.newsDetailIntentWithId(context: Context, newsId: Int) = createNewsDetailIntent(context).apply { putExtra("extra_news_id", newsId) }

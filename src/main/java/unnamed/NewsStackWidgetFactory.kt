package unnamed

import elleria.R

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import elleria.section.news.library.model.NewsLite

/**
 * Rows of the news stack widget: the latest articles, each with its picture, title and time. A tap
 * fills the article id into the news detail intent of the provider.
 */
class NewsStackWidgetFactory(private val context: Context) : BaseProgramWidgetFactory<NewsLite>() {

    private val imageSizeName = ImageLoaderUtils.getImageSize(context.resources, "large")

    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_item_news)

        if (position < count) {
            val news = items[position]

            views.setTextViewText(R.id.title, news.title)
            views.setOnClickFillInIntent(R.id.root, Intent().putExtra("extra_news_id", news.newsId))

            val image = news.firstImage?.let {
                ImageLoaderUtils.loadBitmap(context, it.resizedUrl(imageSizeName, "top"), null)
            }
            if (image != null) {
                views.setImageViewBitmap(R.id.thumb, image)
            } else {
                views.setImageViewResource(R.id.thumb, placeholderRes)
            }

            // publishedAt is in seconds.
            views.setTextViewText(R.id.time, DateFormatter.formatMillis(news.publishedAt * 1000L, "HH:mm"))
        }

        return views
    }

    /**
     * Loads the latest page of articles; a failed request keeps the rows already shown.
     */
    override fun onDataSetChanged() {
        super.onDataSetChanged()
        val handler = (context.applicationContext as BaseApplication).getRouteRegistry().getRoute("news") as NewsSectionHandler
        val call = handler.newsService.getNewsLite(context.getString(R.string.news_detail_date), PAGE_SIZE, HashMap())
        val response = ResponseHelper.executeForResult(context, call)
        if (response.isSuccessful) {
            val result = response.data.filterNotNull()
            synchronized(items) {
                items.clear()
                items.addAll(result)
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}

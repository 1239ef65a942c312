package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import elleria.AppDriver;
import elleria.R;
import elleria.widgets.ui.AppWidgetRemoteViewService;
import elleria.widgets.ui.news.WidgetNewsStackProvider;
import elleria.widgets.ui.programs.list.WidgetPrgListProvider;
import elleria.widgets.ui.programs.stack.WidgetPrgStackProvider;

/**
 * W1 and E3: each home-screen widget added through the app-widget manager, and the rows its
 * factory makes from the stub server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Lets the app's start finish as on a phone (its init load runs): a load left pending would
     * keep the next test's drawer empty.
     */
    @After
    public void finishTheAppsStart() throws Exception {
        AppDriver.runStartedServices();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void programListWidgetShowsTonightsProgramsWithTheirTime() throws Exception {
        View row = firstRow(new WidgetPrgListProvider(), R.layout.widget_program_list, "Tonight on TV");
        assertTrue(text(row, R.id.title).length() > 0);
        assertTrue(text(row, R.id.time).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void programStackWidgetShowsTonightsProgramsOnTheLargeRows() throws Exception {
        View row = firstRow(new WidgetPrgStackProvider(), R.layout.widget_news_stack, "Tonight's picks");
        assertTrue(text(row, R.id.title).length() > 0);
        assertEquals(View.GONE, row.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void newsStackWidgetShowsTheLatestArticleFirst() throws Exception {
        View row = firstRow(new WidgetNewsStackProvider(), R.layout.widget_news_stack, "Latest news");
        assertEquals("Harbour Lights renewed for a fourth season", text(row, R.id.title));
    }

    /**
     * Adds the widget, checks its title, then builds its rows as the widget host does: the
     * factory that the service picks for the provider's action, called off the main thread.
     */
    private View firstRow(BaseWidgetProvider provider, int layout, String title) throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(provider.getClass(), layout);
        assertEquals(title, text(shadowOf(manager).getViewFor(id), R.id.title));

        Intent intent = new Intent(app, AppWidgetRemoteViewService.class).setAction(provider.widgetAction());
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(AppWidgetRemoteViewService.class).onGetViewFactory(intent);
        RemoteViews views = onWorker(() -> {
            factory.onCreate();
            factory.onDataSetChanged();
            return factory.getCount() > 0 ? factory.getViewAt(0) : null;
        });
        return views.apply(app, new FrameLayout(app));
    }

    private static <T> T onWorker(Callable<T> work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

/*
 * A WebView that loads an ad page for a given ad unit id, caps its own measured height and keeps
 * only a weak reference to the hosting activity. Every constructor runs configure() to set the
 * height cap and view flags. loadAd() then turns on JavaScript, installs a LigAdWebViewClient
 * built from this view and the activity, and loads the page. The activity reference is replaced on
 * each loadAd() and cleared when the view leaves the window.
 */
package elleria.library.thirdparty.ligatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import elleria.library.api.ApiHosts;
import unnamed.LigAdWebViewClient;

public class LigAdViewBest extends WebView
{
    public String             backgroundColor = "#FFFFFF";
    
    public WeakReference<Activity> activityRef;
    
    /**
     * Upper bound in pixels for the measured height, set once in configure(); a 1920-pixel-tall
     * display gives 3840.
     */
    private int maxHeight = 0;
    
    public LigAdViewBest(final Context context)
    {
        super(context);
        configure();
    }

    public LigAdViewBest(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        configure();
    }

    public LigAdViewBest(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        configure();
    }

    private void configure()
    {
        maxHeight = getResources().getDisplayMetrics().heightPixels << 1; // x2
        
        setLongClickable(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's height spec is ignored. The height is always measured AT_MOST maxHeight, so
        // a long ad page cannot grow the view past the cap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    /**
     * This only stores the string in the public field. Unlike WebView's int overload, it does not
     * repaint the view.
     */
    public void setBackgroundColor(final String backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadAd(final Activity activity, final int adUnitId)
    {
        // The earlier reference is cleared before a new one is stored, so a reload never leaves
        // two activities tracked by this view.
        if(activityRef != null)
        {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
        
        setVisibility(View.VISIBLE);
        
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        
        setWebViewClient(new LigAdWebViewClient(this, activity));

        final String url = String.format(Locale.US, ApiHosts.resolve("https://a-ssl.ligatus.com/?s=1&ids=%d"), adUnitId);//$NON-NLS-1$

        loadUrl(url);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if(activityRef != null)
        {
            activityRef.clear();
        }
        super.onDetachedFromWindow();
    }
}

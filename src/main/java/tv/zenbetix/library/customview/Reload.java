/*
 * A retry panel that inflates a message text and a "not connected" label, and routes clicks on the
 * message through a ReloadViewClickListener built around this view. While attached to a window it
 * registers a ConnectivityReceiver for network-change broadcasts and unregisters it on detach.
 * show sets the label's visibility from AppConfig.isNetworkAvailable, while hide always hides both
 * the panel and the label. The reload callback is kept in the public onReloadClickListener field,
 * which setOnReloadClick sets.
 */
package tv.zenbetix.library.customview;

import elleria.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppConfig;
import unnamed.ConnectivityReceiver;
import unnamed.OnReloadClickListener;
import unnamed.ReloadViewClickListener;

public class Reload extends LinearLayout {

    private TextView textView;
    private TextView notConnectedView;
    /**
     * Created once with the view and reused across every attach and detach cycle.
     */
    private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    public Reload(Context context) {
        super(context);
        init(context);
    }

    public Reload(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Reload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each attach registers the receiver once, and the matching detach unregisters it, so the
        // registration lasts exactly as long as the window attachment.
        getContext().registerReceiver(this.connectivityReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering happens before super so the receiver is released while the view still has
        // its context set up for detaching.
        getContext().unregisterReceiver(this.connectivityReceiver);
        super.onDetachedFromWindow();
    }


    public final void hide() {
        setVisibility(GONE);
        setNotConnectedHidden(true);
    }

    public final void show() {
        setVisibility(VISIBLE);
        // The label is hidden when the network is available and shown when it is not.
        setNotConnectedHidden(AppConfig.isNetworkAvailable(getContext()));
    }

    public final void setNotConnectedHidden(final boolean hidden) {
        // The null check covers edit mode, where init skips inflation.
        if (notConnectedView != null) {
            notConnectedView.setVisibility(hidden ? GONE : VISIBLE);
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setText(final String text) {
        textView.setText(text);
    }

    public void setText(@StringRes final int resId) {
        textView.setText(resId);
    }

    /**
     * Stored in the public field below; it stays null until this is called.
     */
    public void setOnReloadClick(OnReloadClickListener reloadCallback) {
        this.onReloadClickListener = reloadCallback;
    }

    public TextView getTextView() {
        return textView;
    }

    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.v_reload, this);

        textView = (TextView) findViewById(R.id.reload_tv_text);
        notConnectedView = (TextView) findViewById(R.id.reload_tv_notconnected);

        // The listener receives this view, so clicks can reach its state, including
        // onReloadClickListener.
        textView.setOnClickListener(new ReloadViewClickListener(this));
    }

    /**
     * Public, so code holding the view can read or replace the callback directly.
     */
    public OnReloadClickListener onReloadClickListener;
}

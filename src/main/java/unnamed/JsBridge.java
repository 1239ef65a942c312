/*
 * Receives calls from JavaScript in the grid's web view. It parses JSON payloads with
 * fragment.settings and the matching type token, then hands each result to a Runnable posted on
 * the activity's UI thread. The post is needed because methods exposed with @JavascriptInterface
 * are not called on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Type;
import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramLite;

public final class JsBridge {
    final ProgramGridFragment fragment;

    public JsBridge(ProgramGridFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public final void showProgram(String json) {
        Type type = (new ProgramLiteTypeToken(this)).getType();
        ProgramLite program = (ProgramLite)fragment.settings.fromJson(json, type);
        // A null parse result or a detached fragment drops the call. isAdded is checked before
        // requireActivity, which throws when no activity is attached.
        if (program != null && fragment.isAdded()) {
            Activity activity = fragment.requireActivity();
            activity.runOnUiThread(new ShowProgramRunnable(fragment, activity, program));
        }
    }

    @JavascriptInterface
    public final void setChannels(String json) {
        Type type = (new ChannelListTypeToken(this)).getType();
        ArrayList channels = (ArrayList)fragment.settings.fromJson(json, type);
        if (channels != null && fragment.isAdded()) {
            Activity activity = fragment.requireActivity();
            activity.runOnUiThread(new ShowChannelsRunnable(fragment, channels, activity));
        }
    }

    @JavascriptInterface
    public final void setScope(long timestamp, long packageId) {
        // No JSON is involved here; the timestamp, in seconds, goes straight to SetScopeRunnable.
        if (fragment.isAdded()) {
            Activity activity = fragment.requireActivity();
            activity.runOnUiThread(new SetScopeRunnable(fragment, timestamp, activity));
        }
    }
}

/*
 * Asks the user, through a blocking dialog, whether a crash report should be sent. shouldSend
 * builds an AlertDialog on the tracked activity with a scrollable message and one to three
 * buttons. It posts the dialog to the UI thread, then waits on a shared latch until a button
 * listener records the answer. The always-send button also stores the opt-in through
 * AlwaysSendOptInCallback, which reads the settings field.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

final class CrashPromptDialog implements PromptDecision {
    private final ActivityTracker activityTracker;
    final PromptSettings settings;
    private final PromptOptions options;

    public CrashPromptDialog(ActivityTracker activityTracker, PromptSettings promptSettings, PromptOptions promptOptions) {
        this.activityTracker = activityTracker;
        this.settings = promptSettings;
        this.options = promptOptions;
    }

    @Override
    public final boolean shouldSend() {
        ActivityState activityState = this.activityTracker.state;
        Activity activity = activityState.activityRef != null ? activityState.activityRef.get() : null;
        // Without a live, non-finishing activity no prompt can be shown, so the report is sent
        // without asking.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        AlwaysSendOptInCallback optInCallback = new AlwaysSendOptInCallback(this);
        PromptOptions promptOptions = this.options;
        // A single latch is handed to every button listener and read back after the wait; it
        // carries the user's answer.
        PromptLatch promptLatch = new PromptLatch((byte) 0);
        StringResolver stringResolver = new StringResolver(activity, promptOptions);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Each text is looked up under a fixed key, with the matching prompt setting passed as the
        // second argument.
        String message = stringResolver.resolve("com.crashlytics.CrashSubmissionPromptMessage", stringResolver.settings.message);
        float density = activity.getResources().getDisplayMetrics().density;
        // Padding scales with screen density. At density 2.0 the text gets 10 pixels on each side,
        // and the scroll view gets 28, 4, 20 and 24.
        int padding = (int) (5.0f * density);
        TextView textView = new TextView(activity);
        textView.setAutoLinkMask(15);
        textView.setText(message);
        textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        textView.setPadding(padding, padding, padding, padding);
        textView.setFocusable(false);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setPadding((int) (14.0f * density), (int) (2.0f * density), (int) (10.0f * density), (int) (density * 12.0f));
        scrollView.addView(textView);
        SendReportListener sendReportListener = new SendReportListener(promptLatch);
        // Because the dialog is not cancelable, it can close only through a button, and the send
        // button is always added.
        builder.setView(scrollView).setTitle(stringResolver.resolve("com.crashlytics.CrashSubmissionPromptTitle", stringResolver.settings.title)).setCancelable(false).setNeutralButton(stringResolver.resolve("com.crashlytics.CrashSubmissionSendTitle", stringResolver.settings.sendButtonTitle), sendReportListener);
        if (promptOptions.showCancelButton) {
            CancelListener cancelListener = new CancelListener(promptLatch);
            builder.setNegativeButton(stringResolver.resolve("com.crashlytics.CrashSubmissionCancelTitle", stringResolver.settings.cancelButtonTitle), cancelListener);
        }
        if (promptOptions.showAlwaysSendButton) {
            AlwaysSendListener alwaysSendListener = new AlwaysSendListener(optInCallback, promptLatch);
            builder.setPositiveButton(stringResolver.resolve("com.crashlytics.CrashSubmissionAlwaysSendTitle", stringResolver.settings.alwaysSendButtonTitle), alwaysSendListener);
        }
        PromptDialogHolder holder = new PromptDialogHolder(builder, promptLatch);
        // The caller must be off the UI thread: this thread blocks on the latch below until a
        // listener releases it.
        activity.runOnUiThread(new ShowRunnable(this, holder));
        PromptLatch latch = holder.promptLatch;
        try {
            // An interrupt ends the wait early, and the latch's result is returned as it stands at
            // that moment.
            latch.latch.await();
        } catch (InterruptedException e) {
        }
        return holder.promptLatch.result;
    }
}

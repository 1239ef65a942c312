/*
 * Opens the detail screen for a program tapped in the web grid. It runs on the UI thread, plays a
 * sound effect on the web view and then starts the program-detail activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import elleria.library.model.gson.program.ProgramLite;

// Posted to the UI thread by JsBridge.showProgram.
final class ShowProgramRunnable implements Runnable {
    final ProgramGridFragment fragment;
    final Activity activity;
    final ProgramLite program;

    ShowProgramRunnable(ProgramGridFragment fragment, Activity activity, ProgramLite program) {
        this.fragment = fragment;
        this.activity = activity;
        this.program = program;
    }

    @Override
    public final void run() {
        // The fragment may have been detached between posting and running, so in that case nothing
        // is opened.
        if (fragment.isAdded()) {
            fragment.webView.playSoundEffect(0);
            Intent intent = ActivityIntents.programDetailIntent(activity, program);
            fragment.startActivity(intent);
        }
    }
}

/*
 * Runnable that shows the dialog held by a PromptDialogHolder, so that the show can be handed to
 * another thread or queue.
 */
package unnamed;

final class ShowRunnable
implements Runnable {
    final CrashPromptDialog owner;
    final PromptDialogHolder controller;

    ShowRunnable(CrashPromptDialog crashPromptDialog, PromptDialogHolder promptDialogHolder) {
        this.owner = crashPromptDialog;
        this.controller = promptDialogHolder;
    }

    @Override
    public final void run() {
        this.controller.dialog.show();
    }
}

// Stands in for the crash-reporting SDK's prompt dialog with its latch (no registry serves that SDK).
package unnamed;

import android.app.AlertDialog;

final class PromptDialogHolder {
    final AlertDialog.Builder builder;
    final PromptLatch promptLatch;
    final DialogShower dialog = new DialogShower();

    PromptDialogHolder(AlertDialog.Builder builder, PromptLatch promptLatch) {
        this.builder = builder;
        this.promptLatch = promptLatch;
    }

    /** Builds and shows the dialog; call it on the UI thread. */
    final class DialogShower {
        void show() {
            builder.show();
        }
    }
}

// Stands in for the crash-reporting SDK's Cancel button of the prompt (no registry serves that SDK).
package unnamed;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    private final PromptLatch latch;

    CancelListener(PromptLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        latch.answer(false);
        dialog.dismiss();
    }
}

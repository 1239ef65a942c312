// Stands in for the crash-reporting SDK's Send button of the prompt (no registry serves that SDK).
package unnamed;

import android.content.DialogInterface;

final class SendReportListener implements DialogInterface.OnClickListener {
    private final PromptLatch latch;

    SendReportListener(PromptLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        latch.answer(true);
        dialog.dismiss();
    }
}

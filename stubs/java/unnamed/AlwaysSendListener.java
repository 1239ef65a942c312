// Stands in for the crash-reporting SDK's Always Send button of the prompt (no registry serves that SDK).
package unnamed;

import android.content.DialogInterface;

final class AlwaysSendListener implements DialogInterface.OnClickListener {
    private final OptInCallback callback;
    private final PromptLatch latch;

    AlwaysSendListener(OptInCallback callback, PromptLatch latch) {
        this.callback = callback;
        this.latch = latch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.setAlwaysSend();
        latch.answer(true);
        dialog.dismiss();
    }
}

// Stands in for the crash-reporting SDK's latch that holds the user's answer to the prompt (no registry serves that SDK).
package unnamed;

import java.util.concurrent.CountDownLatch;

final class PromptLatch {
    final CountDownLatch latch = new CountDownLatch(1);
    volatile boolean result;

    PromptLatch(byte unused) {
    }

    void answer(boolean send) {
        result = send;
        latch.countDown();
    }
}

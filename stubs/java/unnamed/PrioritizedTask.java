// Stands in for the crash-reporting SDK's prioritized background task (no registry serves that SDK).
package unnamed;

import java.util.concurrent.Callable;

abstract class PrioritizedTask implements Callable<Object> {
    abstract int getPriority();
}

/*
 * Task that runs CrashCore.initializeCore and returns its result, and reports IMMEDIATE as its
 * priority.
 */
package unnamed;

final class PriorityCallable
extends PrioritizedTask {
    final CrashCore holder;

    PriorityCallable(CrashCore crashCore) {
        this.holder = crashCore;
    }

    @Override
    public final int getPriority() {
        return TaskPriority.IMMEDIATE;
    }

    @Override
    public final Object call()
    throws Exception {
        return this.holder.initializeCore();
    }
}

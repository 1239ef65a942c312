// Stands in for the crash-reporting SDK's task priorities (no registry serves that SDK).
package unnamed;

final class TaskPriority {
    static final int LOW = 0;
    static final int NORMAL = 1;
    static final int HIGH = 2;
    static final int IMMEDIATE = 3;
}

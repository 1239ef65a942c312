// Stands in for the crash-reporting SDK's resume tracker, which no registry serves: whether the app is in front, as its pause and resume receivers set it.
package unnamed;

public class ResumeStateTracker {
    volatile boolean resumed;
}

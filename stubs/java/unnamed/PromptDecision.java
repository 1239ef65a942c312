// Stands in for the crash-reporting SDK's send-or-not decision before a report goes out (no registry serves that SDK).
package unnamed;

interface PromptDecision {
    boolean shouldSend();
}

// Stands in for the crash-reporting SDK's texts and buttons of the send-report prompt (no registry serves that SDK).
package unnamed;

final class PromptOptions {
    final String title = "Send Crash Report?";
    final String message = "Looks like we crashed! Please help us fix the problem by sending a crash report.";
    final String sendButtonTitle = "Send";
    final String cancelButtonTitle = "Don't Send";
    final String alwaysSendButtonTitle = "Always Send";
    final boolean showCancelButton = true;
    final boolean showAlwaysSendButton = true;
}

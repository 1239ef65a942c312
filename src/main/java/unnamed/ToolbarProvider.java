package unnamed;

/**
 * Exposes the host's toolbar view.
 */
public interface ToolbarProvider {
    ToolbarView getToolbar();
}

package unnamed;

/**
 * Listener pour afficher ou cacher des ads (cacher la view parent de la view publicitaire).
 */
public interface AdSlotListener {
    /**
     * The argument tells the parent view to show (true) or hide (false).
     */
    public void onVisibilityChanged (boolean asAd);
}

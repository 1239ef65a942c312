/*
 * An empty class whose only constructor is private, so no code outside it can create one.
 */
package unnamed

class TvGuideFragmentCompanion private constructor()

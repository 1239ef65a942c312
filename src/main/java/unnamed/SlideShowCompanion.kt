/*
 * Holds no members, and its private constructor prevents any instances.
 */
package unnamed

class SlideShowCompanion private constructor() {
}

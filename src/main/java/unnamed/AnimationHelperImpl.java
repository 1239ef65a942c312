/*
 * Empty concrete subclass of AnimationHelper that adds no members of its own.
 */
package unnamed;

public final class AnimationHelperImpl extends AnimationHelper {
}

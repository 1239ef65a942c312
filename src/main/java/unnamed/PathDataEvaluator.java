/*
 * Morphs between two compatible path node arrays for animations, reusing one cached node array
 * across frames.
 */
package unnamed;

import android.support.v4.graphics.PathParser;

import android.animation.TypeEvaluator;

final class PathDataEvaluator implements TypeEvaluator<PathParser.PathDataNode[]> {
    private PathDataEvaluator() {
    }

    private PathParser.PathDataNode[] cachedNodes;

    @Override
    public final PathParser.PathDataNode[] evaluate(float fraction, PathParser.PathDataNode[] fromNodes, PathParser.PathDataNode[] toNodes) {
        if (PathParser.canMorph(fromNodes, toNodes)) {
            // Fresh nodes are copied only when there is no cache or its shape no longer matches,
            // so each frame overwrites the same array.
            if (this.cachedNodes == null || !PathParser.canMorph(this.cachedNodes, fromNodes)) {
                this.cachedNodes = PathParser.deepCopyNodes(fromNodes);
            }
            for (int i = 0; i < fromNodes.length; i++) {
                this.cachedNodes[i].interpolatePathDataNode(fromNodes[i], toNodes[i], fraction);
            }
            return this.cachedNodes;
        }
        // Paths that fail canMorph cannot be interpolated.
        throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
    }
}

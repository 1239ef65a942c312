package unnamed;

import android.animation.TypeEvaluator;

final class PathDataEvaluator implements TypeEvaluator<PathNode[]> {
    private PathDataEvaluator() {
    }

    private PathNode[] cachedNodes;

    @Override
    public final PathNode[] evaluate(float f, PathNode[] fromNodes, PathNode[] toNodes) {
        if (PathNodeUtils.canMorph(fromNodes, toNodes)) {
            if (this.cachedNodes == null || !PathNodeUtils.canMorph(this.cachedNodes, fromNodes)) {
                this.cachedNodes = PathNodeUtils.deepCopy(fromNodes);
            }
            for (int i = 0; i < fromNodes.length; i++) {
                this.cachedNodes[i].interpolate(fromNodes[i], toNodes[i], f);
            }
            return this.cachedNodes;
        }
        throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
    }
}

/*
 * A PathNode subclass that always reports itself as a clip path. applyStyleAttributes takes the
 * path name from attribute index 0 and path data from index 1, parsing the data with PathParser
 * into nodes. Either value keeps its previous content when its attribute is absent.
 */
package unnamed;

import android.support.v4.graphics.PathParser;

import android.content.res.TypedArray;

final class ToolbarStyle extends PathNode {

    @SuppressWarnings("RedundantNoArgConstructor")
    public ToolbarStyle() {
        super();
    }

    public ToolbarStyle(ToolbarStyle copy) {
        // Copies all state through PathNode's copy constructor; this class adds no fields of its
        // own.
        super(copy);
    }

    final void applyStyleAttributes(TypedArray a) {
        String pathName = a.getString(0);
        if (pathName != null) {
            this.pathName = pathName;
        }
        String pathData = a.getString(1);
        if (pathData != null) {
            this.pathData = PathParser.createNodesFromPathData(pathData);
        }
    }

    @Override
    public final boolean isClipPath() {
        return true;
    }
}

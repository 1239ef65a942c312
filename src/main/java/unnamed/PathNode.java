/*
 * Holds one named path as an array of parsed path-data nodes and renders it into a Path. Copies
 * and replacements use deep copies of the nodes, so two PathNode objects never share node arrays
 * through these methods. setPathData updates the existing nodes in place when the two arrays can
 * morph.
 */
package unnamed;

import android.support.v4.graphics.PathParser;

import android.graphics.Path;

class PathNode {
								   String pathName;
								   int pathType;
								   protected PathParser.PathDataNode[] pathData = null;

	public PathNode() {
	}

	/**
	 * Deep-copies the node array, so later in-place edits through setPathData on either object
	 * leave the other unchanged.
	 */
	public PathNode(PathNode other) {
		this.pathName = other.pathName;
		this.pathType = other.pathType;
		this.pathData = PathParser.deepCopyNodes(other.pathData);
	}

	/**
	 * Resets the target first, so it holds only this node's path; with no data it ends up empty.
	 */
	public final void drawTo(Path path) {
		path.reset();
		if (this.pathData != null) {
			PathParser.PathDataNode.nodesToPath(this.pathData, path);
		}

	}

	public String getPathName() {
		return this.pathName;
	}

	public PathParser.PathDataNode[] getPathData() {
		return this.pathData;
	}

	public void setPathData(PathParser.PathDataNode[] data) {
		// When the arrays can morph, the types and parameters are overwritten in place and the
		// existing arrays are kept; otherwise the whole array is replaced by a copy.
		if (PathParser.canMorph(this.pathData, data)) {
			PathParser.PathDataNode[] current = this.pathData;

			for (int i = 0; i < data.length; ++i) {
				current[i].mType = data[i].mType;

				for (int j = 0; j < data[i].mParams.length; ++j) {
					current[i].mParams[j] = data[i].mParams[j];
				}
			}

		} else {
			this.pathData = PathParser.deepCopyNodes(data);
		}
	}

	/**
	 * The base type never reports itself as a clip path.
	 */
	public boolean isClipPath() {
		return false;
	}
}

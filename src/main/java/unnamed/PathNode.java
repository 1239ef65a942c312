package unnamed;

import android.graphics.Path;

/**
 * Named path holding segment data and drawing it into an android Path.
 */
class PathNode {
								   String pathName;
								   int pathType;
								   protected PathSegment[] pathData = null;

	public PathNode() {
	}

	public PathNode(PathNode other) {
		this.pathName = other.pathName;
		this.pathType = other.pathType;
		this.pathData = PathDataHelper.copyPathData(other.pathData);
	}

	public final void drawTo(Path path) {
		// Reset even with no data, so an empty node leaves an empty path.
		path.reset();
		if (this.pathData != null) {
			PathSegment.drawPathSegments(this.pathData, path);
		}

	}

	public String getPathName() {
		return this.pathName;
	}

	public PathSegment[] getPathData() {
		return this.pathData;
	}

	public void setPathData(PathSegment[] data) {
		// When the shapes match, values are copied into the existing segments in place, so no new
		// arrays are allocated; otherwise a copy is stored.
		if (PathDataHelper.isEquivalent(this.pathData, data)) {
			PathSegment[] current = this.pathData;

			for (int i = 0; i < data.length; ++i) {
				current[i].type = data[i].type;

				for (int j = 0; j < data[i].params.length; ++j) {
					current[i].params[j] = data[i].params[j];
				}
			}

		} else {
			this.pathData = PathDataHelper.copyPathData(data);
		}
	}

	public boolean isClipPath() {
		return false;
	}
}

/*
 * Marker interface that adds nothing to Animatable, so implementers provide only its start, stop
 * and isRunning methods.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public interface AnimatableMarker extends Animatable {
}

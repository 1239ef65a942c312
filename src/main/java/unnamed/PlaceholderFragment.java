/*
 * Inflates the placeholder layout as its whole view and adds nothing beyond what
 * VisibilityAwareFragment provides.
 */
package unnamed;

import elleria.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class PlaceholderFragment extends VisibilityAwareFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder, container, false);
    }
}

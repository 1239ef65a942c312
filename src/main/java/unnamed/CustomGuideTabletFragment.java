package unnamed;

import elleria.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tablet layout of the custom guide: the guide and package list on the left, the editor of the
 * chosen one on the right, starting with the user's own channels.
 */
public final class CustomGuideTabletFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_guide_tablet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            GuideListFragment list = new GuideListFragment();
            list.setArguments(getArguments());
            // GuideItemClickListener opens the editor of a chosen entry in R.id.container.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.guide_list_pane, list)
                    .replace(R.id.container, new CustomGuideFragment(), "content")
                    .commit();
        }
    }
}

package unnamed;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
    final CustomGuideFragment fragment;

    FinishActivityClickListener(CustomGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}

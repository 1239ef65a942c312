/*
 * Closes the host activity of the custom guide promo screen when the bound view is clicked.
 */
package unnamed;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
    final CustomGuidePromoFragment fragment;

    FinishActivityClickListener(CustomGuidePromoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}

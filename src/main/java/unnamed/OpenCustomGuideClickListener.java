/*
 * Opens the custom guide activity from the promo screen and finishes the current activity so it
 * does not stay behind.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import elleria.ui.custom_guide.ActivityCustomGuide;

final class OpenCustomGuideClickListener implements View.OnClickListener {
    final CustomGuidePromoFragment fragment;

    OpenCustomGuideClickListener(CustomGuidePromoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.fragment.getActivity();
        // Does nothing once the fragment is detached.
        if (activity != null) {
            this.fragment.startActivity(new Intent(activity, ActivityCustomGuide.class));
            activity.finish();
        }
    }
}

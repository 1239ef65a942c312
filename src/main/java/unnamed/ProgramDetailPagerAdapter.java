/*
 * Supplies the detail pager's pages from the activity's current program. Page 0 is the info
 * fragment, built from the full program or from the ids; page 1 is the broadcast list, offered
 * only when the program is known. instantiateItem records the info page in the activity's
 * infoFragment field, including when the fragment manager hands back a restored instance instead
 * of calling getItem.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

final class ProgramDetailPagerAdapter extends FragmentStatePagerAdapter {
    final ProgramDetailActivity activity;

    ProgramDetailPagerAdapter(ProgramDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (activity.program != null) {
                    return ProgramDetailFragment.newInstance(activity.program);
                } else {
                    return ProgramDetailFragment.newInstance(activity.programId, activity.broadcastId);
                }
            case 1:
                return ProgramBroadcastsFragment.newInstance(activity.program);
            default:
                return new Fragment();
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // super may return a restored fragment without calling getItem, so the info fragment is
        // captured here rather than in getItem.
        Fragment item = (Fragment) super.instantiateItem(container, position);
        if (item instanceof ProgramDetailFragment) {
            activity.infoFragment = ((ProgramDetailFragment) item);
        }
        return item;
    }

    @Override
    public final int getCount() {
        // The count follows the activity's program at the time of the call, so a null program
        // hides the broadcasts page.
        return activity.program == null ? 1 : 2;
    }

    @Override
    public final float getPageWidth(int position) {
        // Page widths are fractions of the pager width; e.g. in portrait, page 1 takes 0.7 of it.
        float width;
        switch (position) {
            case 0:
                width = 1;
                break;
            case 1:
                // Page 1 peeks in beside page 0: half the width in landscape, otherwise 70%.
                if (UiModes.isLandscape(activity)) {
                    width = 0.5f;
                } else {
                    width = 0.7f;
                }
                break;
            default:
                width = 1;
                break;
        }
        return width;
    }
}

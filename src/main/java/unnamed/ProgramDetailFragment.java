/*
 * Concrete program detail screen built on ProgramDetailBaseFragment, created from either ids or a
 * program summary through the two factories. It extends the base binding: the rating row gains HD,
 * new and deaf-subtitle badges, the header gains the channel number, and the details gain an
 * animated play button and a cast list. The cast list is disabled while the shared overlay is at
 * least half opaque.
 */
package unnamed;

import elleria.R;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import elleria.library.model.gson.program.ProgramLite;

/**
 * Affichage du détail d'un programme
 */
public final class ProgramDetailFragment extends ProgramDetailBaseFragment {

    private CastingListView castingView = null;

    /** Creates a new instance of {@link ProgramDetailFragment}. */
    public static ProgramDetailFragment newInstance(final int programId, final int broadcastId) {
        ProgramDetailFragment fragment = new ProgramDetailFragment();

        Bundle args = new Bundle();
        args.putInt("extra_program_id", programId);
        args.putInt("extra_broadcast_id", broadcastId);

        fragment.setArguments(args);

        return fragment;
    }

    /** Creates a new instance of {@link ProgramDetailFragment}. */
    public static ProgramDetailFragment newInstance(final ProgramLite apiProgramLite) {
        ProgramDetailFragment fragment = new ProgramDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable("extra_programlite", apiProgramLite);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected final boolean bindRating() {
        // The row stays visible if anything is shown, whether the base rating bar or any badge;
        // only when nothing is shown are the row and its separator hidden.
        boolean rating = super.bindRating();

        ViewGroup ratingParent = (ViewGroup) contentView.findViewById(R.id
                .interfaceProgramRatingContainer);
        if (programLite.IsHD) {
            ratingParent.findViewById(R.id.interfaceProgramHD).setVisibility(View.VISIBLE);
            rating = true;
        }
        if (programLite.IsNew) {
            ratingParent.findViewById(R.id.interfaceProgramNew).setVisibility(View.VISIBLE);
            rating = true;
        }
        if (programLite.HasDeafSubtitles) {
            ratingParent.findViewById(R.id.interfaceProgramHandicap).setVisibility(View.VISIBLE);
            rating = true;
        }
        if (!rating) {
            ratingParent.setVisibility(View.GONE);
            contentView.findViewById(R.id.contentRatingSeparator).setVisibility(View.GONE);
        }

        return rating;
    }

    @Override
    protected final void bindHeader(View view) {
        super.bindHeader(view);

        TextView episodeChannel = (TextView) contentView.findViewById(R.id.interfaceChannel);
        int canal = programLite.Channel.getCanalForPackageId(-2);
        // The channel number is shown only when positive; otherwise its field is hidden.
        if (canal > 0) {
            episodeChannel.setText(String.valueOf(canal));
        } else {
            episodeChannel.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void bindDetails(View view) {
        super.bindDetails(view);

        // The play button is wired only when the detail has at least one video, which
        // OpenProgramClickListener relies on by reading the first one. It starts at half size and
        // transparent, ShowViewRunnable makes it visible when the animation starts after 600 ms,
        // and it then overshoots to full size over 500 ms.
        if (programDetail.videos != null && !programDetail.videos.isEmpty()) {
            final View playButton = view.findViewById(R.id.interfaceWatch);
            playButton.setScaleX(0.5f);
            playButton.setScaleY(0.5f);
            playButton.setAlpha(0f);
            playButton.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(500)
                    .setStartDelay(600)
                    .withStartAction(new ShowViewRunnable(this, playButton))
                    .setInterpolator(new OvershootInterpolator())
                    .start();
            playButton.setOnClickListener(new OpenProgramClickListener(this));
        }

        // The cast list is rebuilt from an empty container so repeated binding leaves a single
        // list; castingView keeps it for setOverlayAlpha.
        if (programDetail.countPersons() > 0) {
            FragmentActivity activity = requireActivity();
            final View castingContainer = view.findViewById(R.id.castingContainer);
            ViewUtils.show(castingContainer);
            ViewGroup contentCasting = (ViewGroup) view.findViewById(R.id.contentCasting);
            contentCasting.removeAllViews();
            ViewUtils.show(contentCasting);

            CastingListView castingListView = new CastingListView(activity,
                    programDetail, new PersonClickHandler<>(activity));
            contentCasting.addView(castingListView);
            castingView = castingListView;
        }
    }

    @Override
    public final void setOverlayAlpha(float percent, View.OnClickListener listener) {
        super.setOverlayAlpha(percent, listener);

        if (castingView != null) {
            // The list stays enabled only while alpha is below 0.5; 0.4 enables it and 0.5
            // disables it.
            final boolean enable = percent < 0.5f;
            castingView.setEnabled(enable);
        }
    }
}

/*
 * Shows one program's detail screen, starting from either a parcelled program summary or bare
 * program and broadcast ids taken from the fragment arguments. When a summary is present, the
 * header (image, timing, title, channel, rating) is bound as soon as the view exists, while a
 * loader started in onActivityCreated fetches the full detail that bindDetails and
 * setOtherProgramsSection then read from programDetail. The timing text, progress bar, reminder
 * menu item and action button all follow checkVisibility, which compares the current time with the
 * broadcast window. The favourite and alert menu actions share one favoriteTask slot, which runs
 * at once when logged in or waits until onActivityResult reports a successful result. Banner and
 * Ligatus ads are prepared by setupAds and are paused, resumed and released along with the view.
 */
package unnamed;

import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import elleria.R;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import elleria.library.model.gson.program.ProgramDetail;
import elleria.library.model.gson.program.ProgramLite;
import elleria.library.thirdparty.ligatus.LigAdViewBest;

import tv.zenbetix.library.customview.Progress;
import tv.zenbetix.library.customview.Reload;
import tv.zenbetix.library.customview.TextViewFont;

/**
 * Class de base pour l'affichage du détail d'un programme
 */
public abstract class ProgramDetailBaseFragment extends VisibilityAwareFragment {

    // États de diffusion renvoyés par checkVisibility()
    private static final int VISIBILITY_DISABLED = -1;
    private static final int VISIBILITY_VISIBLE = 0;
    private static final int VISIBILITY_WAITING = 1;

    View ratingContainer;
    Progress loadingView;

    /**
     * Created with the fragment and handed to the loader in onActivityCreated, so it exists before
     * any load completes.
     */
    final LoaderCallbacks<LoaderResult<ProgramDetail>> loaderCallbacks = new ProgramDetailLoaderCallbacks(this);
    /**
     * Null until the full detail is loaded; the favourite, alert and share actions do nothing
     * while it is null, and bindDetails reads it without a check.
     */
    protected ProgramDetail programDetail;

    protected Progress progressView;
    /**
     * Holds at most one favourite or alert request; while it is non-null, further taps on either
     * action are ignored.
     */
    protected CompatAsyncTask<Void, Void, TaskResult<ErrorBody>> favoriteTask;
    /**
     * Run on the UI thread after a RESULT_OK for request code 1337, but only when no favoriteTask
     * is waiting, because the task takes priority.
     */
    protected Runnable pendingAction = null;

    /**
     * Both stay -1 when the arguments lack a summary and the matching int, and 0 when there are no
     * arguments at all.
     */
    protected int programId;
    protected int broadcastId;
    protected ProgramLite programLite;
    protected ViewGroup contentView;
    Reload reloadView;

    private View overlayView;

    /**
     * Passed to AdsConfig for attach, pause, resume and removal; the same container object must be
     * used for all of these calls.
     */
    ViewGroup bannerContainer;

    /**
     * Null when the layout has no Ligatus view or after setupAds dropped it; onDestroyView
     * destroys it only if it is still set.
     */
    LigAdViewBest ligatusAd;
    ViewGroup ligatusContainer;

    private View actionButton;
    /**
     * Session fetched lazily on the first favourite or alert tap, and fetched again after a
     * successful login result.
     */
    protected TaskListener favorites;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A parcelled summary takes precedence, and its Id and BroadcastId fill the two ids so
            // later code can use them whichever way the fragment was created.
            programLite = arguments.getParcelable("extra_programlite");
            if (programLite != null) {
                programId = programLite.Id;
                broadcastId = programLite.BroadcastId;
            } else {
                programId = arguments.getInt("extra_program_id", -1);
                broadcastId = arguments.getInt("extra_broadcast_id", -1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; bindHeader later relies on contentView and actionButton
        // already being set.
        View root = inflater.inflate(R.layout.fragment_program_detail_new, container, false);
        progressView = root.findViewById(R.id.interfaceProgress);
        overlayView = root.findViewById(R.id.overlay);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        contentView = root.findViewById(R.id.contentView);
        ratingContainer = root.findViewById(R.id.contentRatingContainer);
        loadingView = root.findViewById(R.id.interfaceLoading);
        reloadView = root.findViewById(R.id.interfaceReload);
        ligatusContainer = root.findViewById(R.id.ligatusContainer);

        actionButton = root.findViewById(R.id.actionButton);

        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a summary nothing is bound yet, since bindHeader reads programLite for every
        // field.
        if (programLite != null) {
            bindHeader(view);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with id 83 after a configuration change instead of
        // starting a new one, and delivers results to loaderCallbacks.
        getLoaderManager().initLoader(83,
                null,
                loaderCallbacks
        );
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_program_detail, menu);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        MenuItem option = menu.findItem(R.id.action_send_reminder);
        if (option != null) {
            // The reminder item is shown only before the broadcast starts, which is the value 1
            // (VISIBILITY_WAITING) from checkVisibility.
            option.setVisible(checkVisibility() == 1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send_favorite:
                if (programDetail != null) {
                    // A non-null task means a request is already running or waiting for login, so
                    // the tap is ignored rather than starting a second one.
                    if (favoriteTask == null) {
                        // The event is sent before the login check, so it is counted even when the
                        // user does not complete the login.
                        AnalyticsTracker.sendEvent(appContext,
                                R.string.analytics_action_favorite,
                                new Object[]{ programLite.Title });

                        if (favorites == null) {
                            favorites = SessionLogout.getSession(appContext);
                        }

                        // The task is created before the login check so that, when logged out, the
                        // same task can be run later from onActivityResult.
                        favoriteTask = new ProgramDetailTask(this, appContext,  favorites, programLite.Id);
                        if (favorites.isLoggedIn()) {
                            favoriteTask.executeCompat();
                        } else if (getActivity() != null) {
                            // When logged out, the task is left in favoriteTask while the login
                            // dialog is shown, instead of being run.
                            BaseSession.showLoginDialog(getActivity(),
                                    this,
                                    null,
                                    null,
                                    new ClearTaskRunnable(this)
                            );
                        }
                    }
                }
                return true;
            case R.id.action_send_alert:
                // As the favourite: one request at a time, kept until the login when logged out.
                if (programDetail != null && favoriteTask == null) {
                    if (favorites == null) {
                        favorites = SessionLogout.getSession(appContext);
                    }
                    // A method reference to the alert task's doInBackground is passed in, so the
                    // alert goes through the same favoriteTask slot, login wait and cancellation
                    // in onDestroyView as the favourite.
                    favoriteTask = new ProgramDetailTask(this, new AddAlertEmailTask(appContext, favorites, null, programLite.Id)::doInBackground);
                    if (favorites.isLoggedIn()) {
                        favoriteTask.executeCompat();
                    } else if (getActivity() != null) {
                        BaseSession.showLoginDialog(getActivity(), this, null, null, new ClearTaskRunnable(this));
                    }
                }
                return true;
            case R.id.action_send_reminder:
                openEpisodeSheet();
                return true;
            case R.id.action_send_share:
                // Sharing needs both the summary and a non-empty detail Link, because both share
                // texts embed the link.
                if (programLite != null && programDetail != null && !TextUtils.isEmpty(programDetail.Link)) {
                    AnalyticsTracker.sendEvent(appContext,
                            R.string.analytics_action_share,
                            new Object[]{ programLite.Title });

                    String subjectFormat = programLite.Title;
                    // Timestamp is in seconds; multiplying by 1000L turns it into milliseconds
                    // using long arithmetic, and the day and the time are formatted separately
                    // into one date line.
                    String date = getString(
                            R.string.template_timeBroadcastProgram,
                            DateFormatter.formatMillis(programLite.Timestamp * 1000L, "EEEE d MMMM yyyy"),
                            DateFormatter.formatMillis(programLite.Timestamp * 1000L, "HH:mm")
                    );

                    // The plain and HTML bodies receive the same four values in the same order:
                    // title, date line, channel name and link.
                    String format = String.format(getString(R.string.message_program_detail_shared_plain_text), programLite.Title, date, programLite.Channel.Name, programDetail.Link);
                    String formatHtml = String.format(getString(R.string.message_program_detail_shared_html_text), programLite.Title, date, programLite.Channel.Name, programDetail.Link);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subjectFormat);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, format);
                    // EXTRA_HTML_TEXT exists only from API 16, so older devices receive only the
                    // plain text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, formatHtml);
                    }
                    // Checking for a matching activity first avoids the ActivityNotFoundException
                    // startActivity would throw when no app handles ACTION_SEND; the user gets a
                    // toast instead.
                    if (IntentUtils.canResolve(shareIntent, appContext)) {
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.application_chooserTitle)));
                    } else {
                        Toast.makeText(getActivity(),
                                R.string.message_sharingNotSupported,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // isAdded stops a result that arrives after the fragment was removed from running the
        // deferred work.
        if (requestCode == 1337 && isAdded()) {
            // Deferred work runs only on RESULT_OK and only if something was waiting. Any other
            // outcome for request 1337 clears both the task and the action, so a stale
            // favoriteTask cannot keep blocking later taps.
            if (resultCode == Activity.RESULT_OK &&
                    (favoriteTask != null || pendingAction != null)) {
                favorites = SessionLogout.getSession(appContext);

                // favoriteTask wins; pendingAction runs only when no task was waiting.
                if (favoriteTask != null) {
                    favoriteTask.executeCompat();
                } else if (pendingAction != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(pendingAction);
                    }
                }
            } else {
                // Clear pending data
                favoriteTask = null;
                pendingAction = null;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner is resumed after super.onResume and paused before super.onPause.
        AdsConfig.resumeAd(bannerContainer);
    }

    @Override
    public void onPause() {
        AdsConfig.pauseAd(bannerContainer);

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Only an unfinished task is cancelled; passing true allows a running background step to
        // be interrupted, because the views it would update are being destroyed.
        if (favoriteTask != null && favoriteTask.getStatus() != AsyncTask.Status.FINISHED) {
            favoriteTask.cancel(true);
        }

        // Ads are released with the view because both containers belong to this view hierarchy,
        // and onCreateView looks up new ones next time.
        AdsConfig.removeAd(bannerContainer);
        if (ligatusAd != null) {
            ligatusAd.destroy();
        }

        super.onDestroyView();
    }

    /**
     * Alimente l'interface à partir du programme fourni.
     */
    protected void bindHeader(final View view) {
        // Every step below reads the summary, so nothing is bound without it.
        if (programLite == null) {
            return;
        }

        final Resources resources = appContext.getResources();

        ImageView iconProgram = view.findViewById(R.id.interfaceIcon);
        ImageOptions options = ImageLoaderUtils.createOptions(
                view.getContext(),
                R.drawable.background_placeholder
        );
        options.width = resources.getDimensionPixelSize(R.dimen.viewWidth);
        options.height = resources.getDimensionPixelSize(R.dimen.viewHeight);

        ImageViewExtensionsKt.loadImageInternal(
                iconProgram,
                programLite.Image.resizedUrl(
                        ImageSizesKt.getImageSize(ImageLoaderUtils.INSTANCE, resources, "large"),
                        "top"
                ),
                null, options);

        // The image is clickable only when the summary carries a real image.
        if (programLite.Image.hasImage()) {
            iconProgram.setOnClickListener(new WatchClickListener(this));
        }

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.interfaceProgressBar);
        progressBar.setProgressDrawable(getActivityDrawable(R.drawable.progress_drawable));

        // Both values are in seconds; the int copy is compared with the start time, and the long
        // one is used for the time left after the start.
        long nowS = System.currentTimeMillis() / 1000;
        int now = (int) nowS;
        TextView textProgress = (TextView) view.findViewById(R.id.interfaceTextProgress);

        int timestampSec = (int) programLite.Timestamp;

        // dd holds the distance between now and the start, split into whole days (timestamp),
        // hours (offsetMinutes), minutes (count) and leftover seconds (flags); enabled is true
        // once the start has passed. For 90061 seconds: 1 day leaves 3661, 1 hour leaves 61, then
        // 1 minute and 1 second.
        ProgramAlertSettings dd = new ProgramAlertSettings();
        dd.enabled = timestampSec < now;
        long reminderDuration = Math.abs(timestampSec - now);
        dd.timestamp = (int) (reminderDuration / 86400);
        dd.offsetMinutes = (int) ((reminderDuration - (dd.timestamp * 86400)) / 3600);
        dd.count = (int) ((reminderDuration - (dd.timestamp * 86400) - (dd.offsetMinutes * 3600)) / 60);
        dd.flags = (int) (reminderDuration - ((dd.timestamp * 86400) + (dd.offsetMinutes * 3600) + (dd.count * 60)));

        final int visibility = checkVisibility();

        // Before the start the bar is hidden and the text counts down to it; for example, 2 days
        // and 3 hours reads " 2 jours et 3 heures" after the label.
        if (visibility == VISIBILITY_WAITING) {
            progressBar.setVisibility(View.GONE);
            textProgress.setText(getString(R.string.interface_dateNextSoon) + formatRemaining(dd.timestamp, dd.offsetMinutes, dd.count));
        } else if (visibility == VISIBILITY_VISIBLE) {
            if (programLite.Duration > 0) {
                // timestamp is the duration in minutes and finishedSeconds the elapsed minutes
                // (hours times 60 plus minutes); both are multiplied by 100, so remaisning /
                // timestamp is the elapsed percentage. For a 60-minute program 15 minutes in:
                // progress 1500, 1500 / 60 = 25, below 30, so the animation lasts 500 ms; from 30
                // percent on it lasts 900 ms.
                int timestamp = programLite.Duration / 60;
                int finishedSeconds = (dd.offsetMinutes * 60) + dd.count;
                progressBar.setMax(timestamp * 100);

                final int remaisning = finishedSeconds * 100;
                int duration;
                if (remaisning / timestamp < 30) {
                    duration = 500;
                } else {
                    duration = 900;
                }
                ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, remaisning);
                animator.setDuration(duration);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
            }
            // Seconds until the end, split into days, hours and minutes; 5400 seconds left gives
            // 0, 1 and 30, shown as " 1h30min".
            int remainingSec = (int) (programLite.Timestamp + programLite.Duration - nowS);
            textProgress.setText(getString(R.string.interface_dateLeft) + formatRemaining(remainingSec / 86400, (remainingSec % 86400) / 3600, (remainingSec % 3600) / 60));
        } else { // VISIBILITY_DISABLED
            progressBar.setVisibility(View.GONE);
            textProgress.setText(R.string.interface_dateNotAvailable);
        }

        TextView textDate = (TextView) view.findViewById(R.id.interfaceSubtitle);
        textDate.setText(DateFormatter.formatMillis(programLite.Timestamp * 1000L, "HH'h'mm"));

        // The action button appears only before the start, growing from half size and full
        // transparency to normal over 300 ms after a 300 ms delay.
        final int programVisibility = checkVisibility();
        if (programVisibility == VISIBILITY_WAITING) {
            actionButton.setOnClickListener(new ProgramDetailRetryClickListener(this));
            actionButton.setScaleY(0.5f);
            actionButton.setScaleX(0.5f);
            actionButton.setAlpha(0f);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.animate()
                    .scaleY(1f).scaleX(1f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .setStartDelay(300)
                    .alpha(1f)
                    .start();
        } else {
            actionButton.setVisibility(View.GONE);
        }

        TextView title = (TextView) contentView.findViewById(R.id.interfaceTitle);
        title.setText(programLite.Title);

        final ImageOptions channelImageOptions = ImageLoaderUtils.createOptions(
                getResources(),
                2131165480
        );
        String size = ImageLoaderUtils.getChannelImageSize(getResources());

        ImageViewExtensionsKt.loadImageWithOptions(
                contentView.findViewById(R.id.interfaceChannelIcon),
                programLite.Channel.Image.resizedUrl(size),
                channelImageOptions);

        // At this point only the summary may be known, so the line can show just genre and
        // duration; bindDetails calls it again once the detail adds type, year and country.
        bindGenreLine();

        // Overridable; ProgramDetailFragment extends it with extra badges and hides the row when
        // nothing is shown.
        bindRating();

        // When the layout has no placeholder, the options menu is rebuilt so onPrepareOptionsMenu
        // re-checks the reminder item now that the summary is bound.
        if (view.findViewById(R.id.placeholderContent) == null && getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * With at least one day, days and hours are written out in French with plurals ("2 jours et 3
     * heures") and minutes are dropped. Under a day it uses the short form, such as "1h5min", "1h"
     * when minutes are zero, or "45min" when under an hour. Zero for everything gives "0min". The
     * leading space separates the result from the label it follows.
     */
    private static String formatRemaining(final int days, final int hours, final int minutes) {
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days);
            builder.append(" jour");
            if (days > 1) {
                builder.append("s");
            }

            if (hours > 0) {
                builder.append(" et ");
                builder.append(hours);
                builder.append(" heure");
                if (hours > 1) {
                    builder.append("s");
                }
            }
        } else {
            if (hours > 0) {
                builder.append(hours);
                builder.append("h");

                if (minutes > 0) {
                    builder.append(minutes);
                    builder.append("min");
                }
            } else {
                builder.append(minutes);
                builder.append("min");
            }
        }

        return " " + builder.toString();
    }

    /**
     * The rating bar is shown only for a positive Rate. Four stars with a maximum of 8 make each
     * progress step half a star, so Rate 2.5 gives progress 5, which is 2.5 stars; the int cast
     * truncates, so 2.7 also shows 2.5. The return value tells whether anything was shown.
     */
    protected boolean bindRating() {
        ViewGroup ratingParent = (ViewGroup) contentView.findViewById(R.id
                .interfaceProgramRatingContainer);
        boolean rating = false;
        if (programLite.Rate > 0) {
            RatingBar ratingBar = (RatingBar) ratingParent.findViewById(R.id.interfaceProgramRating);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setNumStars(4);
            ratingBar.setMax(8);
            ratingBar.setProgress((int)(programLite.Rate*2));
            rating = true;
        }
        return rating;
    }

    /**
     * All times are in seconds. Before Timestamp this returns 1 (WAITING), from Timestamp up to
     * but excluding Timestamp + Duration it returns 0 (VISIBLE), and after that, or with no
     * summary, it returns -1 (DISABLED). For a start of 1000 and a duration of 600: 999 is
     * waiting, 1000 to 1599 is visible, 1600 is disabled.
     */
    private int checkVisibility() {
        if (programLite == null) {
            return VISIBILITY_DISABLED;
        }

        long currentTimeSeconds = System.currentTimeMillis() / 1000;

        boolean isBefore = currentTimeSeconds < programLite.Timestamp;
        if (isBefore) {
            return VISIBILITY_WAITING;
        }

        boolean isNow = currentTimeSeconds < programLite.Timestamp + programLite.Duration;
        if (isNow) {
            return VISIBILITY_VISIBLE;
        }

        return VISIBILITY_DISABLED;
    }

    /**
     * Requires programDetail to be set, because every detail field below is read without a null
     * check.
     */
    protected void bindDetails(final View view) {
        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        if (activity == null) {
            // Plus rattaché à une activité
            return;
        }

        ViewCompat.requestApplyInsets(view);

        if (!TextUtils.isEmpty(programDetail.Subtitle)) {
            TextView textSubtitle = (TextView) contentView.findViewById(R.id.detailSubtitle);
            textSubtitle.setText(programDetail.Subtitle);
            textSubtitle.setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.detailSubtitle).setVisibility(View.GONE);
        }
        // Called again here so the line gains the detail's type, year and country.
        bindGenreLine();

        // Builds text such as "Saison 2 - épisode 5/10". With only an episode it gives "épisode
        // 5", with only a season "Saison 2", and the "/total" part appears only when NbEpisode is
        // positive.
        if (programDetail.Episode > 0 || programDetail.Season > 0) {
            StringBuilder episodeInfo = new StringBuilder();
            if (programDetail.Season > 0) {
                episodeInfo.append("Saison ").append(programDetail.Season);
            }

            if (programDetail.Episode > 0 && programDetail.Season > 0) {
                episodeInfo.append(" - ");
            }

            if (programDetail.Episode > 0) {
                episodeInfo.append("épisode ").append(programDetail.Episode);
                if (programDetail.NbEpisode > 0) {
                    episodeInfo.append("/").append(programDetail.NbEpisode);
                }
            }

            TextView textEpisodeInfo = (TextView) contentView.findViewById(R.id
                    .detailEpisodeInfo);
            textEpisodeInfo.setText(episodeInfo.toString());
            textEpisodeInfo.setVisibility(View.VISIBLE);

            // With no resume below it, the line's left padding is applied to all four sides.
            if (TextUtils.isEmpty(programDetail.Resume)) {
                int padding = textEpisodeInfo.getPaddingLeft();
                textEpisodeInfo.setPadding(padding, padding, padding, padding);
            }
        } else {
            contentView.findViewById(R.id.detailEpisodeInfo).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(programDetail.Resume)) {
            TextView textResume = (TextView) contentView.findViewById(R.id.detailResume);
            textResume.setVisibility(View.VISIBLE);
            textResume.setText(programDetail.Resume);
            contentView.findViewById(R.id.detailResumeSeparator).setVisibility(View.VISIBLE);

            final Button button = (Button) contentView.findViewById(R.id.detailToggle);
            // Resumes longer than 800 characters on phones start collapsed to 8 lines, and both
            // the text and the button toggle them; otherwise 5000 lines leaves the text
            // effectively uncut.
            if (programDetail.Resume.length() > 800 && UiModes.isPhone(appContext)) {
                ViewUtils.show(button);
                textResume.setMaxLines(8);

                ToggleDescriptionClickListener listener =
                        new ToggleDescriptionClickListener(this, textResume, button);
                button.setOnClickListener(listener);
                textResume.setOnClickListener(listener);
            } else {
                textResume.setMaxLines(5000);
            }
        }

        bindBroadcasts(contentView);
    }

    /**
     * Alimente la ligne indiquant le genre, l'année et la durée.
     */
    private void bindGenreLine() {
        StringBuilder stringBuilder = new StringBuilder();
        ViewGroup genderRow = contentView.findViewById(R.id.contentTypeYearTimeContainer);

        // Genre, type and year are joined with commas, then the duration follows after " - ", then
        // the country; Genre "Film", Year 2010 and Duration 5700 give "Film, 2010 - 1h35". Years
        // of 1900 or earlier are left out.
        if (!TextUtils.isEmpty(programLite.Genre)) {
            stringBuilder.append(programLite.Genre);
        }

        if (programDetail != null) {
            if (!TextUtils.isEmpty(programDetail.Type)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(programDetail.Type);
            }

            if (programDetail.Year > 1900) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(programDetail.Year);
            }
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.append(" - ");
        }

        // Duration is in seconds: 2700 gives "45min", 3600 gives "1h", 3900 gives "1h05" with the
        // minutes zero-padded, and 5700 gives "1h35".
        if (programLite.Duration < 3600) {
            stringBuilder.append(programLite.Duration / 60);
            stringBuilder.append("min");
        } else {
            int hours = programLite.Duration / 3600;
            int minutes = (programLite.Duration - (hours * 3600)) / 60;
            if (minutes == 0) {
                stringBuilder.append(hours);
                stringBuilder.append("h");
            } else if (minutes < 10) {
                stringBuilder.append(hours);
                stringBuilder.append("h0");
                stringBuilder.append(minutes);
            } else {
                stringBuilder.append(hours);
                stringBuilder.append("h");
                stringBuilder.append(minutes);
            }
        }

        if (programDetail != null && !TextUtils.isEmpty(programDetail.Country)) {
            // When appComponent is DeviceType.Smartphone and the line already exceeds 30
            // characters, the country goes on a new line instead of after " - ".
            if (stringBuilder.length() > 30 && appComponent == DeviceType.Smartphone) {
                stringBuilder.append("\n");
            } else if (stringBuilder.length() > 0) {
                stringBuilder.append(" - ");
            }
            stringBuilder.append(programDetail.Country);
        }

        if (stringBuilder.length() > 0) {
            TextView textEpisodeInfo = (TextView) genderRow.findViewById(R.id
                    .interfaceGenreYearTime);
            textEpisodeInfo.setText(stringBuilder.toString());
        }
    }

    private void bindBroadcasts(final View view) {
        // A null Broadcasts list counts as empty.
        int broadcasts = programDetail.Broadcasts == null ? 0 : programDetail.Broadcasts.size();
        if (broadcasts > 0) {
            Resources resources = getResources();
            final Context context = view.getContext();

            TextView broadcatsTitle = (TextView) view.findViewById(R.id.broadcastsTitle);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.broadcastsContainer);
            // Cleared first so that binding again does not duplicate rows.
            linearLayout.removeAllViews();

            float textSize = getResources().getDimension(R.dimen.fontSizeMedium);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.marginDefaultMedium);

            Calendar calendar = Calendar.getInstance();

            String today = getString(R.string.interface_today);
            String tomorrow = getString(R.string.interface_tomorrow);
            String yesterday = getString(R.string.interface_yesterday);
            Typeface typeface = ResourcesCompat.getFont(appContext, R.font.muli_regular);

            for (ProgramLite program : programDetail.Broadcasts) {
                // Only broadcasts starting after the one on screen are listed; entries with the
                // same or an earlier Timestamp are skipped.
                if (program.Timestamp > programLite.Timestamp) {
                    TextViewFont textView = new TextViewFont(context);
                    textView.setTypeface(typeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    String date = DateFormatter.formatRelativeDay(
                            calendar,
                            program.Timestamp * 1000L,
                            yesterday, today, tomorrow,
                            "d MMMM yyyy"
                    );
                    String time = DateFormatter.formatMillis(program.Timestamp * 1000L, "HH:mm");
                    textView.setText(String.format(getString(R.string.template_broadcastProgram), date, time, program.Channel.Name));
                    // Tapping a row opens the detail for that broadcast.
                    textView.setOnClickListener(new OpenProgramDetailClickListener(this, program));

                    linearLayout.addView(textView, params);
                }
            }

            // The title and separator depend on the rows actually added, not on the size of
            // Broadcasts, because earlier broadcasts were filtered out; with no rows both are left
            // as laid out.
            int count = linearLayout.getChildCount();
            if (count > 0) {
                broadcatsTitle.setText(resources.getQuantityText(R.plurals.label_broadcasts, count));
                view.findViewById(R.id.broadcastsSeparator).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the news about the program (the loader keeps the six newest) below the details.
     */
    final void setOtherProgramsSection(final View view) {
        // Does nothing when the layout has no news container or the detail has no news;
        // programDetail itself must be loaded because it is read without a check. Clearing the
        // container first prevents a second list from being stacked on rebind.
        ViewGroup container = (ViewGroup) view.findViewById(R.id.relatedNewsContainer);
        if (container == null || programDetail.news == null || programDetail.news.isEmpty()) {
            return;
        }
        container.removeAllViews();
        container.addView(new NewsListView((BaseAppCompatActivity) requireActivity(), this, programDetail.news,
                getResources().getDimensionPixelSize(R.dimen.margin_default),
                getString(R.string.fragment_news_detail_related)));
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is installed only when the overlay becomes visible, so a different listener
     * passed while it is already shown is ignored. An alpha of 0 hides the overlay and removes the
     * listener, so the next non-zero call installs a listener again.
     */
    public void setOverlayAlpha(float percent, View.OnClickListener listener) {
        if (overlayView != null) {
            if (overlayView.getVisibility() != View.VISIBLE) {
                overlayView.setVisibility(View.VISIBLE);
                overlayView.setOnClickListener(listener);
            }
            overlayView.setAlpha(percent);

            if (percent == 0f) {
                overlayView.setVisibility(View.GONE);
                overlayView.setOnClickListener(null);
            }
        }
    }

    /**
     * Ouvre les réglages du rappel du programme.
     */
    final void openEpisodeSheet() {
        // The event is sent even when the fragment is detached and no dialog is shown.
        AnalyticsTracker.sendEvent(appContext,
                R.string.analytics_action_sendReminder,
                new Object[]{ programLite.Title});

        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        if (activity != null) {
            activity.showDialogSafely(ReminderDialogFragment.newInstance(programLite));
        }
    }

    /**
     * Prépare la publicité Ligatus et la bannière de la page programme.
     */
    static void setupAds(ProgramDetailBaseFragment fragment, View view) {
        // Nothing is set up unless AdsConfig reports a non-premium user.
        if (AdsConfig.isNotPremium()) {
            fragment.ligatusAd = (LigAdViewBest) view.findViewById(2131362113);
            LigAdViewBest ligatusAd = fragment.ligatusAd;
            if (ligatusAd != null) {
                // The Ligatus placement id comes from remote config, with a different key for
                // tablets and phones.
                long adId = RemoteConfigHelper.getLongValue(fragment.appComponent.isTablet()
                        ? "ads_ligatus_program_tablet" : "ads_ligatus_program_mobile");
                // With no positive id, or when the premium flag is on, the Ligatus view is hidden
                // and destroyed, and the field is cleared so onDestroyView does not destroy it
                // again.
                if (adId > 0L && !FeatureFlags.isPremiumEnabled()) {
                    fragment.ligatusContainer.setVisibility(View.VISIBLE);
                    fragment.ligatusAd.setBackgroundColor("#F0F0F0");
                    fragment.ligatusAd.loadAd(fragment.requireActivity(), (int) adId);
                } else {
                    fragment.ligatusAd.setVisibility(View.GONE);
                    fragment.ligatusAd.destroy();
                    fragment.ligatusAd = null;
                }
            }
            AdSpec builder = new AdSpec("waterfallBannerProgramDetail");
            builder.adSection = "program";
            // The banner targets this program, using the summary's Id when present and otherwise
            // the id from the arguments, which can be -1.
            builder.adId = String.valueOf(fragment.programLite == null ? fragment.programId : fragment.programLite.Id);
            builder.adTitle = fragment.programLite != null ? fragment.programLite.Title : null;
            AdPlacement request = builder.build();
            AdsConfig.attachAd(fragment.requireActivity(), fragment.bannerContainer, request);
        }
    }
}

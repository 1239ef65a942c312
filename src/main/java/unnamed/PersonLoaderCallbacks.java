/*
 * Loads a person's details and fills the owning fragment's views with them. onCreateLoader shows
 * the progress bar and builds the loader from the fragment's person id. onLoadFinished hides the
 * bar, stores the person, sends a screen view and calls fillPersonLayout, then destroys the
 * loader. fillPersonLayout writes the name, age, birth, country, photo, background, biography and
 * related lists. The view references from onCreateView must be set before loading ends.
 */
package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import elleria.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import elleria.library.model.gson.program.ProgramLite;
import elleria.section.news.library.model.NewsLite;
import elleria.section.star.library.model.PersonDetail;
import elleria.ui.other.view.ViewRelatedProgram;

final class PersonLoaderCallbacks implements LoaderCallbacks<LoaderResult<PersonDetail>> {

    final PersonFragment fragment;
    
    PersonLoaderCallbacks(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<LoaderResult<PersonDetail>> onCreateLoader(int id, Bundle args) {
        fragment.progressBar.post(new ShowProgressTask(this));
        return new PersonDetailLoader(fragment.appContext, fragment.personId);
    }

    @Override
    public final void onLoadFinished(Loader<LoaderResult<PersonDetail>> loader, LoaderResult<PersonDetail> result) {
        PersonFragment fragment = this.fragment;

        // A result that arrives after the fragment is detached touches no view. A failed result
        // only hides the bar, and the loader is destroyed either way.
        if (fragment.isAdded()) {
            fragment.progressBar.post(new HideProgressTask(this));

            if (result.isSuccessful()) {
                PersonDetail person = result.getData();
                fragment.person = person;
                FragmentActivity activity = fragment.requireActivity();
                AnalyticsTracker.sendScreen(activity, R.string.screen_person_detail, person.getDisplayName());
                fillPersonLayout();
            }
            
        }

        // After destruction, a later initLoader with this id builds a new loader and loads again
        // instead of redelivering this result.
        fragment.getLoaderManager().destroyLoader(1357);
    }
    
    private void fillPersonLayout() {
        PersonFragment fragment = this.fragment;
        // Without an activity nothing is filled, because the activity is needed later to build the
        // news list.
        BaseAppCompatActivity activity = (BaseAppCompatActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        
        fragment.nameView.setText(fragment.person.getDisplayName());

        StringBuilder infoText = new StringBuilder();
        String dateStr = null;
        Date birth = fragment.person.Birth;
        if (birth != null) {
            // Age counts whole years: born on 18 July 1980, on 29 May 2020 the result is 40 - 1 =
            // 39.
            Calendar now = Calendar.getInstance(), birthday = Calendar.getInstance();
            birthday.setTime(fragment.person.Birth);
            // A death date replaces the age text with a gendered one. A Sex of "femme" in any case
            // picks the female wording; null or any other value gets the male wording.
            if (fragment.person.Death != null) {
                // it is dead !
                dateStr = fragment.getString("femme".equalsIgnoreCase(fragment.person.Sex) ? R.string.perso_femme_dead : R.string.perso_homme_dead);
            } else {
                // Another example: born 10 March 1990, on 10 March 2020 both month and day match,
                // so there is no decrement and the age is 30.
                int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
                age = now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                        || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                        && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) ? age - 1 : age;
                dateStr = age + fragment.getString(R.string.perso_age_alive);
            }
            // infoText is still empty here, so this separator never appears.
            if (infoText.length() > 0) {
                infoText.append(" - ");
            }
            infoText.append(dateStr);

            // The age or death text already sits in infoText; dateStr is reused for the birth line
            // appended below.
            dateStr = DateFormatter.formatDayLabel(fragment.person.Birth, "d MMMM yyyy");
            // Only "homme" in any case picks the male birth string; null or any other Sex gets the
            // female one.
            dateStr = "homme".equalsIgnoreCase(fragment.person.Sex) ? fragment.getString(R.string.perso_homme, dateStr) : fragment.getString(R.string.perso_femme, dateStr);
        }
        // Without a birth date, dateStr stays null, so both the birth line and its leading newline
        // are skipped.
        boolean hasBirthLine = false;
        if (!TextUtils.isEmpty(dateStr)) {
            infoText.append("\n");
            infoText.append(dateStr);
            hasBirthLine = true;
        }

        // The country follows " - " when a birth line exists, otherwise a newline, even if
        // infoText is still empty.
        if (!TextUtils.isEmpty(fragment.person.Country)) {
            if (hasBirthLine) {
                infoText.append(" - ");
            } else {
                infoText.append("\n");
            }
            infoText.append(fragment.person.Country);
        }
        // With no age, birth line or country, the info view is hidden rather than left showing
        // empty text.
        if (infoText.length() > 0) {
            fragment.infoView.setText(infoText.toString());
        } else {
            fragment.infoView.setVisibility(View.GONE);
        }

        fragment.photoView.setContentDescription(fragment.person.getDisplayName());
        
        // The default drawable is drawn into a bitmap at its intrinsic size and wrapped as a
        // circular drawable, so a round placeholder shows before the real photo.
        Bitmap bitmap = null;
        Drawable drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.perso_default_image);
        if (drawable != null) {
            bitmap =
                    Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        if (bitmap != null) {
            ImageView imageView = fragment.photoView;
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
            roundedDrawable.setCircular(true);
            imageView.setImageDrawable(roundedDrawable);
        }

        // An image URL from the arguments wins. Otherwise a "medium" size is resolved and the
        // person's Image builds a resized URL with "top".
        String image = fragment.imageUrl;
        if (TextUtils.isEmpty(image)) {
            String imageSize =
                    ImageSizeUtils.getImageSize(ImageLoaderUtils.INSTANCE, fragment.getResources(), "medium");
            image = fragment.person.Image.resizedUrl(imageSize, "top");
        }
        if (!TextUtils.isEmpty(image)) {
            ImageOptions options = new ImageOptions();
            options.setCrossFade(true);
            // The circular default doubles as placeholder and error image, so a failed load keeps
            // it.
            options.setPlaceholder(fragment.photoView.getDrawable());
            options.setError(fragment.photoView.getDrawable());
            ImageViewExtensionsKt.loadImageWithOptions(fragment.photoView, image, options);

            ImageOptions bgOptions = new ImageOptions();
            bgOptions.setBlurRadius(20);
            bgOptions.setSampleSize(2);
            ImageViewExtensionsKt.loadImageWithOptions(fragment.backgroundView, image, bgOptions);
            // The zoom click is wired only when an image URL exists.
            fragment.photoView.setOnClickListener(new PhotoClickListener(fragment));
        }

        // Everything below looks views up from the fragment root, so filling stops here if that
        // view is gone.
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        
        // This flag becomes true if the biography, related news or related programs have content.
        // At the end it chooses between the empty view and the bottom padding.
        boolean hasArticle = false;
        if (!TextUtils.isEmpty(fragment.person.Biography)) {
            hasArticle = true;
            View bioGroupTitle = view.findViewById(R.id.biography_bloc_title);
            bioGroupTitle.setVisibility(View.VISIBLE);

            TextView biographyView = view.findViewById(R.id.biography_bloc);
            // The non-greedy pattern removes each tag separately, so "<b>Born</b> here" becomes
            // "Born here".
            biographyView.setText(fragment.person.Biography.replaceAll("\\<.*?>", ""));

            // The length test counts the raw text, tags included. Texts over 500 characters start
            // folded to four lines with the toggle button shown.
            if (fragment.person.Biography.length() > 500) {
                biographyView.setMaxLines(4);

                Button readMoreButton = view.findViewById(R.id.read_more);
                readMoreButton.setVisibility(View.VISIBLE);
                readMoreButton.setOnClickListener(new BiographyToggleListener(fragment, view, readMoreButton, biographyView));
            } else {
                biographyView.setMaxLines(5000);
            }
        }

        ViewGroup newsGroup = view.findViewById(R.id.related_news_group);
        if (fragment.person.RelatedNews != null && !fragment.person.RelatedNews.isEmpty()) {
            hasArticle = true;
            ((TextView) newsGroup.findViewById(R.id.related_news_label)).setText(fragment.getString(R.string.related_news, fragment.person.getDisplayName()));
            ArrayList<NewsLite> relatedNews = fragment.person.RelatedNews;
            int itemWidth = fragment.getResources().getDimensionPixelSize(R.dimen.item_news_width);
            // Offset is the news item width plus list spacing, both in pixels; the programs below
            // use the same sum.
            int itemOffset = itemWidth + fragment.getResources().getDimensionPixelSize(R.dimen.item_list_spacing);
            newsGroup.addView(new NewsListView(activity, null, relatedNews, itemOffset, null));
            newsGroup.setVisibility(View.VISIBLE);
        } else {
            newsGroup.setVisibility(View.GONE);
        }

        ViewGroup programGroup = view.findViewById(R.id.related_programs_group);
        if (!fragment.person.RelatedPrograms.isEmpty()) {
            hasArticle = true;
            ArrayList<ProgramLite> relatedPrograms = fragment.person.RelatedPrograms;
            int itemOffset = fragment.getResources().getDimensionPixelSize(R.dimen.item_news_width) + fragment.getResources().getDimensionPixelSize(R.dimen.item_list_spacing);
            programGroup.addView(new ViewRelatedProgram(fragment.getActivity(), relatedPrograms, itemOffset));
            programGroup.setVisibility(View.VISIBLE);
        } else {
            programGroup.setVisibility(View.GONE);
        }
        boolean isPrincipalDisplay = hasArticle;

        // With no content block the empty view is shown. Otherwise, if a navigation bar height is
        // reported, it replaces the content layout's bottom padding.
        if (!isPrincipalDisplay) {
            View noInfo = view.findViewById(R.id.empty);
            noInfo.setVisibility(View.VISIBLE);
        } else {
            int navBarHeight = DeviceType.getNavigationBarHeight(fragment.getResources());
            if (navBarHeight > 0) {
                // add navbar height as bottom view padding
                View contentLayout = view.findViewById(R.id.content_layout);
                if (contentLayout != null) {
                    contentLayout.setPadding(contentLayout.getPaddingLeft(),
                            contentLayout.getPaddingTop(),
                            contentLayout.getPaddingRight(),
                            navBarHeight);
                }
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader<LoaderResult<PersonDetail>> loader) {
    }
}

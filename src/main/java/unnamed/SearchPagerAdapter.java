/*
 * Pager adapter for the search screen with three fixed tabs: broadcasts, news and people, in that
 * order. Each page gets a fresh list fragment built from the matching list in the activity's
 * result, copied into an ArrayList argument, and an empty or null list yields a fragment with no
 * arguments. Pages read result when the pager creates them, not when the adapter is built.
 */
package unnamed;

import android.support.v4.app.FragmentStatePagerAdapter;
import elleria.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import elleria.library.model.gson.program.ProgramLite;
import elleria.section.news.library.model.NewsLite;
import elleria.section.star.library.model.PersonDetail;
import elleria.ui.search.ActivitySearch;

public final class SearchPagerAdapter extends FragmentStatePagerAdapter {
    final ActivitySearch searchActivity;

    public SearchPagerAdapter(ActivitySearch activity, FragmentManager fm) {
        super(fm);
        searchActivity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 get an empty title.
        String title = "";

        switch (position) {
            case 0:
                title = searchActivity.getString(R.string.search_section_broadcast);
                break;
            case 1:
                title = searchActivity.getString(R.string.search_section_news);
                break;
            case 2:
                title = searchActivity.getString(R.string.search_section_person);
                break;
        }

        return title;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0: {
                // result must be non-null whenever the pager asks for a page; a null result throws
                // here.
                List<ProgramLite> data = searchActivity.result.programs;
                ProgramLiteListFragment fg = new ProgramLiteListFragment();
                // Arguments are set only for a non-empty list, so an empty or null list leaves the
                // fragment without arguments.
                if (data != null && !data.isEmpty()) {
                    Bundle args = new Bundle();
                    // Copied because putParcelableArrayList accepts only an ArrayList.
                    ArrayList<ProgramLite> list = new ArrayList<>(data);
                    args.putParcelableArrayList("extra_list_programlite", list);
                    fg.setArguments(args);
                }
                fragment = fg;
                break;
            }
            case 1: {
                List<NewsLite> data = searchActivity.result.news;
                NewsListFragment fg = new NewsListFragment();
                if (data != null && !data.isEmpty()) {
                    Bundle args = new Bundle();
                    ArrayList<NewsLite> list = new ArrayList<>(data);
                    args.putParcelableArrayList("extra_list_newslite", list);
                    fg.setArguments(args);
                }
                fragment = fg;
                break;
            }
            case 2: {
                List<PersonDetail> data = searchActivity.result.persons;
                PersonListFragment fg = new PersonListFragment();
                if (data != null && !data.isEmpty()) {
                    Bundle args = new Bundle();
                    ArrayList<PersonDetail> list = new ArrayList<>(data);
                    args.putParcelableArrayList("extra_list_persondetail", list);
                    fg.setArguments(args);
                }
                fragment = fg;
                break;
            }
        }

        // Null only for positions outside 0 to 2, which getCount never lets the pager request.
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at three; it has to match the cases in getPageTitle and getItem.
        return 3;
    }
}

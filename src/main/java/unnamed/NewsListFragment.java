/*
 * Shows a fixed list of news items in a RecyclerView and opens the detail screen for a tapped
 * item. The items come from the "extra_list_newslite" argument, or after recreation from the saved
 * state under the same key. onSaveInstanceState writes them back there from the adapter. An empty
 * list shows the empty view in place of the list.
 */
package unnamed;

import elleria.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import elleria.section.news.library.model.NewsLite;

/**
 * Fragment listant une série d'articles. Écoute le clic sur un article pour lancer la vue détail
 */
public final class NewsListFragment extends BaseAdFragment {

    private RecyclerView        recyclerView;
    private SearchNewsAdapter   newsAdapter;
    private View                emptyView;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments                    = getArguments();
        ArrayList<NewsLite> newsLite        = arguments != null && arguments.containsKey("extra_list_newslite") ? arguments.getParcelableArrayList("extra_list_newslite") : null;
        // Saved state wins over the arguments; when neither holds the key, the adapter is built
        // with null.
        ArrayList<NewsLite> savedNewsLite   = savedInstanceState != null && savedInstanceState.containsKey("extra_list_newslite") ? savedInstanceState.getParcelableArrayList("extra_list_newslite") : newsLite;

        newsAdapter = new SearchNewsAdapter(getActivity(), savedNewsLite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view       = inflater.inflate(R.layout.fragment_list_news, container, false);
        recyclerView    = (RecyclerView) view.findViewById(R.id.results_recycler_view);
        emptyView       =            view.findViewById(R.id.results_list_empty);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setInitialPrefetchItemCount(6);
        llm.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(llm);

        // Taps go to NewsListItemClickListener, which opens the detail screen for NewsLite
        // entries.
        newsAdapter.itemListener = new NewsListItemClickListener(this);
        recyclerView.setAdapter(newsAdapter);

        // Visibility is decided once, when the view is created; an adapter with 0 items shows only
        // the empty view.
        if (newsAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The screen event fires only when the page becomes visible while added, so a hint set
        // before attachment sends nothing.
        if (isVisibleToUser && isAdded()) {
            AnalyticsTracker.sendScreen(getActivity(), R.string.screen_news);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only NewsLite entries are saved; any other objects the adapter holds are dropped, so the
        // restored list has NewsLite items only.
        ArrayList<Object> newsLite      = newsAdapter.getItems();
        ArrayList<NewsLite> savedNews   = new ArrayList<>(newsLite.size());

        for (Object object : newsLite) {
            if (object instanceof NewsLite) {
                savedNews.add((NewsLite) object);
            }
        }
        outState.putParcelableArrayList("extra_list_newslite", savedNews);
        super.onSaveInstanceState(outState);
    }
}

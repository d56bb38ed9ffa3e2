/*
 * Shows campus news in a ListView backed by one list, latestNews. Results of loadNewCampusNews go
 * to the front of the list and pages from loadMoreCampusNews go to the back. Each request anchors
 * on a news id taken from that list: the first item for a refresh and the last item for a page
 * below. One footer view shows loading at the bottom; a refresh takes it off and the next bottom
 * load puts it back. The InfiniteScrollListener, given this fragment as its
 * OnScrollFinishedListener, is installed only after the first load succeeds, and isLoadingBelow
 * keeps bottom loads from overlapping.
 */
package com.cyneno.voissapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyneno.voissapp.R;
import com.cyneno.voissapp.adapter.CampusNewsListAdapter;
import com.cyneno.voissapp.model.News;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.model.loader.CampusNewsLoader;
import com.cyneno.voissapp.utility.InfiniteScrollListener;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class CampusGistsFragment extends Fragment implements
        AbsListView.OnScrollListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, InfiniteScrollListener.OnScrollFinishedListener {
    View rootView;
    private ImageView retryImage;
    private ListView mListView;
    private CampusNewsListAdapter latestInfoAdapter;
    /**
     * Refresh results go in front and further pages at the back. Example: with ids 42, 41, 40
     * loaded, a refresh anchors on 42 and a page below anchors on 40.
     */
    private List<News> latestNews;
    private Activity mActivity;
    private View mFooterView;
    /**
     * True from the moment onScrollFinished sends a page request until that request's response or
     * error arrives; isScrollLoading reports it.
     */
    private boolean isLoadingBelow = false;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_campus_gists, container,
                false);
        // Inflated with no parent so it can be attached as a list footer. The same view object is
        // removed and re-added later, so its visibility carries over between attachments.
        mFooterView = inflater.inflate(R.layout.loading_view, null);
        mListView = (ListView) rootView.findViewById(R.id.campus_gist_list);
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.campus_gist_swipe_refresh_layout);
        mSwipeLayout.setOnRefreshListener(this);
        latestNews = new ArrayList<>();
        mSwipeLayout.setColorSchemeResources(R.color.orange, R.color.Blue, R.color.green, R.color.Dislike_Red);
        latestInfoAdapter = new CampusNewsListAdapter(getActivity(), latestNews);
        // The footer is added before setAdapter, which ListView requires on platform versions
        // before API 19.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(latestInfoAdapter);
        // onScroll and onScrollStateChanged here do nothing, so scrolling loads nothing until the
        // first response installs the InfiniteScrollListener.
        mListView.setOnScrollListener(this);
        String lastNews;
        // latestNews was just created empty, so this is always null and the first load asks for
        // news with no anchor id.
        lastNews = (latestNews != null && !latestNews.isEmpty()) ? String.valueOf(latestNews.get(latestNews.size() - 1).getNews_id()) : null;

        CampusNewsLoader.loadNewCampusNews(getActivity(), Utils.getDefaults("user_id", getActivity()), lastNews, new BaseLoader.OnLoaderResponseListener<News>() {
            @Override
            public void onResponse(List<News> result) {
                // Prepending keeps the order of result; on this first load the list is still
                // empty, so it simply becomes result.
                if (latestNews != null)
                    latestNews.addAll(0, result);
                if (result.size() == 0) {
                }
                latestInfoAdapter.notifyDataSetChanged();
                // Only this success path installs the infinite scroll listener. If the first load
                // fails, the no-op listener stays, and onRefresh does not replace it.
                mListView.setOnScrollListener(new InfiniteScrollListener(getActivity(), CampusGistsFragment.this));
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(String error) {
                Utils.Toast(getActivity(), error);
                mSwipeLayout.setRefreshing(false);
                // Nothing in this class sets the footer VISIBLE again, so once hidden it stays
                // hidden, even after onScrollFinished re-adds it.
                mFooterView.setVisibility(View.GONE);
            }
        });
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    private void toggleLoadingView(boolean showView) {
        int setVisible = showView ? View.VISIBLE : View.GONE;
        // Looks the view up in rootView on each call, so it works only after onCreateView has set
        // rootView.
        rootView.findViewById(R.id.loading_progress_bar).setVisibility(
                setVisible);
    }

    private void toggleRetryView(boolean showView) {
        int setVisible = showView ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.retry_layout).setVisibility(setVisible);
    }

    @Override
    public void onClick(View view) {
        if(view.equals(retryImage)){
        }
    }

    /**
     * The anchor id is taken from the first element, the newest item loaded. The footer is
     * removed, so a later setVisibility on it has no effect until onScrollFinished adds it back.
     */
    @Override
    public void onRefresh() {
        String lastNews = null;

        // A user swipe already shows the spinner; this call also shows it when onRefresh is called
        // directly.
        mSwipeLayout.setRefreshing(true);
        mListView.removeFooterView(mFooterView);
        lastNews = (latestNews != null && !latestNews.isEmpty()) ? String.valueOf(latestNews.get(0).getNews_id()) : null;

        CampusNewsLoader.loadNewCampusNews(getActivity(), Utils.getDefaults("user_id", getActivity()), lastNews, new BaseLoader.OnLoaderResponseListener<News>() {
            @Override
            public void onResponse(List<News> result) {
                // Example: with 42, 41, 40 loaded and a result of 44, 43, the list becomes 44, 43,
                // 42, 41, 40.
                if (latestNews != null)
                    latestNews.addAll(0, result);
                if (result.size() == 0) {
                    mFooterView.setVisibility(View.GONE);
                }
                latestInfoAdapter.notifyDataSetChanged();
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(String error) {
                Utils.Toast(getActivity(), error);
                mSwipeLayout.setRefreshing(false);
                mFooterView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean isScrollLoading() {
        return isLoadingBelow;
    }

    @Override
    public void onScrollFinished() {
        // Set before the request, so isScrollLoading reports true while the request is in flight.
        isLoadingBelow = true;
        // The footer is added back only where a refresh took it off.
        if (mListView.getFooterViewsCount() == 0) mListView.addFooterView(mFooterView);


        String lastNewsId = null;
        //noinspection ConstantConditions
        lastNewsId = (latestNews != null && !latestNews.isEmpty()) ? String.valueOf(latestNews.get(latestNews.size() - 1).getNews_id()) : null;


        CampusNewsLoader.loadMoreCampusNews(getActivity(), Utils.getDefaults("user_id", getActivity()), lastNewsId, new BaseLoader.OnLoaderResponseListener<News>() {
            @Override
            public void onResponse(List<News> result) {
                // Example: with 42, 41, 40 loaded and a page of 39, 38, the list becomes 42, 41,
                // 40, 39, 38.
                if (latestNews != null)
                    latestNews.addAll(result);
                latestInfoAdapter.notifyDataSetChanged();
                // An empty page also clears the flag, so the next time the end is reached the same
                // anchor is requested again.
                isLoadingBelow = false;
            }

            @Override
            public void onError(String error) {
                // A later scroll to the end asks for the page again.
                Utils.Toast(getActivity(), error);
                isLoadingBelow = false;
            }
        });
    }
}

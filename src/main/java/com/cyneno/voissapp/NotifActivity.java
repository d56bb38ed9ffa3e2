package com.cyneno.voissapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.cyneno.voissapp.adapter.NotificationListAdapter;
import com.cyneno.voissapp.model.Notification;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.model.loader.NotificationsLoader;
import com.cyneno.voissapp.utility.InfiniteScrollListener;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in student's notifications, newest first; older ones load on scroll, newer ones on
 * pull.
 */
public class NotifActivity extends Activity implements InfiniteScrollListener.OnScrollFinishedListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView mListView;
    private NotificationListAdapter notificationsAdapter;
    private List<Notification> notifications;
    private View mFooterView;
    /**
     * True while a page below is in flight. It also stays true for good once an empty page has
     * come. It is reported through isScrollLoading.
     */
    private boolean isLoadingBelow = false;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif);
        // No parent is given, so the root attributes of the loading_view layout are not applied.
        mFooterView = getLayoutInflater().inflate(R.layout.loading_view, null);
        mListView = (ListView) findViewById(R.id.notifications_list);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.notification_swipe_refresh_layout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.orange, R.color.Blue, R.color.green, R.color.Dislike_Red);
        notifications = new ArrayList<>();
        notificationsAdapter = new NotificationListAdapter(this, notifications);
        // The footer goes in before setAdapter, since older platform versions refuse addFooterView
        // after it.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(notificationsAdapter);
        // An empty list counts as scrolled to its end, so setting the listener loads the first
        // page at once.
        mListView.setOnScrollListener(new InfiniteScrollListener(this, this));
    }

    /**
     * Reports whether a page below is loading or the end has been reached.
     */
    @Override
    public boolean isScrollLoading() {
        return isLoadingBelow;
    }

    /**
     * Loads the page older than the last notification shown and appends it. The flag is set first,
     * so no second request starts while this one runs.
     */
    @Override
    public void onScrollFinished() {
        isLoadingBelow = true;
        // The oldest notification shown is the anchor; with none shown the newest page comes.
        String lastNotificationId = notifications.isEmpty() ? null : String.valueOf(notifications.get(notifications.size() - 1).getId());
        // The stored user_id must parse as a long, or Long.valueOf throws NumberFormatException.
        NotificationsLoader.loadMoreNotifications(this, Long.valueOf(Utils.getDefaults("user_id", this)), lastNotificationId,
                new BaseLoader.OnLoaderResponseListener<Notification>() {
                    @Override
                    public void onResponse(List<Notification> result) {
                        // Appended at the end, since each page is older than everything shown.
                        notifications.addAll(result);
                        if (result.size() == 0) {
                            // Nothing shows the footer again, so it stays hidden from here on.
                            mFooterView.setVisibility(View.GONE);
                        }
                        notificationsAdapter.notifyDataSetChanged();
                        // An empty page is the end of the list, so no further page is asked for.
                        isLoadingBelow = result.size() == 0;
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(NotifActivity.this, error);
                        mFooterView.setVisibility(View.GONE);
                        // A later scroll to the end asks for the page again.
                        isLoadingBelow = false;
                    }
                });
    }

    /**
     * Pull handler. It puts notifications newer than the first one shown at the top. The spinner
     * stops on either outcome.
     */
    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        // The newest notification shown is the anchor; with none shown the newest page comes.
        String firstNotificationId = notifications.isEmpty() ? null : String.valueOf(notifications.get(0).getId());
        NotificationsLoader.loadNewNotifications(this, Long.valueOf(Utils.getDefaults("user_id", this)), firstNotificationId, null,
                new BaseLoader.OnLoaderResponseListener<Notification>() {
                    @Override
                    public void onResponse(List<Notification> result) {
                        // Inserted at the top in the page's own order. The page must come newest
                        // first to keep the whole list newest first.
                        notifications.addAll(0, result);
                        notificationsAdapter.notifyDataSetChanged();
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(NotifActivity.this, error);
                        mSwipeLayout.setRefreshing(false);
                    }
                });
    }
}

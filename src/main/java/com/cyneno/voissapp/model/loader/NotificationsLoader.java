package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.Notification;
import com.cyneno.voissapp.network.NetworkManager;

/**
 * Static entry points for notifications, keyed by a Long id passed on as a string.
 */
public class NotificationsLoader extends BaseLoader {

    public static void loadNewNotifications(Context context,Long notifyId,
                                            String firstPostId,String lastPostId, OnLoaderResponseListener<Notification> onLoaderResponseListener){
        // String.valueOf turns a null notifyId into the text "null" rather than throwing;
        // lastPostId is ignored here.
        NetworkManager net = NetworkManager.init(context);
        net.getNotifications(String.valueOf(notifyId), firstPostId, null, onLoaderResponseListener);
    }

    public static void loadMoreNotifications(Context context,Long notifyId,
                                             String lastPostId, OnLoaderResponseListener<Notification> onLoaderResponseListener){
        // Older-page request bounded by lastPostId, with the first id null.
        NetworkManager net = NetworkManager.init(context);
        net.getNotifications(String.valueOf(notifyId), null, lastPostId, onLoaderResponseListener);
    }

}

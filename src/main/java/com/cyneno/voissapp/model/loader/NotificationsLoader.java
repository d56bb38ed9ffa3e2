package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.Notification;
import com.cyneno.voissapp.network.NetworkManager;

/**
 * Static entry points for a student's notifications, keyed by a Long id passed on as a string.
 */
public class NotificationsLoader extends BaseLoader {

    public static void loadNewNotifications(Context context,Long studentId,
                                            String firstNotificationId,String lastNotificationId, OnLoaderResponseListener<Notification> onLoaderResponseListener){
        // String.valueOf turns a null studentId into the text "null" rather than throwing;
        // lastNotificationId is ignored here.
        NetworkManager net = NetworkManager.init(context);
        net.getNotifications(String.valueOf(studentId), firstNotificationId, null, onLoaderResponseListener);
    }

    public static void loadMoreNotifications(Context context,Long studentId,
                                             String lastNotificationId, OnLoaderResponseListener<Notification> onLoaderResponseListener){
        // Older-page request bounded by lastNotificationId, with the first id null.
        NetworkManager net = NetworkManager.init(context);
        net.getNotifications(String.valueOf(studentId), null, lastNotificationId, onLoaderResponseListener);
    }

}

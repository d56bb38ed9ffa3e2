/*
 * Each method builds a NetworkManager from the context and forwards to getCampusNews; results and
 * errors arrive only through the listener, so callers get nothing back from the call itself.
 */
package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.News;
import com.cyneno.voissapp.network.NetworkManager;

/**
 * Static entry points for the student's campus news, paging by the first or last news id.
 */
public class CampusNewsLoader extends BaseLoader {

    public static void loadNewCampusNews(Context context,String studentId,
                                          String firstNewsId, OnLoaderResponseListener<News> onLoaderResponseListener){
        NetworkManager net = NetworkManager.init(context);
        // firstNewsId fills the first-id slot and the last-id slot is null.
        net.getCampusNews(studentId, firstNewsId, null, onLoaderResponseListener);
    }

    public static void loadMoreCampusNews(Context context, String studentId,
                                          String lastNewsId, OnLoaderResponseListener<News> onLoaderResponseListener){
        NetworkManager net = NetworkManager.init(context);
        // Reverse of the call above: the first id is null and lastNewsId is the bound.
        net.getCampusNews(studentId, null, lastNewsId, onLoaderResponseListener);
    }
}

package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.PostDiscuss;
import com.cyneno.voissapp.network.NetworkManager;

/**
 * Static entry points for hottest discussion posts, returning PostDiscuss items.
 */
public class HottestDiscussionPostLoader extends BaseLoader {

    public static void loadNewDiscussions(Context context,String studentId, String firstPostId,
                                          OnLoaderResponseListener<PostDiscuss> onLoaderResponseListener) {
        // firstPostId goes in the first-id position, so it acts as the newer-page bound.
        NetworkManager net = NetworkManager.init(context);
        net.getLatestHottestPosts(studentId, firstPostId, null, onLoaderResponseListener);
    }

    public static void loadMoreDiscussions(Context context,String studentId,
                                           String lastPostId,
                                           OnLoaderResponseListener<PostDiscuss> onLoaderResponseListener) {
        // lastPostId goes in the last-id position, fetching the older page.
        NetworkManager net = NetworkManager.init(context);
        net.getLatestHottestPosts(studentId, null, lastPostId, onLoaderResponseListener);
    }

}

package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.PostDiscuss;
import com.cyneno.voissapp.network.NetworkManager;

/**
 * Static entry points for hottest discussion posts in a department, returning PostDiscuss items.
 */
public class HottestDiscussionPostLoader extends BaseLoader {

    public static void loadNewDiscussions(Context context,String deptId, String fLastPostId,
                                          OnLoaderResponseListener<PostDiscuss> onLoaderResponseListener) {
        // fLastPostId goes in the first-id position here, so it acts as the newer-page bound.
        NetworkManager net = NetworkManager.init(context);
        net.getLatestHottestPosts(deptId, fLastPostId, null, onLoaderResponseListener);
    }

    public static void loadMoreDiscussions(Context context,String deptId,
                                           String flastPostId,
                                           OnLoaderResponseListener<PostDiscuss> onLoaderResponseListener) {
        // flastPostId goes in the last-id position, fetching the older page.
        NetworkManager net = NetworkManager.init(context);
        net.getLatestHottestPosts(deptId, null, flastPostId, onLoaderResponseListener);
    }

}

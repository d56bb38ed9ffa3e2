package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.network.NetworkManager;

/**
 * Static entry points for the latest posts, paging newer or older by post id.
 */
public class PostLoader extends BaseLoader {


    public static void loadNewLatestGists(Context context,String studentId, String firstPostId,
                                          OnLoaderResponseListener<Post> onLoaderResponseListener) {
        // firstPostId sits in the first-id position, so this loads posts newer than it.
        NetworkManager net = NetworkManager.init(context);
        net.getLatestPosts(studentId, firstPostId, null, onLoaderResponseListener);
    }

    public static void loadMoreLatestGists(Context context,String studentId,
                                           String lastPostId,
                                           OnLoaderResponseListener<Post> onLoaderResponseListener) {
        // lastPostId sits in the last-id position, so this loads the older page.
        NetworkManager net = NetworkManager.init(context);
        net.getLatestPosts(studentId, null, lastPostId, onLoaderResponseListener);
    }
}

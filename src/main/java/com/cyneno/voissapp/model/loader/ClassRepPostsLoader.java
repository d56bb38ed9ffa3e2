/*
 * Forwards both page requests to NetworkManager.getClassRepsPosts with a manager built from the
 * context, and the listener receives the post list or an error message.
 */
package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.network.NetworkManager;

/**
 * Static entry points for class rep posts, paging in either direction by post id.
 */
public class ClassRepPostsLoader extends BaseLoader {

    public static void loadNewClassRepPosts(Context context,String studentId,
                                            String firstPostId, OnLoaderResponseListener<Post> onLoaderResponseListener){
        NetworkManager net = NetworkManager.init(context);
        // Only firstPostId bounds this request; the last-id slot stays null.
        net.getClassRepsPosts(studentId, firstPostId, null, onLoaderResponseListener);
    }

    public static void loadMoreClassRepPosts(Context context,String studentId,
                                             String lastPostId, OnLoaderResponseListener<Post> onLoaderResponseListener){
        NetworkManager net = NetworkManager.init(context);
        // Reverse of the call above: the first-id slot is null and lastPostId is the bound.
        net.getClassRepsPosts(studentId, null, lastPostId, onLoaderResponseListener);
    }
}

/*
 * Pages lecturers' posts for a university rather than a student, passing the university id
 * straight to NetworkManager.getLecturersPosts along with one post-id bound; the outcome reaches
 * the caller only through the listener.
 */
package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.network.NetworkManager;

/**
 * Static entry points for lecturers' posts in a university; both calls pass the fixed value 1 to
 * the network layer.
 */
public class LecturersPostsLoader extends BaseLoader {

    public static void loadNewLecturersPosts(Context context,String universityId,
                                             String firstPostId, OnLoaderResponseListener<Post> onLoaderResponseListener){
        NetworkManager net = NetworkManager.init(context);
        // Arguments go in the order university id, first id, last id, the fixed 1, listener; here
        // only the first id is set.
        net.getLecturersPosts(universityId, firstPostId, null, 1, onLoaderResponseListener);
    }

    public static void loadMoreLecturersPosts(Context context,String universityId,
                                              String lastPostId, OnLoaderResponseListener<Post> onLoaderResponseListener){
        NetworkManager net = NetworkManager.init(context);
        net.getLecturersPosts(universityId, null, lastPostId, 1, onLoaderResponseListener);
    }

}

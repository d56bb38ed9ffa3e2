/*
 * Starts paged requests for a student's all-students post feed by handing the ids to
 * NetworkManager.getAllStudentPosts, which reports back through the given listener. Neither method
 * returns data itself.
 */
package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.network.NetworkManager;

public class AllStudentsPostsLoader extends BaseLoader {

    public static void loadNewAllStudentPosts(Context context, String studentId, String firstPostId,
                                              OnLoaderResponseListener<Post> onLoaderResponseListener){
        NetworkManager net = NetworkManager.init(context);
        // Only the first-id bound is filled and the last id is null; loadMoreAllStudentPosts below
        // does the reverse.
        net.getAllStudentPosts(studentId, firstPostId, null, onLoaderResponseListener);
    }

    public static void loadMoreAllStudentPosts(Context context, String studentId, String lastPostId,
                                               OnLoaderResponseListener<Post> onLoaderResponseListener){
        NetworkManager net = NetworkManager.init(context);
        net.getAllStudentPosts(studentId, null, lastPostId, onLoaderResponseListener);
    }

}

package com.cyneno.voissapp.model.loader;

import android.content.Context;

import com.cyneno.voissapp.model.Comment;
import com.cyneno.voissapp.network.NetworkManager;

/**
 * Static entry points for a post's comments, paging by the first or last comment id.
 */
public class CommentsLoader extends BaseLoader {

    public static void loadNewComments(Context context,Long postId,
                                       String firstCommentId,String lastCommentId, OnLoaderResponseListener<Comment> onLoaderResponseListener){
        // The lastCommentId parameter is accepted but not forwarded; only firstCommentId bounds
        // this request.
        NetworkManager net = NetworkManager.init(context);
        net.getPostComments(postId, firstCommentId, null, onLoaderResponseListener);
    }

    public static void loadMoreComments(Context context,Long postId,
                                        String lastCommentId, OnLoaderResponseListener<Comment> onLoaderResponseListener){
        // Older-page request bounded by lastCommentId, with the first id null.
        NetworkManager net = NetworkManager.init(context);
        net.getPostComments(postId, null, lastCommentId, onLoaderResponseListener);
    }
}

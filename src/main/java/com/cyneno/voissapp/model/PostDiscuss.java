package com.cyneno.voissapp.model;

/**
 * A Post from the hottest-discussions stream. Sugar stores it in its own table, so Post.find does
 * not see saved discussions.
 */
public class PostDiscuss extends Post {

    /**
     * Sugar builds loaded rows through this constructor; it leaves every field at its default.
     */
    public PostDiscuss() {

    }

    /**
     * The arguments pass to Post unchanged and in the same order: comments before likes and
     * dislikes, unlike News.
     */
    public PostDiscuss(Long id, String topic, String content, int no_of_comments, int no_of_likes, int no_of_dislikes, String formattedDate, int hasAttachment) {
        super(id, topic, content, no_of_comments, no_of_likes, no_of_dislikes, formattedDate, hasAttachment);
    }
}

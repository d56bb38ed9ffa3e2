package com.cyneno.voissapp.model;

/**
 * A campus news item. Not a SugarRecord: nothing stores news, and getId must give the server's
 * news id, not Sugar's row id.
 */
public class News {
    private Long news_id;
    private String topic, content;
    /**
     * hasAttachment stays an int, and views has no getter here.
     */
    private int likes, dislikes, comments, views, hasAttachment;
    /**
     * Null until setSource is called.
     */
    private NewsSource source;

    /**
     * Likes and dislikes come before the comment count, as NewsFactory passes them. The source is
     * set afterwards through setSource.
     */
    public News(Long news_id, String topic, String content, int likes, int dislikes, int comments, int views, int hasAttachment) {
        this.news_id = news_id;
        this.topic = topic;
        this.content = content;
        // Post's constructor takes the comment count before likes and dislikes; passing one order
        // to the other swaps the counts without error.
        this.likes = likes;
        this.dislikes = dislikes;
        this.comments = comments;
        this.views = views;
        this.hasAttachment = hasAttachment;
    }

    /**
     * Same value as getNews_id.
     */
    public Long getId() {
        return news_id;
    }

    public Long getNews_id() {
        return news_id;
    }

    public String getTopic() {
        return topic;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public int getComments() {
        return comments;
    }

    public NewsSource getSource() {
        return source;
    }

    public void setSource(NewsSource source) {
        this.source = source;
    }
}

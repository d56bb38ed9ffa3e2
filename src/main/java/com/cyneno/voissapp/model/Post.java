/*
 * Represents one post and, by extending SugarRecord, can be stored through Sugar ORM. It carries a
 * topic, a body, counts of comments, likes and dislikes, a display date, an attachment flag and an
 * owner id. Factories build it with the eight-argument constructor, may set the owner id
 * separately, and then attach a Student poster; the lecturer poster and attachment slots are
 * filled only through their setters.
 */
package com.cyneno.voissapp.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

public class Post extends SugarRecord<Post>{
	private String content,formatedDate;
    /**
     * Holds the id parsed from the JSON "id" key, kept apart from the id that SugarRecord itself
     * manages.
     */
    private Long postId;
    /**
     * hasAttachment is an int flag; the factories copy whatever integer the JSON gives, or 0 when
     * the key is absent.
     */
    private int hasAttachment,no_of_comments,no_of_likes,no_of_dislikes,ownerId;
    private String topic;
    private Student studentPoster;
    private Lecturer lecturerPoster;
    private LecturerAttachment lecturerAttachment;
    @Ignore
    public static final String EXTRA_ID = "post_id";

    /**
     * No-argument constructor that Sugar ORM uses to create instances when it reads rows back.
     */
    public Post(){

    }
    /**
     * ownerId and the poster and attachment references are not parameters: ownerId stays 0 and the
     * references stay null until their setters run.
     */
    public Post(Long id,String topic,String content,int no_of_comments,int no_of_likes,int no_of_dislikes,String formattedDate,int hasAttachment){
        this.setPostId(id);
        this.setTopic(topic);
        this.setContent(content);
        this.setNo_of_comments(no_of_comments);
        this.setNo_of_dislikes(no_of_dislikes);
        this.setNo_of_likes(no_of_likes);
        this.setFormatedDate(formattedDate);
        this.setHasAttachment(hasAttachment);
    }
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getNo_of_comments() {
        return no_of_comments;
    }

    public void setNo_of_comments(int no_of_comments) {
        this.no_of_comments = no_of_comments;
    }

    public int getNo_of_likes() {
        return no_of_likes;
    }

    public void setNo_of_likes(int no_of_likes) {
        this.no_of_likes = no_of_likes;
    }

    public int getNo_of_dislikes() {
        return no_of_dislikes;
    }

    public void setNo_of_dislikes(int no_of_dislikes) {
        this.no_of_dislikes = no_of_dislikes;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Student getStudentPoster() {
        return studentPoster;
    }

    public void setStudentPoster(Student studentPoster) {
        this.studentPoster = studentPoster;
    }

    public Lecturer getLecturerPoster() {
        return lecturerPoster;
    }

    public void setLecturerPoster(Lecturer lecturerPoster) {
        this.lecturerPoster = lecturerPoster;
    }

    public LecturerAttachment getLecturerAttachment() {
        return lecturerAttachment;
    }

    public void setLecturerAttachment(LecturerAttachment lecturerAttachment) {
        this.lecturerAttachment = lecturerAttachment;
    }

    public String getFormatedDate() {
        return formatedDate;
    }

    public void setFormatedDate(String formatedDate) {
        this.formatedDate = formatedDate;
    }

    /**
     * Returns the stored int flag as is; 0 is what the factories store when the JSON has no
     * has_attachment key.
     */
    public int isHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(int hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getOwnerId() {
        return ownerId;
    }

}

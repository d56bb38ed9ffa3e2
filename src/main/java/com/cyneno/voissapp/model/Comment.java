/*
 * Holds one comment on a post as the factories build it from JSON: the text, the poster's name, a
 * display date string and an id, plus a Student poster attached afterwards. The constructor fills
 * only those four values; owner, owner_id and studentPoster stay null until their setters are
 * called.
 */
package com.cyneno.voissapp.model;

public class Comment {
    private String comment,username,formatedDate;
    private Long post_id,owner;
    private Long owner_id;
    private Student studentPoster;

    /**
     * Argument order differs from field order: the id comes first, then the comment text, the
     * username and the already formatted date.
     */
    public Comment(Long post_id,String comment, String username,String formattedDate){
        this.setComment(comment);
        this.setUsername(username);
        this.setPost_id(post_id);
        this.setFormatedDate(formattedDate);
    }
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(Long owner_id) {
        this.owner_id = owner_id;
    }

    public Long getOwner() {
        return owner;
    }

    public void setOwner(Long owner) {
        this.owner = owner;
    }

    public Long getPost_id() {
        return post_id;
    }

    public void setPost_id(Long post_id) {
        this.post_id = post_id;
    }

    public Student getStudentPoster() {
        return studentPoster;
    }

    public void setStudentPoster(Student studentPoster) {
        this.studentPoster = studentPoster;
    }

    public String getFormatedDate() {
        return formatedDate;
    }

    public void setFormatedDate(String formatedDate) {
        this.formatedDate = formatedDate;
    }

}

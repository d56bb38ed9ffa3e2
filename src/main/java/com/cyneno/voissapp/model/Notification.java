/*
 * Holds one notification as the server gave it: its id, its text and a date string already
 * formatted for display, none of which can change after construction.
 */
package com.cyneno.voissapp.model;

/**
 * A student's notification; its content is the server's "title".
 */
public class Notification {
    private Long id;
    private String notificationContent, formatedDate;

    public Notification(Long id, String notificationContent, String formatedDate) {
        this.id = id;
        this.notificationContent = notificationContent;
        this.formatedDate = formatedDate;
    }

    public Long getId() {
        return id;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public String getFormatedDate() {
        return formatedDate;
    }
}

package com.cyneno.voissapp.model;

import com.orm.SugarRecord;

/**
 * Persisted through SugarRecord, so a Post can hold its first attachment. The server's id is kept
 * in attachmentId, apart from Sugar's own row id.
 */
public class LecturerAttachment extends SugarRecord<LecturerAttachment> {
    private Long attachmentId, postId;
    /**
     * name and fileName are kept apart, and only fileName has a getter.
     */
    private String fileUrl, fileName, name;

    /**
     * Sugar builds loaded rows through this constructor; it leaves every field at its default.
     */
    public LecturerAttachment() {

    }

    /**
     * Nothing is saved here; the row is stored only when a caller calls save.
     */
    public LecturerAttachment(Long attachmentId, Long postId, String fileUrl, String fileName, String name) {
        this.attachmentId = attachmentId;
        this.postId = postId;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.name = name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }
}

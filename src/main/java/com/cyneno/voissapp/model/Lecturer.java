package com.cyneno.voissapp.model;

import com.orm.SugarRecord;

/**
 * Persisted through SugarRecord, so a Post can hold it as its lecturer poster. The server's id is
 * kept in lecturerId, apart from Sugar's own row id.
 */
public class Lecturer extends SugarRecord<Lecturer> {
    /**
     * Sugar maps lecturerId to the column lecturer_id, as it maps studentId to student_id.
     */
    private Long lecturerId;
    private String fullName;
    /**
     * These four are set only through the full constructor and have no getter here; only
     * getFullName is read.
     */
    private int departmentId, facultyId, universityId, gender;

    /**
     * Sugar builds loaded rows through this constructor; it leaves every field at its default.
     */
    public Lecturer() {

    }

    public Lecturer(Long lecturerId, String fullName, int departmentId, int facultyId, int universityId, int gender) {
        this.lecturerId = lecturerId;
        this.fullName = fullName;
        this.departmentId = departmentId;
        this.facultyId = facultyId;
        this.universityId = universityId;
        this.gender = gender;
    }

    public String getFullName() {
        return fullName;
    }
}

package com.cyneno.voissapp.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

/**
 * Persisted through SugarRecord, so a Post can hold its poster. The server's id is kept in
 * studentId (column student_id), apart from Sugar's own row id.
 */
public class Student extends SugarRecord<Student> {
    private Long studentId;
    /**
     * facultyId, departmentId and level are passed as strings to the NetworkManager lookups in
     * UserProfileFragment.
     */
    private String surname, otherNames, username, facultyId, departmentId, level, profileUrl, studentEmail;
    /**
     * Read from the student-details reply for the screens that ask; never stored.
     */
    @Ignore
    private String universityId;
    private boolean classRep;

    /**
     * Sugar builds loaded rows through this constructor; it leaves every field at its default.
     */
    public Student() {

    }

    /**
     * The list factories pass "" for facultyId and departmentId; only the student-details reply
     * carries them.
     */
    public Student(Long studentId, String surname, String otherNames, String username, String facultyId,
                   String departmentId, String level, String profileUrl, String studentEmail, boolean classRep) {
        this.studentId = studentId;
        this.surname = surname;
        this.otherNames = otherNames;
        this.username = username;
        this.facultyId = facultyId;
        this.departmentId = departmentId;
        this.level = level;
        this.profileUrl = profileUrl;
        this.studentEmail = studentEmail;
        this.classRep = classRep;
    }

    /**
     * Saves this student only when no row has its server id yet, so a poster seen in many posts
     * is stored once.
     */
    public void saveIfNotExists() {
        // Sugar names the column student_id after the studentId field. With a null studentId the
        // query looks for the text "null", matches nothing, and the student is saved.
        List<Student> stored = find(Student.class, "student_id = ?", String.valueOf(studentId));
        // An existing row is never updated, so a later change of name or picture keeps the first
        // stored values.
        if (stored.isEmpty()) {
            save();
        }
    }

    public Long getStudentId() {
        return studentId;
    }

    public String getSurname() {
        return surname;
    }

    public String getOtherNames() {
        return otherNames;
    }

    public String getUsername() {
        return username;
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    /**
     * The four getters below serve UserProfileFragment, the only screen showing a student's
     * details.
     */
    public String getFacultyId() {
        return facultyId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getLevel() {
        return level;
    }

    public String getStudentEmail() {
        return studentEmail;
    }

    /**
     * Every caller hands the result to Picasso with a placeholder; Picasso refuses an empty path
     * but shows the placeholder for null, so nullIfEmpty turns an empty url into null.
     */
    public String getProfileUrl(boolean nullIfEmpty) {
        // trim makes a blank url count as empty. With nullIfEmpty false the stored value comes
        // back as it is, null included.
        if (nullIfEmpty && (profileUrl == null || profileUrl.trim().length() == 0)) {
            return null;
        }
        return profileUrl;
    }
}

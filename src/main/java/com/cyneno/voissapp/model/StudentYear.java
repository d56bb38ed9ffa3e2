package com.cyneno.voissapp.model;

/**
 * A class level: its server id and its name, both strings.
 */
public class StudentYear {
    private String yearId, year;

    /**
     * Both stay strings; nothing here parses yearId.
     */
    public StudentYear(String yearId, String year) {
        this.yearId = yearId;
        this.year = year;
    }

    public String getYearId() {
        return yearId;
    }

    public String getYear() {
        return year;
    }
}

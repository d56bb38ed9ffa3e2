package com.cyneno.voissapp.model;

/**
 * The id stays the server's string; UniSpinAdapter parses it for getItemId.
 */
public class University {
    private String uniId, name;

    /**
     * uniId is stored unchecked; UniSpinAdapter does the parsing.
     */
    public University(String uniId, String name) {
        this.uniId = uniId;
        this.name = name;
    }

    public String getUniId() {
        return uniId;
    }

    public String getName() {
        return name;
    }
}

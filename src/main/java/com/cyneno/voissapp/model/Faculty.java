package com.cyneno.voissapp.model;

/**
 * The id stays the server's string; FacSpinAdapter parses it for getItemId.
 */
public class Faculty {
    private String facId, name;

    /**
     * facId is stored unchecked; FacSpinAdapter does the parsing.
     */
    public Faculty(String facId, String name) {
        this.facId = facId;
        this.name = name;
    }

    public String getFacId() {
        return facId;
    }

    public String getName() {
        return name;
    }
}

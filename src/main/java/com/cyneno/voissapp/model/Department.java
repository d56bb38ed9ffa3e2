package com.cyneno.voissapp.model;

/**
 * The id stays the server's string; DeptSpinAdapter parses it for getItemId. years is how many
 * levels the department has.
 */
public class Department {
    private String deptId, name;
    private int years;

    /**
     * deptId is stored as given, with no check; only DeptSpinAdapter parses it.
     */
    public Department(String deptId, String name, int years) {
        this.deptId = deptId;
        this.name = name;
        this.years = years;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getName() {
        return name;
    }

    public int getYears() {
        return years;
    }
}

package com.cyneno.voissapp.model;

/**
 * Who published a news item; the name is the source's username.
 */
public class NewsSource {
    /**
     * id has no getter; only the name is shown.
     */
    private Long id;
    private String name;

    public NewsSource(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

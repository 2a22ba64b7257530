/*
 * A mutable pair of a label's title and id; both stay null until their setters are called.
 */
package com.elritia.cloud.product.model;

/**
 * A product label: its title and id.
 */
public class TagsBean {

    private String title;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

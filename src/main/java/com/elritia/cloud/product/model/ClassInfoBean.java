package com.elritia.cloud.product.model;

/**
 * A category of the left list on the category page.
 */
public class ClassInfoBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

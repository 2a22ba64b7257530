/*
 * One cell of the category page's right grid, with an id, a display name and a poster address,
 * each with a getter and a setter.
 */
package com.elritia.cloud.product.model;

/**
 * A cell of the category page's right grid.
 */
public class ClassItemBean {

    private String id;
    private String name;
    private String poster;
    private boolean check;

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

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public boolean isCheck() {
        return check;
    }
}

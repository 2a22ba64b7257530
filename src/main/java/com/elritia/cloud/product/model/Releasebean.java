package com.elritia.cloud.product.model;

/**
 * One action of the Mine page's grid: icon resource, title and position.
 */
public class Releasebean {

    private int icon;
    private String title;
    private int id;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }
}

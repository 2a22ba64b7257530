/*
 * Pairs a section type with the cells shown under it; setmList stores the list it is given, so
 * later changes to that list show through.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * A titled section of the category page's right pane.
 */
public class ClassRightListBean {

    private String type;
    private List<ClassItemBean> mList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ClassItemBean> getmList() {
        return mList;
    }

    public void setmList(List<ClassItemBean> mList) {
        this.mList = mList;
    }
}

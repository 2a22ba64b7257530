/*
 * Lists the labels a course can take, each a name and an id kept as text; data reads null when the
 * reply has none.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The labels a course can take.
 */
public class CurriculumLabelBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}

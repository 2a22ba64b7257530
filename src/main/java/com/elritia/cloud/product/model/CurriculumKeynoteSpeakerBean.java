/*
 * Lists the teachers a course can name as its speaker, each pairing the name shown to the user
 * with a teacher id kept as text; data reads null when absent.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The teachers a course can name as its speaker.
 */
public class CurriculumKeynoteSpeakerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String teacherName;
        private String teacherId;

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherId() {
            return teacherId;
        }
    }
}

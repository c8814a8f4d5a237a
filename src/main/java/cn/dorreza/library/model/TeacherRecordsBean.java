/*
 * Wraps a single list of GoldTeacherStoryBean records, stored as passed and null until setRecords
 * is called.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A page of a teacher's stories.
 */
public class TeacherRecordsBean {

    private List<GoldTeacherStoryBean> records;

    public List<GoldTeacherStoryBean> getRecords() {
        return records;
    }

    public void setRecords(List<GoldTeacherStoryBean> records) {
        this.records = records;
    }
}

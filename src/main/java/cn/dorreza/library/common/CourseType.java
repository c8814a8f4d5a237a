/*
 * Integer codes 1 through 6 naming video classroom course categories, compared as plain int
 * values.
 */
package cn.dorreza.library.common;

/**
 * 视频课堂分类
 */

public class CourseType {
    public final static int COURSE_FEATURES = 1;
    public final static int COURSE_VIDEO = 2;
    public final static int COURSE_AUDIO = 3;
    public final static int COURSE_TOPICS = 4;
    public final static int COURSE_ROCOED = 5;
    public final static int COURSE_MEDIA = 6;
}

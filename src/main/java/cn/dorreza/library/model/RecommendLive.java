/*
 * Holds a live show's title, its start and end times and a list of picture addresses, all stored
 * by plain accessors without checks.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A live show of the recommendations.
 */
public class RecommendLive {

    private String title;
    /**
     * Times are kept as strings: nothing here parses them or checks that the start comes before
     * the end.
     */
    private String startTime;
    private String endTime;
    private List<String> recommendPictures;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getRecommendPictures() {
        return recommendPictures;
    }

    public void setRecommendPictures(List<String> recommendPictures) {
        this.recommendPictures = recommendPictures;
    }
}

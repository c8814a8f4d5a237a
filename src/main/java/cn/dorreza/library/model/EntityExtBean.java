/*
 * Holds one play_url string, exposed through a matching getter and setter pair.
 */
package cn.dorreza.library.model;

public class EntityExtBean {
    private String play_url;

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }
}

package cn.dorreza.library.eventbusentity;

/**
 * Posted when a reading test was taken: the library screens reload.
 */
public class EvaSplashEntity {
    public String msg;

    public EvaSplashEntity(String msg) {
        this.msg = msg;
    }
}

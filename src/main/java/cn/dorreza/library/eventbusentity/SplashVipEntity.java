package cn.dorreza.library.eventbusentity;

/**
 * Posted when the user's libraries or membership changed (login, logout, payment, a test): the
 * screens that show them reload. eduid 0 is the app's first load of the libraries.
 */
public class SplashVipEntity {
    public String msg;
    public int eduid;

    public SplashVipEntity(String msg, int eduid) {
        this.msg = msg;
        this.eduid = eduid;
    }
}

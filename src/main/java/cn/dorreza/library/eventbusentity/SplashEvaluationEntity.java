package cn.dorreza.library.eventbusentity;

/**
 * Posted by the library screen for the test screen to reload.
 */
public class SplashEvaluationEntity {
    public String msg;

    public SplashEvaluationEntity(String msg) {
        this.msg = msg;
    }
}

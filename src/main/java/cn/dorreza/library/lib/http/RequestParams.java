package cn.dorreza.library.lib.http;

/**
 * The parameters of a request: android-async-http's, under the name that the app uses.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    public RequestParams() {
        super();
    }

    public RequestParams(String key, String value) {
        super(key, value);
    }
}

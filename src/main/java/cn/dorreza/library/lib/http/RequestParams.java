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

    /** Public, as the app's callers read it (PayWebActivity builds its pay page's address). */
    @Override
    public String getParamString() {
        return super.getParamString();
    }
}

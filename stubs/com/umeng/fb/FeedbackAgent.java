// Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb, not served): a feedback service is not rebuilt.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }
}

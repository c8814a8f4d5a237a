// Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb, not served): a feedback service is not rebuilt; there are no replies to fetch or push.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    /** Fetches the replies to the user's feedback. */
    public void sync() {
    }

    public void openAudioFeedback() {
    }

    /** Lets replies arrive as pushes. */
    public void openFeedbackPush() {
    }
}

package cn.dorreza.library.record;

/*
Callback invoked when a recording reaches its maximum duration.
 */
public interface OnMaxDurationReached {
    /**
     * Called with no arguments, so the listener gets no duration or file details.
     */
    void onMaxDurationReached();
}

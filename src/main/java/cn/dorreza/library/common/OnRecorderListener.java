package cn.dorreza.library.common;

/**
 * Single callback that signals a recording failure, without any detail about the cause.
 */
public interface OnRecorderListener {
    // 录音失败
    void onError();

}

package cn.dorreza.library.common;

/**
 * Single callback that passes an integer state to whoever handles the next step.
 */
public interface OnNextListener {

    //刷新状态
    void onNext(int state);
}

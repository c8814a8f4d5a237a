/*
 * Single-method callback that receives an object once a dismissal has finished.
 */
package cn.dorreza.library.views.alertview;

/**
 * 菜单销毁动画执行完成 项的监听器
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}

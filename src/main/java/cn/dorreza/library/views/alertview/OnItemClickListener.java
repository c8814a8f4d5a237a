/*
 * Single-method callback that receives an object and the position of a clicked item.
 */
package cn.dorreza.library.views.alertview;

/**
 * 菜单中项的监听器
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}

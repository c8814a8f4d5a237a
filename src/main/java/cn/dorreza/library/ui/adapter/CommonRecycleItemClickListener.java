/*
 * Callback that reports a tapped list row by its position.
 */
package cn.dorreza.library.ui.adapter;

/**
 * 描述：列表监听
 */

public interface CommonRecycleItemClickListener {
    void onClick(int position);
}

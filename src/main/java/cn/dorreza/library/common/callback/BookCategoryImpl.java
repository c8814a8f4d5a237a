/*
 * Callback that receives the position of a clicked book category.
 */
package cn.dorreza.library.common.callback;

public interface BookCategoryImpl {
    void onClick(int position);
}

/*
 * Binds two views of BookDetailFragment. The constructor looks up the recycle RecyclerView and the
 * no_story_image ImageView in source and stores them in the fragment's fields. unbind clears both
 * fields and the target.
 */
package cn.dorreza.library.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class BookDetailFragment_ViewBinding<T extends BookDetailFragment> implements Unbinder {
  protected T target;

  public BookDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycle = finder.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.noStoryImage = finder.findRequiredViewAsType(source, R.id.no_story_image, "field 'noStoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.noStoryImage = null;

    this.target = null;
  }
}

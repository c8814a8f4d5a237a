/*
 * Fills the fragment's recycle and noStoryImage fields from the inflated view and nulls them again
 * on unbind. Binding fails if either id is missing or holds a view of another type.
 */
package cn.dorreza.library.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class BookInfoStoryRadioFragment_ViewBinding<T extends BookInfoStoryRadioFragment> implements Unbinder {
  protected T target;

  public BookInfoStoryRadioFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycle = finder.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.noStoryImage = finder.findRequiredViewAsType(source, R.id.no_story_image, "field 'noStoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.noStoryImage = null;

    this.target = null;
  }
}

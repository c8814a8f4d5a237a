/*
 * Assigns StoryFragment's three view fields from a root view and nulls them on unbind, so those
 * fields are only valid between bind and unbind.
 */
package cn.dorreza.library.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class StoryFragment_ViewBinding<T extends StoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.recycle = finder.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.noStoryImage = finder.findRequiredViewAsType(source, R.id.no_story_image, "field 'noStoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.xRefreshView = null;
    target.noStoryImage = null;

    this.target = null;
  }
}

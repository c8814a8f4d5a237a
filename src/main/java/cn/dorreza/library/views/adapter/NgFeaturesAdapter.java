/*
 * Builds a new SimpleDraweeView for each feature page and loads into it the address that
 * Utils.getImgUri makes from the item's picture value. destroyItem removes the view, and returning
 * to that page builds it again. The page view itself is the key.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.CourseFeatures;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The pictures of a course's features, one a page.
 */
public class NgFeaturesAdapter extends PagerAdapter {
    private final List<CourseFeatures.ItemsEntity> items;
    private final Context context;

    public NgFeaturesAdapter(List<CourseFeatures.ItemsEntity> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view on each call, so nothing from a page that was removed is reused.
        SimpleDraweeView view = new SimpleDraweeView(context);
        // The item at this position must exist; the list is read when the page is built, not
        // beforehand.
        view.setImageURI(Utils.getImgUri(items.get(position).getPicture()));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

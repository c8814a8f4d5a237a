package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The pictures of a list, one a page; deleteItem takes one out of the list itself.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Uri> images;
    private DelectImageListenter listener;

    /**
     * Told how many pictures are left after a delete.
     */
    public interface DelectImageListenter {
        void onDelectImage(int size);
    }

    public ImagePagerAdapter(Context context, List<Uri> images) {
        this.context = context;
        this.images = images;
    }

    public void setDelectImageListenter(DelectImageListenter listener) {
        this.listener = listener;
    }

    public void deleteItem(int position) {
        images.remove(position);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDelectImage(images.size());
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a delete, so that none shows a picture that has gone.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.setImageURI(images.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

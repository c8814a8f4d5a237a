/*
 * Shows a list of photo paths in a ViewPager. The host first lets onCreateView build the pager,
 * then calls setPhotos with the list and the starting page. When the pager's host is
 * PhotoPagerActivity, the select button follows the page on show.
 */
package cn.dorreza.library.footmark;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorreza.library.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/** The photos one to a page: files by their path, pictures of the server by their address. */
public class PhotoPagerFragment extends Fragment {

	private ViewPager viewPager;
	/**
	 * Starts empty so getPhotos returns a list even before setPhotos is called.
	 */
	private ArrayList<String> photos = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo_pager, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.photo_view_pager);
		return view;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}

	/**
	 * Needs onCreateView to have run, because viewPager is null before it. A fresh adapter is set
	 * on each call, so all pages are rebuilt from the new list.
	 */
	public void setPhotos(ArrayList<String> photos, int currentItem) {
		this.photos = photos;
		viewPager.setAdapter(new PhotoAdapter());
		viewPager.setCurrentItem(currentItem);
	}

	private class PhotoAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null list counts as no pages.
			return photos == null ? 0 : photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity is the match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SimpleDraweeView photo = new SimpleDraweeView(container.getContext());
			String path = photos.get(position);
			// Paths beginning with "http" (which covers "https") are loaded as web addresses.
			// Anything else is taken as a file on the device.
			photo.setImageURI(path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path)));
			container.addView(photo);
			return photo;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// The pager calls this for the page on show, so the select button is updated here as
			// well as on a tap.
			super.setPrimaryItem(container, position, object);
			if (getActivity() instanceof PhotoPagerActivity) {
				SelectClickListener.showState((PhotoPagerActivity) getActivity(), photos.get(position));
			}
		}
	}
}

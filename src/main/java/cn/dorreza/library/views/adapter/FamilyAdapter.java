/*
 * Displays family members as rows with a portrait, nickname, mobile number and a leader mark. It
 * is backed by an ArrayAdapter over the same list that getView reads.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Family;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class FamilyAdapter extends ArrayAdapter<Family> {
	
	private Context mContext;
	private ArrayList<Family> mFamilys;
	private LayoutInflater mInflater;

	public FamilyAdapter(Context context, ArrayList<Family> family) {
		// Rows come from the getView below. The layout passed here matters only to ArrayAdapter
		// paths this class does not override, such as the drop-down view.
		super(context, R.layout.crop_selector, family);
		this.mFamilys = family;
		this.mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view is kept, but no holder is cached, so the four child views are looked up
		// again on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_family_item, null);
		}
		Family family = mFamilys.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.family_name);
		TextView leaderIcon = (TextView) convertView.findViewById(R.id.family_leader);
		TextView mobile = (TextView) convertView.findViewById(R.id.family_mobile);
		SimpleDraweeView picture = (SimpleDraweeView) convertView.findViewById(R.id.family_picture);
		// Member type 0 always loads the portrait through getImgUri. Any other type falls back to
		// the path from Utils.getResPath when the portrait is null or empty.
		if(family.getMemberType() == 0)
		{
			picture.setImageURI(Utils.getImgUri(family.getPortrait()));
		}else
		{
			if(family.getPortrait() == null || family.getPortrait().equals(""))
				picture.setImageURI(Utils.getResPath(mContext));
			else
				picture.setImageURI(Utils.getImgUri(family.getPortrait()));
		}
		name.setText(family.getNickName());
		mobile.setText(family.getMobile());
		// Visibility is set in both branches because a reused row may have shown a leader mark
		// before.
		if(family.isLeader()){
			leaderIcon.setVisibility(View.VISIBLE);
		}else{
			leaderIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}

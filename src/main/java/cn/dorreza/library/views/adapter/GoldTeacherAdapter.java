/*
 * Lists GoldTeacher records in a BaseAdapter. Each row shows a resized portrait, the nickname, the
 * introduction, formatted collect and play counts, and a member badge. The badge is picked from
 * Utils.checkUserType applied to the member type, and is either a coloured label, a certification
 * mark, or neither. The label text is filled from Utils.getMemberType on every row, even when the
 * label is hidden.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.GoldTeacher;
import cn.dorreza.library.views.controls.HandyTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class GoldTeacherAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<GoldTeacher> goldTeachers;
	
	public GoldTeacherAdapter(ArrayList<GoldTeacher> goldTeachers, Context context) {
		this.goldTeachers = goldTeachers;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return this.goldTeachers.size();
	}

	@Override
	public Object getItem(int position) {
		return this.goldTeachers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_anchor_item, null);
			// The holder's constructor performs all child lookups once per inflated view, and
			// reused views get the holder back from their tag.
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GoldTeacher goldTeacher = this.goldTeachers.get(position);
		// The size suffix is appended to the user path before getImgUri builds the URI.
		viewHolder.portraitsImg.setImageURI(Utils.getImgUri(goldTeacher.getUserPath() + "/sscc_h200_w200"));
		viewHolder.nameTxt.setText(goldTeacher.getNickName());
		// Both counts pass through Utils.formatPlayNum, so display formatting is decided there.
		viewHolder.collectNumTxt.setText(Utils.formatPlayNum(goldTeacher.getCollectCount()));
		viewHolder.listenNumTxt.setText(Utils.formatPlayNum(goldTeacher.getPlayCount()));
		viewHolder.introductionTxt.setText(goldTeacher.getIntroduction());
		int lCheckType = Utils.checkUserType(goldTeacher.getMemberType());
		// types 5..7 and above show a coloured label, type 4 shows the certification mark
		if(lCheckType >= 8)
		{
			viewHolder.certificationTxt.setVisibility(View.GONE);
			viewHolder.labelTxt.setVisibility(View.VISIBLE);
			viewHolder.labelTxt.setBackgroundResource(R.drawable.label_yellow);
		}else if(lCheckType < 8 && lCheckType >= 5)
		{
			viewHolder.labelTxt.setVisibility(View.VISIBLE);
			viewHolder.certificationTxt.setVisibility(View.GONE);
			// Example: a check type of 9 takes the branch above and gets yellow. Inside this
			// switch, 5 gives yellow, 6 orange and 7 green.
			switch (lCheckType) {
			case 5:
				viewHolder.labelTxt.setBackgroundResource(R.drawable.label_yellow);
				break;
			case 6:
				viewHolder.labelTxt.setBackgroundResource(R.drawable.label_orange);
				break;
			case 7:
				viewHolder.labelTxt.setBackgroundResource(R.drawable.label_green);
			default:
				break;
			}
		}else if(lCheckType == 4){
			viewHolder.labelTxt.setVisibility(View.GONE);
			viewHolder.certificationTxt.setVisibility(View.VISIBLE);
		}else
		{
			// Any other value, such as 3 or a negative number, hides both badges. Each branch sets
			// both views because rows are reused.
			viewHolder.labelTxt.setVisibility(View.GONE);
			viewHolder.certificationTxt.setVisibility(View.GONE);
		}
		// Set after the branch for every row, including rows whose label is hidden.
		viewHolder.labelTxt.setText(Utils.getMemberType(lCheckType));
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView portraitsImg;
		HandyTextView nameTxt,introductionTxt,listenNumTxt,collectNumTxt;
		TextView labelTxt,certificationTxt;

		/**
		 * Runs only when a row view is first inflated, so the seven findViewById calls happen once
		 * per view.
		 */
		public ViewHolder(View view) {
			portraitsImg = (SimpleDraweeView) view.findViewById(R.id.img_anchor_portraits);
			nameTxt = (HandyTextView) view.findViewById(R.id.txt_anchor_name);
			introductionTxt = (HandyTextView) view.findViewById(R.id.txt_anchor_introduction);
			listenNumTxt = (HandyTextView) view.findViewById(R.id.txt_listen_num);
			collectNumTxt = (HandyTextView) view.findViewById(R.id.txt_collect_num);
			labelTxt = (TextView) view.findViewById(R.id.label_anchor);
			certificationTxt = (TextView) view.findViewById(R.id.label_anchor_certification);
		}
	}
}

/*
 * Fills the class detail panel from the host PlayVedioActivity's data map: title, subtitle,
 * portrait image, an HTML introduction in a WebView, and a start-to-end time line. initView finds
 * the views and configures the WebView, and initRes then writes the data into them.
 */
package cn.dorreza.library.views;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.dorreza.library.PlayVedioActivity;
import cn.dorreza.library.common.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class ClassFragment extends  Fragment {
	
	View rootView ;
	
	private SimpleDraweeView userImg;
	TextView Title;
	TextView SubTitle;
	WebView contentWeb;
	TextView palyTime;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView =  inflater.inflate(R.layout.fragment_class,null);
		// initView must run first because initRes writes into the views it looks up.
		initView();
		initRes();
		return rootView;
	}
	private void initRes(){
		Title.setText(((PlayVedioActivity) getActivity()).data.get("Title"));
		SubTitle.setText(((PlayVedioActivity) getActivity()).data.get("SubTitle"));
		// Sets the portrait again from a fixed base URL plus "Portrait", replacing the image
		// initView set.
		userImg.setImageURI(Uri.parse("http://image.demo-host.example/"+((PlayVedioActivity) getActivity()).data.get("Portrait")));
		contentWeb.loadData(getHtmlData(((PlayVedioActivity) getActivity()).data.get("Introduction")), "text/html; charset=utf-8", "utf-8");
		String starTimetime="0";
		if(!Utils.isBlank(((PlayVedioActivity) getActivity()).data.get("StartTime")))
		starTimetime=numToTime(Long.parseLong(((PlayVedioActivity) getActivity()).data.get("StartTime"))*1000);
		String endTime="0";
		if(!Utils.isBlank(((PlayVedioActivity) getActivity()).data.get("EndTime")))
		endTime=numToTime(Long.parseLong(((PlayVedioActivity) getActivity()).data.get("EndTime"))*1000);
		// "0" splits into one part, so a blank start time returns early and the time label is left
		// unset.
		if(starTimetime.split("  ").length<2){
			return;
		}
		// If both dates match, only the end time is appended; for example, "D  09:00" and "D
		// 11:00" become "D  09:00-11:00". A blank end ("0") yields the start followed by "-0".
		if(starTimetime.split("  ")[0].equals(endTime.split("  ")[0])){
			palyTime.setText(starTimetime+"-"+endTime.split("  ")[1]);
		}else{
			palyTime.setText(starTimetime+"-"+endTime);
		}
	}
	
	
	private void initView(){
		userImg = (SimpleDraweeView) rootView.findViewById(R.id.useIcon);
		
		if(!Utils.isBlank(((PlayVedioActivity) getActivity()).data.get("Portrait"))){
			String userIcon = ((PlayVedioActivity) getActivity()).data.get("Portrait").toString();
			userImg.setImageURI(Utils.getImgUri(userIcon));
		}
		
		palyTime=(TextView) rootView.findViewById(R.id.palyTime);
		Title=(TextView) rootView.findViewById(R.id.Title);
		SubTitle=(TextView) rootView.findViewById(R.id.SubTitle);
		contentWeb=(WebView) rootView.findViewById(R.id.webView);
		contentWeb.getSettings().setDefaultTextEncodingName("utf-8");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			contentWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			contentWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
		contentWeb.getSettings().setJavaScriptEnabled(true);
		// This is the last layout call, so SINGLE_COLUMN is the algorithm in effect whatever the
		// version branch above set.
		contentWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	private String getHtmlData(String bodyHTML) {
	    // The viewport meta and the img max-width rule keep the introduction's images within the
	    // screen width.
	    String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
	    String end = "</body></html>";
	     return head + bodyHTML + end;
	} 
	/**
	 * Formats in the device's default time zone with two spaces between date and time; initRes
	 * splits on those two spaces.
	 */
	private String numToTime(long millis){
		Date date=new Date(millis);
		GregorianCalendar  gregorianCalendar=new  GregorianCalendar();
		//设置Calendar日历的时间，把一个新建Date实例的时间传入到日历中（最直观的设置方法）
		gregorianCalendar.setTime(date);
		//将Date根据格式获得字符串的时间，此方法是根据日历时间得到格式化时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		String dateStr = format.format(gregorianCalendar.getTime());
		Utils.MyLog("numToTime", "=========sb==========="+dateStr);
	return dateStr;
	}
}

/*
 * A bottom-anchored date picker dialog with three cyclic wheels for year, month and day. When OK
 * is pressed, the chosen date goes to an OnBirthDayResult listener as a "yyyy-MM-dd" string. The
 * constructor sets the content view, wires the buttons, then inflates the wheels into the layout,
 * and getDataPick seeds them from mYear, mMonth and mDay. Each finished scroll rebuilds the day
 * wheel for the selected month and rewrites the birthday string, which is what OK hands out.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.views.wheel.BirthdayNumericWheelAdapter;
import cn.dorreza.library.views.wheel.BirthdayWheelView;
import cn.dorreza.library.views.wheel.OnBirthdayWheelScrollListener;

import com.brarovik.library.R;

import java.util.Calendar;

public class DialogChooseBirthday extends Dialog implements
        android.view.View.OnClickListener{
	private LayoutInflater inflater = null;
	LinearLayout ll;
	private Button btn_ok, btn_cancel;
	Activity mContext;
	private BirthdayWheelView year;
	private BirthdayWheelView month;
	private BirthdayWheelView day;
	/**
	 * Starting date; mMonth is zero-based, so these defaults stand for 2010-01-01, matching
	 * birthday below.
	 */
	private int mYear = 2010;
	private int mMonth = 0;
	private int mDay = 1;
	private OnBirthDayResult onChooseResult;
	public interface OnBirthDayResult {
		void onBirthDayResult(String string);
	}
	/**
	 * Rewritten only when a wheel stops scrolling, so pressing OK without scrolling reports the
	 * constructor's value.
	 */
	private String birthday="2010-01-01";
	public DialogChooseBirthday(Activity context) {
		super(context, R.style.ImageDialog);
		this.mContext = context; 
		Window window = this.getWindow();
		android.view.WindowManager.LayoutParams attr = new android.view.WindowManager.LayoutParams();
		attr.x = 0;
		attr.y = Utils.getScreenHeight(context);
		window.setAttributes(attr);
		this.setCanceledOnTouchOutside(true);
		this.setContentView(R.layout.pop_choose_birthday);
		getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		initRes();
		setUpViews();
	}
	
	/**
	 * birthday must hold at least ten characters laid out as yyyy-MM-dd; "2012-03-15" gives mYear
	 * 2012, mMonth 2 and mDay 15.
	 */
	public DialogChooseBirthday(Activity context,String birthday) {
		super(context, R.style.ImageDialog);
		this.birthday = birthday;
		mYear = Utils.toInt(birthday.substring(0,4), 2010);
		mMonth = Utils.toInt(birthday.substring(5,7), 1)-1;
		mDay = Utils.toInt(birthday.substring(8,10), 1);
		this.mContext = context; 
		Window window = this.getWindow();
		android.view.WindowManager.LayoutParams attr = new android.view.WindowManager.LayoutParams();
		attr.x = 0;
		attr.y = Utils.getScreenHeight(context);
		window.setAttributes(attr);
		this.setCanceledOnTouchOutside(true);
		this.setContentView(R.layout.pop_choose_birthday);
		getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		initRes();
		setUpViews();
	}
	/**
	 * The inflater must be set here before getDataPick uses it.
	 */
	private void setUpViews() {
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ll = (LinearLayout) this.findViewById(R.id.ll);
		ll.addView(getDataPick());
	}
	private void initRes() {
		btn_ok = (Button)findViewById(R.id.btn_ok);
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_ok:
			callBack();
			break;
		}
		// Runs for both buttons, so OK delivers the result first and then closes.
		dismiss();
	}
	public void callBack() {
		if(onChooseResult != null){
        	onChooseResult.onBirthDayResult(birthday);
        }
	}

	/**
	 * 弹出日期选择器
	 */
	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		int norYear = c.get(Calendar.YEAR); 
		int curYear = mYear;
		int curMonth = mMonth + 1;
		int curDate = mDay;

		View view = inflater.inflate(R.layout.wheel_date_picker, null);

		year = (BirthdayWheelView) view.findViewById(R.id.year);
		// A year's item index is the year minus 2005, so 2010 is item 5 and the current year is
		// the last item.
		year.setAdapter(new BirthdayNumericWheelAdapter(2005, norYear));
		year.setLabel("年");
		year.setCyclic(true);
		year.setCurrentItem(7);
		year.addScrollingListener(scrollListener);

		month = (BirthdayWheelView) view.findViewById(R.id.month);
		month.setAdapter(new BirthdayNumericWheelAdapter(1, 12, "%02d"));
		month.setLabel("月");
		month.setCyclic(true);
		month.setCurrentItem(7);
		month.addScrollingListener(scrollListener);

		day = (BirthdayWheelView) view.findViewById(R.id.day);
		// The day wheel needs the day count of the seeded month before its position is set;
		// February 2012 yields 29 items.
		initDay(curYear, curMonth);
		
		day.setLabel("日");
		day.setCyclic(true);
		day.setCurrentItem(7);
		day.addScrollingListener(scrollListener);
		// These replace the earlier setCurrentItem(7) calls with the seeded date; each index is
		// the value minus the adapter's first value.
		year.setCurrentItem(curYear - 2005);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);
		return view;
	}

	OnBirthdayWheelScrollListener scrollListener =  new OnBirthdayWheelScrollListener() {
		public void onScrollingStarted(BirthdayWheelView wheel) {
			
		}

		public void onScrollingFinished(BirthdayWheelView wheel) {
			int n_year = year.getCurrentItem() + 2005;//年
			int n_month = month.getCurrentItem() + 1;// 月

			// Rebuilds the day range whenever the year or month may have changed; moving to April
			// shrinks it to 30.
			initDay(n_year, n_month);
			// Zero-pads month and day to two digits: year item 7, month item 1 and day item 4 give
			// "2012-02-05".
			birthday = ((year.getCurrentItem() + 2005) + "-" + (month.getCurrentItem() + 1>=10?(month.getCurrentItem() + 1):("0"+(month.getCurrentItem() + 1))) + "-"
					+ (day.getCurrentItem() + 1>=10?(day.getCurrentItem() + 1):("0"+(day.getCurrentItem() + 1))));

		}
	};

	private void initDay(int year, int month) {
		day.setAdapter(new BirthdayNumericWheelAdapter(1, getDay(year, month), "%02d"));

	}

	/**
	 * A year counts as leap when it is divisible by four; month is 1-based, so for month 2, year
	 * 2008 gives 29 and 2010 gives 28.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean leapYear = false;
		switch (year % 4) {
		case 0:
			leapYear = true;
			break;
		default:
			leapYear = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = leapYear ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}
	
	public void setOnChooseResultListener(OnBirthDayResult listener){
		onChooseResult = listener;
    }
}

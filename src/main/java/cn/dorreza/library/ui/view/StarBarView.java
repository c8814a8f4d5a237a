/*
 * Draws a five-star rating bar from a 0 to 10 mark, where each step is half a star. Construction
 * inflates the five star images into this layout and sizes and spaces them from StarBar
 * attributes. After that, setRating swaps each image between the chosen full star, a half star and
 * a grey star.
 */
package cn.dorreza.library.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarovik.library.R;

public class StarBarView extends LinearLayout {
	private ImageView starImage1,starImage2,starImage3,starImage4,starImage5;
	private View rootView;
	/**
	 * These initializers are always overwritten, because every constructor runs initView.
	 */
	private int starSize=10,starDistance=0 ,selectStartResource = R.mipmap.start_yellow;
	private Context context;
	
	public StarBarView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initView(attrs);
	}
	/**
	 * Passing null attrs means initView reads no layout values, so the fallbacks apply: 10px size,
	 * 10px spacing, star_orange.
	 */
	public StarBarView(Context context){
		this(context, null);
		this.context = context;
	}
	
	private void initView(AttributeSet attrs){
		// Inflating with this as root attaches the stars directly to this LinearLayout, and the
		// returned rootView is this view itself.
		rootView = LayoutInflater.from(context).inflate(R.layout.star_bar_layout, this);
		starImage1 = (ImageView) rootView.findViewById(R.id.star_1_image);
		starImage2 = (ImageView) rootView.findViewById(R.id.star_2_image);
		starImage3 = (ImageView) rootView.findViewById(R.id.star_3_image);
		starImage4 = (ImageView) rootView.findViewById(R.id.star_4_image);
		starImage5 = (ImageView) rootView.findViewById(R.id.star_5_image);
		
		// StarBar attribute indices: 4 = star size, 1 = star distance, 3 = selected star image
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
		// The size and spacing fallbacks are both 10px, while the field initializer has spacing 0.
		starSize = ta.getDimensionPixelSize(4, 10);
		starDistance = ta.getDimensionPixelSize(1, 10);
		// Only the full star image can be configured. The half and grey star images are fixed.
		selectStartResource = ta.getResourceId(3,
				R.mipmap.star_orange);
		ta.recycle();
		
		// All five stars share one params object. Each star, including the first, gets
		// starDistance as a left margin. Example: size 20px and spacing 10px make the five stars
		// span 5×(20+10) = 150px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starSize, starSize);
		params.setMargins(starDistance, 0, 0, 0);
		starImage1.setLayoutParams(params);
		starImage2.setLayoutParams(params);
		starImage3.setLayoutParams(params);
		starImage4.setLayoutParams(params);
		starImage5.setLayoutParams(params);
	}
	/**
	 * 星级设置
	 * @param mark
	 */
	public void setRating(int mark){
		// An even mark fills mark/2 stars. An odd mark fills (mark-1)/2 stars and puts a half star
		// after them. Example: 7 gives three full stars and a half fourth. 0 greys all five, and
		// marks outside 0..10 leave the current images unchanged.
		switch (mark) {
		case 0:
			starImage1.setImageResource(R.mipmap.star_gray);
			starImage2.setImageResource(R.mipmap.star_gray);
			starImage3.setImageResource(R.mipmap.star_gray);
			starImage4.setImageResource(R.mipmap.star_gray);
			starImage5.setImageResource(R.mipmap.star_gray);
			break;
		// The half step always uses the half_star image after the last full star.
		case 1:
			starImage1.setImageResource(R.mipmap.half_star);
			starImage2.setImageResource(R.mipmap.star_gray);
			starImage3.setImageResource(R.mipmap.star_gray);
			starImage4.setImageResource(R.mipmap.star_gray);
			starImage5.setImageResource(R.mipmap.star_gray);
			break;
		case 2:
			starImage1.setImageResource(selectStartResource);
			starImage2.setImageResource(R.mipmap.star_gray);
			starImage3.setImageResource(R.mipmap.star_gray);
			starImage4.setImageResource(R.mipmap.star_gray);
			starImage5.setImageResource(R.mipmap.star_gray);
			break;
		case 3:
			starImage1.setImageResource(selectStartResource);
			starImage2.setImageResource(R.mipmap.half_star);
			starImage3.setImageResource(R.mipmap.star_gray);
			starImage4.setImageResource(R.mipmap.star_gray);
			starImage5.setImageResource(R.mipmap.star_gray);
			break;
		case 4:
			starImage1.setImageResource(selectStartResource);
			starImage2.setImageResource(selectStartResource);
			starImage3.setImageResource(R.mipmap.star_gray);
			starImage4.setImageResource(R.mipmap.star_gray);
			starImage5.setImageResource(R.mipmap.star_gray);
			break;
		case 5:
			starImage1.setImageResource(selectStartResource);
			starImage2.setImageResource(selectStartResource);
			starImage3.setImageResource(R.mipmap.half_star);
			starImage4.setImageResource(R.mipmap.star_gray);
			starImage5.setImageResource(R.mipmap.star_gray);
			break;
		case 6:
			starImage1.setImageResource(selectStartResource);
			starImage2.setImageResource(selectStartResource);
			starImage3.setImageResource(selectStartResource);
			starImage4.setImageResource(R.mipmap.star_gray);
			starImage5.setImageResource(R.mipmap.star_gray);
			break;
		case 7:
			starImage1.setImageResource(selectStartResource);
			starImage2.setImageResource(selectStartResource);
			starImage3.setImageResource(selectStartResource);
			starImage4.setImageResource(R.mipmap.half_star);
			starImage5.setImageResource(R.mipmap.star_gray);
			break;
		case 8:
			starImage1.setImageResource(selectStartResource);
			starImage2.setImageResource(selectStartResource);
			starImage3.setImageResource(selectStartResource);
			starImage4.setImageResource(selectStartResource);
			starImage5.setImageResource(R.mipmap.star_gray);
			break;
		case 9:
			starImage1.setImageResource(selectStartResource);
			starImage2.setImageResource(selectStartResource);
			starImage3.setImageResource(selectStartResource);
			starImage4.setImageResource(selectStartResource);
			starImage5.setImageResource(R.mipmap.half_star);
			break;
		case 10:
			starImage1.setImageResource(selectStartResource);
			starImage2.setImageResource(selectStartResource);
			starImage3.setImageResource(selectStartResource);
			starImage4.setImageResource(selectStartResource);
			starImage5.setImageResource(selectStartResource);
			break;
		default:
			break;
		}
	}
}

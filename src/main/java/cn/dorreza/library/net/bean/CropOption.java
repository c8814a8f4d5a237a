/*
 * Pairs a display title and icon with the Intent to launch for one choice.
 */
package cn.dorreza.library.net.bean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}

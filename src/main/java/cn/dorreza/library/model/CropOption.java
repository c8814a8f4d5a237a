/*
 * Plain holder of a title, icon and Intent in public fields, all null until assigned.
 */
package cn.dorreza.library.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * @describe 关于裁剪操作的bean
 */

public class CropOption
{
    public CharSequence title;
    public Drawable     icon;
    public Intent       appIntent;
}

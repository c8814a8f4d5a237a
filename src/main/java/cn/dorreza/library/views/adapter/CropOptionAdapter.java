/*
 * Shows CropOption entries one row each, using the crop_selector layout. Recycled rows are reused,
 * and every row gets its icon and title set again on each call.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.model.CropOption;

import com.brarovik.library.R;

import java.util.List;

/**
 * The apps that can crop a picture: icon and name a row.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {
    private final LayoutInflater inflater;

    public CropOptionAdapter(Context context, List<CropOption> options) {
        // Gives the list to ArrayAdapter, so getCount and getItem work on it.
        super(context, R.layout.crop_selector, options);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.crop_selector, parent, false);
        }
        // Reads from the list handed to the superclass.
        CropOption item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);
        return convertView;
    }
}

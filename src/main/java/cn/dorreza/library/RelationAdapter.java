/*
 * Backs the relation grid with two parallel arrays of the activity. The names array fixes the
 * count and the item, and the icons array is read at the same index, so it must be at least as
 * long as the names array. Each item is the name string that RelationItemClickListener returns for
 * that position.
 */
package cn.dorreza.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovik.library.R;

/**
 * The cells of Baby_relation_Activity's grid: each relation's icon over its name, by the same index.
 */
class RelationAdapter extends BaseAdapter {

    private final Baby_relation_Activity activity;

    RelationAdapter(Baby_relation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.relationNames.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.relationNames[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the arrays give no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered. A recycled cell has both its icon and
        // its name overwritten, so nothing of its old relation remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_relation, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.relation_icon)).setImageResource(activity.relationIcons[position]);
        ((TextView) convertView.findViewById(R.id.relation_name)).setText(activity.relationNames[position]);
        return convertView;
    }
}

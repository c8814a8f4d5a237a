/*
 * Supplies the rows of a chooser list of Library entries, where each row is a single text line
 * holding the library name. Rows are read from the caller's list on every call.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.model.Library;

import com.brarovik.library.R;

import java.util.List;

public class DlgChooseAdapter extends BaseAdapter {
	private Context mContext;
    private List<Library> objects;
    
    public DlgChooseAdapter(Context context, List<Library> ls){
    	mContext = context;
        this.objects = ls;
    }
    
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Library getItem(int arg0) {
        return objects.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so rows can only be told apart by position or getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // On the first use of a row view, the text view is looked up and a holder is stored in the
        // view's tag. A reused view gets its holder back from the tag, so findViewById runs once
        // per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_dlg_choose, null);
            viewHolder = new ViewHolder();
            viewHolder.choose_item_name = (TextView) convertView
                    .findViewById(R.id.choose_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Library item = objects.get(position);
        // The name is set on every call because a recycled row still shows the previous entry's
        // name.
        viewHolder.choose_item_name.setText(item.getLibraryName());
        
        return convertView;
    }
    
    static class ViewHolder {
        TextView choose_item_name;
    }

}

/*
 * Lists libraries by name, one item_select_library row each, and recycles each row's TextView
 * through a ViewHolder stored as the view's tag. getItem returns the Library at a position, so a
 * caller can read the chosen entry; every row reports id 0.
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

import java.util.ArrayList;

public class BookSelectLibraryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<Library> libraryList;

    public BookSelectLibraryAdapter(Context context, ArrayList<Library> libraryList){
        // The list is kept by reference, so changes made by the caller show after the list is
        // redrawn.
        this.libraryList = libraryList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return libraryList.size();
    }

    @Override
    public Library getItem(int i) {
        return libraryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so layout params on the XML root are dropped.
            convertView = mInflater.inflate(R.layout.item_select_library, null);
            viewHolder = new ViewHolder();
            viewHolder.tvLibraryName = (TextView)convertView.findViewById(R.id.tv_library_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Library library = libraryList.get(position);
        // The name is set on every bind, so a recycled row never shows a stale library.
        viewHolder.tvLibraryName.setText(library.getLibraryName());

        return convertView;
    }

    class ViewHolder{
        TextView tvLibraryName;
    }
}

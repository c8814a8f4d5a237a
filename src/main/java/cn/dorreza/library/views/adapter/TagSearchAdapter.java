/*
 * Lists TopInfo entries as a title and a relative time from Utils.getInterval. When a search
 * string is given, every literal occurrence in a title is drawn in a highlight color. Row views
 * are cached in a ViewHolder kept in the row's tag. The context-only constructor leaves both the
 * list and the search text unset.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.TopInfo;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagSearchAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TopInfo> channel_Items;
    private String search;

    public TagSearchAdapter(Context context, ArrayList<TopInfo> channel_items,
                            String search) {

        this.mContext = context;
        this.channel_Items = channel_items;
        this.search = search;
    }

    /**
     * Leaves channel_Items and search as null.
     */
    public TagSearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return channel_Items.size();
    }

    @Override
    public TopInfo getItem(int position) {
        return channel_Items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_im_search, null);
            viewHolder = new ViewHolder();
            viewHolder.menu_list_item_text = (TextView) convertView
                    .findViewById(R.id.adapter_im_search_title);
            viewHolder.menu_list_item_time = (TextView) convertView
                    .findViewById(R.id.adapter_im_search_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // a tag's news (no search text) show their titles plain
        viewHolder.menu_list_item_text.setText(channel_Items.get(position).getTitle());
        // The plain text set just above is replaced only when search is non-null; with search
        // "ab", the title "abcab" gets colored ranges 0–2 and 3–5.
        if (search != null) {
            SpannableString sp = new SpannableString(channel_Items.get(position)
                    .getTitle());
            // the search text is matched literally
            Pattern p = Pattern.compile(Pattern.quote(search));
            Matcher m = p.matcher(sp);
            // Each find() resumes after the previous match, so overlapping hits are skipped: "aa"
            // in "aaa" colors only 0–2.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a match does not pick
                // up the color.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#fe6000")),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.menu_list_item_text.setText(sp);
        }
        // The creation value is wrapped in a Date and passed to Utils.getInterval, which produces
        // the time text.
        viewHolder.menu_list_item_time.setText(Utils.getInterval(new Date(channel_Items.get(position).getCreateDate())));
        return convertView;
    }

    static class ViewHolder {
        TextView menu_list_item_text;
        TextView menu_list_item_time;
    }

}

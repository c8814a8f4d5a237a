/*
 * Shows each book tag string as a colored chip. On tap it records an analytics event and opens the
 * search results screen for that tag. Chip colors cycle through five fixed values by position.
 * Each click handler captures its own tag string, so every chip launches its own search.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.FancySearchResultActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;
import java.util.Properties;

public class BookTagAdapter extends CommonRecycleViewAdapter<String> {

    Context mContext;

    public BookTagAdapter(Context context, List<String> datas) {
        super(context, R.layout.book_tag_item_layout, datas);
        this.mContext = context;
    }

    @Override
    public void bindView(CustomViewHold holder, final String data, int pos) {
        TextView tag = holder.getView(R.id.tag_name);
        tag.setText(data);
        // mutate() gives this view's background its own drawable state, so changing its color does
        // not recolor other chips that share the background resource. The cast needs the root
        // background to be a GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable) holder.getRoorView().getBackground().mutate();
        // Position 7 gives 7 % 5 = 2, the third color. The default case is reached only for
        // negative positions.
        switch (pos % 5) {
            case 0:
                myGrad.setColor(Color.parseColor(Utils.getColorStr("#FFD600")));
                break;
            case 1:
                myGrad.setColor(Color.parseColor(Utils.getColorStr("#A8DD73")));
                break;
            case 2:
                myGrad.setColor(Color.parseColor(Utils.getColorStr("#FFFFA33C")));
                break;
            case 3:
                myGrad.setColor(Color.parseColor(Utils.getColorStr("#FF7BB3F3")));
                break;
            case 4:
                myGrad.setColor(Color.parseColor(Utils.getColorStr("#FFC285F7")));
                break;
            default:
                break;
        }
        holder.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded before the activity starts. is_book_tag=true and book_tag
                // are the extras the search screen receives.
                bookTagTrackCustomKVEvent("BookDetail-Tag",data);
                Intent intent = new Intent();
                intent.setClass(mContext, FancySearchResultActivity.class);
                intent.putExtra("is_book_tag", true);
                intent.putExtra("book_tag", data);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Sends a custom key-value event with the tag name and the FID from the app's shared
     * preferences. A null tag sends nothing, since Properties, being a Hashtable, rejects null
     * values.
     */
    private void bookTagTrackCustomKVEvent(String eventName, String tag) {
        if(tag != null){
            Properties prop = new Properties();
            prop.put("TagName", tag);
            prop.put("FID",FFApp.getInstance().getSharePreference().getFID());
            Utils.trackCustomKVEvent(mContext,eventName,prop);
        }
    }
}

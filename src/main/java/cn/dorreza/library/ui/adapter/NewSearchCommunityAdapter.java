/*
 * Lists community search results, showing each record's name and address, with the first match of
 * the current keyword in the name tinted in the keyword colour. A tap on the address row sends the
 * bound position to an OnItemClickListener. A selected position is kept for callers through its
 * setter and getter.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.model.NewSearchBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class NewSearchCommunityAdapter extends CommonRecycleViewAdapter<NewSearchBean.RecordsBean> {

    public static String ID = "ID";
    private Context mContext;
    //选中图标的位置
    private int selectPosition = -1;//默认为-1
    private String keyWord;
    private  OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public NewSearchCommunityAdapter(Context mContext, List<NewSearchBean.RecordsBean> data) {
        super(mContext, R.layout.item_searchcommunity, data);
        this.mContext = mContext;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final NewSearchBean.RecordsBean data, final int position) {
        TextView tv_name = (TextView) customViewHold.getView(R.id.tv_name);
        // A null or empty keyword shows the plain name, which also keeps matcherSearchText from
        // tinting an empty match at index 0.
        if (keyWord != null && keyWord.length() > 0) {
            int kiddieNameColor = mContext.getResources().getColor(R.color.keywork);//文字显示颜色
            CharSequence trendyName = matcherSearchText(kiddieNameColor, data.getEduName(), keyWord);
            tv_name.setText(trendyName);
        } else {
            tv_name.setText(data.getEduName());
        }
        TextView tv_address = (TextView) customViewHold.getView(R.id.tv_address);
        tv_address.setText(data.getAddress());
        RelativeLayout re_address = (RelativeLayout) customViewHold.getView(R.id.re_address);
        re_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // Passes the position captured when the row was bound.
                    listener.onClick(position);
                }
            }
        });


    }

    public void setSelectPosition(int selectedPosition) {
        this.selectPosition = selectedPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }


    /**
     * Takes effect only on rows bound after this call, so callers have to refresh the list to
     * re-tint the rows already shown.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 说明：将文本中第一次出现的关键字标记为指定颜色
     */
    public static CharSequence matcherSearchText(int color, String text, String keyword) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The match is case-sensitive and only the first one is used. For example, text
        // "Sunflower" with keyword "flower" gives start 3 and end 9, so characters 3 to 8 are
        // tinted.
        int start = text.indexOf(keyword);
        if (start != -1) {
            int end = start + keyword.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);//定义前景
            ssb.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }



}

/*
 * Presents the choices of one quiz question and scores taps against the expected answers. The
 * constructor and setData flatten the nested answer lists into one list of SN strings. getView
 * picks a text-only or picture layout from showType and redraws each row from isClick, so marks
 * survive scrolling and row recycling. The adapter itself is the click listener for every row.
 * onClick marks the tapped choice right or wrong, disables it, removes a matched SN from the list,
 * and calls OnNextListener.onNext when the list is empty.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.OnNextListener;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.CourseTopics;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicsAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<CourseTopics.ItemsEntity.ChoicesEntity> topicsItems;
    private String showType;//显示类型：onlytxt,仅文字模式；picandtxt1,上图下文模式；picandtxt2,左图右文模式
    /**
     * Keyed by row position: no entry means the row was not tapped, true means a correct tap and
     * false a wrong one.
     */
    private HashMap<Integer, Boolean> isClick;
    /**
     * Holds the expected SNs that have not been found yet; onClick removes each one it matches, so
     * the list counts down to zero.
     */
    private List<String> answers = new ArrayList<String>();
    private OnNextListener mOnNextListener;

    public TopicsAdapter(List<CourseTopics.ItemsEntity.ChoicesEntity> topicsItems, Context context, List<List<String>> showAnswers, String showType) {
        super();
        this.topicsItems = topicsItems;
        this.context = context;
        this.showType = showType;
        // Flattens the nested lists in order, e.g. [[A, B], [C]] becomes [A, B, C]; a duplicate SN
        // stays as two entries, and each hit removes only one of them.
        for (List<String> singleAnswer : showAnswers) {
            for (String str : singleAnswer) {
                answers.add(str);
            }
        }
        isClick = new HashMap<Integer, Boolean>();
    }

    /**
     * Clears both the remaining answers and the tap marks before refilling, because clicks have
     * used up the previous answer list; notifyDataSetChanged then redraws every row as untapped.
     */
    public void setData(List<CourseTopics.ItemsEntity.ChoicesEntity> topicsItems, List<List<String>> showAnswers, String showType) {
        this.topicsItems = topicsItems;
        answers.clear();
        this.showType = showType;
        for (List<String> singleAnswer : showAnswers) {
            for (String str : singleAnswer) {
                answers.add(str);
            }
        }
        isClick.clear();
        notifyDataSetChanged();
    }

    public void setOnNextListener(OnNextListener onNextListener) {
        this.mOnNextListener = onNextListener;
    }

    @Override
    public int getCount() {
        return topicsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return topicsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike the other adapters, the row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TopicsViewHolder topicsViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_topics, null);
            topicsViewHolder = new TopicsViewHolder(convertView);
            convertView.setTag(topicsViewHolder);
        } else {
            topicsViewHolder = (TopicsViewHolder) convertView.getTag();
        }

        CourseTopics.ItemsEntity.ChoicesEntity topicsItem = topicsItems.get(position);
        // Only "onlytxt" selects the text layout; any other value, including null, falls through
        // to the picture layout.
        if (showType != null && showType.equals("onlytxt")) {
            topicsViewHolder.onlyTxtLl.setVisibility(View.VISIBLE);
            topicsViewHolder.picandtxtRl.setVisibility(View.GONE);
            topicsViewHolder.topicsIndex = (TextView) convertView.findViewById(R.id.topics_position_txt);
            showOnlyTxt(convertView, topicsItem);
        } else {
            topicsViewHolder.onlyTxtLl.setVisibility(View.GONE);
            topicsViewHolder.picandtxtRl.setVisibility(View.VISIBLE);
            showPicandTxt(convertView, topicsItem);
        }

        //点击后图片变化
        if (isClick.get(position) == null) {
            topicsViewHolder.viewBoder.setVisibility(View.GONE);
            topicsViewHolder.answerIcon1.setVisibility(View.GONE);
            topicsViewHolder.answerIcon2.setVisibility(View.GONE);
            topicsViewHolder.itemLayout.setEnabled(true);
            setContextColor(topicsViewHolder.topicsIndex, "#cccccc");
            if (showType != null && showType.equals("onlytxt")) {
                topicsViewHolder.viewBoder.setVisibility(View.VISIBLE);
                topicsViewHolder.viewBoder.setBackgroundResource(R.drawable.shape_btn_black_boder);
            }
        } else {
            topicsViewHolder.answerIcon1.setVisibility(View.VISIBLE);
            // A tapped row stays disabled on every redraw, so one choice cannot be scored twice.
            topicsViewHolder.itemLayout.setEnabled(false);
            topicsViewHolder.viewBoder.setVisibility(View.VISIBLE);
            if (isClick.get(position)) {
                topicsViewHolder.viewBoder.setBackgroundResource(R.drawable.shape_btn_ok_boder);
                topicsViewHolder.answerIcon1.setImageResource(R.drawable.ng_topics_ok);
                topicsViewHolder.answerIcon2.setImageResource(R.drawable.ng_topics_ok);
                showAnswerIcon(topicsViewHolder);
                setContextColor(topicsViewHolder.topicsIndex, "#55c23a");
            } else {
                topicsViewHolder.viewBoder.setBackgroundResource(R.drawable.shape_btn_error_boder);
                topicsViewHolder.answerIcon1.setImageResource(R.drawable.ng_topics_no);
                topicsViewHolder.answerIcon2.setImageResource(R.drawable.ng_topics_no);
                showAnswerIcon(topicsViewHolder);
                setContextColor(topicsViewHolder.topicsIndex, "#ff5f00");
            }
        }
        // The position is stored in the tag because the one shared onClick reads it to tell which
        // row was tapped.
        topicsViewHolder.itemLayout.setOnClickListener(this);
        topicsViewHolder.itemLayout.setTag(position);

        return convertView;
    }

    /**
     * The text layout uses answerIcon1 and the picture layout uses answerIcon2; the other icon is
     * hidden.
     */
    private void showAnswerIcon(TopicsViewHolder topicsViewHolder) {
        if (showType != null && showType.equals("onlytxt")) {
            topicsViewHolder.answerIcon1.setVisibility(View.VISIBLE);
            topicsViewHolder.answerIcon2.setVisibility(View.GONE);
        } else {
            topicsViewHolder.answerIcon1.setVisibility(View.GONE);
            topicsViewHolder.answerIcon2.setVisibility(View.VISIBLE);
        }
    }

    private void showOnlyTxt(View convertView, CourseTopics.ItemsEntity.ChoicesEntity topicsItem) {

        TextView topicsPosition = (TextView) convertView.findViewById(R.id.topics_position_txt);
        TextView topicsContent = (TextView) convertView.findViewById(R.id.topics_content_txt);
        topicsPosition.setText(topicsItem.getSN());
        topicsContent.setText(topicsItem.getDesc());
    }

    private void showPicandTxt(View convertView, CourseTopics.ItemsEntity.ChoicesEntity topicsItem) {
        TextView topicsContent = (TextView) convertView.findViewById(R.id.topics_name_txt);
        // "picandtxt1" shows a multi-line, top-left text and puts the picture in
        // topics_top_only_line_img; any other type shows a single line of at most 6 ems, centered
        // vertically, with the picture in topics_top_img.
        if (showType != null && showType.equals("picandtxt1")) {
            SimpleDraweeView topicsTopImg = (SimpleDraweeView) convertView.findViewById(R.id.topics_top_only_line_img);
            SimpleDraweeView topicsTopOnlyImg = (SimpleDraweeView) convertView.findViewById(R.id.topics_top_img);
            topicsContent.setSingleLine(false);
            topicsContent.setEms(Integer.MAX_VALUE);
            topicsContent.setGravity(Gravity.TOP | Gravity.LEFT);
            topicsTopImg.setVisibility(View.VISIBLE);
            topicsTopOnlyImg.setVisibility(View.GONE);
            topicsTopImg.setImageURI(Utils.getImgUri(topicsItem.getPicture()));
        } else {
            SimpleDraweeView topicsTopImg = (SimpleDraweeView) convertView.findViewById(R.id.topics_top_only_line_img);
            SimpleDraweeView topicsTopOnlyImg = (SimpleDraweeView) convertView.findViewById(R.id.topics_top_img);
            topicsContent.setSingleLine(true);
            topicsContent.setMaxEms(6);
            topicsContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            topicsTopImg.setVisibility(View.GONE);
            topicsTopOnlyImg.setVisibility(View.VISIBLE);
            topicsTopOnlyImg.setImageURI(Utils.getImgUri(topicsItem.getPicture()));
        }
        topicsContent.setText(topicsItem.getDesc());
    }

    @Override
    public void onClick(View v) {
        // v is the row's itemLayout, whose tag getView set to the row position.
        int position = (Integer) v.getTag();
        // Stays null outside onlytxt mode, where setContextColor then does nothing.
        TextView topicsPosition = null;
        ImageView iconImg;
        if (showType != null && showType.equals("onlytxt")) {
            topicsPosition = (TextView) v.findViewById(R.id.topics_position_txt);
            iconImg = (ImageView) v.findViewById(R.id.topics_only_answer_img);
        } else {
            iconImg = (ImageView) v.findViewById(R.id.topics_answer_img);
        }

        View borderView = v.findViewById(R.id.select_boder);
        borderView.setVisibility(View.VISIBLE);

        CourseTopics.ItemsEntity.ChoicesEntity topicsItem = topicsItems.get(position);
        iconImg.setVisibility(View.VISIBLE);
        String answer = topicsItem.getSN();
        // Disabled at once, so a second tap before the next redraw cannot score this choice again.
        v.setEnabled(false);
        // With answers [A, C]: tapping A gives true and leaves [C], tapping B gives false and
        // leaves [C], and tapping C empties the list, so onNext is called with C's position.
        if (answers.contains(answer)) {
            answers.remove(answer);
            borderView.setBackgroundResource(R.drawable.shape_btn_ok_boder);
            iconImg.setImageResource(R.drawable.ng_topics_ok);
            setContextColor(topicsPosition, "#55c23a");
            isClick.put(position, true);
        } else {
            borderView.setBackgroundResource(R.drawable.shape_btn_error_boder);
            iconImg.setImageResource(R.drawable.ng_topics_no);
            setContextColor(topicsPosition, "#ff5f00");
            isClick.put(position, false);
        }
        // While the list stays empty, a tap on any row that is still enabled calls onNext again;
        // if no answers were given, the first tap calls it.
        if (answers.size() == 0 && mOnNextListener != null) {
            mOnNextListener.onNext(position);
        }
    }

    /**
     * Skips null, which is what topicsIndex and topicsPosition are outside the text layout.
     */
    private void setContextColor(TextView textView, String color) {
        if (textView != null) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * topicsIndex is looked up only if showType is "onlytxt" when the holder is built. getView
     * looks it up again whenever it binds a row in onlytxt mode.
     */
    class TopicsViewHolder {
        FrameLayout itemLayout;
        RelativeLayout onlyTxtLl;
        RelativeLayout picandtxtRl;
        ImageView answerIcon1;
        ImageView answerIcon2;
        View viewBoder;
        TextView topicsIndex = null;

        public TopicsViewHolder(View convertView) {
            itemLayout = (FrameLayout) convertView.findViewById(R.id.topics_top);
            onlyTxtLl = (RelativeLayout) convertView.findViewById(R.id.topics_onlytxt_ll);
            picandtxtRl = (RelativeLayout) convertView.findViewById(R.id.topics_picandtxt2_rl);
            viewBoder = convertView.findViewById(R.id.select_boder);
            if (showType != null && showType.equals("onlytxt")) {
                topicsIndex = (TextView) convertView.findViewById(R.id.topics_position_txt);
            }
            // Both icons are looked up whatever the mode; showAnswerIcon chooses which one shows.
            answerIcon1 = (ImageView) convertView.findViewById(R.id.topics_only_answer_img);
            answerIcon2 = (ImageView) convertView.findViewById(R.id.topics_answer_img);
        }
    }
}

/*
 * Shows the caption lines of a dubbing session in a ListView, one row per Caption, with a position
 * counter, the transcript, tappable words of the translation, and recording and playback controls.
 * The field index marks the selected line, which is drawn in black with its recording button
 * visible, while other lines are gray. A full rebind goes through getView after
 * notifyDataSetChanged. During recording the caller instead patches single visible rows through
 * the updata and display methods, which reach a row's ViewHolder through its view tag. Taps on
 * words, the recording button, the play timer and the pause button are reported through the
 * listener interfaces set on the adapter.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Caption;
import cn.dorreza.library.ui.view.FlowLayout;
import cn.dorreza.library.ui.view.TimeView;

import com.brarovik.library.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DubRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<Caption> mList;
    private LayoutInflater inflater;
    /**
     * Selected line position. -1 means none, so no row matches and every row draws in the
     * unselected style.
     */
    private int index = -1;
    private  OnItemClickView mOnItemClickView;
    private OnPlayMp3Click mOnPlayMp3Click;
    private OnRecordingClick mOnRecordingClick;
    private OnRecordingPauseClick mOnRecordingPauseClick;
    /**
     * Formats durations with at least one integer digit and exactly two decimals, so 0.5 becomes
     * "0.50".
     */
    private DecimalFormat df = null;
    private OnWordInfoClick mOnWordInfoClick;


    public void setmOnWordInfoClick(OnWordInfoClick mOnWordInfoClick) {
        this.mOnWordInfoClick = mOnWordInfoClick;
    }

    public DubRecordAdapter(Context mContext,List<Caption> mList){
        df  = new DecimalFormat("######0.00");
        this.mContext = mContext;
        // A null or empty list is replaced by a new ArrayList, so the stored list is never null
        // here. An empty list passed in is not kept, so items the caller later adds to it are not
        // seen.
        if (mList != null && mList.size() > 0){
            this.mList = mList;
        }else{
            this.mList = new ArrayList<>();
        }

        inflater = LayoutInflater.from(mContext);
    }

    public void setmOnItemClickView(OnItemClickView mOnItemClickView) {
        this.mOnItemClickView = mOnItemClickView;
    }

    public void setmOnPlayMp3Click(OnPlayMp3Click mOnPlayMp3Click) {
        this.mOnPlayMp3Click = mOnPlayMp3Click;
    }

    public void setmOnRecordingClick(OnRecordingClick mOnRecordingClick) {
        this.mOnRecordingClick = mOnRecordingClick;
    }

    public OnRecordingPauseClick getmOnRecordingPauseClick() {
        return mOnRecordingPauseClick;
    }

    public void setmOnRecordingPauseClick(OnRecordingPauseClick mOnRecordingPauseClick) {
        this.mOnRecordingPauseClick = mOnRecordingPauseClick;
    }

    /**
     * While recording, only the index moves and no rebind happens, so the recording row's views
     * are not rebuilt; the caller then restyles rows through the updata methods.
     */
    public void setSelectItem(int index,boolean isRecording){
        this.index = index;
        if (!isRecording){
            this.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list without refreshing. The caller must call notifyDataSetChanged itself, and
     * getCount reads the new list directly.
     */
    public void setmList(List<Caption> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is cached in the row's tag, and its view fields are looked up again on each
        // bind. The update methods below rely on this tag to reach a visible row.
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dub_record_item,null);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.rl_view = (RelativeLayout)convertView.findViewById(R.id.rl_view);
        holder.tv_index = (TextView)convertView.findViewById(R.id.tv_index);
        holder.fl_words = (FlowLayout)convertView.findViewById(R.id.fl_words);
        holder.tv_translation = (TextView)convertView.findViewById(R.id.tv_translation);
        holder.iv_play = (TimeView)convertView.findViewById(R.id.iv_play);
        holder.iv_recording = (ImageView)convertView.findViewById(R.id.iv_recording);
        // The recording icon shows on the selected line only, and its tag is reset to ON_CLICK on every bind.
        holder.iv_recording.setTag(CLICKVIEW.ON_CLICK);
        holder.iv_default_play = (ImageView)convertView.findViewById(R.id.iv_default_play);
        holder.tv_use_time = (TextView)convertView.findViewById(R.id.tv_use_time);
        holder.iv_pause = (ImageView)convertView.findViewById(R.id.iv_pause);
        holder.iv_recording.setVisibility(position == index ? View.VISIBLE : View.GONE);

        // Selected row: black text and the active recording drawable. The play timer and time
        // label are not touched here, so they keep whatever state the recycled row had.
        if (position == index ){

            holder.iv_default_play.setVisibility(View.GONE);
            holder.tv_index.setBackgroundResource(R.drawable.tv_default_index_bg);
            holder.tv_translation.setTextColor(Color.parseColor("#000000"));
            holder.iv_recording.setBackgroundResource(R.drawable.item_recording);
            holder.tv_index.setText((position + 1) + "/" + mList.size());
            String strTranscript = mList.get(position).getTranscript();
            if (strTranscript != null && !"".equals(strTranscript)){
                holder.tv_translation.setText(strTranscript);
            }else{
                holder.tv_translation.setText(" ");
            }
            holder.fl_words.removeAllViews();
            if(!TextUtils.isEmpty(mList.get(position).getTranslation())){
                String strWords  = mList.get(position).getTranslation();
                Log.i("strWords",strWords);
                if (strWords.contains("\u00A0")){
                    strWords = strWords.replaceAll("\\u00A0"," ");
                }
                // Splitting on a single space means two spaces in a row give an empty token. It
                // still becomes a TextView, but addTextView ignores taps on it.
                String[] mStr = strWords.split(" ");
                if(mStr.length>0){
                    holder.fl_words.removeAllViews();
                    for(int i=0;i<mStr.length;i++){
                        Log.i("strWords",mStr[i]);
                        TextView textView = addTextView(mStr[i],"#000000",i,position);
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        holder.fl_words.addView(textView,params);
                    }
                }
            }


        }else{

            // Unselected row: gray text and the inactive recording drawable. The play timer is
            // hidden, and the time label is invisible but still takes space.
            holder.iv_play.setVisibility(View.GONE);
            holder.tv_use_time.setVisibility(View.INVISIBLE);
            holder.tv_index.setBackgroundResource(R.drawable.tv_use_index_bg);
            holder.tv_translation.setTextColor(Color.parseColor("#9B9B9B"));
            holder.iv_recording.setBackgroundResource(R.drawable.item_default_recording);
            holder.tv_index.setText((position + 1) + "/" + mList.size());

            String strTranscript = mList.get(position).getTranscript();
            if (strTranscript != null && !"".equals(strTranscript)){
                holder.tv_translation.setText(strTranscript);
            }else{
                holder.tv_translation.setText(" ");
            }
            holder.fl_words.removeAllViews();
            if(!TextUtils.isEmpty(mList.get(position).getTranslation())){
                String strWords  = mList.get(position).getTranslation();
                String[] mStr = strWords.split(" ");
                if (mStr.length > 0){
                    holder.fl_words.removeAllViews();
                    for(int i=0;i<mStr.length;i++){
                        TextView textView = addTextView(mStr[i],"#9B9B9B",i,position);
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        holder.fl_words.addView(textView,params);
                    }
                }


            }

        }

        // Listeners are attached anew on every bind so they capture this position. The recording
        // tap is ignored once displayTime has set the tag to OFF_CLICK, until a rebind or
        // updataItemView sets it back.
        holder.iv_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecordingClick != null){
                    if (v.getTag() == CLICKVIEW.ON_CLICK){
                        mOnRecordingClick.onRecordingView(position, mList.get(position));
                    }
                }

            }
        });
        holder.iv_play.setmOnTimerViewCallBack(new TimeView.OnTimerViewCallBack() {
            @Override
            public void onTimerViewClick(View v) {
                if (mOnPlayMp3Click != null){
                    mOnPlayMp3Click.onPlayMp3View(position, mList.get(position));
                }

            }
        });

        holder.iv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecordingPauseClick != null){
                    mOnRecordingPauseClick.onRecordingPauseClick(position,mList.get(position));
                }
            }
        });
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return super.getDropDownView(position, convertView, parent);
    }

    private class  ViewHolder{
        private RelativeLayout rl_view;
        private TextView tv_index;
        private ImageView iv_default_play,iv_pause;
        private FlowLayout fl_words;
        private TextView tv_translation,tv_use_time;
        private TimeView iv_play;
        private ImageView iv_recording;
    }

    /**
     * Tag values for the recording button: ON_CLICK lets a tap reach OnRecordingClick, and
     * OFF_CLICK makes the tap ignored.
     */
    private enum CLICKVIEW{
        ON_CLICK,
        OFF_CLICK
    }

    public interface OnItemClickView{
        void onItemClickView(int position,Caption caption);
    }


    public interface OnPlayMp3Click{
        void onPlayMp3View(int position,Caption caption);
    }


    public interface OnRecordingClick{
        void onRecordingView(int position,Caption caption);
    }

    public interface OnRecordingPauseClick{
        void onRecordingPauseClick(int position,Caption caption);
    }
    /**
     * Time of the last accepted word tap. It is shared by all word views, so the one-second gap
     * applies across words.
     */
    private long mTime;

    /**
     * Builds one tappable word view, where i is the word's index in the row and position is the
     * row. Styles are applied in order, so the last setTextColor call overrides both the earlier
     * color and any color from the text appearance style.
     */
    private TextView addTextView(final String text,final String textColor,final int i,final int position){
        TextView textView = new TextView(mContext);
        textView.setPadding(Utils.dip2pix(mContext,3), 0, Utils.dip2pix(mContext,3), Utils.dip2pix(mContext,3));
        textView.setTextColor(Color.parseColor("#df000000"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setText(text);
        textView.setTextAppearance(mContext, R.style.text_dub_word);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setTag(i);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //当前处于的句子
                if(position!=index){
                    return;
                }
                // Taps less than one second after the last accepted one are dropped. With an
                // accepted tap at 5000 ms, a tap at 5600 is ignored and one at 6100 is accepted.
                // mTime starts at 0, so the first tap always passes.
                if (System.currentTimeMillis() - mTime > 1000) {
                    mTime = System.currentTimeMillis();
                    // Punctuation-only tokens and empty tokens from double spaces are not
                    // reported, but they still reset the one-second timer above.
                    if (!text.equals("-") && !text.equals("?") && !text.equals("!") && !text.equals(".")
                            && !text.equals(",") && !text.equals("||") && !text.equals("...") && !text.equals("")){
                        if (mOnWordInfoClick != null){
                            mOnWordInfoClick.onWordInfoView(text,i,position,textColor);
                        }
                    }
                } else {
                    return;
                }

            }
        });
        return textView;
    }

    /**
     * 刷新某一行的viewitem View
     * @param pos
     */
    public void updataItemView(int pos,ListView listView,boolean b){

        int visiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if(pos>=visiblePosition&&pos<=lastVisiblePosition){
            // ListView children are numbered from the first visible row, so row 12 with row 10
            // first on screen is child 2.
            View view = listView.getChildAt(pos - visiblePosition);
            final ViewHolder holder = (ViewHolder)view.getTag();
            holder.iv_recording.setTag(CLICKVIEW.ON_CLICK);
            holder.iv_recording.setBackgroundResource(R.drawable.item_recording);

        }
    }

    /**
     * 刷新行内某一个
     * @param words
     * @param pos   某一行
     * @param index  某一个单词
     */
    public void updataItemWord(String words,ListView listView,int pos,int index){

        if (words == null || words.equals("")){
            return;
        }
        int visiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if(pos>=visiblePosition&&pos<=lastVisiblePosition){
            View view = listView.getChildAt(pos - visiblePosition);
            final ViewHolder holder = (ViewHolder)view.getTag();
            TextView textView = (TextView) holder.fl_words.getChildAt(index);
            textView.setBackgroundResource(R.drawable.word_bg);
            textView.setTextColor(Color.WHITE);
        }
    }

    /**
     * 恢复某一行内某个单词的样式
     * @param listView
     * @param pos
     * @param index
     */
    public void updataItemLessening(ListView listView, int pos, int index,String titleColor) {
        int visiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if(pos>=visiblePosition&&pos<=lastVisiblePosition){
            View view = listView.getChildAt(pos - visiblePosition);
            final ViewHolder holder = (ViewHolder)view.getTag();
            TextView textView = (TextView) holder.fl_words.getChildAt(index);
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(Color.parseColor(titleColor));
        }
    }


    /**
     * 录音状态
     * @param listView
     * @param pos
     * @param status
     */
    public void updateRecordingState(ListView listView, int pos, boolean status) {

        int visiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if(pos>=visiblePosition&&pos<=lastVisiblePosition){
            View view = listView.getChildAt(pos - visiblePosition);
            final ViewHolder holder = (ViewHolder)view.getTag();
            holder.iv_play.setVisibility(View.GONE);

        }
    }


    /**
     * Restyles a visible row as selected without a full rebind. Unlike getView, it builds the word
     * views from the transcript, clears the transcript label to a single space, adds words with
     * default layout params, and leaves the play timer invisible rather than gone. The transcript
     * must be non-null because it is split directly.
     */
    public void updataSelectItemView(ListView listView,int pos){
        int visiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if(pos>=visiblePosition&&pos<=lastVisiblePosition){
            View view = listView.getChildAt(pos - visiblePosition);
            final ViewHolder holder = (ViewHolder)view.getTag();
            holder.tv_index.setBackgroundResource(R.drawable.tv_default_index_bg);
            holder.tv_translation.setTextColor(Color.parseColor("#000000"));
            holder.iv_recording.setBackgroundResource(R.drawable.item_recording);
            holder.tv_index.setText((pos + 1) + "/" + mList.size());
            holder.tv_translation.setText(" ");
            String[] mStr = mList.get(pos).getTranscript().split(" ");
            if (mStr.length > 0){
                holder.fl_words.removeAllViews();
                for(int i=0;i<mStr.length;i++){
                    TextView textView = addTextView(mStr[i],"#000000",i,pos);
                    holder.fl_words.addView(textView);
                }
            }
            holder.iv_play.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * With status true, shows the original line's length, blocks the recording button through its
     * OFF_CLICK tag, shows the play timer and calls setInvalidate(true) on it. With status false
     * it only hides the time label.
     */
    public void displayTime(ListView listView, int pos, boolean status) {

        int visiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if(pos>=visiblePosition&&pos<=lastVisiblePosition){
            View view = listView.getChildAt(pos - visiblePosition);
            final ViewHolder holder = (ViewHolder)view.getTag();
            if (status){
                holder.tv_use_time.setVisibility(View.VISIBLE);
                // The length is (curEnd - curStart) / 1000 in floating point. Start 1200 and end
                // 4750 give 3550 / 1000 = 3.55, shown as "原句用时3.55 s".
                holder.tv_use_time.setText("原句用时"+df.format((double)(mList.get(pos).getCurEnd()-mList.get(pos).getCurStart())/1000)+" s");
                holder.iv_recording.setBackgroundResource(R.drawable.item_default_recording);
                holder.iv_recording.setTag(CLICKVIEW.OFF_CLICK);
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.iv_play.setInvalidate(true);
            }else{
                holder.tv_use_time.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Gives a visible row's counter the selected background and hides its play timer while keeping
     * its space.
     */
    public void deleteItemView(ListView listView, int pos) {

        int visiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if(pos>=visiblePosition&&pos<=lastVisiblePosition){
            View view = listView.getChildAt(pos - visiblePosition);
            final ViewHolder holder = (ViewHolder)view.getTag();
            holder.tv_index.setBackgroundResource(R.drawable.tv_default_index_bg);
            holder.iv_play.setVisibility(View.INVISIBLE);
        }

    }

    public interface OnWordInfoClick{
        void onWordInfoView(String text,int i,int pos,String textColor);
    }

    /**
     * Converts dp to whole pixels by scaling with the screen density and adding 0.5 before
     * truncating. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 pixels.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the list is replaced and every
     * row rebinds.
     */
    public void notifyDataSetChanged(List<Caption> mCaptions) {
        if (mCaptions != null){
            mList = mCaptions;
            this.notifyDataSetChanged();
        }

    }
}

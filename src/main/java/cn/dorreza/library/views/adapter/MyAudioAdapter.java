/*
 * Fills a ListView with the user's AudioBook recordings in one of two modes chosen at
 * construction: local recordings or published ones. The mode picks the image URL source and which
 * action buttons a row shows. Edit starts SaveRecordActivity with the item. Delete-local confirms
 * through a DialogTip and then reports to OnAdapterChangeListener. Publish and delete-published go
 * through the RecordManager singleton and report back once its record listener fires. Share hands
 * the book's name, image and audio number to WeiXinUtils. The adapter never changes audioBooks
 * itself, and it calls mOnAdapterChangeListener directly, so a listener must be set before any
 * delete or publish completes.
 */
package cn.dorreza.library.views.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.SaveRecordActivity;
import cn.dorreza.library.common.RecordManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.model.AudioBook;
import cn.dorreza.library.views.controls.DialogTip;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAudioAdapter extends BaseAdapter {

    private ArrayList<AudioBook> audioBooks;
    private LayoutInflater mInflater;
    /**
     * This one flag drives both the image URL choice and the visibility of all five action buttons
     * for every row.
     */
    private boolean isPublished;
    /**
     * This is an Activity rather than a plain Context because the click handlers start activities
     * and show dialogs with it.
     */
    private Activity mContext;
    public MyAudioAdapter(Activity context, ArrayList<AudioBook> audioBooks,boolean isPublished) {
        this.mContext=context;
        this.audioBooks = audioBooks;
        this.isPublished = isPublished;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return audioBooks.size();
    }

    @Override
    public AudioBook getItem(int position) {
        return audioBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_audio, null);
            holder.recordBookImg = (SimpleDraweeView) convertView.findViewById(R.id.audio_book_img);
            holder.audioPlayImg = (ImageView) convertView.findViewById(R.id.audio_play_img);
            holder.tvRecordTime = (TextView) convertView.findViewById(R.id.tv_record_time);
            holder.tvRecordTitle = (TextView) convertView.findViewById(R.id.tv_record_title);
            holder.tvRecordDes = (TextView) convertView.findViewById(R.id.tv_record_des);
            holder.tvRecordCreateDate = (TextView) convertView.findViewById(R.id.tv_record_create_date);
            holder.tvEditRecord = (TextView) convertView.findViewById(R.id.tv_edit_record);
            holder.tvDeleteLocalRecord = (TextView) convertView.findViewById(R.id.tv_delete_local_record);
            holder.tvPublishRecord = (TextView) convertView.findViewById(R.id.tv_publish_record);
            holder.tvDeletePublishedRecord= (TextView) convertView.findViewById(R.id.tv_delete_publish_record);
            holder.tvSharePublishedRecord= (TextView) convertView.findViewById(R.id.tv_share_publish_record);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps its ViewHolder in the view tag, so the findViewById lookups run
            // only when the row is first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Published rows treat getAudioBookImg as a complete URL. Local rows prefix
        // getAudioBookImg2 with the fixed image host. Both append the same size suffix.
        holder.recordBookImg.setImageURI(isPublished?Uri.parse(audioBooks.get(position).getAudioBookImg() + "/sscc_h350_w280"):Uri.parse("http://image.library.example/" + audioBooks.get(position).getAudioBookImg2() + "/sscc_h350_w280"));
        // The audio time is multiplied by 1000 before formatting, so a value of 90 passes 90000 to
        // formatPlayTime.
        holder.tvRecordTime.setText(Utils.formatPlayTime(audioBooks.get(position).getAudioTime() * 1000));
        holder.tvRecordTitle.setText(audioBooks.get(position).getAudioTitle());
        holder.tvRecordDes.setText(audioBooks.get(position).getAudioDes());
        holder.tvRecordCreateDate.setText(Utils.formatTime(audioBooks.get(position).getAudioCreateDate(), "yyyy-MM-dd"));
        // Local mode shows edit, delete-local and publish, while published mode shows
        // delete-published and share. Each visibility is set in both directions so a recycled row
        // never keeps the other mode's buttons.
        holder.tvEditRecord.setVisibility(isPublished ? View.GONE : View.VISIBLE);
        holder.tvDeleteLocalRecord.setVisibility(isPublished ? View.GONE : View.VISIBLE);//录制的本地录音
        holder.tvPublishRecord.setVisibility(isPublished?View.GONE:View.VISIBLE);
        holder.tvDeletePublishedRecord.setVisibility(isPublished?View.VISIBLE:View.GONE);
        holder.tvSharePublishedRecord.setVisibility(isPublished?View.VISIBLE:View.GONE);

        // All button listeners are created again on every getView, so the captured final position
        // always matches the row currently shown, not the row this view first displayed.
        holder.tvEditRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The AudioBook is cast to Serializable and passed to SaveRecordActivity under the
                // key "audiobook".
                intent.putExtra("audiobook", (Serializable) audioBooks.get(position));
                intent.setClass(mContext, SaveRecordActivity.class);
                mContext.startActivity(intent);

            }
        });
        holder.tvDeleteLocalRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a confirmation dialog with cancel and confirm buttons. The deletion is
                // reported only when ChooseResult receives true.
                DialogTip deltip = new DialogTip(mContext, "删除本地录音", "确定删除这本书的录音", "取消", "确定");
                deltip.setListenser(new DialogTip.OnChooseDialog() {
                    @Override
                    public void ChooseResult(Boolean obj) {
                        if (obj) {
                            // Only the listener is told about the deletion. Removing the item from
                            // audioBooks and refreshing the list is left to it.
                            mOnAdapterChangeListener.OnDeleteChange(audioBooks.get(position));
                        }
                    }
                });
                deltip.show();
            }
        });
        holder.tvPublishRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish request is sent first, and success is reported through the record
                // listener registered on the singleton right after.
                RecordManager.getInstance().publishAudio(mContext, audioBooks.get(position));
                RecordManager.getInstance().setRecordListener(new RecordManager.OnRecordListener() {
                    @Override
                    public void OnDeleteSuccess(AudioBook audioBook) {

                    }

                    @Override
                    public void OnPublishSuccess() {
                        // This reports the item at the captured position, because OnPublishSuccess
                        // carries no AudioBook.
                        mOnAdapterChangeListener.OnPublishChange(audioBooks.get(position));
                    }
                });
            }
        });

        holder.tvDeletePublishedRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTip deltip = new DialogTip(mContext, "删除已发布录音", "确定删除这本书的录音", "取消", "确定");
                deltip.setListenser(new DialogTip.OnChooseDialog() {
                    @Override
                    public void ChooseResult(Boolean obj) {
                        if (obj) {
                            // Nothing is sent to RecordManager unless the user confirmed in the
                            // dialog.
                            RecordManager.getInstance().deletePublishedAudios(mContext, audioBooks.get(position));
                            RecordManager.getInstance().setRecordListener(new RecordManager.OnRecordListener() {
                                @Override
                                public void OnDeleteSuccess(AudioBook audioBook) {
                                    // This reports the AudioBook that RecordManager hands back,
                                    // not the one read from the captured position.
                                    mOnAdapterChangeListener.OnDeleteChange(audioBook);
                                }

                                @Override
                                public void OnPublishSuccess() {

                                }

                            });
                        }
                    }
                });
                deltip.show();
            }
        });
        holder.tvSharePublishedRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioBook audioBook=audioBooks.get(position);
                // The first argument is passed as an empty string. The rest come from the
                // AudioBook at the tapped position.
                WeiXinUtils.getInstance().newshareAudio(mContext,"",audioBook.getBookName(),audioBook.getAudioBookImg(),audioBook.getAudioNo());
            }
        });
        return convertView;
    }

    class ViewHolder {
        private SimpleDraweeView recordBookImg;
        private ImageView audioPlayImg;
        private TextView tvRecordTime;
        private TextView tvRecordTitle;
        private TextView tvRecordDes;
        private TextView tvRecordCreateDate;
        private TextView tvEditRecord;
        private TextView tvDeleteLocalRecord;
        private TextView tvPublishRecord;
        private TextView tvDeletePublishedRecord;
        private TextView tvSharePublishedRecord;
    }

    /**
     * This is null until setOnAdapterChangeListener is called, and the delete and publish
     * callbacks above use it without checking.
     */
    OnAdapterChangeListener mOnAdapterChangeListener;
    public interface OnAdapterChangeListener{
        void OnDeleteChange(AudioBook audioBook);
        void OnPublishChange(AudioBook audioBook);
    }


    public void setOnAdapterChangeListener(OnAdapterChangeListener listener){
        this.mOnAdapterChangeListener=listener;
    }

}

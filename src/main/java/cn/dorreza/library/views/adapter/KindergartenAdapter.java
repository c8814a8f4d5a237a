/*
 * Shows one of two lists in a single list view, chosen by the adapter's itemType: kindergarten
 * videos (mode 1) or rows of teachers (mode 2), where each teacher element fills two side-by-side
 * slots. getCount and getItem read whichever list the mode selects, and getView inflates or
 * replaces the recycled row so that its holder matches the mode before binding. Clicking a video
 * or teacher first notifies the optional OnClickEventListener and then starts the video player or
 * the anchor centre screen itself. setItemType switches the mode and asks the list to redraw.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.FancyVideoPlayerActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.KindergartenVideo;
import cn.dorreza.library.model.RealKindergartenTeacher;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class KindergartenAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Both lists are kept as the references passed in, so the caller's later edits to them appear
     * here once the list redraws.
     */
    private ArrayList<KindergartenVideo> kindergartenVideos;

    private ArrayList<RealKindergartenTeacher> realKindergartenTeachers;

    /**
     * Value 1 selects the video list and any other value selects the teacher list for count and
     * item, but getView builds and binds teacher rows only when the value is exactly 2.
     */
    private int itemType = 1;

    /**
     * Optional; when null, clicks still open the player or anchor screen and only the notification
     * is skipped.
     */
    OnClickEventListener mOnClickEventListener;

    public KindergartenAdapter(Context context, ArrayList<KindergartenVideo> kindergartenVideos, ArrayList<RealKindergartenTeacher> realKindergartenTeachers) {
        this.mContext = context;
        this.kindergartenVideos = kindergartenVideos;
        this.realKindergartenTeachers = realKindergartenTeachers;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
        // The count and row layout both depend on the mode, so the list must redraw after a
        // switch.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemType == 1 ? kindergartenVideos.size() : realKindergartenTeachers.size();
    }

    @Override
    public Object getItem(int position) {
        return itemType == 1 ? kindergartenVideos.get(position) : realKindergartenTeachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if its tag already holds the holder for the current mode.
        // With a null convertView this branch always runs, even in mode 2; the next check then
        // sees a VideoViewHolder and replaces that row with a teacher row.
        if (convertView == null || (convertView != null && !(convertView.getTag() instanceof VideoViewHolder) && itemType == 1)) {
            VideoViewHolder holder = new VideoViewHolder();
            convertView = mInflater.inflate(R.layout.item_kindergarten_video, null);
            holder.videoImg = (SimpleDraweeView) convertView.findViewById(R.id.kindergarten_video_img);
            holder.videoTitle = (TextView) convertView.findViewById(R.id.tv_video_name);
            holder.videoCreateDate = (TextView) convertView.findViewById(R.id.tv_video_publish_time);
            holder.videoDuration = (TextView) convertView.findViewById(R.id.tv_video_duration);
            convertView.setTag(holder);
        }
        // In mode 2 any row not tagged with a TeacherViewHolder is rebuilt here, covering both a
        // recycled video row and the video row just built above.
        if (convertView == null || (convertView != null && !(convertView.getTag() instanceof TeacherViewHolder) && itemType == 2)) {
            TeacherViewHolder holder = new TeacherViewHolder();
            convertView = mInflater.inflate(R.layout.item_kindergarten_teacher, null);
            holder.teacherHeadImg = (SimpleDraweeView) convertView.findViewById(R.id.kindergarten_teacher_img);
            holder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_kindergarten_teacher_name);
            holder.tvTeacherLevel = (TextView) convertView.findViewById(R.id.tv_kindergarten_teacher_level);
            holder.tvPlayCount = (TextView) convertView.findViewById(R.id.tv_kindergarten_teacher_listen);
            holder.tvCollectCount = (TextView) convertView.findViewById(R.id.tv_kindergarten_teacher_collect);
            holder.rlTeacherBlank = (RelativeLayout) convertView.findViewById(R.id.rl_kindergarten_teacher_blank);
            holder.rlTeacher = (RelativeLayout) convertView.findViewById(R.id.rl_kindergarten_teacher);
            holder.rlOneTeacher = (RelativeLayout) convertView.findViewById(R.id.rl_one_kindergarten_teacher);
            holder.oneTeacherHeadImg = (SimpleDraweeView) convertView.findViewById(R.id.one_kindergarten_teacher_img);
            holder.tvOneTeacherName = (TextView) convertView.findViewById(R.id.tv_one_kindergarten_teacher_name);
            holder.tvOneTeacherLevel = (TextView) convertView.findViewById(R.id.tv_one_kindergarten_teacher_level);
            holder.tvOnePlayCount = (TextView) convertView.findViewById(R.id.tv_one_kindergarten_teacher_listen);
            holder.tvOneCollectCount = (TextView) convertView.findViewById(R.id.tv_one_kindergarten_teacher_collect);
            convertView.setTag(holder);
        }

        // The instanceof check guards the cast, so a row whose holder does not match the mode is
        // returned unbound.
        if (itemType == 1 && convertView.getTag() instanceof VideoViewHolder) {
            VideoViewHolder tag = (VideoViewHolder) convertView.getTag();
            final KindergartenVideo kindergartenVideo = kindergartenVideos.get(position);
            // The thumbnail is loaded from the value of getVideoUrl, not from an entry of
            // getVideoList.
            tag.videoImg.setImageURI(Uri.parse(kindergartenVideo.getVideoUrl()));
            tag.videoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickEventListener != null) {
                        mOnClickEventListener.videoClickEvent(kindergartenVideo.getVideoNo());
                    }
                    // With an empty video list a click only notifies the listener. Otherwise the
                    // player gets the base address joined with the first entry, so later entries
                    // are ignored.
                    if (kindergartenVideo.getVideoList().size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("video_url", "http://v.kidsmedia.example/" + kindergartenVideo.getVideoList().get(0));
                        intent.setClass(mContext, FancyVideoPlayerActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
            tag.videoTitle.setText(kindergartenVideo.getVideoTitle());
            // The creation date is parsed as a millisecond count by Long.valueOf, which throws
            // NumberFormatException for text that is not a whole number.
            tag.videoCreateDate.setText(Utils.formatTime(Long.valueOf(kindergartenVideo.getVideoCreateDate()), "yyyy-MM-dd"));
            // The duration is held in seconds and multiplied by 1000 for the formatter; for
            // example 90 becomes 90000 ms.
            tag.videoDuration.setText(Utils.formatPlayTime(Long.valueOf(kindergartenVideo.getVideoDuration()) * 1000));
        }
        if (itemType == 2 && convertView.getTag() instanceof TeacherViewHolder) {
            TeacherViewHolder tag = (TeacherViewHolder) convertView.getTag();
            final RealKindergartenTeacher realKindergartenTeacher = realKindergartenTeachers.get(position);
            // Each teacher element carries two teachers: this slot uses the plain getters and the
            // second slot uses the One-prefixed getters. A null name marks the slot as empty.
            if (realKindergartenTeacher.getTeacherName() != null) {
                tag.rlTeacher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickEventListener != null) {
                            mOnClickEventListener.teacherClickEvent(realKindergartenTeacher.getFancyId(), realKindergartenTeacher.getTeacherName());
                        }
                        // The anchor screen receives the teacher's fancy id under the "Fid" key
                        // after the listener has been told.
                        mContext.startActivity(new Intent(mContext, AnchorCenterActivity.class).putExtra("Fid", realKindergartenTeacher.getFancyId()));
                    }
                });
                tag.teacherHeadImg.getHierarchy().setPlaceholderImage(R.drawable.defaul_head);
                tag.teacherHeadImg.setImageURI(Uri.parse(realKindergartenTeacher.getTeacherHeadUrl()));
                tag.tvTeacherName.setText(realKindergartenTeacher.getTeacherName());
                // This slot's level label shows the member-type text but never changes its
                // visibility or background.
                tag.tvTeacherLevel.setText(Utils.getMemberType(Utils.checkUserType(realKindergartenTeacher.getMemberTypes())));
                tag.tvPlayCount.setText(Utils.formatPlayNum(realKindergartenTeacher.getPlayCount()));
                tag.tvCollectCount.setText(Utils.formatPlayNum(realKindergartenTeacher.getCollectCount()));
            } else {
                // A recycled row may still show another teacher, so every field of an empty slot
                // is blanked, including the placeholder image.
                tag.teacherHeadImg.getHierarchy().setPlaceholderImage(null);
                tag.teacherHeadImg.setImageURI("");
                tag.tvTeacherName.setText("");
                tag.tvTeacherLevel.setText("");
                tag.tvPlayCount.setText("");
                tag.tvCollectCount.setText("");
            }
            // A present second teacher hides the blank filler and shows its slot; otherwise the
            // filler shows in its place.
            if (realKindergartenTeacher.getOneTeacherName() != null) {
                tag.rlTeacherBlank.setVisibility(View.GONE);
                tag.rlOneTeacher.setVisibility(View.VISIBLE);
                tag.rlOneTeacher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickEventListener != null) {
                            mOnClickEventListener.teacherClickEvent(realKindergartenTeacher.getOneFancyId(), realKindergartenTeacher.getOneTeacherName());
                        }
                        mContext.startActivity(new Intent(mContext, AnchorCenterActivity.class).putExtra("Fid", realKindergartenTeacher.getOneFancyId()));
                    }
                });
                tag.oneTeacherHeadImg.getHierarchy().setPlaceholderImage(R.drawable.defaul_head);
                tag.oneTeacherHeadImg.setImageURI(Uri.parse(realKindergartenTeacher.getOneTeacherHeadUrl()));
                tag.tvOneTeacherName.setText(realKindergartenTeacher.getOneTeacherName());
                // The level comes from Utils.checkUserType on getMemberTypes and picks the label
                // colour: 8 or more and 5 give yellow, 6 gives orange, 7 gives green, and 4 or
                // less hides the label.
                int teacherLevel = Utils.checkUserType(realKindergartenTeacher.getMemberTypes());
                if (teacherLevel >= 8) {
                    tag.tvOneTeacherLevel.setVisibility(View.VISIBLE);
                    tag.tvOneTeacherLevel.setBackgroundResource(R.drawable.label_yellow);
                } else if (teacherLevel < 8 && teacherLevel >= 5) {
                    tag.tvOneTeacherLevel.setVisibility(View.VISIBLE);
                    switch (teacherLevel) {
                        case 5:
                            tag.tvOneTeacherLevel.setBackgroundResource(R.drawable.label_yellow);
                            break;
                        case 6:
                            tag.tvOneTeacherLevel.setBackgroundResource(R.drawable.label_orange);
                            break;
                        case 7:
                            tag.tvOneTeacherLevel.setBackgroundResource(R.drawable.label_green);
                            break;
                    }
                } else if (teacherLevel == 4) {
                    tag.tvOneTeacherLevel.setVisibility(View.GONE);
                } else {
                    tag.tvOneTeacherLevel.setVisibility(View.GONE);
                }
                // The text is set even when the label was hidden above, so a later visibility
                // change shows current text.
                tag.tvOneTeacherLevel.setText(Utils.getMemberType(teacherLevel));
                tag.tvOnePlayCount.setText(Utils.formatPlayNum(realKindergartenTeacher.getOnePlayCount()));
                tag.tvOneCollectCount.setText(Utils.formatPlayNum(realKindergartenTeacher.getOneCollectCount()));
            } else {
                // The filler keeps the row's two-slot layout when the element has only one
                // teacher.
                tag.rlTeacherBlank.setVisibility(View.VISIBLE);
                tag.rlOneTeacher.setVisibility(View.GONE);
                tag.oneTeacherHeadImg.getHierarchy().setPlaceholderImage(null);
                tag.oneTeacherHeadImg.setImageURI("");
                tag.tvOneTeacherName.setText("");
                tag.tvOneTeacherLevel.setText("");
                tag.tvOnePlayCount.setText("");
                tag.tvOneCollectCount.setText("");
            }
        }
        return convertView;
    }

    /**
     * Caches the four views of a video row so rebinding skips findViewById; getView also uses its
     * type to tell video rows from teacher rows.
     */
    class VideoViewHolder {
        SimpleDraweeView videoImg;
        TextView videoTitle;
        TextView videoCreateDate;
        TextView videoDuration;
    }

    /**
     * Caches the views of both teacher slots plus the blank filler shown when the second slot is
     * empty.
     */
    class TeacherViewHolder {
        SimpleDraweeView teacherHeadImg;

        TextView tvTeacherName;

        TextView tvTeacherLevel;

        TextView tvPlayCount;

        TextView tvCollectCount;

        RelativeLayout rlTeacherBlank;

        RelativeLayout rlTeacher;

        RelativeLayout rlOneTeacher;

        SimpleDraweeView oneTeacherHeadImg;

        TextView tvOneTeacherName;

        TextView tvOneTeacherLevel;

        TextView tvOnePlayCount;

        TextView tvOneCollectCount;
    }

    public void setOnClickEventListener(OnClickEventListener onClickEventListener) {
        this.mOnClickEventListener = onClickEventListener;
    }

    /**
     * Callbacks are sent before the adapter starts its own activity, with the video number or the
     * teacher's fancy id and name.
     */
    public interface OnClickEventListener {
        void videoClickEvent(int videoNo);

        void teacherClickEvent(String teacherId, String teacherName);
    }
}

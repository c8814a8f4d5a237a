/*
 * A single adapter serves both a RecyclerView and a ListView. The constructor registers a
 * RecyclerView observer that turns every change event into notifyChanged on a DataSetObservable,
 * and ListView observers subscribe to that observable through registerDataSetObserver. getView
 * builds rows through the RecyclerView create and bind methods and stores the holder in the row's
 * tag for reuse. Bound rows show avatar, name, a rating from half the score, the date, the text
 * and the like count.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Comment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

/**
 * Comment list with long press on the body and a like toggle, both reported through
 * OnCommentListener. It also serves a ListView (the book screen's comment popup): each row is a
 * view holder made and bound as for a RecyclerView, and a change reaches the ListView too.
 */
public class PopupCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Comment> list;
    private OnCommentListener mOnCommentListener;
    private static final String TIME_FORMAT = "yyyy-MM-dd";

    public PopupCommentAdapter(Context context, List<Comment> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext=context;
        this.list = list;
        // listObservers is declared below this constructor, but field initializers run before the
        // constructor body, so it is already set when these callbacks fire.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // ListView has no ranged notifications, so every kind of RecyclerView change is
                // sent as a full data change.
                listObservers.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                listObservers.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                listObservers.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                listObservers.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                listObservers.notifyChanged();
            }
        });
    }

    /**
     * Holds the DataSetObservers registered by a ListView.
     */
    private final DataSetObservable listObservers = new DataSetObservable();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView always comes from this adapter, since there is one view type, so
        // its tag holds the holder stored below.
        RecyclerView.ViewHolder holder = convertView == null ? onCreateViewHolder(parent, 0) : (RecyclerView.ViewHolder) convertView.getTag();
        // A freshly created row has no tag yet, so the holder is stored on every call.
        holder.itemView.setTag(holder);
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * With one type, a ListView may hand any recycled row to any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservers.unregisterObserver(observer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the layout's root layout parameters are not applied.
        View view = mInflater.inflate(R.layout.item_comment, null);
        ItemViewHolder vh = new ItemViewHolder(view);
        vh.rlCommentContent= (RelativeLayout) view.findViewById(R.id.rl_comment_content);
        vh.userHeadImg = (SimpleDraweeView) view.findViewById(R.id.user_head_img);
        vh.tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        vh.tvCommentRating = (RatingBar) view.findViewById(R.id.tv_user_rate);
        vh.tvCommentTime = (TextView) view.findViewById(R.id.tv_comment_time);
        vh.tvComment = (TextView) view.findViewById(R.id.tv_comment);
        vh.tvLikeComment = (TextView) view.findViewById(R.id.tv_like_comment);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder h = (ItemViewHolder) holder;
            final Comment comment =list.get(position);

            h.rlCommentContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnCommentListener != null) {
                        mOnCommentListener.onCommentContentClick(comment.getCommentNo(), position);
                    }
                    // Returning false leaves the long press unconsumed even after the listener is
                    // called.
                    return false;
                }
            });
            h.userHeadImg.setImageURI(Uri.parse(comment.getHeadPictureUrl()));
            h.tvUserName.setText(comment.getNickName());
            // A score of 0 is replaced with 7 before halving, so it shows 3.5 stars, while a score
            // of 8 shows 4.0.
            float score = (comment.getCommentScore() == 0 ? 7 : list.get(position).getCommentScore())/2.0f;
            h.tvCommentRating.setRating(score);
            // The stored time string is parsed as a long and formatted as a date. A non-numeric
            // value throws NumberFormatException.
            h.tvCommentTime.setText(Utils.formatTime(Long.valueOf(comment.getCommentTime()),TIME_FORMAT));
            h.tvComment.setText(comment.getContent());
            h.tvLikeComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user who is not logged in is sent to the login screen, and the listener is
                    // not called.
                    if (!Utils.checkLogin()) {
                        Utils.goToLoginActivity(mContext);
                        return;
                    }
                    if (mOnCommentListener!=null){
                        mOnCommentListener.onLikeCommentClick(comment.getCommentNo(),position);
                    }
                }
            });

            // The selected state marks whether the current user has already liked this comment.
            h.tvLikeComment.setSelected(list.get(position).isLiked());
            h.tvLikeComment.setText(String.valueOf(list.get(position).getLikeCount()));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlCommentContent;
        private SimpleDraweeView userHeadImg;
        private TextView tvUserName, tvComment, tvCommentTime, tvLikeComment;
        private RatingBar tvCommentRating;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }
    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.mOnCommentListener = onCommentListener;
    }
    /**
     * Both callbacks receive the comment number and the row position.
     */
    public interface OnCommentListener {
        public void onLikeCommentClick(int commentId, int position);
        public void onCommentContentClick(int commentId, int position);
    }
}

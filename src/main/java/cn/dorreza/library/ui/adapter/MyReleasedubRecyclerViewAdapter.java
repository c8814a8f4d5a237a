/*
 * Binds released dubbing records to list rows, filling each row from a ReleasedDubBean. A tap
 * passes the row position to the BookCategoryImpl listener, and a long press opens a centered
 * confirm dialog. Confirming sends deleteMyDub with the record id; when the observer's
 * onNextCallBack runs, deleteItem removes that position from itemDatas and notifies the adapter.
 * itemDatas holds the list reference that is also handed to the base adapter, so removals go
 * through that shared reference.
 */
package cn.dorreza.library.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.callback.BookCategoryImpl;
import cn.dorreza.library.model.DubUploadBean;
import cn.dorreza.library.model.ReleasedDubBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.StarBarView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReleasedubRecyclerViewAdapter extends CommonRecycleViewAdapter<ReleasedDubBean> {
    BookCategoryImpl listener;
    List<ReleasedDubBean> itemDatas;
    Activity mContext;
    public static int requestCode = 200;

    public MyReleasedubRecyclerViewAdapter(Activity context, List<ReleasedDubBean> datas, BookCategoryImpl listerner) {
        super(context, R.layout.fragment_releasedub_item, datas);
        this.listener = listerner;
        this.itemDatas = datas;
        this.mContext = context;
    }

    @Override
    public void bindView(final CustomViewHold customViewHold, final ReleasedDubBean item, final int position) {
        TextView title = (TextView) customViewHold.getView(R.id.title);
        SimpleDraweeView coverUrl = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        TextView duration = (TextView) customViewHold.getView(R.id.duration);
        StarBarView level = (StarBarView) customViewHold.getView(R.id.level);
        TextView listener_num = (TextView) customViewHold.getView(R.id.listener_num);
        TextView praise = (TextView) customViewHold.getView(R.id.praise);
        TextView time = (TextView) customViewHold.getView(R.id.time);
        coverUrl.setImageURI(item.getCoverResourceUrl());
        // Each text field is set only when its string is non-empty; otherwise the view keeps
        // whatever text it already has.
        if (!TextUtils.isEmpty(item.getName()))
            title.setText(item.getName());
        if (!TextUtils.isEmpty(item.getLevel()))
            level.setRating(Integer.valueOf(item.getLevel()));
        if (!TextUtils.isEmpty(item.getPlayNum()))
            listener_num.setText(item.getPlayNum());
        if (!TextUtils.isEmpty(item.getPraiseNum()))
            praise.setText(item.getPraiseNum());
        if (!TextUtils.isEmpty(item.getDubbingDuration())) {
            // The duration string is parsed as an int and then formatted by
            // Utils.localDubTimeLength.
            duration.setText(Utils.localDubTimeLength(Integer.valueOf(item.getDubbingDuration())));
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            time.setText(item.getCreateTime());
        }
        // Returning true consumes the long press, so the click listener below does not also fire
        // for the same gesture.
        customViewHold.getRoorView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is the one captured when the row was bound, which is why deleteItem
                // rebinds later rows after a removal.
                deleteDialog(position, item);
                return true;
            }
        });
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(position);
            }
        });
    }

    private void deleteDialog(final int position, final ReleasedDubBean item) {
        // The dialog is shown first, and its window is then given the content view, gravity, width
        // and transparent background.
        final Dialog deleteDialog = new Dialog(mContext, R.style.cursondialog);
        deleteDialog.show();
        deleteDialog.setCanceledOnTouchOutside(false);
        Window window = deleteDialog.getWindow();
        //获取设置layout  弹出框的view
        window.setContentView(R.layout.layout_delete_dialog);
        //获取显示的位置 这里为中心位置  默认也是这样
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置弹出框宽度为屏幕的0.6倍
        attributes.width = (int) (Utils.getScreenWidth(mContext) * 0.6);
        // On a 1080 px wide screen the width is (int)(1080 * 0.6) = 648 px, and the height wraps
        // the content.
        window.setLayout(attributes.width, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置背景为透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView quit = (TextView) window.findViewById(R.id.btn_quit);
        TextView cancle = (TextView) window.findViewById(R.id.btn_cancel);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    // The dialog closes right after the request is sent; the row is removed only
                    // when the server answers through onNextCallBack.
                    deleteLocalDub(position,item);
                }
                deleteDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
            }
        });
    }
//删除界面上个的item 更新界面的item
    public void deleteItem(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside the list.
        // notifyItemRangeChanged rebinds the rows from position on, so their click and long-press
        // handlers capture their new positions.
        itemDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, itemDatas.size());
        ToastUtils.showTextToast(mContext, "删除成功");
    }

    private void deleteLocalDub(final int position, ReleasedDubBean item) {
        Map<String, Object> map = new HashMap<>();
        // The server request identifies the record only by its id, under the key "dubbingId".
        map.put("dubbingId", item.getId());
        HttpClientUtil.getInstance().deleteMyDub(map, new CustomObserver<DubUploadBean>(mContext, true) {
            @Override
            public void onNextCallBack(DubUploadBean o) {
                // Removal happens only on onNextCallBack; onSuccessCallBack does nothing, so a
                // failed request leaves the row in place.
                deleteItem(position);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }
        });
    }
}

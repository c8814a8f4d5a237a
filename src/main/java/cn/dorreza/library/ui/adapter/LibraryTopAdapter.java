/*
 * Renders the library's top entry tiles, in either a large or a small layout, and sends each tap
 * to a screen chosen by the tile's biz code. Which constructor is used fixes both the layout and
 * which image field is shown. Two of the destinations first check the login state and send the
 * user to login when it fails.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.BookShelfActivity;
import cn.dorreza.library.MipcaActivityCapture;
import cn.dorreza.library.MyQRActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.ListBean;
import cn.dorreza.library.ui.activity.BookCategoryActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class LibraryTopAdapter extends CommonRecycleViewAdapter<ListBean> {

    /**
     * Set only by the (list, context) constructor and read in bindView to choose the image source.
     */
    boolean isSmall = false;

    public LibraryTopAdapter(Context mContext, List<ListBean> itemDatas) {
        super(mContext, R.layout.fragment_librarytop_item, itemDatas);
    }

    /**
     * Differs from the other constructor only in argument order; this order selects the small
     * layout and small mode.
     */
    public LibraryTopAdapter(List<ListBean> itemDatas, Context mContext) {
        super(mContext, R.layout.fragment_librarysmalltop_item, itemDatas);
        isSmall = true;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final ListBean item, int position) {
        SimpleDraweeView simpleDraweeView = customViewHold.getView(R.id.simpleDraweeView);
        if (isSmall) {
            simpleDraweeView.setImageURI(item.getChannelCoverImg());
        } else {
            simpleDraweeView.setImageURI(item.getChannelIcon());
        }
        TextView category = customViewHold.getView(R.id.name);
        category.setText(item.getChannelCnName());
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Java's switch on a String compares with equals, so only the four exact codes
                // act; any other code does nothing, and a null code throws NullPointerException.
                switch (item.getBizCode()) {
                    //扫一扫
                    case "SCAN":
                        mContext.startActivity(new Intent(mContext, MipcaActivityCapture.class));
                        break;
                    //我的书单
                    case "BOOK_SHELF":
                        if (Utils.checkLogin()) {
                            mContext.startActivity(new Intent(mContext, BookShelfActivity.class)
                                    .putExtra("TabIndex", 0));
                        } else {
                            Utils.goToLoginActivity(mContext);
                        }
                        break;
                    //图书分类
                    case "BOOK_CATEGORY":
                        mContext.startActivity(new Intent(mContext, BookCategoryActivity.class));
                        break;
                    //二维码
                    case "QR_CODE":
                        if (Utils.checkLogin()) {
                            mContext.startActivity(new Intent(mContext, MyQRActivity.class));
                        } else {
                            Utils.goToLoginActivity(mContext);
                        }
                        break;
                }
            }
        });
    }
}

/*
 * Binds books to item_paybookdetail rows with the same title, author, ISBN, price and Glide cover
 * as PayBookAdapter. The broken state appears as a text label instead of an overlay icon.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.model.PayBookBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.brarovik.library.R;

import java.text.DecimalFormat;
import java.util.List;

public class PayBookDetailAdapter extends CommonRecycleViewAdapter<PayBookBean.BookInfoVoListBean> {
    private Context mContext;

    public static String ID ="ID";

    public PayBookDetailAdapter(Context context, List<PayBookBean.BookInfoVoListBean> datas) {
        super(context, R.layout.item_paybookdetail, datas);
        mContext = context;
    }


    @Override
    public void bindView(CustomViewHold holder, final PayBookBean.BookInfoVoListBean bookInfoVo, final int position) {

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvTitle.setText(bookInfoVo.getBookName());
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(bookInfoVo.getAuthor());
        TextView tvISBN = (TextView) holder.getView(R.id.tv_isbn);
        // A null ISBN is shown as the text "null" because of the string concatenation.
        tvISBN.setText("" + bookInfoVo.getISBN());
        TextView price = (TextView) holder.getView(R.id.tv_price);
        // Two-decimal formatting turns "8" into "8.00", and the price string must parse as a
        // float.
        DecimalFormat myFormat = new DecimalFormat("0.00");
        price.setText(myFormat.format(Float.valueOf(bookInfoVo.getPrice())));

        ImageView bookImg = (ImageView) holder.getView(R.id.image_book);
        // Glide shows default_img while loading and if the cover URL fails.
        Glide.with(mContext).load(bookInfoVo.getHeadImgUrl()).error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .priority(Priority.HIGH).into(bookImg);
        // getBookBrokeState must be non-null for the equals checks below.
        TextView tvdetail = (TextView) holder.getView(R.id.tv_detail);
        // "3" shows 损坏 (damaged) and "4" shows 丢失 (lost). Other states clear tv_detail's text.
        if(bookInfoVo.getBookBrokeState().equals("3")){
            tvdetail.setText("损坏");
        }else if(bookInfoVo.getBookBrokeState().equals("4")){
            tvdetail.setText("丢失");
        }else{
            tvdetail.setText("");
        }
    }


}

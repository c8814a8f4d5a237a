/*
 * Binds books in a payment list to item_paybook rows with title, author, ISBN, a two-decimal price
 * and a Glide-loaded cover. An overlay icon appears only when the broken state is "3" or "4".
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.view.View;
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

public class PayBookAdapter extends CommonRecycleViewAdapter<PayBookBean.BookInfoVoListBean> {
    private Context mContext;

    public static String ID ="ID";

    public PayBookAdapter(Context context, List<PayBookBean.BookInfoVoListBean> datas) {
        super(context, R.layout.item_paybook, datas);
        mContext = context;
    }


    @Override
    public void bindView(CustomViewHold holder, final PayBookBean.BookInfoVoListBean bookInfoVo, final int position) {

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvTitle.setText(bookInfoVo.getBookName());
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(bookInfoVo.getAuthor());
        TextView tvISBN = (TextView) holder.getView(R.id.tv_isbn);
        // Concatenating with "" turns any getISBN result into text, so a null ISBN shows as
        // "null".
        tvISBN.setText("" + bookInfoVo.getISBN());
        TextView price = (TextView) holder.getView(R.id.tv_price);
        // The price is parsed as a float and printed with two decimals, so "12.5" becomes "12.50".
        // A null price throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        DecimalFormat myFormat = new DecimalFormat("0.00");
        price.setText(myFormat.format(Float.valueOf(bookInfoVo.getPrice())));

        ImageView bookImg = (ImageView) holder.getView(R.id.image_book);
        ImageView brokeImg = (ImageView) holder.getView(R.id.image_bookLose);
        // default_img serves as both placeholder and error image, so the cover slot shows it while
        // loading and when the URL fails.
        Glide.with(mContext).load(bookInfoVo.getHeadImgUrl()).error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .priority(Priority.HIGH).into(bookImg);
        // getBookBrokeState must be non-null. "3" loads ic_bookdamage and "4" loads ic_booklose,
        // and the else branch hides the overlay so a recycled row never keeps a previous row's
        // icon.
        if(bookInfoVo.getBookBrokeState().equals("3")){
            brokeImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_bookdamage).error(R.drawable.ic_bookdamage)
                    .placeholder(R.drawable.defaul_head)
                    .priority(Priority.HIGH).into(brokeImg);
        }else if(bookInfoVo.getBookBrokeState().equals("4")){
            brokeImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_booklose).error(R.drawable.ic_booklose)
                    .placeholder(R.drawable.defaul_head)
                    .priority(Priority.HIGH).into(brokeImg);
        }else{
            brokeImg.setVisibility(View.GONE);
        }
    }


}

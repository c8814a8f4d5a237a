/*
 * Renders each refund request as a list row. Inflated rows are reused through a ViewHolder tag.
 * getView fills in the education name, a masked account number with the bank name, a coloured
 * status label, a status-specific message that quotes the amount, and the last-modified time. Rows
 * are read from the list given to the constructor, so changes to that list appear once the list
 * view is refreshed.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Refund;

import com.brarovik.library.R;

import java.util.ArrayList;

public class RefundAdapter extends BaseAdapter {
    /**
     * Pattern passed to Utils.formatTime for every row's modification time.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private ArrayList<Refund> objects;
    private Context mContext;
    private FFApp application;
    /**
     * Refund status codes matched against getRefundStatus() in getView. Codes 3 and 5 both display
     * as rejected and show the reject remark.
     */
    private static final int REFUND_INIT = 0;//待受理
    private static final int REFUND_HANDLING = 1;//受理中
    private static final int REFUND_SUCCESS = 2;//退款成功
    private static final int REFUND_FAILED = 3;//已驳回
    private static final int REFUND_CANCLED = 4;//已取消
    private static final int REFUND_REJECT = 5;//已拒绝
    /**
     * Keeps the caller's list by reference, so the owner's later additions or removals are seen
     * here. The context's application must be an FFApp, or the cast throws ClassCastException.
     */
    public RefundAdapter(Context mContext, ArrayList<Refund> objects) {
        this.mContext = mContext;
        this.application = (FFApp) mContext.getApplicationContext();
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Refund getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; every position reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row exists, so the layout is inflated against
        // parent without attaching, and its child views are cached in a ViewHolder tag. Otherwise
        // the cached holder is reused, and the fields below are written again for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_refund_item, parent, false);
            holder = new ViewHolder();
            holder.refund_edu = (TextView) convertView.findViewById(R.id.refund_edu);
            holder.refund_count = (TextView) convertView.findViewById(R.id.refund_info);
            holder.refund_status = (TextView) convertView.findViewById(R.id.refund_state);
            holder.refund_time = (TextView) convertView.findViewById(R.id.refund_date);
            holder.refundNum = (TextView) convertView.findViewById(R.id.refundNum);
            holder.refundType = (TextView) convertView.findViewById(R.id.refundType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Refund refund = objects.get(position);
        holder.refund_edu.setText(refund.getEduName());
        // Bank name decides whether account details exist: when it is blank, both fields show
        // dashes. Otherwise the account number keeps its first three and last four characters
        // around four stars, e.g. 1234567890 becomes 123****7890, which needs at least four
        // characters.
        if (Utils.isBlank(refund.getBankName())){
            holder.refundNum.setText("--");
            holder.refundType.setText("--");
        }else {
            holder.refundNum.setText(refund.getAccountNum().substring(0, 3) + "****" + refund.getAccountNum().substring(refund.getAccountNum().length()-4, refund.getAccountNum().length()));
            holder.refundType.setText(refund.getBankName());
        }
        // Each listed status sets label, colour and message. Codes 3 and 5 show the same rejected
        // label, and when the reject remark is null or empty they show a placeholder reason
        // instead.
        switch (refund.getRefundStatus()){
            case REFUND_INIT:
                holder.refund_status.setText("待受理");
                holder.refund_status.setTextColor(mContext.getResources().getColor(R.color.orange));
                holder.refund_count.setText("您的"+refund.getAccount()+"元退款申请已提交，请耐心等待客服人员处理");
                break;
            case REFUND_HANDLING:
                holder.refund_status.setText("受理中");
                holder.refund_status.setTextColor(mContext.getResources().getColor(R.color.skin_black));
                holder.refund_count.setText("您的"+refund.getAccount()+"元退款申请已经受理，请耐心等待客服人员处理");
                break;
            case REFUND_FAILED:
                holder.refund_status.setText("已驳回");
                holder.refund_status.setTextColor(mContext.getResources().getColor(R.color.orange));
                if(!TextUtils.isEmpty(refund.getRejectRemark())){
                    holder.refund_count.setText("您的"+refund.getAccount()+"元退款申请失败，失败原因:"+refund.getRejectRemark());
                }else {
                    holder.refund_count.setText("您的"+refund.getAccount()+"元退款申请失败，失败原因:暂无");
                }
                break;
            case REFUND_CANCLED:
                holder.refund_status.setText("已取消");
                holder.refund_status.setTextColor(mContext.getResources().getColor(R.color.skin_black));
                holder.refund_count.setText("您的"+refund.getAccount()+"元退款申请已成功取消");
                break;
            case REFUND_REJECT:
                holder.refund_status.setTextColor(mContext.getResources().getColor(R.color.orange));
                holder.refund_status.setText("已驳回");
                if(!TextUtils.isEmpty(refund.getRejectRemark())){
                    holder.refund_count.setText("您的"+refund.getAccount()+"元退款申请失败，失败原因:"+refund.getRejectRemark());
                }else {
                    holder.refund_count.setText("您的"+refund.getAccount()+"元退款申请失败，失败原因:暂无");
                }
                break;
            case REFUND_SUCCESS:
                holder.refund_status.setText("退款完成");
                holder.refund_status.setTextColor(mContext.getResources().getColor(R.color.skin_black));
                holder.refund_count.setText("您的"+refund.getAccount()+"元退款申请已处理完成，请检查您登记银行卡账户的入账通知，或登录网上银行查询");
                break;
        }
        // Set outside the switch so every row shows its modification time whatever its status.
        holder.refund_time.setText(Utils.formatTime(refund.getModifyDate(), TIME_FORMAT));
        return convertView;
    }

    static class ViewHolder {
        TextView refund_edu;
        TextView refund_count;
        TextView refund_status;
        TextView refund_time;
        TextView refundNum;
        TextView refundType;
    }
}

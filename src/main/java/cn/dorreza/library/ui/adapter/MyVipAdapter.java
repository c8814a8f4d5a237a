/*
 * Renders one card per child membership record (VipDataBean). A record whose classId is "isFooter"
 * is drawn only as an add-child button. For other records, hasMembership "1" shows the member
 * panel rl_vip and anything else shows the non-member panel ll_notVip. Within each panel,
 * isLeaveEdu "1" and isExpired "1" choose the texts, backgrounds and which leave-date labels are
 * visible. Taps either open EditBabyActivity with a Child built from the record, open
 * MyChildActivity, show EditBabyDialog, or pass payment details to the OnClickCallBack set through
 * setOnClickCallBack.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.MyChildActivity;
import cn.dorreza.library.common.PayConfigBean;
import cn.dorreza.library.common.TimeUtil;
import cn.dorreza.library.common.VipDataBean;
import cn.dorreza.library.model.Child;
import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.EditBabyDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class MyVipAdapter extends CommonRecycleViewAdapter<VipDataBean> {
    /**
     * Stays null until setOnClickCallBack is called. The tv_tag and tv_creat_vip handlers call it
     * without a null check, so a pay tap before it is set throws NullPointerException.
     */
    private   OnClickCallBack mOnClickCallBack;
    public void setOnClickCallBack(OnClickCallBack mOnClickCallBack) {
        this.mOnClickCallBack = mOnClickCallBack;
    }
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    private int mBottomCount = 1;

    public MyVipAdapter(Context context, List<VipDataBean> datas) {
        // Every row, footer included, uses the single activity_my_vip_item layout; the footer is
        // told apart only by its classId.
        super(context, R.layout.activity_my_vip_item, datas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final VipDataBean item, int position) {
        SimpleDraweeView baby_icon = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        ImageView img_head_icon = (ImageView) customViewHold.getView(R.id.img_head_icon);
        TextView tv_findDetailEdit=(TextView)customViewHold.getView(R.id.tv_findDetailEdit);
        TextView library_name = (TextView) customViewHold.getView(R.id.library_name);
        TextView tv_idit_noVip=(TextView)customViewHold.getView(R.id.tv_idit_noVip);
        TextView tv_vip_name = (TextView) customViewHold.getView(R.id.tv_vip_name);
        TextView tv_baby_name = (TextView) customViewHold.getView(R.id.tv_baby_name);
        TextView tv_down_vip=(TextView)customViewHold.getView(R.id.tv_down_vip);
        TextView tv_creat_vip=(TextView)customViewHold.getView(R.id.tv_creat_vip);
        TextView tv_idit_Vip=(TextView)customViewHold.getView(R.id.tv_idit_Vip);
        TextView tv_findDetailContent=(TextView)customViewHold.getView(R.id.tv_findDetailContent);
        TextView tv_tag = (TextView) customViewHold.getView(R.id.tv_tag);
        TextView tv_findDetail = (TextView) customViewHold.getView(R.id.tv_findDetail);
        TextView library_nameNo = (TextView) customViewHold.getView(R.id.library_nameNo);
        ImageView image_viphead = (ImageView) customViewHold.getView(R.id.image_viphead);
        LinearLayout ll_rootview= (LinearLayout) customViewHold.getView(R.id.ll_rootview);
        RelativeLayout re_refuseContent= (RelativeLayout) customViewHold.getView(R.id.re_refuseContent);
        TextView tv_leave_date= (TextView) customViewHold.getView(R.id.tv_leave_date);
        TextView tv_leaveEduDate= (TextView) customViewHold.getView(R.id.tv_leaveEduDate);
        TextView tv_leaveEduDateNo=(TextView) customViewHold.getView(R.id.tv_leaveEduDateNo);
        TextView library_vip_data = (TextView) customViewHold.getView(R.id.library_vip_data);
        TextView add_baby_btn = (TextView) customViewHold.getView(R.id.add_baby_btn);
        RelativeLayout ll_notVip = (RelativeLayout) customViewHold.getView(R.id.ll_notVip);
        RelativeLayout rl_vip = (RelativeLayout) customViewHold.getView(R.id.rl_vip);
        // An empty kiddieId, or the literal string "null", is treated as no child having been
        // added. That case sets the create button to "complete info" and makes it visible.
        if (TextUtils.isEmpty(item.getKiddieId()) || item.getKiddieId().equals("null")){//未添加宝宝
            tv_baby_name.setText("未添加宝宝");
            tv_creat_vip.setText("完善信息");
            tv_creat_vip.setVisibility(View.VISIBLE);

        }else {//添加了宝宝
            tv_baby_name.setText(item.getKiddieName());
            tv_creat_vip.setText("升级会员");
        }
        // The whole row reacts to taps only for the footer record, where it opens EditBabyActivity
        // with no extras.
        ll_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getClassId() must be non-null for every record, since equals is called on it
                // here and again below.
                if (item.getClassId().equals("isFooter")){//添加宝宝按钮
                    mContext.startActivity(new Intent(mContext, EditBabyActivity.class));
                }
            }
        });

        // The footer hides the member panel, the non-member panel, the detail toggle and the
        // refusal content, then shows the add button. The early return means none of the later
        // listeners are attached to footer rows.
        if (item.getClassId().equals("isFooter")){//添加宝宝按钮
            rl_vip.setVisibility(View.GONE);
            re_refuseContent.setVisibility(View.GONE);
            tv_findDetail.setVisibility(View.GONE);
            ll_notVip.setVisibility(View.GONE);
            add_baby_btn.setVisibility(View.VISIBLE);
            return;
        }else {
            // Rows are recycled, so a normal row has to hide the add button a previous footer
            // binding may have shown.
            add_baby_btn.setVisibility(View.GONE);
        }

        // Three spaces separate library and class, so eduName "A" with className "B" shows "A
        // B". An empty or null className shows just the library name.
        if (item.getClassName() !=null && item.getClassName().length() != 0){
            library_name.setText(item.getEduName() +"   "+ item.getClassName());
        }else {
            library_name.setText(item.getEduName());
        }

        // The non-member panel's library label is built with the same rule as library_name above.
        if (item.getClassName() !=null && item.getClassName().length() != 0){
            library_nameNo.setText(item.getEduName() +"   "+ item.getClassName());
        }else {
            library_nameNo.setText(item.getEduName());
        }

        item.getExpireDate().split(" ");
        library_vip_data.setText(item.getExpireStr());
        tv_vip_name.setText(item.getKiddieName());
        tv_findDetailContent.setText(item.getFmaExplain());

        // The head image for the non-member panel is loaded on every normal row; the member panel
        // image is loaded separately below.
        GlideUtils.getInstance().setRoundBorderImage(mContext, img_head_icon, item.getKiddieImage());

        // "1".equals(...) is null-safe, so a null hasMembership falls to the non-member branch.
        if ("1".equals(item.getHasMembership())){//是图书馆的会员
            if(item.getIsLeaveEdu()!=null&&item.getIsLeaveEdu().equals("1")){//如果已经离馆
                // The leave labels appear and the pay tag is hidden only when a leave date is
                // present. A departed member with an empty date keeps the tag in whatever
                // visibility the recycled view had.
                if (item.getLeaveEduDate() != null && item.getLeaveEduDate().length() != 0){
                    tv_leaveEduDate.setVisibility(View.VISIBLE);
                    tv_leave_date.setVisibility(View.VISIBLE);
                    tv_leave_date.setText("离馆时间："+ TimeUtil.getTime(item.getLeaveEduDate()));
                    tv_tag.setVisibility(View.GONE);

                }

            }else {
                // A member who has not left gets the pay tag, and both leave labels are hidden.
                tv_tag.setVisibility(View.VISIBLE);
                tv_leave_date.setVisibility(View.GONE);
                tv_leaveEduDate.setVisibility(View.GONE);
                }


            tv_findDetail.setVisibility(View.GONE);
            ll_notVip.setVisibility(View.GONE);
            rl_vip.setVisibility(View.VISIBLE);
            tv_down_vip.setVisibility(View.GONE);
            GlideUtils.getInstance().setRoundBorderImage(mContext,image_viphead,item.getKiddieImage());
            // Expired takes priority over departure: an expired member gets the expired background
            // and a "reopen" tag even if they also left.
            if ("1".equals(item.getIsExpired())){//会员过期
                rl_vip.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_vip_expire));
                tv_tag.setText("重新开通");
                tv_tag.setBackground(mContext.getResources().getDrawable(R.drawable.expire_pay_button_shape));
            }else {
                if(item.getIsLeaveEdu()!=null&&item.getIsLeaveEdu().equals("1")){//1是离馆
                    rl_vip.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_vip_expire));
                    // A current member who has left gets the expired background and an empty tag
                    // text; the tag background is not reset here.
                    tv_tag.setText("");

                }else {
                    rl_vip.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_vip));
                    // Only a current, non-departed member gets the normal background and the
                    // "renew now" tag.
                    tv_tag.setText("立即续费");
                    tv_tag.setBackground(mContext.getResources().getDrawable(R.drawable.pay_button_shape));
                }

            }
        }else {
            if(item.getIsLeaveEdu()!=null&&item.getIsLeaveEdu().equals("1")){//已经离馆
                // For a non-member who left, the create button is hidden only when a leave date is
                // present and the departure label can show it.
                if (item.getLeaveEduDate() != null && item.getLeaveEduDate().length() != 0){
                    tv_leaveEduDateNo.setVisibility(View.VISIBLE);
                    tv_leaveEduDateNo.setText("已离馆    离馆时间："+TimeUtil.getTime(item.getLeaveEduDate()));
                    tv_creat_vip.setVisibility(View.GONE);

                }
            }else {
                    tv_creat_vip.setVisibility(View.VISIBLE);
                    tv_leaveEduDateNo.setVisibility(View.GONE);
            }

            // For non-members the non-member panel is always shown and the member panel is hidden,
            // whatever the departure state.
            ll_notVip.setVisibility(View.VISIBLE);
            rl_vip.setVisibility(View.GONE);
        }

        //no vip
        tv_idit_noVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The non-member and member edit buttons both go through intentEdit, which also
                // hides the refusal panel.
                intentEdit(item,re_refuseContent);

            }
        });

        //vip
        tv_idit_Vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentEdit(item,re_refuseContent);

            }
        });
        tv_findDetailEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same Child as intentEdit, except that sysNo is not copied. Both
                // kindergartenId and eduId take eduId, and both nickname and realName take
                // kiddieName.
                Child baby = new Child();
                baby.setMemberId(item.getKiddieId());
                baby.setNickname(item.getKiddieName());
                baby.setEduName(item.getEduName());
                baby.setSex(item.getSex());
                baby.setHasMembership(item.getHasMembership());
                baby.setIsLeaveEdu(item.getIsLeaveEdu());
                baby.setBirthday(item.getBirthday());
                baby.setRealName(item.getKiddieName());
                baby.setClassName(item.getClassName());
                baby.setPortrait(item.getKiddieImage());
                baby.setKindergartenId(item.getEduId());
                baby.setEduId(item.getEduId());
                baby.setClassId(item.getClassId());
                re_refuseContent.setVisibility(View.GONE);
                mContext.startActivity(new Intent(mContext, EditBabyActivity.class)
                        .putExtra("baby", baby)
                        .putExtra("isEdit", true)
                        .putExtra("image", "image")
                        .putExtra("isEdit",true)
                        .putExtra("isThirdparty",item.getIsThirdparty()));
            }
        });



        tv_findDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The view's tag acts as a toggle: "1" shows re_refuseContent and switches the tag
               // to "2", and any other value hides it and switches back to "1". getTag() must be
               // non-null on the first tap, otherwise equals throws NullPointerException.
               if (tv_findDetail.getTag().equals("1")){
                   re_refuseContent.setVisibility(View.VISIBLE);
                   tv_findDetail.setTag("2");
               }else {
                   re_refuseContent.setVisibility(View.GONE);
                   tv_findDetail.setTag("1");
               }

            }
        });


        tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the pay config list only when it is non-empty; both a null
                // list and an empty list arrive as null.
                if (item.getPayConfig() != null && item.getPayConfig().size() != 0){
                    mOnClickCallBack.clickPayMembCallBack(item.getEduId(),item.getEduName(),item.getKiddieName(),item.isExpired(),item.getPayConfig(),item.getKiddieId(),item.getKiddieImage());
                }else {
                    mOnClickCallBack.clickPayMembCallBack(item.getEduId(),item.getEduName(),item.getKiddieName(),item.isExpired(), null,item.getKiddieId(),item.getKiddieImage());
                }
            }
        });
        tv_creat_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With eduId "0" a dialog is shown instead: its close listener only dismisses it,
                // and its cancel listener dismisses it and opens the edit screen. getEduId() must
                // be non-null here.
                if (item.getEduId().equals("0")){
                    EditBabyDialog myDialog = new EditBabyDialog(mContext,
                            new EditBabyDialog.OnCloseListener() {
                                @Override
                                public void onClick(EditBabyDialog dialog, boolean confirm, String content) {
                                    dialog.dismiss();
                                }
                            }, new EditBabyDialog.OnCancleListener() {
                        @Override
                        public void onClick(EditBabyDialog dialog) {
                            dialog.dismiss();
                            intentEdit(item, re_refuseContent);
                        }
                    });

                    myDialog.show();
                }else {
                    // Without a child, using the same empty-or-"null" rule as above, this opens
                    // MyChildActivity. With a child, it sends the same payment callback as the
                    // tv_tag handler.
                    if (TextUtils.isEmpty(item.getKiddieId()) || item.getKiddieId().equals("null")){
                        Intent intent = new Intent(mContext, MyChildActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        if (item.getPayConfig() != null && item.getPayConfig().size() != 0){
                            mOnClickCallBack.clickPayMembCallBack(item.getEduId(),item.getEduName(),item.getKiddieName(),item.isExpired(),item.getPayConfig(),item.getKiddieId(),item.getKiddieImage());
                        }else {
                            mOnClickCallBack.clickPayMembCallBack(item.getEduId(),item.getEduName(),item.getKiddieName(),item.isExpired(), null,item.getKiddieId(),item.getKiddieImage());
                        }
                    }
                }

            }
        });
    }

    /**
     * Copies the record into a Child, hides the refusal panel and starts EditBabyActivity in edit
     * mode, with the isThirdparty flag taken from the record. Passing the Child through putExtra
     * requires Child to be Serializable or Parcelable.
     */
    private void intentEdit(VipDataBean item, View re_refuseContent) {
        Child baby = new Child();
        baby.setMemberId(item.getKiddieId());
        baby.setNickname(item.getKiddieName());
        baby.setEduName(item.getEduName());
        baby.setSex(item.getSex());
        baby.setBirthday(item.getBirthday());
        baby.setRealName(item.getKiddieName());
        baby.setClassName(item.getClassName());
        baby.setPortrait(item.getKiddieImage());
        baby.setKindergartenId(item.getEduId());
        baby.setEduId(item.getEduId());
        baby.setHasMembership(item.getHasMembership());
        baby.setClassId(item.getClassId());
        baby.setSysNo(item.getSysNo());
        baby.setIsLeaveEdu(item.getIsLeaveEdu());
        re_refuseContent.setVisibility(View.GONE);
        mContext.startActivity(new Intent(mContext, EditBabyActivity.class)
                .putExtra("baby", baby)
                .putExtra("isEdit", true)
                .putExtra("image", "image")
                .putExtra("isEdit",true)
                .putExtra("isThirdparty",item.getIsThirdparty()));
    }

    /**
     * Receives the data a payment screen needs. payConfig is null when the record has no pay
     * options, and isExpired comes from the record's isExpired() accessor.
     */
    public interface  OnClickCallBack{
        void clickPayMembCallBack(String eduId, String eduName, String kiddieName, boolean isExpired, List<PayConfigBean> payConfig, String kiddieId, String kiddieImage);
    }
}

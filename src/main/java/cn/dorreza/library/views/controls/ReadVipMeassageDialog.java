/*
 * Presents a dialog at 80% of screen width with a terms link and a confirm button. The terms link
 * opens HelpDetailActivity with the service agreement text. Confirm calls the caller's listener
 * straight away, or, when a kiddieId is present, first sends an audit request and calls the
 * listener only after a successful reply. The dialog never dismisses itself; the listener receives
 * it together with the stored position.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.AgreementContentUtils;
import cn.dorreza.library.ui.activity.HelpDetailActivity;

import com.brarovik.library.R;

import java.util.HashMap;
import java.util.Map;

public class ReadVipMeassageDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private String kiddieId;
   private OnClickListener listener;
    private int possion;
    public ReadVipMeassageDialog(Context ctx, String kiddieId, int possion, OnClickListener clickListener) {
        super(ctx, R.style.dialog);

        // Must come before init, whose findViewById calls search this layout.
        this.setContentView(R.layout.layout_readmessage);
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        DisplayMetrics outMetrics = new DisplayMetrics();
        d.getMetrics(outMetrics);

        // On a screen 1080 px wide this gives 864 px.
        p.width = (int) (outMetrics.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        mContext = ctx;
        this.kiddieId = kiddieId;
        init();//初始化组件
        // Assigned after init, which works because only the click handlers read them.
        this.possion = possion;
        this.listener = clickListener;
    }
    private void init() {
        TextView tv_service = (TextView) findViewById(R.id.tv_service);
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_service.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_service) {
            mContext.startActivity(new Intent(mContext, HelpDetailActivity.class)
                    .putExtra("content", AgreementContentUtils.ServiceContent).putExtra("title","会员服务条款"));
        } else if (id == R.id.tv_sure) {
            // A null or empty kiddieId skips the request and passes the position through
            // immediately.
            if (kiddieId!=null&&kiddieId.length()>0){
                comitMessage(this);
            }else {
                if (listener != null) {
                    listener.onClick(possion,this);
                }
            }
        }
    }

    /**
     * 点击事件接口
     */
    public interface OnClickListener {
        public void onClick(int possion,Dialog dialog);
    }

    /**
     * The cast requires the dialog's context to be an Activity whenever a kiddieId is given. On
     * error the base observer's handling runs and the listener is not called, so the dialog stays
     * open.
     */
    private void comitMessage(final Dialog dialog){
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("kiddieId",kiddieId);


        HttpClientUtil.getInstance().readFamilyMembershipAudit(options, new CustomObserver<String>((Activity) mContext,false) {
            @Override
            public void onNextCallBack(String baseResponse) {
                if (listener != null) {
                    listener.onClick(possion,dialog);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onSuccessCallBack(boolean isOpen) {

            }
        });
    }
}

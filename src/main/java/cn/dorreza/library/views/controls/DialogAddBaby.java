/*
 * A message dialog, 80% of the screen wide, that shows a title, a message and a single button
 * whose label can be overridden. The button handler compares the stored title and message with
 * fixed literals to decide whether to finish the owning Activity, in one case starting
 * MyVipActivity first. It then always dismisses the dialog.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.dorreza.library.ui.activity.MyVipActivity;

import com.brarovik.library.R;

public class DialogAddBaby extends Dialog implements View.OnClickListener {
    //接受父Activity的实例方便进行跳转
    private Activity mContext;
    private TextView titleTxt;
    private Button btn_confirm;
    private TextView content;
    /**
     * Kept for the literal comparisons in onClick; the views themselves are filled directly from
     * the constructor arguments.
     */
    private String titleStr;
    private String contentStr;

    /**
     * Stored only by the last constructor; the other constructors leave these null and
     * rechargeType zero.
     */
    private String schoolName;
    private String schoolSysNo;
    private String limitDisposit;
    private int rechargeType;

    /**
     * Keeps the layout's default button text; setContentView runs before any findViewById so the
     * views exist when they are looked up.
     */
    public DialogAddBaby(Activity context, String mtitle,String mcontent) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_add_baby);

        this.mContext = context;
        this.titleStr = mtitle;
        this.contentStr = mcontent;

        WindowManager.LayoutParams p = getWindow().getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        // 80% of the display width, truncated to an int; a 1080-pixel-wide screen gives 864.
        p.width = (int)(metrics.widthPixels*0.8);
        titleTxt = (TextView) findViewById(R.id.dialog_baby_title);
        content  =(TextView)findViewById(R.id.dialog_baby_message);
        titleTxt.setText(mtitle);
        content.setText(mcontent);
        btn_confirm = (Button)findViewById(R.id.dialog_baby_btn);
        btn_confirm.setOnClickListener(this);
    }

    /**
     * Same setup as the two-text constructor, plus a custom label for the button.
     */
    public DialogAddBaby(Activity context, String mtitle,String mcontent,String confirmString) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_add_baby);

        this.mContext = context;
        this.titleStr = mtitle;
        this.contentStr = mcontent;

        WindowManager.LayoutParams p = getWindow().getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        p.width = (int)(metrics.widthPixels*0.8);
        titleTxt = (TextView) findViewById(R.id.dialog_baby_title);
        content  =(TextView)findViewById(R.id.dialog_baby_message);
        titleTxt.setText(mtitle);
        content.setText(mcontent);
        btn_confirm = (Button)findViewById(R.id.dialog_baby_btn);
        btn_confirm.setText(confirmString);
        btn_confirm.setOnClickListener(this);
    }

    /**
     * Same as the button-label constructor, and also keeps the school and recharge values on the
     * instance.
     */
    public DialogAddBaby(Activity context, String mtitle,String mcontent,
                         String confirmString,String schoolName,String schoolSysNo,
                         String limitDisposit,int rechargeType) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_add_baby);

        this.mContext = context;
        this.titleStr = mtitle;
        this.contentStr = mcontent;

        WindowManager.LayoutParams p = getWindow().getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        p.width = (int)(metrics.widthPixels*0.8);
        titleTxt = (TextView) findViewById(R.id.dialog_baby_title);
        content  =(TextView)findViewById(R.id.dialog_baby_message);
        titleTxt.setText(mtitle);
        content.setText(mcontent);
        btn_confirm = (Button)findViewById(R.id.dialog_baby_btn);
        btn_confirm.setText(confirmString);
        btn_confirm.setOnClickListener(this);
        this.schoolName=schoolName;
        this.schoolSysNo=schoolSysNo;
        this.limitDisposit=limitDisposit;
        this.rechargeType=rechargeType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_baby_btn:
                // Each check below is a separate if rather than else-if, so each is evaluated in
                // turn; titleStr must be non-null because equals is called on it. In this first
                // case the Activity is finished and MyVipActivity is started from it.
                if (titleStr.equals("添加宝宝成功")){
                    mContext.finish();
                    Intent myVip = new Intent(mContext,MyVipActivity.class);
                    mContext.startActivity(myVip);
                    mContext.finish();
                }
                if (titleStr.equals("添加成功")){

                    mContext.finish();
                }
                // contentStr is examined only when the title check passes, because && stops at the
                // first false operand.
                if (titleStr.equals("")&&contentStr.equals("未找到该图书")){
                    mContext.finish();
                }
                if (titleStr.equals("提示")&&contentStr.equals("无法获取摄像头数据，请检查是否已经打开摄像头权限。")){
                    mContext.finish();
                }
                if (titleStr.equals("提示")&&contentStr.equals("拉取不到测评题目时，进入测评页面提示“找不到对应的测评，请您稍后再试”")){
                    mContext.finish();
                }
                // Runs after the checks whether or not any matched, so the button always closes
                // the dialog.
                dismiss();
                break;
        }

    }
}

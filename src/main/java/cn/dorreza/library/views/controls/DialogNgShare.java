/*
 * Shows a share prompt after a course is finished, with a background image loaded from a URL and a
 * fixed invitation line. The constructor sizes the window, stores the URL and course, and then
 * builds the views. The course must be stored first, because the title built during view setup
 * reads its book name. The share button sends a share through WeiXinUtils, with title, text and
 * cover taken from the course and the local baby list, then logs a share event and closes. The
 * summary button logs a report event and opens the URL in an in-app web page, and the close button
 * only closes.
 */
package cn.dorreza.library.views.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.net.bean.Baby;
import cn.dorreza.library.model.Course;
import cn.dorreza.library.model.WXShare;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.Properties;

public class DialogNgShare extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Button btn_share, btn_summary;
    private ImageView btn_close;
    private SimpleDraweeView shareBg;
    private TextView shareContent;
    private Course mCourseEntity;
    private String shareUrl;
    private String mWXTitle;
    private String sysNo;
    private String title;
    private String shareTitle;
    private static final String REPORT_EVENT = "Course-Report";
    private static final String SHARE_EVENT = "Course-Share";

    public DialogNgShare(Context context, String ndImage, String number, String url, Course entity,
                         String sysNo, String title) {
        super(context, R.style.dialog);
        // With cancel disabled, neither the back key nor a touch outside closes the dialog, so it
        // goes away only through one of its three buttons.
        this.setCancelable(false);
        this.setContentView(R.layout.dialog_ng_share);
        this.mContext = context;
        this.sysNo = sysNo;
        this.title = title;

        // 设置宽度
        WindowManager.LayoutParams p = getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Width is 80% of the screen width in pixels, truncated to an int; a 1080-pixel-wide
        // screen gives 864.
        p.width = (int) (metrics.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        this.shareUrl = url;
        this.mCourseEntity = entity;

        // initView has to run after mCourseEntity is assigned, because getShareTitle reads the
        // book name from it.
        initView(ndImage, number);
    }

    private void initView(String ndImage, String number) {
        btn_share = findViewById(R.id.btn_share);
        btn_summary = findViewById(R.id.btn_summary);
        btn_close = findViewById(R.id.ng_share_close);
        shareBg = findViewById(R.id.ng_share_bg);
        shareContent = findViewById(R.id.ng_share_content);

        btn_share.setOnClickListener(this);
        btn_summary.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        shareBg.setImageURI(Utils.getImgUri(ndImage));

        getShareTitle();
        shareContent.setText(shareTitle);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the fields that initView filled.
        if (view == btn_share) {
            share();
            dismiss();
        } else if (view == btn_summary) {
            // Uses the same three tracking keys as share(), but logs them under the report event
            // name.
            Properties properties = new Properties();
            properties.put("Sysno", sysNo);
            properties.put("Title", title);
            properties.put("FID", FFApp.getInstance().
                    getSharePreference().getFID());
            Utils.trackCustomKVEvent(mContext, REPORT_EVENT, properties);
            // Opens the same URL that the share links to, passed under the extra key "url".
            mContext.startActivity(new Intent(mContext, MallCommonH5Activity.class).
                    putExtra("url", shareUrl));
            dismiss();
        } else if (view == btn_close) {
            dismiss();
        }
    }

    private void share() {

        WXShare wxShare = new WXShare();
        // The title was already built by getShareTitle during view setup; the body text is chosen
        // here from the course category.
        wxShare.title = mWXTitle;
        wxShare.content = getShareContent();
        // A fixed suffix is appended to the course cover address to form the thumbnail URL.
        wxShare.picture = mCourseEntity.getBookCover() + "/sscc_h100_w100";
        wxShare.webpageUrl = shareUrl;

        WeiXinUtils.getInstance().sendToWeiXin(2, wxShare, true);

        Properties properties = new Properties();
        properties.put("Sysno", sysNo);
        properties.put("Title", title);
        properties.put("FID", FFApp.getInstance().
                getSharePreference().getFID());
        Utils.trackCustomKVEvent(mContext, SHARE_EVENT, properties);
    }

    /**
     * Sets two fields instead of returning a value. shareTitle is the fixed line shown in the
     * dialog. mWXTitle is the share title that share() reads later.
     */
    private void getShareTitle() {
        ArrayList<Baby> babyList = BabyManager.getInstance().getLocalBaby();

        shareTitle = "和朋友们分享你和宝宝的杰作吧！";

        // With exactly one saved baby, that baby's name goes into the title. With zero or several
        // babies, a generic word for the baby is used instead.
        if (babyList.size() == 1) {
            mWXTitle = "恭喜!" + FFApp.getInstance().getSharePreference().
                    getUserData().getNickName() + "和" + babyList.get(0).babyName +
                    "完成了《" + mCourseEntity.getBookName() + "》的课程";
        } else {
            mWXTitle = "恭喜!" + FFApp.getInstance().getSharePreference().
                    getUserData().getNickName() + "和宝宝" + "完成了《" +
                    mCourseEntity.getBookName() + "》的课程";
        }
    }

    //定制分享内容
    private String getShareContent() {
        String category = mCourseEntity.getCategory();
        String shareText = "";
        // A null or empty category gets the general reading invitation.
        if (category == null || category.equals("")) {
            shareText = "来小小阅读家和宝宝一起亲子共读吧！";
        } else {
            // Only level1 to level6 get the English course text; middle, top, small and any
            // unknown value fall through to the default text. For example, "level3" gives the
            // English text and "beginner" gives the default text.
            switch (category) {
                case "middle":
                case "top":
                case "small":
                default:
                    shareText = "来小小阅读家和孩子一起共读，培养孩子卓越的阅读能力。";
                    break;
                case "level1":
                case "level2":
                case "level3":
                case "level4":
                case "level5":
                case "level6":
                    shareText = "来OurWorld原版英文阅读课程，领略原汁原味的美式英文阅读。";
                    break;
            }
        }

        return shareText;
    }


}

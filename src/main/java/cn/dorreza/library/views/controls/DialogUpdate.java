/*
 * Shows a version update dialog whose width is set from the display width. The dialog shows a
 * title, a scrollable description and an action label, and the close icon appears only for a
 * suggested update. The constructor saves the update URL and hands the texts to init, which trims
 * the title and action label before showing them. Only the close icon has a click action; a tap on
 * the action label is caught but does nothing.
 */
package cn.dorreza.library.views.controls;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovik.library.R;

/**
 * 对话框  版本更新
 */
public class DialogUpdate extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView tvUpdateTitle;
    private TextView tvUpdateDes;
    private TextView tvUpdate;
    private ImageView closeUpdateImg;
    private String updateUrl;

    public DialogUpdate(Context context,String updateTitle, String updateDes, String updateEvent, String updateUrl,boolean isSuggestUpdate) {
        super(context, R.style.dialog);
        setContentView(R.layout.layout_update);
        //自定义样式
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The display metrics are read through the WindowManager service so the width can be taken
        // from the real screen size.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // The width is 80 percent of the screen and truncated to an int, so a 1080 px screen gives
        // 864 px.
        params.width = (int) (dm.widthPixels * 0.8);
        mContext = context;
        this.updateUrl = updateUrl;
        init(updateTitle, updateDes, updateEvent,isSuggestUpdate);
    }
    private void init(String updateTitle, String UpdateDes, String UpdateEvent,boolean isSuggestUpdate) {
        closeUpdateImg = (ImageView) findViewById(R.id.close_update_img);
        closeUpdateImg.setOnClickListener(this);
        tvUpdateTitle = (TextView) findViewById(R.id.tv_update_title);
        tvUpdateDes = (TextView) findViewById(R.id.tv_update_desc);
        tvUpdate = (TextView) findViewById(R.id.tv_update);
        tvUpdate.setOnClickListener(this);
        // A forced update hides the close icon, which leaves no view in this dialog that can
        // dismiss it.
        closeUpdateImg.setVisibility(isSuggestUpdate ?View.VISIBLE:View.GONE);
        // The title must not be null because length() is called on it. Titles longer than 10 chars
        // keep only their first 10, so a 14-char title loses its last 4.
        if(updateTitle.length()>10){
            updateTitle = updateTitle.substring(0,10);
        }
        tvUpdateTitle.setText(updateTitle);
        tvUpdateDes.setText(UpdateDes);
        tvUpdateDes.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The action label must not be null and is cut to its first 6 chars, so 9 chars become 6.
        if(UpdateEvent.length()>6){
            UpdateEvent = UpdateEvent.substring(0,6);
        }
        tvUpdate.setText(UpdateEvent);
    }

    @Override
    public void onClick(View view) {
        // tv_update has no case here, so clicks on it are ignored.
        switch (view.getId()) {
            case R.id.close_update_img:
                dismiss();
                break;
        }
    }
}

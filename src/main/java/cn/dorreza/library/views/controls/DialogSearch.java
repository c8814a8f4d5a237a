/*
 * Shows a full-screen search bar over an activity and opens the search results screen with the
 * typed keyword. A text watcher switches the single button between a search label and a cancel
 * label. It records the current state in the view tag, "1" for search and "2" for cancel. onClick
 * reads that tag to decide whether to launch the search before closing. The keyboard's search
 * action launches the same search without the button.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FancySearchResultActivity;

import com.brarovik.library.R;

public class DialogSearch extends Dialog implements android.view.View.OnClickListener {

    /**
     * Held as an Activity, which the constructor requires, and used to start the results screen
     * directly.
     */
    Activity mContext;
    private RelativeLayout title_bar_layout;
    private EditText txt_title;
    private Button search_btn;

    OnChooseDialog listenser;

    public void setListenser(OnChooseDialog listenser) {
        this.listenser = listenser;
    }

    public interface OnChooseDialog {
        void ChooseResult(Boolean dialogResult);
    }

    public DialogSearch(Activity context) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.pup_search);
        this.mContext = context;

        WindowManager.LayoutParams p = getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;// 手机屏幕的宽度
        int height = metrics.heightPixels;
        // The window covers the whole screen in both dimensions, in pixels.
        p.width = width;
        p.height = height;

        initRes();

    }

    private void initRes() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        search_btn = (Button) findViewById(R.id.search_btn);
        txt_title = (EditText) findViewById(R.id.txt_title);

        search_btn.setOnClickListener(this);
        // The tag starts at "2" to match the empty field, because the watcher runs only once the
        // text changes.
        search_btn.setTag("2");
        txt_title.requestFocus();
        txt_title.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int count) {
                // The tag follows the raw length, so even spaces switch the button to search; the
                // keyword is trimmed only when it is sent.
                if (arg0.length() > 0) {
                    search_btn.setText("搜索");
                    search_btn.setTag("1");
                } else {
                    search_btn.setText("取消");
                    search_btn.setTag("2");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        txt_title.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With empty text, the search key does nothing and the dialog stays open,
                    // whereas the button would close it.
                    if (txt_title.getText().length() != 0 && mContext != null) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, FancySearchResultActivity.class);//传入上下文和activity类
                        intent.putExtra(FancySearchResultActivity.KEY_WORD,txt_title.getText().toString().trim());
                        intent.putExtra("SearchPlace", "Home");
                        mContext.startActivity(intent);
                        dismiss();
                    }
                }
                // Returns true for every action, so the editor treats all actions as handled, not
                // only search.
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {

        // The tag is cast to String, which holds because only search_btn has this listener and its
        // tag is always set to a String.
        if (((String) v.getTag()).equals("1")) {
            Intent intent = new Intent(mContext, FancySearchResultActivity.class);//传入上下文和activity类
            intent.putExtra(FancySearchResultActivity.KEY_WORD,txt_title.getText().toString().trim());
            intent.putExtra("SearchPlace", "Home");
            mContext.startActivity(intent);
        }

        // Closes in both states, so in the cancel state a click only dismisses the dialog.
        dismiss();
    }
}

/*
 * Lets the user turn two recommendation switches, for friends and for books, on or off, saved in
 * shared preferences. Each preference holds a string of phone numbers, each followed by a comma. A
 * phone in the string means that switch is off for that user, and a phone absent from it means on.
 * initViews sets both CheckBoxes from these strings and then attaches listeners that rewrite the
 * string on every change. A tap on either row flips its CheckBox, which runs the same listener.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import cn.dorreza.library.FFApp;

import com.brarovik.library.R;

/**
 * 推荐管理
 */
public class RecommendSwitchActivity extends BaseActivity implements View.OnClickListener {
    private final String mPageName = "推荐管理";
    private CheckBox cb, cb2;
    private RelativeLayout rl,rl2;
    /**
     * The current user's phone, read once in initViews and used as the entry in both opt-out
     * strings.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_switch);
        initViews();
        initEvent();
    }

    private void initViews() {
        initToolbar(mPageName);
        phone = FFApp.getInstance().getSharePreference().getPhone();
        cb = (CheckBox) findViewById(R.id.cb_recommend_switch);
        cb2 = (CheckBox) findViewById(R.id.cb_recommend_switch_book);
        rl = (RelativeLayout) findViewById(R.id.rl_recommend_switch);
        rl2 = (RelativeLayout) findViewById(R.id.rl_recommend_switch2);
        // Being listed means opted out, so the box starts unchecked.
        if (FFApp.getInstance().getSharePreference().getRecommendSwitchFriend().contains(phone)) {
            cb.setChecked(false);
        } else {
            cb.setChecked(true);
        }

        if (FFApp.getInstance().getSharePreference().getRecommendSwitchBook().contains(phone)) {
            cb2.setChecked(false);
        } else {
            cb2.setChecked(true);
        }

        // The listeners are attached after the initial setChecked calls, so setting the starting
        // state writes nothing back to preferences.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String recommendSwitchFriend = FFApp.getInstance().getSharePreference().getRecommendSwitchFriend();
                // With phone 123 and a stored value of "123,", checking removes "123," and leaves
                // an empty string, while unchecking an empty value appends "123,".
                if (cb.isChecked()) {
                    if (recommendSwitchFriend.contains(phone)) {
                        recommendSwitchFriend = recommendSwitchFriend.replace(phone + ",", "");
                    }
                } else {
                    // This guard keeps the same phone from being appended a second time.
                    if (!recommendSwitchFriend.contains(phone)) {
                        recommendSwitchFriend = recommendSwitchFriend + phone + ",";
                    }
                }
                FFApp.getInstance().getSharePreference().setRecommendSwitchFriend(recommendSwitchFriend);
            }
        });

        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String recommendSwitchBook = FFApp.getInstance().getSharePreference().getRecommendSwitchBook();
                // Same add and remove logic as the friend switch, applied to the book string.
                if (cb2.isChecked()) {
                    if (recommendSwitchBook.contains(phone)) {
                        recommendSwitchBook = recommendSwitchBook.replace(phone + ",", "");
                    }
                } else {
                    if (!recommendSwitchBook.contains(phone)) {
                        recommendSwitchBook = recommendSwitchBook + phone + ",";
                    }
                }
                FFApp.getInstance().getSharePreference().setRecommendSwitchBook(recommendSwitchBook);
            }
        });
    }

    private void initEvent() {
        rl.setOnClickListener(this);
        rl2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //好友推荐开关
            case R.id.rl_recommend_switch:
                // Flipping the box fires its OnCheckedChangeListener, so a tap on the row saves
                // the change just as a tap on the box does.
                cb.setChecked(!cb.isChecked());
                break;
            //图书推荐开关
            case R.id.rl_recommend_switch2:
                cb2.setChecked(!cb2.isChecked());
                break;
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }
}

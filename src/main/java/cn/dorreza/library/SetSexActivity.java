/*
 * Screen for choosing sex: onCreate inflates the layout, initViews looks up the back button and
 * the two option views, and bindListeners attaches a separate listener object to each, every one
 * built with this activity.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.common.ActivityTracker;

import com.umeng.a.b;

public class SetSexActivity extends Activity {

    private final String title = "设置性别";
    private ImageButton backButton;
    private TextView femaleView;
    private TextView maleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sex);
        ActivityTracker.getInstance().addActivity(this);
        initViews();
        // bindListeners dereferences the fields that initViews assigns, so it must run second.
        bindListeners();
    }

    private void bindListeners(){

        backButton.setOnClickListener(new SexBackClickListener(this));

        femaleView.setOnClickListener(new FemaleSelectListener(this));

        maleView.setOnClickListener(new MaleSelectListener(this));
    }

    private void initViews(){
        backButton = (ImageButton)findViewById(R.id.btn_return);
        // femaleView is bound to R.id.tv_sex_mr and maleView to R.id.tv_sex_ms; the listeners
        // follow these fields, not the ids.
        femaleView = (TextView)findViewById(R.id.tv_sex_mr);
        maleView = (TextView)findViewById(R.id.tv_sex_ms);

    }

    @Override
    public void onPause() {
        super.onPause();
        b.b(title);
        b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b.a(title);
        b.b(this);
    }
}

package cn.dorreza.library;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brarovik.library.R;

/**
 * Base of the older single-page screens (AddrListActivity, EditAddrGoodsActivity) with a title bar:
 * a back button, the title and a text on the right. A subclass sets its layout, which includes the
 * title bar, then calls initViews and initListeners.
 */
public abstract class TitleBarActivity extends Activity {

    protected ImageButton backButton;
    protected TextView titleView;
    /** Hidden until a subclass shows it. */
    protected TextView rightTitleView;

    protected abstract String getTitleText();

    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.title_view);
        rightTitleView = (TextView) findViewById(R.id.right_title_view);
        titleView.setText(getTitleText());
    }

    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

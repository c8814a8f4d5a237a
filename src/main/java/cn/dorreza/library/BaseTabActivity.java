/*
 * Base screen with a fixed two-tab layout: a title, a radio group of two tabs, and a swipeable
 * pager holding two page views supplied by the subclass. initViews finds the views, wires
 * listeners, and fills in texts from the subclass. It then inflates both pages into the pager, and
 * only after that calls the subclass hooks that set up each page. Two listeners keep the radio
 * group and the pager in step, one mapping page index to radio button and the other the reverse.
 * Subclasses must also supply the swipe-out callback of SwipeViewPager.OnSwipeOutListener, which
 * this abstract class declares but does not implement.
 */
package cn.dorreza.library;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorreza.library.views.adapter.BookshelfAdapter;
import cn.dorreza.library.views.controls.SwipeViewPager;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends FragmentActivity  implements SwipeViewPager.OnSwipeOutListener{

    /**
     * Intent extra naming the tab to open first: 0 is the first tab and 1 the second. 0 is used
     * when the extra is absent.
     */
    public static final String TAB_INDEX = "TabIndex";

    private TextView title;
    protected TextView rightTv;
    protected ImageButton rightImgBtn;
    protected TextView rightText;
    private RadioGroup query_topRg;
    private RadioButton bookshelf_borrowing;
    private RadioButton bookshelf_borrowed;

    public SwipeViewPager query_vPager;
    private BookshelfAdapter pagerAdapter;
    public View tabView1;
    public View tabView2;
    private List<View> views;

    private ViewPager.OnPageChangeListener news_OnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Mirrors a swipe onto the radio group. Checking a button also fires
            // news_onCheckedChangeListener, which then asks the pager for the page it already
            // shows.
            if (arg0 == 1) {
                bookshelf_borrowed.setChecked(true);
            } else if (arg0 == 0) {
                bookshelf_borrowing.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    protected abstract String getPageName();

    protected abstract String getTabTitle();
    protected abstract String getTab1Name();
    protected abstract int getTab1View();
    /**
     * Called after initViewPager, so tabView1 is already inflated when this runs.
     */
    protected abstract void initTab1View();
    protected abstract String getTab2Name();
    protected abstract int getTab2View();
    protected abstract void initTab2View();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_bookshelf);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Order matters. initRes must run first because later steps use its views, and initViewPager
     * must come before the tab hooks because it creates tabView1 and tabView2.
     */
    protected void initViews() {
        initRes();
        initEvent();
        initData();
        initViewPager();
        initTab1View();
        initTab2View();
    }

    private void initRes() {
        title = (TextView) findViewById(R.id.txt_title);
        rightImgBtn = (ImageButton) findViewById(R.id.right_img);
        query_topRg = (RadioGroup) findViewById(R.id.query_topRg);
        bookshelf_borrowing = (RadioButton) findViewById(R.id.bookshelf_borrowing);
        bookshelf_borrowed = (RadioButton) findViewById(R.id.bookshelf_borrowed);
        rightTv = (TextView) findViewById(R.id.right_tv);
        query_vPager = (SwipeViewPager) findViewById(R.id.query_vPager);

    }

    private void initEvent() {

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes here; unlike BaseActivity, there is no overridable
                // back hook.
                finish();
            }
        });

        query_topRg.setOnCheckedChangeListener(news_onCheckedChangeListener);

        query_vPager.setOnPageChangeListener(news_OnPageChangeListener);
        query_vPager.setOnSwipeOutListener(this);
    }

    private RadioGroup.OnCheckedChangeListener news_onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Checked ids map to fixed pages: borrowed is page 1 and borrowing is page 0. Any
            // other id is ignored.
            if (checkedId == R.id.bookshelf_borrowed) {
                query_vPager.setCurrentItem(1, true);
            } else if (checkedId == R.id.bookshelf_borrowing) {
                query_vPager.setCurrentItem(0, true);
            }
        }
    };

    private void initData() {
        title.setText(getTabTitle());
        bookshelf_borrowing.setText(getTab1Name());
        bookshelf_borrowed.setText(getTab2Name());
    }

    private void initViewPager() {
        views = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        // Pages are inflated without a parent. The views list holds them in tab order, index 0 for
        // tab 1 and index 1 for tab 2.
        tabView1 = mInflater.inflate(getTab1View(), null);
        tabView2 = mInflater.inflate(getTab2View(), null);

        views.add(tabView1);
        views.add(tabView2);

        pagerAdapter = new BookshelfAdapter(BaseTabActivity.this, views);
        query_vPager.setAdapter(pagerAdapter);

        // ViewPager clamps the index to the page range. A value of 5 opens the second tab, and a
        // negative value opens the first.
        int index = getIntent().getIntExtra(TAB_INDEX,0);
        query_vPager.setCurrentItem(index);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}

/*
 * Steps the user through the feature pages of a CourseFeatures object received in the Intent extra
 * "Features". initRes finds the views and calls initData, which applies that object's colours,
 * fills the view pager and shows the first item through setFeaturesTxt. Each click on the next
 * button raises currentPage and calls setFeaturesTxt again, which keeps the pager, description and
 * title in step. Once the last item is shown isFinish is set, so the following click ends the
 * screen with RESULT_OK.
 */
package cn.dorreza.library;

import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.model.CourseFeatures;
import cn.dorreza.library.views.adapter.NgFeaturesAdapter;
import cn.dorreza.library.views.controls.NoSlideViewPager;

import com.brarovik.library.R;

import java.util.List;

public class NgFeaturesActivity extends BaseActivity {


    private static final String PAGENAME = "CourseGuidance";
    private CourseFeatures mFeatures;
    private NoSlideViewPager viewPager;
    private TextView mFeaturesTxt;
    private int currentPage = 0;
    private boolean isFinish = false;
    private List<CourseFeatures.ItemsEntity> featuresItems;
    private TextView mNextBtn;

    /**
     * Attached only to the next button; after isFinish is set, the same button stops paging and
     * returns the result instead.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener(){


        @Override
        public void onClick(View v) {
            if(isFinish){
                setResult(RESULT_OK);
                finish();

            }else{
                // currentPage only advances while isFinish is false, and isFinish is set at the last
                // index, so currentPage never passes size - 1.
                currentPage++;
                setFeaturesTxt();

            }
        }

    };

    @Override
    protected void initRes() {
        super.initRes();
        viewPager = (NoSlideViewPager)findViewById(R.id.view_pager_features);
        mNextBtn = (TextView)findViewById(R.id.btn_features_next);
        mFeaturesTxt = (TextView)findViewById(R.id.txt_teatures_content);
        mFeaturesTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        mNextBtn.setOnClickListener(mOnClickListener);
        // Must follow the findViewById calls, because initData writes into mFeaturesTxt and
        // viewPager.
        initData();

    }

    private void initData(){
        mFeatures = (CourseFeatures)getIntent().getSerializableExtra("Features");
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so both
        // colour fields must hold a form such as "#rrggbb".
        mFeaturesTxt.setTextColor(Color.parseColor(mFeatures.getTextColour()));
        txt_title.setTextColor(Color.parseColor(mFeatures.getTextColour()));
        featuresItems = mFeatures.getItems();
        findViewById(R.id.rl_content_bg).setBackgroundColor(Color.parseColor(mFeatures.getBackgroundColour()));
        NgFeaturesAdapter adapter = new NgFeaturesAdapter(mFeatures.getItems(),this);
        viewPager.setAdapter(adapter);
        setFeaturesTxt();
    }

    /**
     * Needs at least one item, because get(currentPage) is called on every path.
     */
    private void setFeaturesTxt() {
        // With one item there is no next page, so the first call already sets isFinish;
        // setCurrentItem is not called on this path, so the pager keeps its starting position.
        if (featuresItems.size()==1){
            isFinish = true;

            CourseFeatures.ItemsEntity featuresEntity =  featuresItems.get(currentPage);
            mFeaturesTxt.setText(featuresEntity.getDescription());
            txt_title.setText(featuresEntity.getPagination());
            mNextBtn.setText("完成");
        }else {
            // Last index reached. With 3 items this happens at currentPage == 2, and the button switches
            // to the finish label.
            if (featuresItems.size()-1==currentPage){
                isFinish = true;
                mNextBtn.setText("完成");
                CourseFeatures.ItemsEntity featuresEntity =  featuresItems.get(currentPage);
                mFeaturesTxt.setText(featuresEntity.getDescription());
                txt_title.setText(featuresEntity.getPagination());
                // With 3 items the clicks show pages 0, 1 and 2, and the click after page 2
                // finishes the screen.
                viewPager.setCurrentItem(currentPage);
            }else{
                CourseFeatures.ItemsEntity featuresEntity =  featuresItems.get(currentPage);
                mFeaturesTxt.setText(featuresEntity.getDescription());
                txt_title.setText(featuresEntity.getPagination());
                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ng_features;
    }

    @Override
    protected String getPageName() {
        return PAGENAME;
    }

    @Override
    protected String getPageTitle() {
        return "";
    }
}

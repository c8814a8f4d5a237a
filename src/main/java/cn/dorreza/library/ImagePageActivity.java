/*
 * Shows a list of image Uris full screen in a ViewPager, starting at the "pagerIndex" extra. When
 * the "isDelete" extra allows it, the delete button removes the current page through the adapter,
 * and the adapter reports the remaining count back. Once anything has been deleted, leaving
 * returns the image list to the caller with RESULT_OK, and deleting the last image closes the
 * screen by itself.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.dorreza.library.views.adapter.ImagePagerAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;

/**
 * 功能描述：图片大图
 */
public class ImagePageActivity extends Activity  {

    private int pagerNum;
    /**
     * Read from the "isDelete" extra, default true; when false the delete button is hidden.
     */
    private boolean isDelete = true ;
    /**
     * Set on any delete tap, even when nothing is left to remove, and it decides whether a result
     * is returned.
     */
    private boolean isEdit = false ;
    private ImageButton backIbtn;
    private ImageButton deleteIbtn;
    private ViewPager mViewPager;

    private ImagePagerAdapter imagePagerAdapter;

    private ArrayList<Uri> imageArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page);
        initRes();
        initData();
    }

    private void initRes()
    {
        backIbtn = (ImageButton)findViewById(R.id.ib_back);
        deleteIbtn = (ImageButton)findViewById(R.id.ib_delete);
        mViewPager = (ViewPager)findViewById(R.id.vp_img);
    }

    private void initData()
    {

        isDelete = getIntent().getBooleanExtra("isDelete",true);
        // This same list is handed to the adapter and put into every result intent.
        imageArray = getIntent().getParcelableArrayListExtra("imageList");
        imagePagerAdapter = new ImagePagerAdapter(ImagePageActivity.this,imageArray);
        mViewPager.setAdapter(imagePagerAdapter);
        int currentIndex = getIntent().getIntExtra("pagerIndex", 0);
        mViewPager.setCurrentItem(currentIndex);

        // Image count; the adapter's delete callback keeps it updated.
        pagerNum = imageArray.size();

        if (!isDelete)
        {
           deleteIbtn.setVisibility(View.GONE);
        }

        backIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button returns the list whenever something was deleted, without
                // checking isDelete as onKeyDown does.
                if(isEdit) {
                    Intent backIntent = new Intent(ImagePageActivity.this, NgMediaActivity.class);
                    backIntent.putExtra("imageList", imageArray);
                    setResult(RESULT_OK, backIntent);
                }
                finish();
            }
        });
        deleteIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isEdit = true;
                // Guards against calling deleteItem on an empty pager.
                if(imageArray.size() > 0) {
                    imagePagerAdapter.deleteItem(mViewPager.getCurrentItem());
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imagePagerAdapter.setDelectImageListenter(new ImagePagerAdapter.DelectImageListenter() {
            @Override
            public void onDelectImage(int size) {
                pagerNum = size;

                // With no images left the screen returns the empty list and closes at once.
                if(pagerNum == 0)
                {
                    Intent backIntent = new Intent(ImagePageActivity.this, NgMediaActivity.class);
                    backIntent.putExtra("imageList",imageArray);
                    setResult(RESULT_OK, backIntent);
                    finish();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware Back key returns the list only when deleting was allowed and used, then
            // finishes before passing the key on to super.
            if(isEdit && isDelete) {
                Intent backIntent = new Intent(ImagePageActivity.this, NgMediaActivity.class);
                backIntent.putExtra("imageList", imageArray);
                setResult(RESULT_OK, backIntent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

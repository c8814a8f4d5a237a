/*
 * Two-tab screen that swaps MarkFragment and FlowerFrament inside container_frame, with
 * changeTable styling the tab labels. Fragments are added on first use under the tags "mark" and
 * "flower", then hidden and shown, and tempFragment tracks the visible one. After recreation they
 * are recovered by tag rather than added again. The intent's "position" extra picks the tab, and
 * onNewIntent applies it again.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.views.FlowerFrament;
import cn.dorreza.library.views.MarkFragment;

import com.brarovik.library.R;

public class MarkFlowerActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView btnBack;
    
    private TextView markText;
    private TextView flowerText;
    private Fragment tempFragment;
    private MarkFragment markFragment;
    private FlowerFrament floverFragment;
    private FragmentTransaction transaction;
    /**
     * 0 selects the mark tab and 1 the flower tab; getIntentData defaults to 0.
     */
    private int position = 0;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_flower);
		initView(); 
		if (savedInstanceState != null) {
			markFragment = (MarkFragment) getSupportFragmentManager().findFragmentByTag("mark");
			floverFragment = (FlowerFrament) getSupportFragmentManager().findFragmentByTag("flower");
			// The visible fragment is mark when it exists and is not hidden; otherwise it is
			// flower, which may be null.
			tempFragment = markFragment != null && !markFragment.isHidden() ? markFragment : floverFragment;
		}
		getIntentData();
	}
    
    private void getIntentData(){
    	// Values other than 0 or 1 change neither the tab style nor the fragment.
    	position = getIntent().getIntExtra("position", 0);
    	changeTable(position);
		changeFragment(position);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one, so getIntentData reads its position.
		setIntent(intent);
		getIntentData();
	}
	
	private void initView() 
	{
		// Must run before the window is shown; on API 19 and up it makes the status bar
		// translucent.
		setType(Status.STATUS);
		btnBack=(ImageView) findViewById(R.id.btn_back);
		markText = (TextView) findViewById(R.id.mark_text);
		flowerText = (TextView) findViewById(R.id.flower_text);
		
		markText.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		flowerText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			this.finish();
		} else if (id == R.id.flower_text) {
			changeTable(1);
			changeFragment(1);
		} else if (id == R.id.mark_text) {
			changeTable(0);
			changeFragment(0);
		}
	}
	
	private void changeTable(int position){
		switch(position){
		case 0:
			markText.setTextColor(getResources().getColor(R.color.white));
			markText.setBackgroundResource(R.drawable.mark_flower_solid_border);
			flowerText.setTextColor(getResources().getColor(R.color.black));
			// Clearing the background leaves only the selected tab bordered.
			flowerText.setBackgroundDrawable(null);
			break;
		case 1:
			flowerText.setTextColor(getResources().getColor(R.color.white));
			flowerText.setBackgroundResource(R.drawable.mark_flower_solid_border);
			markText.setTextColor(getResources().getColor(R.color.black));
			markText.setBackgroundDrawable(null);
			break;
		}
		
	}
	
	private void changeFragment(int position){
        // A new transaction is started on every call. The early returns below leave it
        // uncommitted, so selecting the tab already shown changes nothing.
        transaction = getSupportFragmentManager().beginTransaction();   
		
		switch(position){
		case 0:		
			if(markFragment == null) {
				markFragment = new MarkFragment();
				transaction.add(R.id.container_frame, markFragment, "mark");
			}
			if(tempFragment==markFragment){
                return;
            }
            // tempFragment is null only on the first selection, when there is nothing to hide.
            if(tempFragment!=null){
                transaction.hide(tempFragment);
            }
            transaction.show(markFragment);
            tempFragment=markFragment;
			transaction.commit();
			break;
			
		case 1:
			if(floverFragment == null) {
				floverFragment = new FlowerFrament();
				transaction.add(R.id.container_frame, floverFragment, "flower");
			}
			if(tempFragment==floverFragment){
                return;
            }
            if(tempFragment!=null){
                transaction.hide(tempFragment);
            }
            transaction.show(floverFragment);
            tempFragment=floverFragment;
			transaction.commit();
			break;
		}
		
		
			
	}
	

	/**
	 * Default and any unhandled value fall into the default case and change no window flags.
	 */
	public enum Status {
		NAVIGATION,
		STATUS, Default
	}

	public void setType(Status type) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			switch (type) {
			case STATUS:
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				break;

			// NAVIGATION makes both the status bar and the navigation bar translucent.
			case NAVIGATION:
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				break;

			default:
				break;
			}

		}
	}
}

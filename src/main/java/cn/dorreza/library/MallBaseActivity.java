/*
 * Base activity that swaps the system action bar for a custom view holding a title, a back icon
 * that finishes the activity and an extra icon; subclasses change these through the protected
 * setters.
 */
package cn.dorreza.library;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovik.library.R;

public class MallBaseActivity extends Activity{
	private TextView title;
	private ImageView icon;
	private ImageView add;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The feature request must come before any content is set, which is why it sits at the
    	// start of onCreate.
    	requestWindowFeature(Window.FEATURE_ACTION_BAR);
    	ActionBar actionBar = getActionBar();
    	// With no action bar the three view fields stay null, so the setters below can be used
    	// only when onCreate got past this check.
    	if(actionBar == null)
    		return;
    	actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    	actionBar.setDisplayHomeAsUpEnabled(false);
    	actionBar.setDisplayShowCustomEnabled(true);
    	actionBar.setCustomView(R.layout.custom_action_bar);
    	// The title and back icon are looked up with ids from a library R class, while the extra
    	// icon uses this app's R.
    	title = (TextView)actionBar.getCustomView().findViewById(com.shehuan.niv.R.id.text);
    	icon = (ImageView)actionBar.getCustomView().findViewById(com.shehuan.niv.R.id.image);
    	add = (ImageView)actionBar.getCustomView().findViewById(R.id.add);
    	icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
	}
    
    protected void setTitle(String strTitle){
    	title.setText(strTitle);
    }
    
    protected void setBackIcon(boolean flag){
    	if(flag){
    		icon.setVisibility(View.VISIBLE);
    	}else{
    		icon.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Hiding the icon keeps its earlier listener, and showing it again replaces that listener with
     * l.
     */
    protected void setExtralIcon(boolean flag, View.OnClickListener l){
    	if(flag){
    		add.setVisibility(View.VISIBLE);
    		add.setOnClickListener(l);
    	}else{
    		add.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Always shows the extra icon, unlike setExtralIcon, which can hide it.
     */
    protected void setOnClick(View.OnClickListener l){
    	add.setVisibility(View.VISIBLE);
    	add.setOnClickListener(l);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		// The home item finishes the activity and still goes on to the base handling below.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}

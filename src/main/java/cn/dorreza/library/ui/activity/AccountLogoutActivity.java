/*
 * Account-deletion notice page. The user can open the deletion terms in WebPolicyActivity.
 * Applying for deletion requires ticking the agreement box and then confirming in a DialogTip. On
 * confirmation the page closes, the shared preference's setLogoutPhone is called, and a toast
 * reports that the request was submitted.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.WebPolicyActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.views.controls.DialogTip;

import com.brarovik.library.R;

/**
 * 注销账号声明页面
 */
public class AccountLogoutActivity extends BaseActivity implements View.OnClickListener

{
	private TextView tv_logout,tv_agreement;
	private CheckBox cb_agreement;

    private final String mPageName = "账号安全";
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_logout);
		
		initViews();
    	initEvent();
	}		
	
	private void initViews() 
    {
		initToolbar("注销账号");

		tv_logout=(TextView) findViewById(R.id.tv_apply_logout);		
		cb_agreement=(CheckBox) findViewById(R.id.cb_account_logout_agreement);
		tv_agreement=(TextView) findViewById(R.id.tv_agreement);
    }
	    
	
	private void initEvent() 
    {
		tv_logout.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
    }	
	
	
	
	@Override
    public void onClick(View v)
    {
	    int id = v.getId();
	    if (id == R.id.tv_agreement)
	    {
			// Passes the logout-agreement H5 address and the page title as extras under the keys
			// URL_H5 and titleStr.
			startActivity(new Intent(this,WebPolicyActivity.class)
					.putExtra("URL_H5", ApiClient.getWebH5LogoutAgreement())
					.putExtra("titleStr", "账号注销须知") );	
	    }
	    else if (id == R.id.tv_apply_logout)
	    {
			// Without the agreement box ticked, a toast naming the agreement text is shown and no
			// dialog opens.
			if (!cb_agreement.isChecked())
			{
				Utils.ToastSuccess(this, "请先阅读并同意"+tv_agreement.getText());
				return;
			}

			DialogTip tip = new DialogTip(this, "注销账号", "您确定注销账号吗？");
			tip.setListenser(new DialogTip.OnChooseDialog() {
				
				@Override
				public void ChooseResult(Boolean obj)
				{
					// Only a confirming choice acts; cancelling leaves the page open.
					if(obj)
					{
						// finish only schedules the close, so the preference update and the toast
						// below still run in this callback.
						finish();
						FFApp.getInstance().getSharePreference().setLogoutPhone();

						Utils.ToastSuccess(AccountLogoutActivity.this, "注销请求已提交，数据删除中");
					}
				}
			});
			tip.show();
	    }
	 
    }

	
	@Override
	public void onResume()
	{
		super.onResume();
	} 

	@Override
	public void onPause()
	{
		super.onPause();
	}      
	
}

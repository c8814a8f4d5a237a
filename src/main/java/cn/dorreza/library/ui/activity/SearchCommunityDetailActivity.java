/*
 * Lets the user search kindergartens or libraries by name and pick one from a list. The "type"
 * intent extra chooses which: 1, or no extra, means kindergarten and any other value means
 * library. It sets the toolbar title, the hint, the not-found message and the request parameter.
 * Each edit of the search box calls initData, and a matching reply refills itemDatas, the list the
 * adapter shows. Tapping an entry opens SearchCommunityClassActivity with its eduId for type 1, or
 * EditBabyActivity with its name, sysNo, eduId and third-party flag otherwise.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.model.SearchEduByRegionBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.SoftKeyboardUtil;
import cn.dorreza.library.ui.adapter.SearchCommunityAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCommunityDetailActivity extends BaseActivity {
	RecyclerView recycleView;
	private  SearchCommunityAdapter searchCommunityAdapter;
	/**
	 * The same list object is handed to the adapter in initView, so replies clear and refill it in
	 * place rather than reassigning the field.
	 */
	List<SearchEduByRegionBean> itemDatas=new ArrayList<SearchEduByRegionBean>();
	int curPage=1;
	int pageSize=10;
	
	private int CODE_SEARCHCOMMUNITY=RESULT_OK;
	private  EditText ed_search_community;
	
	private int searchType=1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_community_detail);
		ButterKnife.bind(this);
		initView();
		// Read after initView, but the item click listener only reads searchType when an item is tapped,
		// so the intent value is in place by then. 1 (the default) means kindergarten, any other
		// value means library.
		searchType= getIntent().getIntExtra("type",1);

		if(getIntent().getIntExtra("type",1)==1){
			initToolbar("选择园所");
		}else{
			initToolbar("选择图书馆");
		}

		SoftKeyboardUtil.hideSoftKeyboard(this);
	}

	/**
	 * Only afterTextChanged acts: every edit, including one that empties the box, sends a search
	 * for the whole current text. Typing "abc" therefore issues three requests, for "a", "ab" and
	 * "abc", and the check in onNextCallBack drops the first two if they come back late.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		private String mBefore;
		private int mCursor;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			initData(s.toString());



		}
	};

	/**
	 * 通过校区名称搜索相关校区
	 */
	private void initData(final String keyWord) {
		Map<String,Object> map=new HashMap<String, Object>();
		map.put("keyWord",keyWord);
		// The type goes out as a string, so the default 1 is sent as "1".
		map.put("type",String.valueOf(getIntent().getIntExtra("type",1)));
		HttpClientUtil.getInstance().searchClassEduByName(map,new CustomObserver<ArrayList<SearchEduByRegionBean>>(this,false){
			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void onNextCallBack(ArrayList<SearchEduByRegionBean> searchCommunityBean) {
				// Ignore replies to queries that no longer match the current search text.
				if(!keyWord.equals(ed_search_community.getText().toString())){
					return;
				}
				// A non-empty reply replaces the shown entries. A null or empty reply leaves the
				// previous entries on screen and only shows a toast whose wording follows the type
				// extra.
				if(null!=searchCommunityBean&&searchCommunityBean.size()>0){
					itemDatas.clear();
					itemDatas.addAll(searchCommunityBean);
				}else{
					if(getIntent().getIntExtra("type",1)==1)
					Toast.makeText(SearchCommunityDetailActivity.this,"您搜索的幼儿园不存在",Toast.LENGTH_SHORT).show();
					else
					Toast.makeText(SearchCommunityDetailActivity.this,"您搜索的图书馆不存在",Toast.LENGTH_SHORT).show();
				}
				// Reached in both branches, so the list is redrawn even when its contents did not
				// change.
				searchCommunityAdapter.notifyDataSetChanged();
			}

			@Override
			public void onSuccessCallBack(boolean flag) {
			}
		});
	}
	
	private void initView() {
		ed_search_community=(EditText) findViewById(R.id.ed_search_community);

		if(getIntent().getIntExtra("type",1)==1){
			ed_search_community.setHint("请输入幼儿园名称");
		}else{
			ed_search_community.setHint("请输入图书馆名称");
		}

		// Built over itemDatas before the text watcher is attached, because every search reply
		// calls notifyDataSetChanged on this adapter.
		searchCommunityAdapter=new SearchCommunityAdapter(this,itemDatas);
		LinearLayoutManager linearLayoutCourse=new LinearLayoutManager(this);
		
		linearLayoutCourse.setOrientation(OrientationHelper.VERTICAL);
		recycleView.setLayoutManager(linearLayoutCourse);
		recycleView.setAdapter(searchCommunityAdapter);


		// From here on each edit triggers a request, so the adapter and the search box field must
		// already be set up.
		ed_search_community.addTextChangedListener(watcher);


		//Item点击事件
		searchCommunityAdapter.setOnItemClickListener(new SearchCommunityAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				if(searchType==1) {
					// position indexes itemDatas as it stands at tap time, which may still hold
					// the results of an earlier keyword.
					startActivity(new Intent(SearchCommunityDetailActivity.this, SearchCommunityClassActivity.class).
							putExtra("eduId", itemDatas.get(position).getEduId()));
				}else{
					Intent intent=new Intent(SearchCommunityDetailActivity.this, EditBabyActivity.class);
					intent.putExtra("address", itemDatas.get(position).getEduName());
					intent.putExtra("tag", itemDatas.get(position).getSysNo());
					intent.putExtra("eduId", itemDatas.get(position).getEduId());
					intent.putExtra("isThirdparty", itemDatas.get(position).isIsThirdparty());
					startActivity(intent);

				}

			}
		});



	}
	
	
}

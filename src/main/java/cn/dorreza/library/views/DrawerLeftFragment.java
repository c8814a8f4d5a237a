/*
 * Shows book categories in a side drawer list and opens a search result screen for the tapped
 * category. getLeftData posts a request through ApiClient. On an OK response it caches the raw
 * Result array in FileCache, parses it into bookLabelList and installs a new adapter. On failure,
 * or when the response JSON is malformed, it rebuilds the list from the cached array instead.
 * initView must run before getLeftData, since the callbacks use fileCache and categoryListView;
 * this file never calls getLeftData itself.
 */
package cn.dorreza.library.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorreza.library.FancySearchResultActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BookLabel;
import cn.dorreza.library.views.adapter.DrawerLeftAdapter;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawerLeftFragment extends Fragment {
    private static final String PAGE_NAME = "侧边图书类别页面";
    /**
     * parseLeftJson only appends to this list, and nothing in this file clears it.
     */
    private ArrayList<BookLabel> bookLabelList=new ArrayList<>();
    private ListView categoryListView;
    private DrawerLeftAdapter drawerLeftAdapter;
    private static final String GET_LEFT_URL = "category/GetCategoryListByCategoryType";
    private static final String CACHE_TAG = "getLeft";
    private static final String TAG = "DrawerLeftFragment";
    private FileCache fileCache;

    public DrawerLeftFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
            View view = inflater.inflate(R.layout.channel_home_left,container, false);
            initView(view);
            return view;
        }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    public void initView(View view){

        // fileCache is created here, so the cache is unavailable until the view has been built.
        fileCache = new FileCache(getActivity());
        categoryListView =(ListView)view.findViewById(R.id.cate_list);
        categoryListView.setOnItemClickListener(channel_itemClick);//侧边类别表的选取事件监听器
    }


    /*
    getLeftData():获得左侧菜单栏图书类别，显示左侧"所有分类页面"菜单里的列表
     */

    public void getLeftData(){

        // The same timestamp is placed in the parameters and also passed separately to
        // postBusinessWithToken.
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String,String> map = new HashMap<>();
        map.put("time",time);
        map.put("Type",String.valueOf(1));
        // The one parameter map becomes both a JSON body and name/value pairs, and both are sent
        // in the same call.
        JsonObject jsonObject= RequestUtil.generateRequestJson(map);//生成json数据
        List<NameValuePair> nameValuePairs= RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(getActivity(),
                GET_LEFT_URL, nameValuePairs, jsonObject, time, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        try {

                                JSONObject response = new JSONObject(responseString);
                                String code = response.getString("Code");
                                String message = response.getString("Message");
                            // Only the code "OK" counts as success. Any other code shows Message
                            // as an error toast and leaves both the list and the cache unchanged.
                            if(code.equals("OK"))
                            {
                                // The raw Result string is cached before parsing, so onFailure can
                                // rebuild the list from it later with new JSONArray.
                                fileCache.writeJsonFile(CACHE_TAG, response.getString("Result"));
                                parseLeftJson(response.getJSONArray("Result"));

                                // A new adapter is created and set on every load. Item clicks read
                                // it back through getAdapter.
                                drawerLeftAdapter=new DrawerLeftAdapter(getActivity());
                                drawerLeftAdapter.setList(bookLabelList);
                                categoryListView.setAdapter(drawerLeftAdapter);
                                drawerLeftAdapter.notifyDataSetInvalidated();
                            }
                            else
                                Utils.ToastError(getActivity(), message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON error in a successful HTTP response, such as a missing Code
                            // field, is routed to onFailure so the cached list is shown instead.
                            onFailure(statusCode, headers, responseString, e);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Utils.TLog(TAG, responseString);
                        String cache = fileCache.readJsonFile(CACHE_TAG);
                        // When no cached copy is returned the list is left as it was. Parse errors
                        // in the cache are swallowed silently.
                        if (!cache.equals("")) {
                            try {
                                parseLeftJson(new JSONArray(cache));
                                drawerLeftAdapter=new DrawerLeftAdapter(getActivity());
                                drawerLeftAdapter.setList(bookLabelList);
                                categoryListView.setAdapter(drawerLeftAdapter);
                                drawerLeftAdapter.notifyDataSetInvalidated();
                            } catch (Exception e1) {

                            }

                        }
                    }
                });
    }


    private void parseLeftJson(JSONArray responseJsonArray)
    {
        try
        {
            // A missing Title or SysNo becomes an empty string through optString. A non-object
            // element throws and ends the loop, keeping the entries already added.
            for(int i=0;i<responseJsonArray.length();i++)
            {
                BookLabel bookLabel=new BookLabel();
                JSONObject responseJsonObj=responseJsonArray.getJSONObject(i);
                bookLabel.labelName=responseJsonObj.optString("Title");
                bookLabel.labelId=responseJsonObj.optString("SysNo");
                bookLabelList.add(bookLabel);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Marks the tapped row as selected, then opens FancySearchResultActivity with the label's id
     * and name, flagged as a tag search made from the drawer. The adapter read from arg0 and
     * drawerLeftAdapter are the same object, since the list gets its adapter only from
     * getLeftData.
     */
    private AdapterView.OnItemClickListener channel_itemClick =new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            DrawerLeftAdapter mAdapter = (DrawerLeftAdapter)arg0.getAdapter();
            BookLabel bookLabel = mAdapter.getItem(position);

            drawerLeftAdapter.setSelectItem(position);
            drawerLeftAdapter.notifyDataSetChanged();
            Intent intent=new Intent(getActivity(), FancySearchResultActivity.class);
            intent.putExtra("labelId",bookLabel.labelId);
            intent.putExtra(FancySearchResultActivity.IS_BOOK_TAG,true);
            intent.putExtra(FancySearchResultActivity.BOOK_TAG,bookLabel.labelName);
            intent.putExtra("SearchPlace","DrawerLeft");//侧边栏搜索
            getActivity().startActivity(intent);

        }

    };
}

/*
 * Shows a vertical list of floors, each a map holding a title, a type and a list of items, and
 * fills each floor row with a nested two-column grid adapter built from those items. A tap on a
 * grid item is first logged as a custom tracking event and then routed by the floor's FloorType.
 * Course hands off straight to the detail listener. Video and Web first post a resource request
 * with the user token, and on an OK reply with a result they open a video player or an in-app web
 * page. A NoPermission reply goes to the content-click listener, and any other error code shows
 * its message as a toast.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.FancyVideoPlayerActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.NGRecycleViewItem;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NGLoadMoreRecycleAdapter extends BaseRecyclerAdapter {

    /**
     * Each map is read for the keys FloorID, FloorType, MemberName, Mark and List, and
     * onBindViewHolder writes the bound holder back into it under ItemViewHolder.
     */
    public List<Map> itemData;

    private LoaderMoreOnlistener loaderMoreOnlistener;
    private Context context;

    /**
     * Both listeners are optional; each is null-checked before it is called.
     */
    OnStartNgKidsDetailListener mOnStartNgKidsDetailListener;
    OnNgContentClickListener mOnNgContentClickListener;
    private final String NG_LIST_CONTENT_CLICK_EVENT = "XXYDJAndOWChannel-Content";
    /**
     * These two values are handed unchanged to the detail listener when a Course item is tapped.
     */
    private String MemberName = "";
    private String MemberProductURL = "";

    public NGLoadMoreRecycleAdapter(Context context, List<Map> itemData, String vipName, String memberProductURL) {
        this.context = context;
        this.itemData = itemData;
        MemberName = vipName;
        MemberProductURL = memberProductURL;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ItemViewHolder(view);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with the parent but without attaching keeps the item layout's own layout
        // params.
        View v = LayoutInflater.from(context).inflate(R.layout.activity_ng_loadermore_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        Map map = itemData.get(position);
        // The map is the caller's object, so this entry stays after binding and points at the
        // holder that last showed this floor.
        map.put("ItemViewHolder", vh);
        // A fresh GridLayoutManager is set on every bind, replacing whatever a recycled holder
        // had.
        initRecycle(vh.mRecyclerView);
        ArrayList entity = (ArrayList) map.get("List");
        // showPlayIcon is true for every floor type other than Video, and is passed to
        // NGRecycleItemAdapter as is.
        boolean showPlayIcon = !itemData.get(position).get("FloorType").equals("Video");
        // FloorType, FloorID, MemberName and Mark are dereferenced without checks, so each floor
        // map must contain all of them; the title is hidden when FloorID contains "yyyy" or
        // MemberName equals one fixed member name.
        if (itemData.get(position).get("FloorID").toString().contains("yyyy") || itemData.get(position).get("MemberName").equals("Our World 英语分级阅读课程会员")) {
            vh.title.setVisibility(View.GONE);
        } else {
            vh.title.setVisibility(View.VISIBLE);
        }
        vh.title.setText(itemData.get(position).get("Mark").toString());
        // A new item adapter is built on each bind, so a recycled row never keeps the previous
        // floor's items.
        final NGRecycleItemAdapter itemAdapter = new NGRecycleItemAdapter(context, entity,
                showPlayIcon, false);
        vh.mRecyclerView.setAdapter(itemAdapter);
        // The listener captures position and reads itemData at click time, so it uses whatever map
        // sits at that index when the tap happens.
        itemAdapter.setOnItemClickListener(new NGRecycleItemAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, NGRecycleViewItem data) {
                // Tracking runs for every tap, including types that match none of the branches
                // below.
                contentTrackCustomKVEvent(NG_LIST_CONTENT_CLICK_EVENT, itemData.get(position).get("FloorID").toString(), data.getNo(), data.getTitle());
                // Course hides this icon at once, while Video and Web hide it only after a
                // successful resource reply.
                ImageView newIcon = (ImageView) view.findViewById(R.id.new_icon);
                if (itemData.get(position).get("FloorType").equals("Video")) {
                    getResourceData(position, String.valueOf(itemData.get(position).get("FloorID")), String.valueOf(data.getNo()), newIcon, "Video");
                } else if (itemData.get(position).get("FloorType").equals("Course")) {
                    newIcon.setVisibility(View.INVISIBLE);
                    if (mOnStartNgKidsDetailListener != null) {
                        mOnStartNgKidsDetailListener.startNgKidsDetail(itemData.get(position).get("FloorID").toString(), data, MemberName, MemberProductURL);
                    }
                } else if (itemData.get(position).get("FloorType").equals("Web")) {
                    getResourceData(position, String.valueOf(itemData.get(position).get("FloorID")), String.valueOf(data.getNo()), newIcon, "Web");
                }
            }
        });
    }


    @Override
    public int getAdapterItemCount() {
        return itemData.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        private TextView title;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycle);
            title = (TextView) itemView.findViewById(R.id.title);
        }

    }


    /**
     * ChannelId is read from the floor map at position, and ResourcePackSysNo comes from Sysno.
     */
    private void getResourceData(final int position, final String FloorId, final String Sysno, final ImageView newIcon, final String FloorType) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("ChannelId", itemData.get(position).get("FloorID").toString());
        map.put("ResourcePackSysNo", Sysno);
        // The same parameters become both a JSON body and a name-value list, and time is also
        // passed separately to the token request.
        final JsonObject obj = RequestUtil.generateRequestJson(map);
        List<NameValuePair> paramList = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(context, "resource/getbyuserid", paramList, obj, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonResult = new JSONObject(responseString);
                    String code = jsonResult.getString("Code");
                    //获取errmsg
                    String errmessage = jsonResult.getString("Message");
                    if (code.equals("OK")) {
                        // A JSON null Result reads back from getString as the text "null", so an
                        // OK reply without a result does nothing.
                        if (!jsonResult.getString("Result").equals("null")) {
                            JSONObject result = jsonResult.getJSONObject("Result");
                            // optString yields an empty string when ResourcePath is absent,
                            // leaving just the fixed prefix.
                            String videoUrl = "http://v.videohost.example/" + result.optString("ResourcePath");
                            newIcon.setVisibility(View.INVISIBLE);
                            // Floor types other than Video and Web open nothing here.
                            if(FloorType.equals("Video")){
                                Intent intent = new Intent();
                                intent.putExtra("video_url", videoUrl);
                                intent.setClass(context, FancyVideoPlayerActivity.class);
                                context.startActivity(intent);
                            }else if(FloorType.equals("Web")){
                                goToMall(result.optString("RequestUrl"));
                            }
                        }
                    } else {
                        // Only NoPermission is routed to the listener; any other code shows
                        // Message, and nothing is shown when that listener is null.
                        if (code.equals("NoPermission")){
                            if(mOnNgContentClickListener != null){
                                mOnNgContentClickListener.ngContentClick();
                            }
                        }else {
                            Utils.ToastError(context, errmessage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    private void goToMall(String url) {
        Intent intent = new Intent(context, MallCommonH5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Two columns, so items fill the grid row by row in pairs.
     */
    private void initRecycle(RecyclerView recyclerView) {
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);

    }

    /**
     * sysno is autoboxed into the Properties as an Integer, unlike the other values, which are
     * strings.
     */
    private void contentTrackCustomKVEvent(String event, String chl, final int sysno, String title) {
        Properties properties = new Properties();
        // 传递参数的方法
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        properties.put("Chanel", chl);
        properties.put("Sysno", sysno);
        properties.put("Title", title);

        Utils.trackCustomKVEvent(context, event, properties);
    }

    public void setLoaderMoreOnlistener(LoaderMoreOnlistener loaderMoreOnlistener) {
        this.loaderMoreOnlistener = loaderMoreOnlistener;
    }

    public void setOnStartNgKidsDetailListener(OnStartNgKidsDetailListener onStartNgKidsDetailListener) {
        this.mOnStartNgKidsDetailListener = onStartNgKidsDetailListener;
    }

    public void setOnNgCotentClickListener(OnNgContentClickListener onNgCotentClickListener){
        this.mOnNgContentClickListener = onNgCotentClickListener;
    }

    public interface LoaderMoreOnlistener {

        void setVedioLoaderMoreOnlistener(final int position, final RecyclerView.Adapter adapter);

        void setCourseLoaderMoreOnlistener(final int position, final RecyclerView.Adapter adapter);

        void setWebLoaderMoreOnlistener(final int position, final RecyclerView.Adapter adapter);
    }

    public interface OnNgContentClickListener{
        void ngContentClick();
    }

    /**
     * Called with the floor's FloorID as classCode, the tapped item, and the member name and
     * product URL given to the constructor.
     */
    public interface OnStartNgKidsDetailListener {
        void startNgKidsDetail(String classCode, NGRecycleViewItem data, String vipName, String memberProductUrl);
    }
}

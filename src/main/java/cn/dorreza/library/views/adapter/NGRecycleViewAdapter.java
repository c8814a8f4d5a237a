/*
 * Shows a vertical list of content floors, each a Map holding FloorName, FloorImage, FloorID,
 * FloorType, FloorDateShow, MemberName, MemberProductURL and a List of NGRecycleViewItem, and
 * nests a horizontal NGRecycleItemAdapter list inside every row. Taps branch by FloorType. A null
 * item opens the load-more screen. Course items open the details screen at once. Video and Web
 * items first ask the server for the resource, then play a video or open a web page, or call the
 * unlock listener on NoPermission. Items that are opened are kept as a JSON integer array in the
 * ReadItemNG cache file, and most taps also send a tracking event carrying the user's FID.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.FancyVideoPlayerActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.NgKidsDetailsActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.NGRecycleViewItem;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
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

/**
 * Every row uses the same layout, and parts of it are shown or hidden by FloorName, so the class
 * never overrides getItemViewType.
 */
public class NGRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private FileCache fileCache;
    /**
     * Each map must hold every key read during binding and clicks; a missing key throws a
     * NullPointerException from toString or equals.
     */
    public List<Map> itemData;

    public NGRecycleViewAdapter(Context context, List<Map> itemData) {
        this.context = context;
        this.itemData = itemData;
        // The cache holds the ReadItemNG file, which both Course clicks and successful resource
        // fetches rewrite.
        fileCache = new FileCache(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take the parent's layout
        // params, while RecyclerView adds the view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.ng_recycle_item,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        final ItemViewHolder myHolder= (ItemViewHolder) holder;
        Map m = itemData.get(position);
        // The bound holder is stored in the floor map, and a recycled row overwrites the entry on
        // its next bind.
        m.put("ItemViewHolder" , myHolder);

        // Both branches set visibility because holders are reused, and setting only one side would
        // leave the tabs of an earlier floor showing.
        if(m.get("FloorName").toString().equals("咿咿呀呀")){
            myHolder.tvBabblingDialogue.setVisibility(View.VISIBLE);
            myHolder.tvBabblingStory.setVisibility(View.VISIBLE);
            myHolder.tvBabblingAnimation.setVisibility(View.VISIBLE);
        }else{
            myHolder.tvBabblingDialogue.setVisibility(View.GONE);
            myHolder.tvBabblingStory.setVisibility(View.GONE);
            myHolder.tvBabblingAnimation.setVisibility(View.GONE);
        }
        // Only the fixed music floor swaps the normal layout for the four-button music layout.
        if("欧洲音乐".equals(m.get("FloorName").toString())) {
            myHolder.rlNormal.setVisibility(View.GONE);
            myHolder.rlMusic.setVisibility(View.VISIBLE);
        }else
        {
            myHolder.rlNormal.setVisibility(View.VISIBLE);
            myHolder.rlMusic.setVisibility(View.GONE);
        }

        // These three tabs pass fixed sub-floor IDs and names instead of the row's FloorID, while
        // startBabblingActivity still takes FloorType and the member extras from the row at
        // position.
        myHolder.tvBabblingDialogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentFloorKVEvent("ngChannel-yyyyClass", "小对话");
                startBabblingActivity("yyyy-dialogue","小对话", position);
            }
        });
        myHolder.tvBabblingStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentFloorKVEvent("ngChannel-yyyyClass", "趣味故事");
                startBabblingActivity("yyyy-story","趣味故事", position);
            }
        });
        myHolder.tvBabblingAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentFloorKVEvent("ngChannel-yyyyClass", "精彩动画");
                startBabblingActivity("yyyy-animation","精彩动画", position);
            }
        });
        myHolder.topImg.setImageURI(Utils.getImgUri(m.get("FloorImage").toString()));
        // Tapping the banner opens the load-more screen for the whole floor, using its own FloorID
        // and FloorName.
        myHolder.topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentFloorKVEvent("ngChannel-yyyyClass", "咿咿呀呀");
                startBabblingActivity(itemData.get(position).get("FloorID").toString(),
                        itemData.get(position).get("FloorName").toString(), position);
            }
        });
        // Passing the clicked view's id lets a single host listener tell which of the four music
        // buttons was tapped, and nothing happens when no listener is set.
        myHolder.musicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnMusicListener!=null)
                    mOnMusicListener.startMusicPage(v.getId());
            }
        });

        myHolder.sleepImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnMusicListener!=null)
                    mOnMusicListener.startMusicPage(v.getId());
            }
        });
        myHolder.focusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnMusicListener!=null)
                    mOnMusicListener.startMusicPage(v.getId());
            }
        });
        myHolder.pressImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnMusicListener!=null)
                    mOnMusicListener.startMusicPage(v.getId());
            }
        });

        // This runs on every bind, including for recycled rows, so initRecycle must be safe to
        // repeat.
        initRecycle(myHolder.mRecyclerView);
        ArrayList floorItems = (ArrayList) m.get("List");
        // This is true for every FloorType except Video, and the flag is handed to the nested
        // adapter unchanged.
        final boolean isCornreOpen = !itemData.get(position).get("FloorType").equals("Video")?true:false;
        // A fresh inner adapter is built on each bind, so the click listener below always captures
        // the position of the current bind.
        final NGRecycleItemAdapter adapter=new NGRecycleItemAdapter(context,floorItems,isCornreOpen);
        myHolder.mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NGRecycleItemAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, NGRecycleViewItem item) {
                // A null item is treated as the row's load-more entry and forwards all the floor
                // fields to NGLoadMoreActivity.
                if(item==null){
                    contentFloorKVEvent("ngChannel-More",itemData.get(position).get("FloorID").toString());
                    Intent intent = new Intent(context, NGLoadMoreActivity.class);
                    intent.putExtra("FloorType", itemData.get(position).get("FloorType").toString());
                    intent.putExtra("FloorID", itemData.get(position).get("FloorID").toString());
                    intent.putExtra("FloorName", itemData.get(position).get("FloorName").toString());
                    intent.putExtra("FloorDateShow", itemData.get(position).get("FloorDateShow").toString());
                    intent.putExtra("MemberName",itemData.get(position).get("MemberName").toString());
                    intent.putExtra("MemberProductURL",itemData.get(position).get("MemberProductURL").toString());
                    intent.putExtra("IsShowTitle",true);
                    context.startActivity(intent);
                }else{
                    contentTrackCustomKVEvent("ngChannel-Content",itemData.get(position).get("FloorID").toString(),item.getNo(),item.getTitle());
                    // The new-item marker is looked up inside the tapped child view and hidden
                    // once the item counts as read.
                    final ImageView newIcon = (ImageView) view.findViewById(R.id.new_icon);
                    // Video and Web go through getResourceData, and the screen opens only after
                    // the server answers; Course skips the request.
                    if (itemData.get(position).get("FloorType").equals("Video")) {
                        getResourceData(position, item.getNo(),newIcon,"Video");
                    } else if (itemData.get(position).get("FloorType").equals("Course")) {
                        // A Course item is marked read and its icon hidden before launching, so
                        // the mark stays even if the details screen is closed at once.
                        fileCache.writeJsonFile("ReadItemNG", addItemToJson(item.getNo())); //写入"已读"的缓存文件中
                        newIcon.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent();
                        intent.putExtra("FacadeId", itemData.get(position).get("FloorID").toString());
                        intent.putExtra("CourseId", String.valueOf(item.getNo()));
                        intent.putExtra("MemberName",itemData.get(position).get("MemberName").toString());
                        intent.putExtra("MemberProductURL",itemData.get(position).get("MemberProductURL").toString());
                        intent.setClass(context, NgKidsDetailsActivity.class);
                        context.startActivity(intent);
                    } else if (itemData.get(position).get("FloorType").equals("Web")) {
                        getResourceData(position, item.getNo(),newIcon,"Web");
                    }
                }
            }
        });
    }
    /**
     * This stays null until setOnMusicListener is called, and each music click checks for that.
     */
    OnMusicListener mOnMusicListener;
    public interface OnMusicListener
    {
        void startMusicPage(int id);
    }
    public void setOnMusicListener(OnMusicListener mOnMusicListener)
    {
        this.mOnMusicListener = mOnMusicListener;
    }


    public interface OnUnLockNgListener{
        void unLockNg();
    }
    /**
     * This is called only when the resource request returns the NoPermission code.
     */
    OnUnLockNgListener mOnUnLockNgListener;
    public void setOnUnLockNgListener(OnUnLockNgListener mOnUnLockNgListener){
        this.mOnUnLockNgListener = mOnUnLockNgListener;
    }

    /**
     * Looks up every child view once per inflated row, so binding does no findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView mRecyclerView;
        private SimpleDraweeView topImg;
        private TextView tvBabblingDialogue;
        private TextView tvBabblingStory;
        private TextView tvBabblingAnimation;
        private RelativeLayout rlNormal,rlMusic;
        private ImageView musicImg,sleepImg,focusImg,pressImg;


        public ItemViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycle);
            topImg = (SimpleDraweeView) itemView.findViewById(R.id.topImg);
            tvBabblingDialogue = (TextView) itemView.findViewById(R.id.tv_babbling_dialogue);
            tvBabblingStory = (TextView) itemView.findViewById(R.id.tv_babbling_story);
            tvBabblingAnimation = (TextView) itemView.findViewById(R.id.tv_babbling_animation);
            rlNormal = (RelativeLayout) itemView.findViewById(R.id.rl_normal);
            rlMusic = (RelativeLayout) itemView.findViewById(R.id.rl_music);
            musicImg = (ImageView) itemView.findViewById(R.id.music_img);
            sleepImg = (ImageView) itemView.findViewById(R.id.sleep_img);
            focusImg = (ImageView) itemView.findViewById(R.id.focus_img);
            pressImg = (ImageView) itemView.findViewById(R.id.press_img);
        }
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    /**
     * 获取资源
     */
    private void getResourceData(final int position, final int cID, final ImageView clock, final String type){

        // The same timestamp goes into the signed parameters and into postBusinessWithToken, so
        // both carry one value.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);

        //咿咿呀呀 有多个ChannelId；
        if(itemData.get(position).get("FloorName").toString().equals("咿咿呀呀")){
            // For the babbling floor the channel comes from the list item whose number equals cID.
            // With items numbered 5 and 7 and cID 7, the second item's ChannelId is sent. If none
            // matches, no ChannelId key is added.
            ArrayList floorItems = (ArrayList) itemData.get(position).get("List");
            for(int i=0;i<floorItems.size();i++){
                if (((NGRecycleViewItem)floorItems.get(i)).getNo() == cID) {
                    params.put("ChannelId", ((NGRecycleViewItem)floorItems.get(i)).getChannelId());
                    break;
                }
            }
        }else{
            params.put("ChannelId", itemData.get(position).get("FloorID").toString());
        }
        params.put("ResourcePackSysNo", String.valueOf(cID));

        // One parameter map feeds both the JSON body and the name-value list, so the two always
        // match.
        JsonObject json = RequestUtil.generateRequestJson(params);
        List<NameValuePair> paramsList = RequestUtil.generateRequestNameValuePair(params);
        ApiClient.postBusinessWithToken(context, "resource/getbyuserid", paramsList, json, time,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {

                        Utils.MyLog("ChannelId" , "==========responseString======" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String code = object.getString("Code");
                            String message = object.getString("Message");

                            if (code.equals("OK")) {
                                if (!object.getString("Result").equals("null")) {
                                    JSONObject jo = object.getJSONObject("Result");
                                    // The address is a fixed prefix plus ResourcePath, and
                                    // optString yields an empty string when the path is absent,
                                    // leaving just the prefix.
                                    String imgUrl = "http://video.example/" + jo.optString("ResourcePath");
                                    clock.setVisibility(View.INVISIBLE);
                                    //写入 已读到本地 的缓存文件中
                                    fileCache.writeJsonFile("ReadItemNG", addItemToJson(cID));

                                    if (type.equals("Video")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("video_url",imgUrl);
                                        intent.setClass(context, FancyVideoPlayerActivity.class);
                                        context.startActivity(intent);
                                    }else if(type.equals("Web")){
                                        // For Web resources the server's RequestUrl is opened in
                                        // the in-app web page screen.
                                        String requestName = jo.optString("RequestUrl");
                                        goToMall(requestName);
                                    }
                                }
                            }else if(code.equals("NoPermission")){
                                if(mOnUnLockNgListener !=null)
                                    mOnUnLockNgListener.unLockNg();
                            } else{
                                Utils.ToastError(context,message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are dropped without feedback, so the icon and the screen stay
                    // unchanged.
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                    }
                });
    }

    private void goToMall(String url){
        Intent intent = new Intent(context,MallCommonH5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The layout manager is replaced on every call, but the view's tag records whether the spacing
     * decoration was already added. This stops a recycled row from stacking one more decoration on
     * each bind.
     */
    private void initRecycle(RecyclerView mRecyclerView){
        LinearLayoutManager mLayoutMannager = new LinearLayoutManager(context);
        mLayoutMannager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutMannager);
        mRecyclerView.setHasFixedSize(true);
        if(((ItemDecoration)mRecyclerView.getTag())==null){
            ItemDecoration itemDecoration=new ItemDecoration(context,20);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setTag(itemDecoration);
        }
    }

    /**
     * Sends the item's number and title along with the floor ID and the user's FID from shared
     * preferences.
     */
    private void contentTrackCustomKVEvent(String eventId, String chanel, int Sysno, String title) {
        FFApp app = FFApp.getInstance();
        Properties properties = new Properties();
        properties.put("FID", app.getSharePreference().getFID());
        properties.put("Chanel", chanel);
        properties.put("Sysno", Sysno);
        properties.put("Title", title);
        Utils.trackCustomKVEvent(context, eventId, properties);
    }

    /**
     * Returns the updated list without writing it, and callers pass the result to writeJsonFile.
     * With a file of [3,5], item 5 gives [3,5] and item 7 gives [3,5,7]. A blank file with item 7
     * gives [7].
     */
    private String addItemToJson(int item){
        String json = fileCache.readJsonFile("ReadItemNG");
        List<Integer> list;
        if(Utils.isBlank(json)){
            list = new ArrayList<>();
        }else{
            list = JSON.parseArray(json,Integer.class);
        }
        // The contains check keeps each item number in the list only once, however often it is
        // opened.
        if(!list.contains(item)){
            list.add(item);
        }
        return JSON.toJSONString(list);
    }

    /**
     * The tracking event always uses the row's FloorID even when a sub-floor floorId is passed,
     * and every extra except FloorID and FloorName comes from the row.
     */
    private void startBabblingActivity(String floorId,String floorName,int position){
        contentFloorKVEvent("ngChannel-FloorName", itemData.get(position).get("FloorID").toString());
        Intent intent = new Intent(context,NGLoadMoreActivity.class);
        intent.putExtra("FloorType", itemData.get(position).get("FloorType").toString());
        intent.putExtra("FloorID", floorId);
        intent.putExtra("FloorName", floorName);
        intent.putExtra("FloorDateShow", itemData.get(position).get("FloorDateShow").toString());
        intent.putExtra("MemberName",itemData.get(position).get("MemberName").toString());
        intent.putExtra("MemberProductURL",itemData.get(position).get("MemberProductURL").toString());
        intent.putExtra("IsShowTitle", true);
        context.startActivity(intent);
    }
    /**
     * Logs the event locally before sending it, with the user's FID and the given channel name as
     * properties.
     */
    private  void contentFloorKVEvent(String eventId,String chanel){
        Utils.MyLog("NGmaidian" ,"==eventId===" + eventId + "===chanel=====" + chanel);
        FFApp app = FFApp.getInstance();
        Properties properties = new Properties();
        properties.put("FID",app.getSharePreference().getFID());
        properties.put("ChannelName",chanel);
        Utils.trackCustomKVEvent(context, eventId, properties);
    }
}

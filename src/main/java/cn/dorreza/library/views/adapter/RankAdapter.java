/*
 * Renders a ranking list. Position 0 uses its own layout, which holds the leader's praise control
 * and a horizontal strip of books; every other position shows its 1-based rank. All click
 * listeners point back to this adapter, and onClick tells them apart by view id. A praise click
 * posts a request. When the server answers with Code "OK", the adapter changes the shared item in
 * place and calls notifyDataSetChanged, so the list draws the new state. Tapping a book in the
 * strip logs an event and opens the book's details.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.RankDetailsActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Rank;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 书香排行榜adapter
 */

public class RankAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Rank.ResultEntity.ItemsEntity> mItems;
    /**
     * Each entry is a comma-separated string. The strip's click handler reads element 1 as the
     * ISBN and element 2 as the book name.
     */
    private ArrayList<String> mBooks;
    private final String READ_PRAISE_URL = "ranking/read/praise";
    /**
     * Sent unchanged as the "rankSysNo" extra when the first row opens the ranking details screen.
     */
    private String rankSysNo;
    private final String BOOKCOVER = "Ranking-BookCover";

    public RankAdapter(Context context, List<Rank.ResultEntity.ItemsEntity> items,ArrayList<String> books,String rankSysNo) {
        this.context = context;
        this.mItems = items;
        this.mBooks=books;
        this.rankSysNo = rankSysNo;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused. Each row's
        // listeners and tags are therefore set from scratch.
        View view;
        Rank.ResultEntity.ItemsEntity item = mItems.get(position);
        // The first row, index 0, has its own layout and listeners. onClick assumes that
        // rank_first_item and rank_first_praise always belong to mItems.get(0).
        if (position == 0) {  //第一个item
            view = LayoutInflater.from(context).inflate(R.layout.adapter_rank_item_first, null);
            //holder
            GridView rankHorizontalGridView = (GridView) view.findViewById(R.id.rank_horizontal_gridview);
            HorizontalScrollView rank_hs_borrow=(HorizontalScrollView) view.findViewById(R.id.rank_hs_borrow_pager);
            ImageView praise = (ImageView) view.findViewById(R.id.rank_first_praise);
            LinearLayout mLayout = (LinearLayout) view.findViewById(R.id.rank_first_item);
            SimpleDraweeView head = (SimpleDraweeView) view.findViewById(R.id.rank_first_head);
            TextView name = (TextView) view.findViewById(R.id.rank_first_name);
            TextView num = (TextView) view.findViewById(R.id.rank_first_praise_num);
            TextView readNum = (TextView) view.findViewById(R.id.rank_first_read_num);
            //设置书本顺序
            if(mBooks!=null&&mBooks.size()>0){
                rank_hs_borrow.setVisibility(View.VISIBLE);
                rankHorizontalGridView.setAdapter(new HorizontalGridViewAdapter(context,mBooks));
                setHorizontalGridViewNum(rankHorizontalGridView);
            }else{
                rank_hs_borrow.setVisibility(View.GONE);
            }
            if (item.isMyPraise()) {
                praise.setImageResource(R.drawable.rank_praiseed);
            } else {
                praise.setImageResource(R.drawable.rank_praise);
            }
            //读书本数
            readNum.setText("共阅读" + item.getBorrowCount() + "本");
            //点赞
            num.setText(String.valueOf(item.getPraiseCount()));

            head.setImageURI(Utils.getImgUri(item.getKiddiePortrait()));
            name.setText(item.getKiddieName());

            // The whole first-row layout opens the details screen, and its praise icon triggers
            // the praise request. Neither needs a tag, because onClick reads index 0 directly.
            mLayout.setOnClickListener(this);
            praise.setOnClickListener(this);
        } else { // 其它item
            view = LayoutInflater.from(context).inflate(R.layout.adapter_rank_item, null);
            //holder
            ImageView praise = (ImageView) view.findViewById(R.id.rank_praise);
            TextView position_txt = (TextView) view.findViewById(R.id.rank_position);
            SimpleDraweeView head = (SimpleDraweeView) view.findViewById(R.id.rank_head);
            TextView name = (TextView) view.findViewById(R.id.rank_name);
            TextView num = (TextView) view.findViewById(R.id.rank_praise_num);
            TextView readNum = (TextView) view.findViewById(R.id.rank_read_num);
            //读书本数量
            readNum.setText("共阅读" + item.getBorrowCount() + "本");
            //点赞
            num.setText(String.valueOf(item.getPraiseCount()));
            head.setImageURI(Utils.getImgUri(item.getKiddiePortrait()));

            // Ranks shown to the user start at 1, so position 3 is displayed as "4".
            position_txt.setText(String.valueOf(position + 1));
            name.setText(item.getKiddieName());

            if (item.isMyPraise()) {
                praise.setImageResource(R.drawable.rank_praiseed);
            } else {
                praise.setImageResource(R.drawable.rank_praise);
            }
            //记录下position
            praise.setOnClickListener(this);
            // The tag stores the row position so the shared onClick can find the right item.
            // onClick casts the tag back to int.
            praise.setTag(position);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // One listener serves all rows, and the view id picks the action. Ids not listed in the
        // switch do nothing.
        int id = view.getId();
        switch (id) {
            case R.id.rank_first_item:
                Rank.ResultEntity.ItemsEntity item = mItems.get(0);
                //跳转到排行榜详情
                context.startActivity(new Intent(context, RankDetailsActivity.class)
                        .putExtra("rankSysNo", rankSysNo)
                        .putExtra("kiddieId", item.getKiddieSysNo())
                        .putExtra("kiddieName", item.getKiddieName()));
                break;
            case R.id.rank_first_praise:  //榜一点赞
                item = mItems.get(0);
                // An item the user has already praised is not sent again. The click returns before
                // any request is made.
                if (item.isMyPraise()) {
                    //已点赞，就什么也不做
                    return;
                } else {
                    loadRankData(item);
                }
                break;
            case R.id.rank_praise:
                // The tag holds the Integer set in getView and is unboxed here. It is valid only
                // while mItems keeps the same order as when the row was drawn.
                int p = (int) view.getTag();
                item = mItems.get(p);
                if (item.isMyPraise()) {
                    //已点赞，就什么也不做
                    return;
                } else {
                    loadRankData(item);
                }
                break;
        }
    }

    /**
     * Sends a praise request for one ranking entry, identified by its SysNo. On Code "OK" the
     * entity is marked as praised and its count goes up locally, with no reload. Any other code
     * shows a toast. A parse error is only printed, and a transport failure is silently ignored.
     */
    private void loadRankData(final Rank.ResultEntity.ItemsEntity itemEntity) {
        // The same timestamp goes into the signed parameters and into the call itself, so both
        // describe the same request.
        final String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("time", time);
        paramMap.put("ItemSysNo", String.valueOf(itemEntity.getSysNo()));

        JsonObject jsonObject = RequestUtil.generateRequestJson(paramMap);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(paramMap);
        ApiClient.postBusinessWithToken(context, READ_PRAISE_URL, nameValuePairs, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.json(responseString);
                try {
                    JSONObject data = new JSONObject(responseString);
                    String code = data.getString("Code");
                    if (code.equals("OK")) {
                        itemEntity.setMyPraise(true);
                        // The count is raised on the client, for example 12 becomes 13.
                        // notifyDataSetChanged then redraws the row with the praised icon.
                        itemEntity.setPraiseCount(itemEntity.getPraiseCount()+1);
                        RankAdapter.this.notifyDataSetChanged();
                    } else {
                        Utils.ToastSuccess(context, "操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    // 设置横向GridView的布局
    private void setHorizontalGridViewNum(GridView horizontalGridView) {
        // Lays the GridView out as a single row that is wider than the screen, so the
        // HorizontalScrollView can scroll it. The total width is 115dp per book, so 4 books give
        // 460dp, converted to pixels. Each column is 110dp, and the column count equals the number
        // of books.
        int size = mBooks.size();
        int itemWidth=115;
        int columnWidth = 110;
        int width = Utils.dip2pix(context, itemWidth * size);
        int colWidth = Utils.dip2pix(context, columnWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, LinearLayout.LayoutParams.MATCH_PARENT);
        horizontalGridView.setLayoutParams(params);
        horizontalGridView.setColumnWidth(colWidth);
        // setHorizontalSpacing takes pixels, so this 10 is raw pixels, unlike the widths above,
        // which are converted from dp.
        horizontalGridView.setHorizontalSpacing(10);
        horizontalGridView.setStretchMode(GridView.NO_STRETCH);
        horizontalGridView.setNumColumns(size);
        horizontalGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry needs at least three comma-separated fields, or reading arr[2] throws.
                // Field 1 is logged and passed on as the ISBN, and field 2 as the book name.
                String[] arr = (mBooks.get(position)).split(",");
                //预读，跳转，进入下一层级
                Properties p = new Properties();
                p.put("ISBN", arr[1]);
                p.put("BookName", arr[2]);
                Utils.trackCustomKVEvent(context, BOOKCOVER, p);
                context.startActivity(new Intent(context, BookInfoActivity.class).putExtra("ISBN", String.valueOf(arr[1])));
            }
        });
    }
}

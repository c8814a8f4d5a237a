/*
 * Binds each LibraryDataBean section of a recommend page: a header with a title, two icons and an
 * optional "more" label, plus a nested RecyclerView whose layout and adapter depend on bizCode.
 * bindView first resets the header, the more area and the nested list, then a switch on bizCode
 * overrides that state. Some codes hide the more area and the list. Others fill a nested list of
 * specials, books or categories and give the more area a click action. The remaining codes keep
 * the reset state. The row layout and the view holder lookups come from CommonRecycleViewAdapter.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.ExtraStyle;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.activity.AllBookActivity;
import cn.dorreza.library.ui.activity.AllSpecialActivity;
import cn.dorreza.library.ui.activity.BorrowFancySearchResultActivity;
import cn.dorreza.library.ui.activity.MyBooklistActivity;
import cn.dorreza.library.ui.activity.MyVipActivity;
import cn.dorreza.library.ui.adapter.LibraryBookAdapter;
import cn.dorreza.library.ui.adapter.LibraryCatergoryAdapter;
import cn.dorreza.library.ui.adapter.LibrarySpecialAdapter;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecommendRootAdapter extends CommonRecycleViewAdapter<LibraryDataBean> {

    public FragmentRecommendRootAdapter(Context mContext, List<LibraryDataBean> itemDatas) {
        // Hands the base adapter the section row layout and the data list.
        super(mContext, R.layout.fragment_recommend_item_root, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final LibraryDataBean item, int position) {
        TextView titleTx = (TextView) customViewHold.getView(R.id.title);
        // The title starts as the item's name, and the special-subject and category cases
        // overwrite it with fixed text.
        titleTx.setText(item.getName());

        // item 更多的 title
        LinearLayout allLa = (LinearLayout) customViewHold.getView(R.id.all);
        // Holders are reused, so visibility and the click listener are reset on every bind.
        // Without this, a holder last bound to RECOMMEND_BOOK would stay hidden, and one last
        // bound to CATEGORY would keep its old click action.
        allLa.setVisibility(View.VISIBLE);
        allLa.setOnClickListener(null);
        TextView moreTitleTv = (TextView) customViewHold.getView(R.id.extra_tv);
        // style is a JSON string parsed into ExtraStyle only when non-empty; malformed JSON throws
        // from Gson. When style is empty, the text stays empty unless a case
        // below sets it.
        moreTitleTv.setText("");
        if (!TextUtils.isEmpty(item.getStyle())) {
            String moreTitle = new Gson().fromJson(item.getStyle(), ExtraStyle.class).getMoreTitle();
            moreTitleTv.setText(moreTitle);
        }

        SimpleDraweeView iconImv = (SimpleDraweeView) customViewHold.getView(R.id.icon);
        // Both icons come from the item first, and three cases swap in fixed resource URIs
        // instead.
        iconImv.setImageURI(item.getNameIcon());
        SimpleDraweeView other = (SimpleDraweeView) customViewHold.getView(R.id.other);
        other.setImageURI(item.getOtherIcon());

        RecyclerView recycleView = (RecyclerView) customViewHold.getView(R.id.recycleView);
        recycleView.setVisibility(View.VISIBLE);
        // Clearing the nested adapter stops a recycled holder from showing the previous section's
        // items when the current case sets none.
        recycleView.setAdapter(null);
        // A switch on a String compares with equals, and a null bizCode throws
        // NullPointerException here.
        switch (item.getBizCode()) {
            case "RECOMMEND_BOOK":
                // RECOMMEND_BOOK and RANK_LIST hide both the more area and the nested list,
                // leaving only the title and icons.
                allLa.setVisibility(View.GONE);
                recycleView.setVisibility(View.GONE);
                break;
            case "SPECIAL_SUBJECT":
                iconImv.setImageURI("res:// /2131558606");
                other.setImageURI("res:// /2131558604");
                moreTitleTv.setText("查看全部");
                titleTx.setText("专题");
                // A new layout manager is made on every bind. Specials stack vertically, while the
                // book and category lists scroll horizontally.
                LinearLayoutManager tLLayoutManager = new LinearLayoutManager(mContext);
                tLLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycleView.setLayoutManager(tLLayoutManager);
                // When the detail list is null, the nested RecyclerView is left without an
                // adapter.
                if (item.getChannelRecommendDetailVOs() != null) {
                    LibrarySpecialAdapter adapter = new LibrarySpecialAdapter(mContext, item.getChannelRecommendDetailVOs());
                    recycleView.setAdapter(adapter);
                }
                // Click listeners are set only in cases that have a more action; the other cases
                // keep the listener cleared at the start of bind.
                customViewHold.getView(R.id.all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens AllSpecialActivity using AllBookActivity's extra keys. It sends
                        // the fixed channelRecommendId "14" rather than item.getId().
                        Intent all = new Intent(mContext, AllSpecialActivity.class);
                        all.putExtra(AllBookActivity.TITLE, item.getName());
                        all.putExtra(AllBookActivity.bizCode, item.getBizCode());
                        all.putExtra(AllBookActivity.channelRecommendId, "14");
                        mContext.startActivity(all);
                    }
                });
                break;
            // READING_CLUB, BEST_TEACHER, FANCY_RECOMMEND, BEST_KINDERGARTEN and STORY_RADIO only
            // log, or do nothing. They keep the item's text and icons and a visible nested list
            // with no adapter.
            case "READING_CLUB":
                Utils.MyLog("STORY_RADIO", "======READING_CLUB====");
                break;
            case "BEST_TEACHER":
                Utils.MyLog("STORY_RADIO", "======BEST_TEACHER====");
                break;
            case "FANCY_RECOMMEND":
                break;
            case "BEST_KINDERGARTEN":
                Utils.MyLog("STORY_RADIO", "======BEST_KINDERGARTEN====");
                break;
            case "CUR_WEEK_BOOK":
                iconImv.setImageURI("res:// /2131558602");
                other.setImageURI("res:// /2131558604");
                titleTx.setText(item.getName());
                if("本周书单".equals(item.getName())){
                    moreTitleTv.setText("查看详情");
                }else{
                    moreTitleTv.setText("查看详情");
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycleView.setLayoutManager(linearLayoutManager);

                if (item.getChannelRecommendDetailVOs() != null) {
                    LibraryBookAdapter adapter = new LibraryBookAdapter(mContext, item.getChannelRecommendDetailVOs());
                    recycleView.setAdapter(adapter);
                }
                customViewHold.getView(R.id.all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Not logged in leads to the login screen. When logged in, the click goes
                        // to AllBookActivity with the item's id. Example: one local library and a
                        // default library whose hasMembership is "1" opens AllBookActivity. With
                        // no local libraries, or with "0", it opens MyVipActivity instead.
                        if (Utils.checkLogin()) {
                            ArrayList<Library> localLibrarys = LibraryManager.getInstance().getLocalLibrary();
                            ArrayList<Library> defaultLibrary = LibraryManager.getInstance().getDefaultLibrary();
                            // The || short-circuits, so the default library list is read only when
                            // at least one local library exists.
                            if (localLibrarys.size() == 0 || defaultLibrary.get(0).getHasMembership().equals("0") ) {
                                Intent all = new Intent(mContext, MyVipActivity.class);
                                mContext.startActivity(all);
                            } else {
                                Intent all = new Intent(mContext, AllBookActivity.class);
                                all.putExtra(AllBookActivity.TITLE, "往期精选书单");
                                all.putExtra(AllBookActivity.bizCode, item.getBizCode());
                                all.putExtra(AllBookActivity.channelRecommendId, item.getId());
                                mContext.startActivity(all);
                            }
                        } else {
                            Utils.goToLoginActivity(mContext);
                        }
                    }
                });
                break;
            case "RANK_LIST":
                allLa.setVisibility(View.GONE);
                recycleView.setVisibility(View.GONE);
                break;
            case "STORY_RADIO":
                Utils.MyLog("STORY_RADIO", "======STORY_RADIO====");
                break;
            case "CATEGORY":
                iconImv.setImageURI("res:// /2131558601");
                other.setImageURI("res:// /2131558604");
                titleTx.setText("绘本分类");
                moreTitleTv.setText("查看全部");
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycleView.setLayoutManager(linearLayoutManager2);
                if (item.getChannelRecommendDetailVOs() != null) {
                    LibraryCatergoryAdapter adapter = new LibraryCatergoryAdapter(mContext, item.getChannelRecommendDetailVOs());
                    recycleView.setAdapter(adapter);
                }
                customViewHold.getView(R.id.all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BorrowFancySearchResultActivity.class);
                        // The category id is put as an int extra, so the receiving activity must
                        // read it as an int.
                        intent.putExtra("category_id", 410443);
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                // Unknown codes keep the reset state: the item's title, icons and style text, and
                // an empty visible nested list.
                break;
        }
    }

}

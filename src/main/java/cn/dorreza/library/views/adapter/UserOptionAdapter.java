/*
 * Builds a fixed menu of account options, one Button row per label in mList, and routes each tap
 * to a screen. getView sets each row's label and left icon by looking up the label at that
 * position. Each newly inflated button gets one click listener, which switches on the button's
 * current text. Depending on the label, the listener starts a local activity, opens a mall page
 * through Utils.startMallActivity, or does nothing. Because the label is both what is displayed
 * and the dispatch key, the text that getView writes decides where a recycled row's tap goes.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.dorreza.library.BookShelfActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MaiTaoActivity;
import cn.dorreza.library.MyAudioActivity;
import cn.dorreza.library.MyFlowerActivity;
import cn.dorreza.library.MyPointActivity;
import cn.dorreza.library.UserCommentActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class UserOptionAdapter extends BaseAdapter {

    /**
     * Each label constant serves as the visible button text and as the case key in both switches
     * in getView, so changing a string changes the display, the icon lookup and the click routing
     * together.
     */
    private static final String MY_BOOK_SHELF = "我的书架";
    private static final String MY_POINT = "我的积分";
    private static final String MY_CHILD = "我的亲子";
    private static final String MY_ORDER = "我的订单";
    private static final String SHOP_CART = "购物车";
    private static final String ACTIVITIES = "我的活动";
    private static final String MY_COLLECT = "我的收藏";
    private static final String MY_RECORD = "我的录音";
    private static final String MY_FLOWER = "我的花";
    private static final String MY_CUSTOM_SERVICE = "我的客服";
    private static final String HELP_CENTER = "帮助中心";
    private static final String HELP_CENTER_URL = "http://m.vendor.example/help";
    private static final String POINT_SHOP = "积分商城";

    private static final String BLANK = "";

    /**
     * The order here fixes the row order, and the list's size sets getCount to 12 rows.
     */
    List<String> mList = Arrays.asList(MY_BOOK_SHELF, MY_POINT, MY_CHILD,
            MY_ORDER, SHOP_CART, ACTIVITIES, MY_COLLECT, MY_RECORD, MY_FLOWER,
            MY_CUSTOM_SERVICE, HELP_CENTER, POINT_SHOP);
    private Context mContext;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Sets the label from mList and places the drawable as the left compound drawable at its
     * intrinsic size, leaving the other three sides empty.
     */
    private void setOptionContent(TextView tvOption, int position,
                                  int resId) {

        tvOption.setText(mList.get(position));
        tvOption.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(resId), null, null, null);
    }

    /**
     * Passes the tab to open under the "TabIndex" extra; the only caller here passes 0.
     */
    private void startBookShelfActivity(int tabIndex) {
        Intent intent = new Intent();
        intent.putExtra("TabIndex", tabIndex);
        intent.setClass(mContext, BookShelfActivity.class);
        mContext.startActivity(intent);
    }

    class ViewHolder {
        private Button btnOption;
    }

    public UserOptionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_user, null);
            viewHolder = new ViewHolder();
            viewHolder.btnOption = (Button) convertView
                    .findViewById(R.id.btn_option);
            // A final copy is needed because the anonymous listener cannot capture viewHolder,
            // which is assigned in both branches and so is not effectively final.
            final ViewHolder holder = viewHolder;
            viewHolder.btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map carries the FID from shared preferences for the tracking calls
                    // below; since Properties is a Hashtable, a null FID would throw
                    // NullPointerException here, before any navigation.
                    Properties infoMap = new Properties();
                    infoMap.put("FID", FFApp.getInstance().getSharePreference()
                            .getFID());
                    // The label is read at click time rather than taken from the captured
                    // position. The listener is attached only when the view is first inflated, so
                    // after recycling the row can hold a different option than the one it was
                    // created for.
                    String optionString = String.valueOf(holder.btnOption.getText());
                    Intent intent;
                    // String switch compares with equals; text that matches no case falls through
                    // and the tap has no effect.
                    switch (optionString) {
                        case MY_BOOK_SHELF:
                            trackCustomKVEvent("BookShelf", infoMap);
                            startBookShelfActivity(0);
                            break;
                        case MY_POINT:
                            trackCustomKVEvent("My-Points", infoMap);
                            intent = new Intent();
                            intent.setClass(mContext, MyPointActivity.class);
                            mContext.startActivity(intent);
                            break;
                        case MY_COLLECT:
                            trackCustomKVEvent("FavouriteAndComment", infoMap);
                            intent = new Intent();
                            intent.setClass(mContext, UserCommentActivity.class);
                            mContext.startActivity(intent);
                            break;
                        case MY_FLOWER:
                            trackCustomKVEvent("My-Flower", infoMap);
                            intent = new Intent();
                            intent.setClass(mContext, MyFlowerActivity.class);
                            mContext.startActivity(intent);
                            break;
                        // Mall-backed options (order, activities, customer service, cart) open
                        // URLs supplied by ApiClient and send no tracking event.
                        case MY_ORDER:
                            Utils.startMallActivity(mContext,
                                    ApiClient.getMallOrder());
                            break;
                        case MY_RECORD:
                            intent = new Intent();
                            intent.setClass(mContext, MyAudioActivity.class);
                            mContext.startActivity(intent);
                            break;
                        case ACTIVITIES:
                            Utils.startMallActivity(mContext,
                                    ApiClient.getMallActivity());
                            break;
                        case MY_CUSTOM_SERVICE:
                            Utils.startMallActivity(mContext,
                                    ApiClient.getMallService());
                            break;
                        case SHOP_CART:
                            Utils.startMallActivity(mContext,
                                    ApiClient.getMallShopCart());
                            break;
                        // The option opens MaiTaoActivity with forward type "Order" only when the
                        // stored switch equals 1; any other value leaves the tap without effect.
                        case MY_CHILD:
                            if (FFApp.getInstance().getSharePreference()
                                    .getMaiTaoSwitch() == 1) {
                                intent = new Intent();
                                intent.putExtra("mai_tao_forward_type", "Order");
                                intent.setClass(mContext, MaiTaoActivity.class);
                                mContext.startActivity(intent);
                            }
                            break;
                        case HELP_CENTER:
                            // Unlike the other mall pages, the help page uses the fixed
                            // HELP_CENTER_URL constant instead of an ApiClient address.
                            Utils.startMallActivity(mContext, HELP_CENTER_URL);
                            break;
                        case POINT_SHOP:
                            // The points-shop address is looked up by the key "My-Mall-Index".
                            Utils.startMallActivity(mContext,
                                    Utils.getUrlIndex("My-Mall-Index"));
                            break;
                    }
                    ;
                }
            });
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置left图片
        switch (mList.get(position)) {
            case MY_ORDER:
                setOptionContent(viewHolder.btnOption, position, R.drawable.order);
                break;
            case MY_RECORD:
                setOptionContent(viewHolder.btnOption, position, R.drawable.my_record);
                break;
            case MY_BOOK_SHELF:
                setOptionContent(viewHolder.btnOption, position, R.drawable.my_borrow);
                break;
            case MY_FLOWER:
                setOptionContent(viewHolder.btnOption, position, R.drawable.my_flower);
                break;
            case MY_COLLECT:
                setOptionContent(viewHolder.btnOption, position, R.drawable.my_collect);
                break;
            case MY_CHILD:
                setOptionContent(viewHolder.btnOption, position, R.drawable.my_foot);
                break;
            case MY_CUSTOM_SERVICE:
                setOptionContent(viewHolder.btnOption, position, R.drawable.custom_service);
                break;
            case MY_POINT:
                setOptionContent(viewHolder.btnOption, position, R.drawable.my_point);
                break;
            case SHOP_CART:
                setOptionContent(viewHolder.btnOption, position, R.drawable.shop_cart);
                break;
            case ACTIVITIES:
                setOptionContent(viewHolder.btnOption, position, R.drawable.activities);
                break;
            case POINT_SHOP:
                setOptionContent(viewHolder.btnOption, position, R.drawable.point_shop);
                break;
            case HELP_CENTER:
                setOptionContent(viewHolder.btnOption, position, R.drawable.help);
                break;
        }

        return convertView;
    }

    /**
     * Callback type for a single notification with no arguments.
     */
    public interface OnActivityResultCallbackListener {
        void OnActivityResultCallback();
    }

    OnActivityResultCallbackListener mOnActivityResultCallbackListener;

    /**
     * Holds one listener at a time; a later call replaces the earlier one, and passing null clears
     * it.
     */
    public void setOnActivityResultCallbackListener(OnActivityResultCallbackListener listener) {
        mOnActivityResultCallbackListener = listener;
    }

    /**
     * Receives an event name and the FID map; it is called before the activity starts for the
     * bookshelf, points, collect and flower options.
     */
    private void trackCustomKVEvent(String pageTitle, Properties infoMap) {
    }

}

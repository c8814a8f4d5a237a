/*
 * Shows a full-screen advert popup whose gallery auto-rotates through the given adverts, with a
 * row of page dots underneath. The constructor builds the view and the adapter at once. isShow
 * then displays the popup, slides the content in and starts a three-second timer. Each tick posts
 * the current index to a handler that moves the gallery, then advances the index with wrap-around,
 * and a touch listener pauses ticks during a drag. Selection changes repaint the dots, and dismiss
 * stops the timer. The two static flags are shared by all instances.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.AdDataBean;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告
 */
public class PopupWindowAdv extends PopupWindow {
    private Activity mContext;
    /**
     * Replaced by the constructor argument, so the adapter and the dots read the caller's list
     * directly.
     */
    List<AdDataBean.AdvertBean> adcData = new ArrayList<AdDataBean.AdvertBean>();
    private RelativeLayout contentView;
    private ImageView back;
    private Gallery ad_gallery;
    private LinearLayout pagination_layout;
    private AdIfGalleryAdapter rTopGalleryAdapter;
    /**
     * Number of adverts, set in initAdView; whatOption wraps the auto-scroll index by it.
     */
    private int ADCount = 0;
    String bizCode;
    /**
     * Static, so one popup's isShow sets it for every instance; the timer task skips ticks while
     * it is false.
     */
    public static boolean threadFlag = true;
    /**
     * Cleared while a finger is down or moving on the gallery and set again on release, so
     * auto-scroll does not fight a swipe.
     */
    private static  boolean isContinue = true;
     /**
      * Created lazily by startThread and nulled in dismiss, so a later isShow builds a fresh
      * timer.
      */
     Timer timer;
    public PopupWindowAdv(Activity context,String bizCode,List<AdDataBean.AdvertBean> adcData_) {
        mContext = context;
        adcData = adcData_;
        this.bizCode =bizCode;
        initPopup();
        setAlpha(0.3f);
    }

    private void initPopup() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_adv,null);
        // A background is set so the focusable popup can take key events such as back; outside
        // touches stay disabled below.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
        setOutsideTouchable(false);
        setFocusable(true);
        back = (ImageView)view.findViewById(R.id.back);
        contentView = (RelativeLayout)view.findViewById(R.id.contentView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                dismiss();
            }
        });
        ad_gallery = (Gallery)view.findViewById(R.id.rootPic);

        pagination_layout = (LinearLayout)view.findViewById(R.id.recommend_ad_pagination_layout);
        InitGroup();
        setContentView(view);
        update();
    }


    /**
     * Builds a purely vertical slide from starty to targetY in absolute pixels, and fill-after
     * keeps the view at targetY when it ends. isShow's call (200, 0, 300) lifts the content 200 px
     * into place over 300 ms.
     */
    protected Animation getTranslateAnimation(int starty, int targetY,
                                              int duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE,starty, Animation.ABSOLUTE, targetY);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
    /**
     * Attaches the endless adapter and rebuilds the page dots; initPopup calls it before
     * setContentView.
     */
    public void InitGroup(){
        rTopGalleryAdapter = new AdIfGalleryAdapter(mContext, adcData);
        ad_gallery.setAdapter(rTopGalleryAdapter);
        initAdView();
    }

    /**
     * Shows the popup centred in the window of the given anchor view, then re-enables ticks and
     * starts the timer if none is running.
     */
    public void isShow(View view) {
        showAtLocation(view, Gravity.CENTER,0, 0);
        setAlpha(0.3f);
        contentView.startAnimation(getTranslateAnimation(200, 0, 300));
        threadFlag = true;
        startThread();
    }
    @Override
    public void dismiss() {
        super.dismiss();
        if(timer !=null) {
           timer.cancel();
           timer = null;
        }
    }
    /**
     * Builds one dot per advert with the first one highlighted, matching the gallery's initial
     * position 0.
     */
    private void initAdView() {
        pagination_layout.removeAllViews();
        for (int i = 0; i < adcData.size(); i++) {
            ImageView imgVi = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(7, 0, 7, 0);
            imgVi.setLayoutParams(params);
            if (i == 0) {
                imgVi.setImageResource(R.drawable.banner_pagemark_pre);
            } else {
                imgVi.setImageResource(R.drawable.banner_pagemark_no);
            }
            pagination_layout.addView(imgVi);
        }
        ADCount = adcData.size();
        ad_gallery.setOnItemSelectedListener(onItemSelectedListener);
        ad_gallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        isContinue = true;
                        break;
                }
                // Returning false leaves the event to the gallery, so swipes still work; the
                // listener only records the pause state.
                return false;
            }
        });
    }

    /**
     * Does nothing if a timer already exists, so repeated isShow calls never stack tasks. The
     * first tick comes after 3000 ms and then repeats every 3000 ms on the timer's own thread.
     */
    public   void startThread() {
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (threadFlag) {
                        if (isContinue) {
                            // The index is posted rather than applied here because the gallery
                            // must be changed on its own thread. Sending before whatOption means
                            // the value sent is the one from before the advance.
                            adIf_gallery_handler.sendEmptyMessage(what.get());
                            whatOption();
                        }
                    }
                }

            };
            timer.schedule(task, 3000, 3000);
        }
    }

    private void setAlpha(float f) {

    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructed the popup, where setSelection can touch the gallery.
     */
    private final Handler adIf_gallery_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ad_gallery.setSelection(msg.what);
            super.handleMessage(msg);
        }
    };

    /**
     * Atomic because the timer thread reads and advances it.
     */
    private AtomicInteger what = new AtomicInteger(0);
    /**
     * Advances the index and wraps past the last advert: with ADCount 3 the sequence is 0, 1, 2,
     * then 3 minus 3 gives 0.
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > ADCount -1) {
            what.getAndAdd(-ADCount);

        }
    }
    /**
     * Feeds the gallery an effectively endless list, and each position maps back onto the real
     * list by modulo.
     */
    class AdIfGalleryAdapter extends BaseAdapter{
        private Context context;
        private FFApp application;
        private List<AdDataBean.AdvertBean> objs;
        public AdIfGalleryAdapter(Context context, List<AdDataBean.AdvertBean> objs) {
            this.application = (FFApp) context.getApplicationContext();
            this.context = context;
            this.objs = objs;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE lets the gallery keep scrolling forward without reaching an end.
            // An empty list reports 0, so getView never takes a modulo by zero.
            return objs.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent) {
            // getCount() reports an endless list, so wrap the position around the real data
            final AdDataBean.AdvertBean itemData = objs.get(position % objs.size());
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_adv_item,  null);
                viewHolder = new ViewHolder();
                viewHolder.img = (SimpleDraweeView)convertView.findViewById(R.id.ad_img_item);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Records the show event, carrying the FID from shared preferences, each time position
            // 0 is bound.
            if(position == 0){
                Properties p = new Properties();
                p.put("FID", FFApp.getInstance().getSharePreference().getFID());
                Utils.trackCustomKVEvent(mContext, "AD-Show", p);
            }
            // Cover type 3 gets a controller with auto-play so that animated images run. Types 1
            // and 2 load the URI plainly, and any other value leaves the image as it was.
            switch (itemData.getCoverType()){
                case  "3":
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(itemData.getCoverImg()))
                            .setAutoPlayAnimations(true)
                            .build();
                    viewHolder.img.setController(controller);
                    break;
                case  "1":
                case  "2":
                    viewHolder.img.setImageURI(itemData.getCoverImg());
                    break;
            }
            // A fresh listener on each bind captures this item, so a recycled view opens the
            // advert it currently shows. The click closes the popup first, then hands the advert
            // and bizCode to AdManagerUtils.
            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    AdManagerUtils.goToAd(mContext,bizCode,itemData);
                }
            });
            return convertView;
        }
        /**
         * Caches the image view on the row through setTag, so recycled rows skip findViewById.
         */
        class ViewHolder{
            SimpleDraweeView img;
        }

    }
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {

            // No dots means no adverts; returning early also avoids a modulo by zero below.
            if (pagination_layout.getChildCount() == 0)
                return;
            // Gallery positions run far past the list size, so they are folded onto the dot count:
            // position 7 with 3 dots lights dot 1.
            position = position % pagination_layout.getChildCount();
            for (int i = 0; i < pagination_layout.getChildCount(); i++) {
                ImageView img = (ImageView) pagination_layout.getChildAt(i) ;

                if (position == i) {
                    img.setImageResource(R.drawable.banner_pagemark_pre);
                } else {
                    img.setImageResource(R.drawable.banner_pagemark_no);
                }
            }

        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}

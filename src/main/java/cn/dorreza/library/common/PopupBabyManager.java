/*
 * Shows a bottom sheet of selectable babies in a horizontal list, plus full-screen guide overlays,
 * all from one shared instance. A caller registers the shadow view and the item listener, then
 * calls showBabyPopupWindow. That call shows the sheet and fades the shadow in, and any later
 * dismissal fades it back out through the same shared animator. Guide overlays appear centered
 * with a fade style, and two of them are gated by one-shot flags in the app's shared preferences,
 * which are cleared after showing.
 */
package cn.dorreza.library.common;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.ui.view.HorizontalListView;
import cn.dorreza.library.views.adapter.PopBabySelectAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;

/**
 * Process-wide singleton that owns the baby selection popup, its shadow view and the guide layer
 * popups. Each view is created on first use and kept across calls. The guide popups stay tied to the
 * context that first inflated them; the baby popup is rebuilt when shown from another context.
 */
public class PopupBabyManager {
    /**
     * Called without a null check, so it must be set through setOnPopItemSelectListener before any
     * list item can be tapped.
     */
    OnPopItemSelectListener mOnPopItemSelectListener;
    /**
     * Holder idiom: the instance is built when getInstance first touches this nested class, and
     * JVM class initialization guarantees it is created only once.
     */
    private static class SingletonHolder{
        static PopupBabyManager sInstance=new PopupBabyManager();
    }
    public static PopupBabyManager getInstance(){
        return PopupBabyManager.SingletonHolder.sInstance;
    }
    private PopupBabyManager(){}

    private PopupWindow popupWindow;
    private View shadowView;
    private HorizontalListView listView;
    private float alpha;
    private PopupWindow guideLayerPop;
    private ImageView guideOneImg;
    /**
     * A single animator serves every fade, so each new fade takes over the view, range and
     * listeners of the previous one. The alpha field above keeps the last value it produced.
     */
    private ValueAnimator valueAnimator = new ValueAnimator();
    /**
     * 设置遮罩动画
     *
     * @param popupWindow
     * @param view
     * @param start
     * @param end
     */
    public void setValueAnimation(final PopupWindow popupWindow,final View view,final float start,final float end){
        valueAnimator.setFloatValues(start, end);
        valueAnimator.setDuration(300);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Old listeners are dropped first; otherwise each call would stack another pair and
        // earlier views would keep being updated.
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value is parsed from its text form; showing runs it 0 → 0.6 over
                // 300 ms.
                alpha=Float.valueOf(valueAnimator.getAnimatedValue().toString());
                view.setAlpha(alpha);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a fade that ended at 0 changes visibility. After a dismiss fades 0.6 → 0
                // the popup is no longer showing, so the shadow becomes GONE and stops covering
                // the screen.
                if(alpha==0){
                    view.setVisibility(popupWindow.isShowing()?View.VISIBLE:View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * 当上述视图Pop时，子视图全部获取焦点
     *
     * @param popupWindow
     * @param parent
     */
    public void initPopupWindow(PopupWindow popupWindow,View parent){
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // From API 24 the popup is placed with no gravity, at x 0 and at the parent's on-screen
        // top. For example, a parent whose top sits at y 300 puts the popup's top at 300. Older
        // versions anchor it to the window bottom.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            int[] location=new int[2];
            parent.getLocationOnScreen(location);
            popupWindow.showAtLocation(parent,0,0,location[1]);
        }else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
        }
        popupWindow.update();
    }

    /**
     * Same setup as initPopupWindow, but with the fade style and centered in the parent's window;
     * every guide overlay uses it.
     */
    public void initFadePopupWindow(PopupWindow popupWindow,View parent){
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupFadeAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(parent,Gravity.CENTER,0,0);
        popupWindow.update();
    }

    /**
     * This or setShadow must run before showBabyPopupWindow, which changes the shadow's visibility
     * and alpha without a null check.
     */
    public void setPopupAndShadow(PopupWindow popup,View view){
        popupWindow=popup;
        shadowView=view;
    }

    public void setShadow(View view){
        shadowView=view;
    }
    public PopupWindow getPopupWindow(){
        return popupWindow;
    }

    /**
     * Shadow alpha while the sheet is open (0.6) and after it closes (0); the two fades run
     * between these values in opposite directions.
     */
    private float popAlpha=0.6f;
    private float popNoneAlpha=0f;
    public void setOnPopItemSelectListener(OnPopItemSelectListener listener){
        mOnPopItemSelectListener = listener;
    }
    @SuppressLint("ResourceType")
    public void showBabyPopupWindow(Context context, View parent, final ArrayList<String> list, ArrayList<String> Imagelist, ArrayList<String> leftDays, String KidNo, ArrayList<String> isLeaveList) {
        // The content view and its click handlers are built once per context. Later calls from the
        // same context reuse them and only swap the adapter.
        if(popupWindow==null || popupWindow.getContentView().getContext()!=context){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_popupbaby_select, null);
            listView = (HorizontalListView) view.findViewById(R.id.library_list);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener runs before dismissal, so the caller handles the selection
                    // first and the fade-out follows.
                    mOnPopItemSelectListener.OnPopItemSelect(adapterView,i);
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            });
            TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancel_select);

            RelativeLayout rootLayout = view.findViewById(R.id.re_root);
            // A tap on the root layout outside the list closes the sheet, as the cancel text does.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            });
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            });
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A new adapter is built on every call from the current lists, so a reused view still
        // shows the latest names, images, remaining days and leave states.
        PopBabySelectAdapter popAdapter = new PopBabySelectAdapter(context, leftDays, list,Imagelist,KidNo,isLeaveList);
        listView.setAdapter(popAdapter);
        initPopupWindow(popupWindow,parent);
        // Set again on each call; every dismissal, whether by item tap, cancel, root tap or
        // outside touch, fades the shadow from 0.6 to 0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setValueAnimation(popupWindow,shadowView,popAlpha,popNoneAlpha);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Just after showAtLocation, isShowing is true, so the shadow turns VISIBLE before the
        // fade-in raises it from 0 to 0.6.
        shadowView.setVisibility(popupWindow.isShowing()? View.VISIBLE:View.GONE);
        setValueAnimation(popupWindow,shadowView,popNoneAlpha,popAlpha);

    }

    /**
     * Shows the mine guide on every call without reading its flag, then clears the flag.
     */
    public void showMineGuideLayer(final View view, LayoutInflater inflater, Drawable mineGuideLayerOneDraw) {
        showGuideLayerPopupWindow(view,inflater,mineGuideLayerOneDraw);
        FFApp.getInstance().getSharePreference().setIsMineGuideLayerShow(false);
    }

    /**
     * Inflated once with the first caller's inflater and kept; later calls only swap the drawable
     * and show it again. A tap on its root closes it.
     */
    private void showGuideLayerPopupWindow(View view, LayoutInflater inflater, Drawable mineGuideLayerOneDraw) {
        if (guideLayerPop == null) {
            View guideLayer = inflater.inflate(R.layout.layout_guide_layer, null);
            LinearLayout root = guideLayer.findViewById(R.id.ll_guide_layer);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideLayerPop.dismiss();
                }
            });
            guideOneImg = guideLayer.findViewById(R.id.guide_one_img);
            guideLayerPop = new PopupWindow(guideLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        guideOneImg.setImageDrawable(mineGuideLayerOneDraw);
        initFadePopupWindow(guideLayerPop,view);
    }

    private ImageView ngGuideOneImg;
    private PopupWindow ngGuideLayerPop;

    public void showNGGuideLayer(final View view, LayoutInflater inflater, Drawable ngGuideLayerOneDraw) {
        // One-shot: after showing, the flag is set to false, so later calls do nothing until it is
        // set back to true.
        if (FFApp.getInstance().getSharePreference().getIsNGGuideLayerShow()) {
            showNGGuideLayerPopupWindow(view,inflater,ngGuideLayerOneDraw);
            FFApp.getInstance().getSharePreference().setIsNGGuideLayerShow(false);
        }
    }

    private ImageView communityGuideOneImg;
    private ImageView communityGuideTwoImg;
    private PopupWindow communityGuideLayerPop;
    public void showCommunityGuideLayer(final View view, LayoutInflater inflater, Drawable communityGuideLayerOneDraw, Drawable communityGuideLayerTwoDraw) {
        if (FFApp.getInstance().getSharePreference().getIsCommunityGuideLayerShow()) {
            showCommunityGuideLayerPopupWindow(view,inflater,communityGuideLayerOneDraw,communityGuideLayerTwoDraw);
            FFApp.getInstance().getSharePreference().setIsCommunityGuideLayerShow(false);
        }
    }

    private void showNGGuideLayerPopupWindow(View view, LayoutInflater inflater, Drawable ngGuideLayerOneDraw) {
        if (ngGuideLayerPop == null) {
            View ngGuideLayer = inflater.inflate(R.layout.layout_ng_guide_layer, null);
            LinearLayout root = ngGuideLayer.findViewById(R.id.ll_ng_guide_layer);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ngGuideLayerPop.dismiss();
                }
            });
            ngGuideOneImg = ngGuideLayer.findViewById(R.id.ng_guide_one_img);
            ngGuideLayerPop = new PopupWindow(ngGuideLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ngGuideOneImg.setImageDrawable(ngGuideLayerOneDraw);
        initFadePopupWindow(ngGuideLayerPop,view);
    }

    private void showCommunityGuideLayerPopupWindow(View view, LayoutInflater inflater, Drawable communityGuideLayerOneDraw, Drawable communityGuideLayerTwoDraw) {
        if (communityGuideLayerPop == null) {
            View communityGuideLayer = inflater.inflate(R.layout.layout_community_guide_layer, null);
            LinearLayout root = communityGuideLayer.findViewById(R.id.ll_community_guide_layer);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If image two is visible, the tap closes the overlay; otherwise it hides
                    // image one and shows image two. When the layout starts with image two hidden,
                    // the first tap advances and the second closes.
                    if (communityGuideTwoImg.getVisibility() == View.VISIBLE) {
                        communityGuideLayerPop.dismiss();
                    } else {
                        communityGuideOneImg.setVisibility(View.GONE);
                        communityGuideTwoImg.setVisibility(View.VISIBLE);
                    }
                }
            });
            communityGuideOneImg = communityGuideLayer.findViewById(R.id.community_guide_one_img);
            communityGuideTwoImg = communityGuideLayer.findViewById(R.id.community_guide_two_img);
            communityGuideLayerPop = new PopupWindow(communityGuideLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        communityGuideOneImg.setImageDrawable(communityGuideLayerOneDraw);
        communityGuideTwoImg.setImageDrawable(communityGuideLayerTwoDraw);
        initFadePopupWindow(communityGuideLayerPop,view);
    }

    /**
     * Callback for a tapped baby, with the list as parent and the tapped index as position.
     */
    public interface OnPopItemSelectListener{
        void OnPopItemSelect(AdapterView<?> parent ,int position);
    }
}

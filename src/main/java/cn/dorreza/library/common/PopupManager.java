/*
 * Shows a bottom sheet with a vertical baby list over a dimmed shadow view, plus centered
 * full-screen guide overlays, from one shared instance. Callers register the shadow view and item
 * listener, then call showBabyPopupWindow. That call shows the sheet and fades the shadow in, and
 * any dismissal fades it out again through the same animator. The NG and community overlays appear
 * only while their preference flags are set, and each flag is cleared once its overlay is shown.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.views.adapter.BabySelectAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;

/**
 * Process-wide singleton for the vertical baby list popup, its shadow view and the guide layer
 * popups. Views are inflated on first use and reused afterwards. The guide popups stay bound to the
 * context that first created them; the baby list is rebuilt when shown from another context.
 */
public class PopupManager {
    /**
     * Invoked with no null check when a row is tapped, so setOnPopItemSelectListener has to run
     * first.
     */
    OnPopItemSelectListener mOnPopItemSelectListener;
    /**
     * The nested holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization exactly once.
     */
    private static class SingletonHolder{
        static PopupManager sInstance=new PopupManager();
    }
    public static PopupManager getInstance(){
        return SingletonHolder.sInstance;
    }
    private PopupManager(){}

    private PopupWindow popupWindow;
    private View shadowView;
    private ListView listView;
    /**
     * Latest alpha written by the animator; the end listener compares it with 0 to detect a
     * finished fade-out.
     */
    private float alpha;
    private PopupWindow guideLayerPop;
    private ImageView guideOneImg;
    /**
     * Shared by all fades: each call to setValueAnimation retargets this one animator to a new
     * view and range.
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
        // Clearing listeners keeps only the current popup and view wired in; without it, every
        // call would add another pair.
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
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
                // A fade-out from 0.6 that reaches 0 after the sheet closed sets the shadow GONE.
                // A fade that ended above 0 leaves visibility as it was.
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
        // On API 24 and later the sheet is placed at x 0 and at the parent's top on screen; a
        // parent at screen y 120 puts the sheet's top at y 120. Earlier versions pin it to the
        // window bottom.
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
     * Centered variant with the fade style, used for the guide overlays.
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
     * The shadow view must be registered here or through setShadow before showBabyPopupWindow
     * runs, because that method uses it unchecked.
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
     * Open-state shadow alpha (0.6) and closed-state alpha (0).
     */
    private float popAlpha=0.6f;
    private float popNoneAlpha=0f;
    public void setOnPopItemSelectListener(OnPopItemSelectListener listener){
        mOnPopItemSelectListener = listener;
    }
    @SuppressLint("ResourceType")
    public void showBabyPopupWindow(Context context, View parent, final ArrayList<String> list) {
        // Inflation and click wiring happen once per context. Repeated calls only rebind the list.
        if(popupWindow==null || popupWindow.getContentView().getContext()!=context){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_select, null);
            listView = (ListView) view.findViewById(R.id.library_list);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Selection is reported first, then the sheet is dismissed, which starts the
                    // shadow fade-out.
                    mOnPopItemSelectListener.OnPopItemSelect(adapterView,i);
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            });
            TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancel_select);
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
        // A fresh adapter wraps the list given to this call, so a reused sheet still shows the
        // current entries.
        BabySelectAdapter popAdapter = new BabySelectAdapter(context, list);
        listView.setAdapter(popAdapter);
        initPopupWindow(popupWindow,parent);
        // Any way the sheet closes, by row tap, cancel or outside touch, runs this listener and
        // fades the shadow 0.6 → 0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setValueAnimation(popupWindow,shadowView,popAlpha,popNoneAlpha);
            }
        });
        // The sheet is already showing at this point, so the shadow is made VISIBLE and then faded
        // in from 0 to 0.6.
        shadowView.setVisibility(popupWindow.isShowing()? View.VISIBLE:View.GONE);
        setValueAnimation(popupWindow,shadowView,popNoneAlpha,popAlpha);

    }

    /**
     * Unlike the NG and community guides, this one is shown regardless of its flag; the flag is
     * only cleared afterwards.
     */
    public void showMineGuideLayer(final View view, LayoutInflater inflater, Drawable mineGuideLayerOneDraw) {
        showGuideLayerPopupWindow(view,inflater,mineGuideLayerOneDraw);
        FFApp.getInstance().getSharePreference().setIsMineGuideLayerShow(false);
    }

    /**
     * Lazily built on the first call and then reused; each call resets the image and shows the
     * overlay centered. A tap on the root dismisses it.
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
        // Shown at most once per time the flag is true, since it is set to false right after
        // showing.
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

    /**
     * The first call inflates the overlay and wires root taps to dismiss it; every call then sets
     * the drawable and shows it.
     */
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
                    // Two-step walkthrough: a tap while image two is hidden swaps image one for
                    // image two, and a tap while image two is visible closes the overlay.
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
        // Both images get their drawables on every call, including when the overlay is reused.
        communityGuideOneImg.setImageDrawable(communityGuideLayerOneDraw);
        communityGuideTwoImg.setImageDrawable(communityGuideLayerTwoDraw);
        initFadePopupWindow(communityGuideLayerPop,view);
    }

    /**
     * Receives the list as parent and the tapped row's index as position.
     */
    public interface OnPopItemSelectListener {
        void OnPopItemSelect(AdapterView<?> parent , int position);
    }
}

/*
 * Builds the library home screen from one RecyclerView that holds four kinds of card: read plan
 * and evaluation, featured books, borrowing and membership, and story radio.
 * getAdapterItemViewType turns each bean's type into a view type. onCreateViewHolder picks a
 * layout from that view type, and bindView works out the view type again to pick the matching
 * binding branch. Work that needs loading, payment, editing, collecting or playback goes to a
 * MainLibLister registered through setOnMainLibListener. Plain navigation starts activities
 * directly from mContext. The story card's play button is kept in iv_voice so the host can later
 * read or reset its start/stop tag.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.StoryRadioSetActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.model.MainLibBean;
import cn.dorreza.library.model.NewMainLibraryAdapterBean;
import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.activity.EvaluationDetailActivity;
import cn.dorreza.library.ui.activity.GetEduBookActivity;
import cn.dorreza.library.ui.activity.MyBooklistActivity;
import cn.dorreza.library.ui.activity.ReadPlanActivity;
import cn.dorreza.library.ui.activity.VipEquityActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.MainLibTimeUtils;

import com.brarovik.library.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewMainLibraryAdapter extends CommonRecycleViewAdapter<NewMainLibraryAdapterBean> {

    /**
     * The same list handed to the base adapter, so a lookup by position here sees the same item
     * the base class binds.
     */
    List<NewMainLibraryAdapterBean> list;
    Context mContext;
    MainLibLister mainLibLister;
    /**
     * These four values are used both as bean types and as view types, but the mapping between the
     * two is not one-to-one; see getAdapterItemViewType.
     */
    public static final int TYPE_PEOPLE = 1;//个人信息
    public static final int TYPE_PRAISE = 2;//精选图书
    public static final int TYPE_LIKE = 3;//快速借阅
    public static final int TYPE_DISCUSS = 4;//童言广播
    /**
     * Holds the title view of the featured-books card that was bound most recently, and is
     * replaced on every such bind.
     */
    public TextView tv_readPlan_title;
    FragmentManager fragmentManager;
    /**
     * Holds the play button of the story card that was bound most recently; setImageTag,
     * setImageTagStop and getImageTag all act on this view.
     */
    private ImageView iv_voice;
    /**
     * Set back to true at the start of every featured-books bind, then passed to
     * recyclerViewMainvib.
     */
    private boolean showAll = true;

    public NewMainLibraryAdapter(Context context, List<NewMainLibraryAdapterBean> datas, FragmentManager fragmentManager) {
        // club_empty_view is the base layout, which super.onCreateViewHolder uses for any view
        // type without its own case below.
        super(context, R.layout.club_empty_view, datas);
        this.list = datas;
        this.mContext = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * 说明：获取列表项视图类型
     */
    @Override
    public int getAdapterItemViewType(int position) {
        NewMainLibraryAdapterBean data = list.get(position);
        // Bean type 1 maps to view type 3, 2 to 2, 3 to 1 and 4 to 4. For example, a TYPE_PEOPLE
        // bean gets view type 3, so it is inflated from item_mainlibrary_mylibrary and bound by
        // the borrowing branch.
        switch (data.getType()) {
            case TYPE_PEOPLE: {
                //快速借阅
                return 3;
            }
            case TYPE_PRAISE: {
                //精选图书
                return 2;
            }
            case TYPE_LIKE: {
                //评价计划
                return 1;
            }
            case TYPE_DISCUSS: {
                //童音广播
                return TYPE_DISCUSS;
            }

            // Any unknown bean type becomes view type 0, which gets the base layout; bindView has
            // no case for 0 and leaves that view as it is.
            default:
                return 0;
        }
    }

    /**
     * 说明：根据ViewType绑定并返回一个复合的ViewHolder
     */
    @Override
    public CustomViewHold onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        CustomViewHold customViewHold;
        // Switches on the view type, not the bean type, so view type 1 (from bean type TYPE_LIKE)
        // gets the read-plan layout.
        switch (viewType) {
            case TYPE_PEOPLE:
                //评价计划
                customViewHold = CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.item_mainlibrary_read);
                break;
            case TYPE_PRAISE:
                //精选图书
                customViewHold = CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.item_mainlibrary_recommend);
                break;
            case TYPE_LIKE:
                //快速借阅
                customViewHold = CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.item_mainlibrary_mylibrary);
                break;
            case TYPE_DISCUSS:
                //童音广播
                customViewHold = CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.item_mainlibrary_story);
                break;
            default:
                // Falls back to the base adapter for view type 0 and any other value without a
                // case.
                customViewHold = super.onCreateViewHolder(parent, viewType, isItem);
        }
        return customViewHold;
    }

    /**
     * 说明：数据绑定
     */
    @Override
    public void bindView(CustomViewHold customViewHold, final NewMainLibraryAdapterBean item, final int position) {
        // Works the view type out again from the position instead of reading it from the holder,
        // so the list must still match the positions the holders were created for.
        int viewType = getAdapterItemViewType(position);
        switch (viewType) {
            // Reached by beans of type TYPE_LIKE, which map to view type 1.
            case TYPE_PEOPLE: {
                //评价计划
                final LinearLayout ll_noEvaluation = (LinearLayout) customViewHold.getView(R.id.ll_noEvaluation);
                RelativeLayout cardViewTopLayout=(RelativeLayout) customViewHold.getView(R.id.cardViewTop);
                TextView tv_readPlan = (TextView) customViewHold.getView(R.id.tv_readPlan);
                TextView tv_Report = (TextView) customViewHold.getView(R.id.tv_Report);
                ImageView iv_ceping = (ImageView) customViewHold.getView(R.id.iv_ceping);

                tv_readPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(mContext, ReadPlanActivity.class);
                        mContext.startActivity(intent1);
                    }
                });
                tv_Report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, EvaluationDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                // With no assessment, the empty-state block is shown, the top card is hidden and
                // the button reads "阅读计划". Otherwise the top card shows the assessment date and
                // the button reads "精选图书".
                if (item.getAssessKiddieVo() == null ||"".equals(item.getAssessKiddieVo())) {//没有推荐评测
                    ll_noEvaluation.setVisibility(View.VISIBLE);
                    cardViewTopLayout.setVisibility(View.GONE);
                    tv_readPlan.setText("阅读计划");
                } else {
                    ll_noEvaluation.setVisibility(View.GONE);
                    cardViewTopLayout.setVisibility(View.VISIBLE);
                    // tv_time is only looked up and filled when an assessment exists.
                    TextView tv_time=(TextView) customViewHold.getView(R.id.tv_time);
                    tv_time.setText(item.getAssessKiddieVo().getAssessDate());
                    tv_readPlan.setText("精选图书");
                }

                // The evaluation image only reports the tap to the listener; it does nothing when
                // no listener is set.
                iv_ceping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mainLibLister) {
                            mainLibLister.intentEvaluation();
                        }
                    }
                });

                break;
            }
            // Reached by beans of type TYPE_PRAISE, which keep view type 2.
            case TYPE_PRAISE: {
                // 精选图书
                tv_readPlan_title = (TextView) customViewHold.getView(R.id.title);
                tv_readPlan_title.setText("精选内容");
                LinearLayout ll_more_book = (LinearLayout) customViewHold.getView(R.id.ll_more_book);//推荐图书列表
                LinearLayout ll_more_book_open = (LinearLayout) customViewHold.getView(R.id.ll_more_book_open);//推荐图书列表
                LinearLayout ll_more_book_close = (LinearLayout) customViewHold.getView(R.id.ll_more_book_close);//推荐图书列表
                RecyclerView recyclerViewRecommend = (RecyclerView) customViewHold.getView(R.id.recyclerViewRecommend);
                showAll = true;
                // The listener fills recyclerViewRecommend for this position; without a listener
                // the nested list stays empty.
                if (null != mainLibLister) {
                    mainLibLister.recyclerViewMainvib(position, recyclerViewRecommend, showAll);
                }
                TextView extra_tv = (TextView) customViewHold.getView(R.id.extra_tv);//更多
                // isRecoBook equal to 1 shows "换一换" with the change icon, and a tap calls
                // change(). Any other value shows "查看更多" with an arrow, and a tap opens
                // MyBooklistActivity.
                if (item.getIsRecoBook() == 1) {
                    extra_tv.setText("换一换");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_mainlib_change);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first; without them the icon takes no space and is
                    // not seen.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    extra_tv.setCompoundDrawables(null, null, drawable, null);
                } else {
                    extra_tv.setText("查看更多");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.right_arrows);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    extra_tv.setCompoundDrawables(null, null, drawable, null);
                }

                extra_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole handler, including the branch that starts MyBooklistActivity,
                        // runs only when a listener is set.
                        if (null != mainLibLister) {
                            if (item.getIsRecoBook() == 1) {
                                mainLibLister.change();
                            } else {
                                Intent intent = new Intent(mContext, MyBooklistActivity.class);
                                //利用Intent对象将str字符串中的内容用于目标Activity;

                                intent.putExtra("titleStr", "阅读计划");

                                //启动Activity;
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                break;
            }
            // Reached by beans of type TYPE_PEOPLE, which map to view type 3. It shows one of
            // three membership panels and wires the borrowing shortcuts.
            case TYPE_LIKE: {
                //快速借阅
                final ImageView ivEquity = (ImageView) customViewHold.getView(R.id.ivEquity);


                final LinearLayout ll_noLib = (LinearLayout) customViewHold.getView(R.id.ll_noLib);
                final LinearLayout ll_noVip = (LinearLayout) customViewHold.getView(R.id.ll_novip);
                final LinearLayout ll_Vip = (LinearLayout) customViewHold.getView(R.id.ll_vip);
                RelativeLayout rl_evaluation = (RelativeLayout) customViewHold.getView(R.id.rl_evaluation);

                CardView tv_collect_book = (CardView) customViewHold.getView(R.id.tv_collect_book);//浏览全部图书
                CardView tv_history_book = (CardView) customViewHold.getView(R.id.tv_history_book);//历史记录
                LinearLayout ll_findlib_book = (LinearLayout) customViewHold.getView(R.id.ll_findlib_book);//找个乐园去阅读
                TextView tv_vip_renew = (TextView) customViewHold.getView(R.id.tv_vip_renew);//会员续费
                TextView tv_timeVip = (TextView) customViewHold.getView(R.id.tv_timeVip);//vip有效时间
                ImageView iv_upgrade_vip = (ImageView) customViewHold.getView(R.id.ivUpgradeVip);//vip升级

                ll_findlib_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, GetEduBookActivity.class));
                    }
                });
                // Upgrade and renewal only pass the position to the listener, which does the
                // payment work.
                iv_upgrade_vip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mainLibLister) {
                            mainLibLister.payVip(position);
                        }
                    }
                });
                ivEquity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, VipEquityActivity.class));
                    }
                });

                tv_collect_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, GetEduBookActivity.class));
                    }
                });
                tv_vip_renew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mainLibLister) {
                            mainLibLister.renewVip(position);
                        }
                    }
                });
                tv_history_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MyBooklistActivity.class);
                        intent.putExtra("titleStr", "借阅历史");
                        mContext.startActivity(intent);
                    }
                });
                // A user who is not logged in is sent to LoginActivity; a logged-in user's tap
                // goes to intentEdit, if a listener is set.
                rl_evaluation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.checkLogin()) {
                            if (null != mainLibLister) {
                                mainLibLister.intentEdit();
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
                // No kiddieVO, or an empty eduName, shows ll_noLib. isExpire equal to "1" shows
                // ll_vip with its expiry date, and any other value shows ll_novip. When kiddieVO
                // is present, getEduName() must not be null, because length() is called on it.
                if (item.getKiddieVO() != null && item.getKiddieVO().getEduName().length() != 0) {
                    if (item.getKiddieVO().getIsExpire().equals("1")) {//是vip
                        ll_noLib.setVisibility(View.GONE);
                        ll_noVip.setVisibility(View.GONE);
                        ll_Vip.setVisibility(View.VISIBLE);
                        TextView tv_title_Vip = (TextView) customViewHold.getView(R.id.tv_title_Vip);
                        TextView tv_aphorismsVip = (TextView) customViewHold.getView(R.id.tv_aphorismsVip);
                        // The pattern ends with a space, so parsing uses "yyyy-MM-dd " as written.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
                        Date expireDate = null;
                        // If parsing or formatting fails, the exception is only printed and
                        // tv_timeVip keeps whatever text it already had.
                        try {
                            expireDate = sdf.parse(item.getKiddieVO().getExpireDate());
                            String timeVip = Utils.getTime(expireDate);
                            tv_timeVip.setText("有效期至：" + timeVip);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        tv_title_Vip.setText(item.getKiddieVO().getEduName());
                        tv_aphorismsVip.setText(item.getKiddieVO().getFamousSaying());
                    } else {//不是vip
                        TextView tv_title = (TextView) customViewHold.getView(R.id.tv_title);
                        TextView tv_aphorisms = (TextView) customViewHold.getView(R.id.tv_aphorisms);

                        tv_title.setText(item.getKiddieVO().getEduName());
                        tv_aphorisms.setText(item.getKiddieVO().getFamousSaying());

                        ll_noLib.setVisibility(View.GONE);
                        ll_noVip.setVisibility(View.VISIBLE);
                        ll_Vip.setVisibility(View.GONE);
                    }
                } else {
                    ll_noLib.setVisibility(View.VISIBLE);
                    ll_noVip.setVisibility(View.GONE);
                    ll_Vip.setVisibility(View.GONE);
                }
                break;
            }
            // Reached by beans of type TYPE_DISCUSS. Every field below is read from
            // getRecommendTaletelingVo(), which must not be null.
            case TYPE_DISCUSS: {
                //童言广播
                final ImageView tv_lable = (ImageView) customViewHold.getView(R.id.tv_lable);

                ImageView mIvVolume = (ImageView) customViewHold.getView(R.id.volume_img);
                mIvVolume.setImageResource(R.drawable.animation_volume);
                // The cast works only while animation_volume is an animation-list drawable.
                final AnimationDrawable animationDrawable = (AnimationDrawable) mIvVolume.getDrawable();

                LinearLayout line_all = (LinearLayout) customViewHold.getView(R.id.all);
                ImageView iv_story_image = (ImageView) customViewHold.getView(R.id.iv_story_image);//图片
                // Stored in the field rather than in a local, so later calls on the adapter act on
                // this button.
                iv_voice = (ImageView) customViewHold.getView(R.id.iv_voice);//播放按钮
                TextView tv_story_bookName = (TextView) customViewHold.getView(R.id.tv_story_bookName);//书名
                TextView tv_story_bookAuthor = (TextView) customViewHold.getView(R.id.tv_story_bookAuthor);//故事author
                TextView tv_story_radio_play_count = (TextView) customViewHold.getView(R.id.tv_story_radio_play_count);//观看数
                TextView tv_story_radio_duration = (TextView) customViewHold.getView(R.id.tv_story_radio_duration);//时长
                TextView tv_story_radio_collect = (TextView) customViewHold.getView(R.id.tv_story_radio_collect);//收藏
                TextView tv_story_radio_share = (TextView) customViewHold.getView(R.id.tv_story_radio_share);//分享
                TextView extra_all = (TextView) customViewHold.getView(R.id.extra_all);//查看全部
                GlideUtils.getInstance().setRoundImage(mContext, iv_story_image, item.getRecommendTaletelingVo().getPicPath());
                tv_story_bookName.setText(item.getRecommendTaletelingVo().getBookName());
                tv_story_bookAuthor.setText(item.getRecommendTaletelingVo().getNickName());
                tv_story_radio_play_count.setText(item.getRecommendTaletelingVo().getPlayCount());
                // Integer.parseInt throws NumberFormatException if recordingDate is not numeric,
                // and the same holds for memberType below.
                tv_story_radio_duration.setText(MainLibTimeUtils.getTime(Integer.parseInt(item.getRecommendTaletelingVo().getRecordingDate())));
                tv_story_radio_collect.setText(item.getRecommendTaletelingVo().getCollectCount());
                tv_lable.setImageResource(Utils.getLableType(Integer.parseInt(item.getRecommendTaletelingVo().getMemberType())));

                //是否收藏
                if (item.getRecommendTaletelingVo().getUrSysNo().equals("0")) {
                    // urSysNo equal to "0" shows the empty (not collected) icon; any other value
                    // shows the filled one. The icon is drawn on the left of the count.
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_bookinfo_nocollect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_story_radio_collect.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_bookinfo_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_story_radio_collect.setCompoundDrawables(drawable, null, null, null);
                }

                // Collecting is left to the listener, which gets the bound position.
                tv_story_radio_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mainLibLister) {
                            mainLibLister.collectBook(position);
                        }
                    }
                });
                // Sharing needs a login; otherwise the tap opens LoginActivity.
                tv_story_radio_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.checkLogin()) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            WeiXinUtils.getInstance().shareAudio(mContext,
                                    item.getRecommendTaletelingVo().getNickName(),
                                    item.getRecommendTaletelingVo().getBookName(),
                                    item.getRecommendTaletelingVo().getPicPath(),
                                    item.getRecommendTaletelingVo().getSysNo());
                        }
                    }
                });
                // The selected state comes from isCanPlay(), separate from the start/stop tag used
                // below.
                iv_voice.setSelected(item.getRecommendTaletelingVo().isCanPlay());
                iv_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or null audio URL only shows an error toast.
                        if (TextUtils.isEmpty(item.getRecommendTaletelingVo().getYinpin())) {
                            Utils.ToastError(mContext, "无播放地址");
                        } else {
                            // Without the floating-window permission, or without a listener, the
                            // tap does nothing.
                            if (FFApp.getInstance().isHaveFloatingPermission()) {
                                if (null != mainLibLister) {

                                ///走开始逻辑
                                    if (iv_voice.getTag().equals("1")){//开始，1
                                        // Tag "1" means stopped. A tap sets it to "2", shows the
                                        // stop icon and calls playBookStoryRadio(1); the next tap
                                        // sets it back to "1" with the start icon and sends 2. The
                                        // handler reads the iv_voice field, so it toggles the
                                        // button from the most recent story bind.
                                        iv_voice.setTag("2");
                                        iv_voice.setImageResource(R.mipmap.ic_mainlib_stop);
                                        mainLibLister.playBookStoryRadio(1);
                                    }else {//2 暂停
                                        iv_voice.setTag("1");
                                        iv_voice.setImageResource(R.mipmap.ic_mainlib_start);
                                        mainLibLister.playBookStoryRadio(2);
                                    }
                                }
                            }
                        }
                    }
                });
                // The waveform is shown whenever the tag is anything other than "1". It only
                // follows the tag here, at bind time, not on each tap.
                if (!iv_voice.getTag().equals("1")){
                    //声波显示
                    mIvVolume.setVisibility(View.VISIBLE);
                    // new Handler() uses the looper of the binding thread, and the runnable starts
                    // the frame animation 50 ms later.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable(){
                        @Override
                        public void run() {
                            animationDrawable.start();
                        }
                    };
                    handler.postDelayed(runnable, 50);//延迟50毫秒启动声波动画
                }else {
                    //声波停止
                    mIvVolume.setVisibility(View.GONE);
                    // Stopping hides the waveform and halts the frames straight away, with no
                    // delay.
                    animationDrawable.stop();
                }
                extra_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Viewing the full radio list also needs a login, falling back to
                        // LoginActivity.
                        if (!Utils.checkLogin()) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, StoryRadioSetActivity.class));
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Callbacks for the actions above; each one is called only after a null check on
     * mainLibLister.
     */
    public interface MainLibLister {
        void viewpagerMainvib(int position, ViewPager viewPager);

        void intentEvaluation();

        void intentEdit();

        void recyclerViewMainvib(int position, RecyclerView viewPager, boolean showAll);

        void collectBook(int position);

        void change();

        void payVip(int position);

        void renewVip(int position);

        /**
         * From the play button, the argument is 1 to start and 2 to pause.
         */
        void playBookStoryRadio(int position);

    }

    /**
     * Until this is called, every tap that needs the listener, including "查看更多", has no effect.
     */
    public void setOnMainLibListener(MainLibLister mainLibLister) {
        this.mainLibLister = mainLibLister;
    }


    //将播放按钮重置为开始状态(tag 1)
    public void setImageTag() {
        // Does nothing before any story card has been bound. The waveform is not changed here; it
        // follows the new tag on the next bind.
        if (iv_voice != null) {
            iv_voice.setTag("1");
            iv_voice.setImageResource(R.mipmap.ic_mainlib_start);
        }

    }

    //将播放按钮设为暂停状态(tag 2)
    public void setImageTagStop() {
        // Only the tag and icon change here; the playback callback is not called.
        if (iv_voice != null) {
            iv_voice.setTag("2");
            iv_voice.setImageResource(R.mipmap.ic_mainlib_stop);
        }
    }

    /**
     * Returns "1" (stopped) when no story card has been bound yet. If the button has no tag,
     * String.valueOf gives "null".
     */
    public String getImageTag() {
        if (iv_voice != null) {
            return String.valueOf(iv_voice.getTag());
        }else {
            return "1";
        }

    }


}

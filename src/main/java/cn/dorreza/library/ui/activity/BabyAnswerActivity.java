/*
 * Runs a question-by-question reading assessment for one child. initData fetches the questions for
 * the kiddieId extra and wraps each one in a BabyAnswerFragment inside a NoSlideViewPager.
 * AnswerEntity events arrive on the main thread through setEvent, which moves the pager, widens a
 * progress bar and records each answer by question index in listAnswer. Any direction other than 1
 * or 2 opens the submit dialog and calls subMit, which joins the answers into one string, sends
 * it, and posts success events. EventBus registration runs from onCreate to onDestroy.
 */
package cn.dorreza.library.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.eventbusentity.AnswerEntity;
import cn.dorreza.library.eventbusentity.EvaSplashEntity;
import cn.dorreza.library.eventbusentity.SplashVipEntity;
import cn.dorreza.library.model.BabyAnwerBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.fragment.BabyAnswerFragment;
import cn.dorreza.library.ui.view.AnswerBackDialog;
import cn.dorreza.library.ui.view.ProbleComitDialog;
import cn.dorreza.library.views.controls.NoSlideViewPager;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyAnswerActivity extends BaseActivity {

    /**
     * Assigned only when the questions arrive, so setEvent depends on that response having been
     * delivered first.
     */
    private NoSlideViewPager viewPager;
    ArrayList<BabyAnwerBean> list = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * One single-entry map per question index, mapping sysNo to the chosen answer. List order is
     * the order in which answers are submitted.
     */
    List<Map> listAnswer = new ArrayList<>();
    private ProbleComitDialog myDialog;
    /**
     * One progress-bar step, equal to the screen width divided by 25. For example, 1080 / 25 gives
     * 43 px through integer division.
     */
    private int width;
    private TextView tv_lineyellow;
    private AnswerBackDialog answerBackDialog;
    private String answerName = "";
    private int currentItem;
    /**
     * Zero until the first submit response arrives, success or error. After that it is nonzero.
     */
    private int isFrist=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is made, so events posted during loading are received.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_baby_answer);
        initToolbar("阅读测评");
        // initData is asynchronous, so initView still runs before results arrive, setting width
        // and tv_lineyellow before any answer event.
        initData();
        initView();
    }

    private void initView() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        width = width / 25;
        tv_lineyellow = (TextView) findViewById(R.id.tv_lineyellow);
        // This is set after initToolbar, so on the view found here it replaces any earlier click
        // listener. Leaving now asks for confirmation, then finishes and opens MainActivity.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerBackDialog = new AnswerBackDialog(BabyAnswerActivity.this);
                answerBackDialog.show();
                answerBackDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        startActivity(new Intent(BabyAnswerActivity.this, MainActivity.class));
                    }
                });
            }
        });
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // A missing kiddieId extra is sent as a null value.
        map.put("kiddieId", getIntent().getStringExtra("kiddieId"));
        HttpClientUtil.getInstance().getAnswer(map, new CustomObserver<ArrayList<BabyAnwerBean>>(this, false) {
            @Override
            public void onNextCallBack(ArrayList<BabyAnwerBean> babyAnwerBeen) {
                list.addAll(babyAnwerBeen);
                viewPager = (NoSlideViewPager) findViewById(R.id.viewPager);
                // Each fragment gets its question bean, its zero-based index as problemNum, and
                // the fid and kiddieId extras.
                for (int i = 0; i < babyAnwerBeen.size(); i++) {
                    BabyAnswerFragment babyAnswerFragment = new BabyAnswerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("babyAnwerBean", babyAnwerBeen.get(i));
                    bundle.putInt("problemNum", i);
                    bundle.putString("fid", getIntent().getStringExtra("fid"));
                    bundle.putString("kiddieId", getIntent().getStringExtra("kiddieId"));
                    babyAnswerFragment.setArguments(bundle);
                    fragments.add(babyAnswerFragment);
                }

                // The adapter is created only after the fragment list is complete and shares that
                // same list instance.
                FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
                viewPager.setAdapter(fragmentAdapter);

            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only this exact server message sends the user to LoginActivity. All other errors
                // are handled only by the superclass.
                if ("token验证失败！".equals(e.getMessage())) {
                    startActivity(new Intent(BabyAnswerActivity.this, LoginActivity.class));
                    Toast.makeText(BabyAnswerActivity.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }


    /**
     * Pages come straight from the shared fragment list. POSITION_NONE makes notifyDataSetChanged
     * rebuild every page.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private FragmentManager fm;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        /**
         * Old fragments are removed in one transaction. executePendingTransactions runs it
         * immediately, so they are gone before the new list is installed.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Left empty, so pages that move out of range are not detached or removed from the
         * FragmentManager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(AnswerEntity answerEntity) {

        // Direction 1 goes back one question and direction 2 goes forward; both store the current
        // answer first. For example, with possion "3" and direction 2, currentItem becomes 4, the
        // bar becomes 4 * width, and the answer goes to index 3. With direction 1 it goes to index
        // 2, but the answer is still stored at 3.
        if (answerEntity.direction==1) {
            currentItem = Integer.valueOf(answerEntity.possion) - 1;
            tv_lineyellow.setWidth(width * (Integer.valueOf(answerEntity.possion) - 1));
            viewPager.setCurrentItem(currentItem);
            Map map = new HashMap();
            map.put(answerEntity.sysNo, answerEntity.problem);
            // Appends when the index equals the list size and overwrites otherwise. An index
            // greater than the size throws IndexOutOfBoundsException, so answers must first arrive
            // in question order.
            if (listAnswer.size() == Integer.valueOf(answerEntity.possion)) {
                listAnswer.add(map);
            } else {
                listAnswer.set(Integer.valueOf(answerEntity.possion), map);
            }

        } else if (answerEntity.direction==2) {
            currentItem = Integer.valueOf(answerEntity.possion) + 1;
            tv_lineyellow.setWidth(width * (Integer.valueOf(answerEntity.possion) + 1));
            viewPager.setCurrentItem(currentItem);
            Map map = new HashMap();
            map.put(answerEntity.sysNo, answerEntity.problem);
            if (listAnswer.size() == Integer.valueOf(answerEntity.possion)) {
                listAnswer.add(map);
            } else {
                listAnswer.set(Integer.valueOf(answerEntity.possion), map);
            }
        } else {
            myDialog = new ProbleComitDialog(BabyAnswerActivity.this);
            // The dialog cannot be dismissed by tapping outside it. It is shown before subMit so
            // the response callbacks can use myDialog.
            myDialog.setCanceledOnTouchOutside(false);
            myDialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    startActivity(new Intent(BabyAnswerActivity.this, EvaluationDetailActivity.class));
                }
            });
            myDialog.show();
            subMit();


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration check keeps unregister from running when the activity is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    private void subMit() {
        // Builds "key:value," for each entry. Index 0 resets the string, so a repeat submission
        // starts fresh. Index 24, the 25th question, omits the trailing comma. For example, two
        // answers {A1:B} and {A2:C} give "A1:B,A2:C,".
        for (int i = 0; i < listAnswer.size(); i++) {

            Map map = listAnswer.get(i);
            Set set = map.keySet();
            Iterator iterator = set.iterator();

            while (iterator.hasNext()) {
                // 获得map的key
                Object key = iterator.next();

                if (i == 0) {
                    answerName = key + ":" + map.get(key) + ",";
                } else if (i == 24) {
                    answerName = answerName + key + ":" + map.get(key);
                } else {
                    answerName = answerName + key + ":" + map.get(key) + ",";
                }

            }
        }


        Map<String, Object> map = new HashMap<>();
        map.put("fid", getIntent().getStringExtra("fid"));
        map.put("kiddieId", getIntent().getStringExtra("kiddieId"));
        map.put("list", answerName);
        HttpClientUtil.getInstance().Answer(map, new CustomObserver<String>(this, false) {
            @Override
            public void onNextCallBack(String s) {
                // On success the dialog becomes clickable and SplashVipEntity is posted with
                // isFrist, which is 0 only on the first response. EvaSplashEntity is posted as
                // well.
                myDialog.setClickAble(true);
                myDialog.setBack(BabyAnswerActivity.this);
                if(isFrist==0) {
                    EventBus.getDefault().post(new SplashVipEntity("success",isFrist));
                    isFrist++;
                }else {
                    EventBus.getDefault().post(new SplashVipEntity("success",isFrist));
                }
                EventBus.getDefault().post(new EvaSplashEntity("success"));

            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure this shows the message, opens MainActivity, disables the dialog's
                // click, and still advances isFrist.
                Toast.makeText(BabyAnswerActivity.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(BabyAnswerActivity.this, MainActivity.class));
                myDialog.setClickAble(false);
                isFrist++;
            }
        });
    }
}

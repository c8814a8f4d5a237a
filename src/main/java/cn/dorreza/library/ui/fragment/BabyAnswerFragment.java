/*
 * Shows one quiz question with three answer options and reports choices on the default EventBus as
 * AnswerEntity events. Each event carries the question index, the chosen letter, a type code and
 * the bean's sys number. newInstance puts the question bean into the arguments. onCreateView
 * inflates the layout into v, and onActivityCreated, which runs after it, reads the arguments,
 * finds the views and fills in the texts. Picking an option highlights it, stores its letter and
 * posts type 2. The left arrow posts type 1, the right arrow posts type 2 once a letter is chosen,
 * and submit posts type 3.
 */
package cn.dorreza.library.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.eventbusentity.AnswerEntity;
import cn.dorreza.library.model.BabyAnwerBean;

import com.brarovik.library.R;

import org.greenrobot.eventbus.EventBus;

public class BabyAnswerFragment extends Fragment implements View.OnClickListener {

    private Bundle bundle;
    private BabyAnwerBean babyAnwerBean;
    private TextView tv_subjectName;
    private TextView tv_subjectNum;
    private RelativeLayout iv_leftSelect;// 上一题
    private RelativeLayout ivRightSelect;
    /**
     * Letter of the chosen option, "A", "B" or "C". It stays null until an option is tapped in
     * this instance.
     */
    private String problem;
    private TextView problemA;
    private TextView problemB;
    private TextView problemC;
    private RelativeLayout re_answerAll;
    private RelativeLayout re_noAnswerAll;
    private TextView tv_cancle;
    private TextView tv_submit;
    private View v;
    /**
     * Zero-based question index read from the arguments. newInstance stores only the bean, so
     * Bundle.getInt gives 0 unless the caller adds a "problemNum" int to the arguments.
     */
    private int problemNum;
    private LinearLayout ll_root;

    /**
     * The bean goes in as a Serializable argument, so it is restored with the fragment when the
     * system recreates it.
     */
    public static BabyAnswerFragment newInstance(BabyAnwerBean babyAnwerBean) {

        BabyAnswerFragment fragment = new BabyAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("babyAnwerBean", babyAnwerBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field v so that initView can look up the views later, in onActivityCreated.
        v = inflater.inflate(R.layout.problemview, container, false);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bundle = getArguments();
        babyAnwerBean = (BabyAnwerBean) bundle.getSerializable("babyAnwerBean");
        problemNum = bundle.getInt("problemNum");
        initView();
        setData();

    }


    private void setData() {
        tv_subjectName.setText(babyAnwerBean.getTopic());
        // The int addition happens before the string concatenation, so index 0 shows "1 " and
        // index 24 shows "25 ".
        tv_subjectNum.setText(problemNum + 1 + " ");
        // Needs at least three entries in the answer list; fewer throw IndexOutOfBoundsException,
        // and entries after the third are not shown.
        problemA.setText(babyAnwerBean.getAnswerList().get(0).getAnswer());
        problemB.setText(babyAnwerBean.getAnswerList().get(1).getAnswer());
        problemC.setText(babyAnwerBean.getAnswerList().get(2).getAnswer());


    }

    private void initView() {
        re_answerAll = (RelativeLayout) v.findViewById(R.id.re_AnswerAll);
        re_noAnswerAll = (RelativeLayout)v.findViewById(R.id.re_noAnswerAll);
        iv_leftSelect = (RelativeLayout) v.findViewById(R.id.iv_leftSelect);
        ivRightSelect = (RelativeLayout) v.findViewById(R.id.iv_rightSelect);
        tv_subjectNum = (TextView) v.findViewById(R.id.tv_subjectNum);
        tv_subjectName = (TextView) v.findViewById(R.id.tv_subjectName);
        tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        problemA = (TextView) v.findViewById(R.id.problemA);
        problemB = (TextView) v.findViewById(R.id.problemB);
        problemC = (TextView) v.findViewById(R.id.problemC);
        problemA.setOnClickListener(this);
        problemB.setOnClickListener(this);
        problemC.setOnClickListener(this);
        iv_leftSelect.setOnClickListener(this);
        ivRightSelect.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The parameter v hides the field v, so here v is the clicked view, not the fragment's
        // root.
        switch (v.getId()) {
            case R.id.problemA:
                // Each option case gives the tapped option the filled style and white text and
                // resets the other two to the outline style, so only one option looks selected.
                problemA.setBackground(getResources().getDrawable(R.drawable.button_circle_shape));
                problemA.setTextColor(getResources().getColor(R.color.white));
                problemB.setBackground(getResources().getDrawable(R.drawable.shape_baby_answer));
                problemB.setTextColor(getResources().getColor(R.color.lineColor));
                problemC.setBackground(getResources().getDrawable(R.drawable.shape_baby_answer));
                problemC.setTextColor(getResources().getColor(R.color.lineColor));
                problem = "A";
                // At index 24, re_AnswerAll is shown in place of re_noAnswerAll before the answer
                // is posted. The other two option cases and the right-arrow case make the same
                // switch.
                if (problemNum == 24) {

                    re_answerAll.setVisibility(View.VISIBLE);
                    re_noAnswerAll.setVisibility(View.GONE);

                }
                EventBus.getDefault().post(new AnswerEntity(String.valueOf(problemNum), problem, 2, babyAnwerBean.getSysNo()));
                break;
            case R.id.problemB:
                problemB.setBackground(getResources().getDrawable(R.drawable.button_circle_shape));
                problemB.setTextColor(getResources().getColor(R.color.white));
                problemA.setBackground(getResources().getDrawable(R.drawable.shape_baby_answer));
                problemA.setTextColor(getResources().getColor(R.color.lineColor));
                problemC.setBackground(getResources().getDrawable(R.drawable.shape_baby_answer));
                problemC.setTextColor(getResources().getColor(R.color.lineColor));
                problem = "B";
                if (problemNum == 24) {
                    re_answerAll.setVisibility(View.VISIBLE);
                    re_noAnswerAll.setVisibility(View.GONE);

                }
                EventBus.getDefault().post(new AnswerEntity(String.valueOf(problemNum), problem, 2, babyAnwerBean.getSysNo()));
                break;
            case R.id.problemC:

                problemC.setBackground(getResources().getDrawable(R.drawable.button_circle_shape));
                problemC.setTextColor(getResources().getColor(R.color.white));
                problemB.setBackground(getResources().getDrawable(R.drawable.shape_baby_answer));
                problemB.setTextColor(getResources().getColor(R.color.lineColor));
                problemA.setBackground(getResources().getDrawable(R.drawable.shape_baby_answer));
                problemA.setTextColor(getResources().getColor(R.color.lineColor));
                problem = "C";
                if (problemNum == 24) {
                    re_answerAll.setVisibility(View.VISIBLE);
                    re_noAnswerAll.setVisibility(View.GONE);

                }
                EventBus.getDefault().post(new AnswerEntity(String.valueOf(problemNum), problem, 2, babyAnwerBean.getSysNo()));
                break;

            case R.id.iv_leftSelect:
                // The toast at index 0 does not end the case: the type 1 event is posted anyway,
                // and problem may still be null.
                if (problemNum == 0) {

                    Toast.makeText(getContext(), "当前是第一题", Toast.LENGTH_SHORT).show();
                }
                EventBus.getDefault().post(new AnswerEntity(String.valueOf(problemNum), problem, 1, babyAnwerBean.getSysNo()));
                break;
            case R.id.iv_rightSelect:

                // Stops the move forward until an option has been tapped, since problem is null
                // before that.
                if (problem == null || problem.length() < 0) {
                    Toast.makeText(getContext(), "请选择答案", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (problemNum == 24) {


                    re_answerAll.setVisibility(View.VISIBLE);
                    re_noAnswerAll.setVisibility(View.GONE);

                }
                EventBus.getDefault().post(new AnswerEntity(String.valueOf(problemNum), problem, 2, babyAnwerBean.getSysNo()));


                break;
            case R.id.tv_cancle:
                // Undoes the index-24 panel switch so the question shows again; nothing is posted.
                re_answerAll.setVisibility(View.GONE);
                 re_noAnswerAll.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_submit:


                // Posts type 3 with whatever letter is stored, which is null if no option was
                // tapped.
                EventBus.getDefault().post(new AnswerEntity(String.valueOf(problemNum), problem, 3, babyAnwerBean.getSysNo()));
                break;
        }
    }
}

/*
 * Pages through review questions, with one inflated page per question, a title and a list of
 * choices. The constructor registers the adapter as the ReviewActivity's next listener, so onNext
 * keeps questionIndex on the current question. A tap in any page's choice list records that choice
 * on the question at questionIndex, not on the page that was tapped. getAnswerList puts every
 * question's answer into one JSON string, and isSetAnswer reports whether the current question has
 * an answer.
 */
package cn.dorreza.library.views.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorreza.library.ReviewActivity;
import cn.dorreza.library.common.OnNextListener;
import cn.dorreza.library.model.Question;
import cn.dorreza.library.views.controls.MeasureListView;

import com.brarovik.library.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionAdapter extends PagerAdapter implements OnNextListener {
    private Activity context;
    private ArrayList<Question> questions;
    /**
     * Changed only through onNext. Answer taps and isSetAnswer both depend on it matching the
     * visible page.
     */
    private int questionIndex;

    public QuestionAdapter(ReviewActivity mContext, ArrayList<Question> questions) {
        context = mContext;
        this.questions = questions;
        // Registers the adapter with the activity so page advances reach onNext.
        mContext.setNextListener(this);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is its root view, as returned from instantiateItem.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final Question question = questions.get(position);

        View layout = LayoutInflater.from(context).inflate(R.layout.adapter_topic_item, null);
        MeasureListView answerList = (MeasureListView) layout.findViewById(R.id.answer_list);
        TextView topicIndex = (TextView) layout.findViewById(R.id.topic_index);
        TextView topicTitle = (TextView) layout.findViewById(R.id.topic_title);

        topicIndex.setText(question.getQuestionNo() + ".");

        topicTitle.setText(question.getQuestion());

        answerList.setAdapter(new SelectAnswerAdapter(context, question.getChoices()));

        // Every page shares one listener, which uses questionIndex to find the question.
        answerList.setOnItemClickListener(listItemClickListener);

        container.addView(layout);
        return layout;
    }

    AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is the tapped row in the choice list. The choice with that index is read
            // from the current question.
            Question.ChoicesEntity choices = questions.get(questionIndex).getChoices().get(position);
            questions.get(questionIndex).setAnswer(choices.getId());
            KLog.d("Answer:" + choices.getId()+"questionIndex:"+questionIndex);
        }
    };

    @Override
    public int getCount() {
        // At most three pages are offered. Five questions give 3 pages and two questions give 2.
        return questions.size() > 3 ? 3 : questions.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public HashMap<String, String> getAnswerList() {
        HashMap<String, String> hashMap = new HashMap<>();
        String answerString;
        JsonObject jsonObject = new JsonObject();
        // Covers every question, including those beyond the three pages. For example, question "1"
        // answered with id "x" and question "2" unanswered give {"1":["x"],"2":[]}.
        for (Question question : questions) {
            JsonArray jsonArray = new JsonArray();
            if (question.getAnswer() != null)
                jsonArray.add(new JsonPrimitive(question.getAnswer()));
            jsonObject.add(question.getQuestionNo(), jsonArray);
        }
        answerString = jsonObject.toString();
        hashMap.put("Answers", answerString);
        KLog.json(jsonObject.toString());
        return hashMap;
    }

    public boolean isSetAnswer() {
        // An empty list returns false before questionIndex is used to index it.
        if (questions.size()==0)
            return false;
        // True only when the question at questionIndex has a non-null answer.
        return questions.get(questionIndex).getAnswer()==null?false:true;
    }

    @Override
    public void onNext(int po) {
        this.questionIndex = po;
    }
}

/*
 * Shows a question's answer choices as a list, building one ChoiceListItemView per row that
 * displays the choice's name.
 */
package cn.dorreza.library.views.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dorreza.library.model.Question;
import cn.dorreza.library.views.controls.ChoiceListItemView;

import java.util.List;

public class SelectAnswerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity mContext;
    private List<Question.ChoicesEntity> choicesEntities;
    private int selectedPosition = -1;//设置初始值为-1，不指向listView任何项

    public SelectAnswerAdapter(Activity mContext, List<Question.ChoicesEntity> choicesEntities) {
        this.mContext = mContext;
        this.choicesEntities = choicesEntities;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return choicesEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return choicesEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh item view is built on every call and convertView is ignored, so nothing from
        // another row carries over, at the cost of one allocation per bind.
        ChoiceListItemView cl = new ChoiceListItemView(mContext,null);
        cl.setName(choicesEntities.get(position).getName());
        return cl;
    }
}

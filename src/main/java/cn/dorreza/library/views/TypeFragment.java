/*
 * Shows a grid of second-level categories taken from the fragment arguments. Tapping one records a
 * tracking event with its name and opens FancySearchResultActivity with its id. The categories
 * arrive under the key "list" as a parcelable list whose first element is itself the category
 * list.
 */
package cn.dorreza.library.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.dorreza.library.FancySearchResultActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.SecondClassifyModel;
import cn.dorreza.library.views.adapter.SecondClassifyGridAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.Properties;

public class TypeFragment extends Fragment {
    private static final String CATEGORY_CLASSB = "Category-ClassB";
    private GridView gridView;
    private SecondClassifyGridAdapter adapter;
    private ArrayList<SecondClassifyModel> secondClassifyModelArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("appdebug","-------onCreateView----------");
        View view = inflater.inflate(R.layout.layout_second_menu, null);
        gridView = (GridView) view.findViewById(R.id.GridViewList);
        // Unwraps element 0 of the outer list into the category list; the arguments and the "list"
        // key must exist, and an empty outer list throws IndexOutOfBoundsException.
        secondClassifyModelArrayList = (ArrayList<SecondClassifyModel>) getArguments().getParcelableArrayList("list").get(0);
        adapter = new SecondClassifyGridAdapter(getActivity(), secondClassifyModelArrayList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is recorded under CATEGORY_CLASSB with a ClassBName property holding
                // the tapped category's name.
                Properties pro=new Properties();
                pro.put("ClassBName",secondClassifyModelArrayList.get(position).getSecondMenuName());
                Utils.trackCustomKVEvent(getActivity(),CATEGORY_CLASSB, pro);
                int secondClassifyId = secondClassifyModelArrayList.get(position).getSecondMenuId();
                Intent intent = new Intent();
                // The tapped category's id is passed as the int extra "category_id".
                intent.putExtra("category_id", secondClassifyId);

                intent.setClass(getActivity(), FancySearchResultActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }
}

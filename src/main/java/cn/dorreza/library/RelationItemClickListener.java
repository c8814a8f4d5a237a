package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a relation of Baby_relation_Activity's grid gives its name back to the caller under
 * "relation" and closes the page.
 */
class RelationItemClickListener implements AdapterView.OnItemClickListener {

    private final Baby_relation_Activity activity;

    RelationItemClickListener(Baby_relation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("relation", activity.relationNames[position]));
        activity.finish();
    }
}

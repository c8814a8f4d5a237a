/*
 * Starts TagAcitivity with flag 2 and the tapped history keyword as "skey", which runs the search
 * again.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** SearchIMActivity: a keyword of the history searches again (TagAcitivity, flag 2). */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    private final SearchIMActivity activity;

    HistoryItemClickListener(SearchIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object keyword = parent.getAdapter().getItem(position);
        // Only String items start a search. Any other item, such as a null one returned for the
        // footer row, is ignored.
        if (keyword instanceof String) {
            activity.startActivity(new Intent(activity, TagAcitivity.class).putExtra("flag", 2).putExtra("skey", (String) keyword));
        }
    }
}

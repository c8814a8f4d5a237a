/*
 * Opens the tapped news item by handing its SysNo, as text under "infoSysNo", to IMInfoActivity.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorreza.library.model.TopInfo;

/** TagAcitivity: a news item opens in IMInfoActivity. */
class TagItemClickListener implements AdapterView.OnItemClickListener {

    private final TagAcitivity activity;

    TagItemClickListener(TagAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the parent's adapter rather than by a list index. If the list
        // wraps its adapter for header rows, position still lines up. Rows that are not TopInfo
        // are ignored.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof TopInfo) {
            // String.valueOf turns the number into text, so the receiver has to read a string
            // extra.
            activity.startActivity(new Intent(activity, IMInfoActivity.class)
                    .putExtra("infoSysNo", String.valueOf(((TopInfo) item).getSysNo())));
        }
    }
}

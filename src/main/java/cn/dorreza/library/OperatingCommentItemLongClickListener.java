package cn.dorreza.library;

import android.view.View;
import android.widget.AdapterView;

import cn.dorreza.library.net.bean.Book;
import cn.dorreza.library.views.controls.AddBabyDialog;

/**
 * MyOperatingActivity: a long press on a book of the shelf asks whether to take it out of the
 * collects; confirmed, interaction/collect is sent for it.
 */
class OperatingCommentItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final MyOperatingActivity activity;

    OperatingCommentItemLongClickListener(MyOperatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof Book)) {
            return false;
        }
        final String bookId = ((Book) item).bookId;
        activity.addBabyDialog = new AddBabyDialog(activity, "提示", "确定取消收藏《" + ((Book) item).bookName + "》");
        activity.addBabyDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOperatingActivity.access$2100(activity, bookId);
            }
        });
        activity.addBabyDialog.show();
        return true;
    }
}

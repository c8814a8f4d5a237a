/*
 * Builds a titleless Dialog holding a plain ListView of strings, pinned to the bottom of the
 * screen at full width. Taps go straight to the builder's AdapterView.OnItemClickListener with the
 * tapped position; nothing here dismisses the dialog on a tap.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 描述：从底部弹出的选项列表框（如 相机/相册/取消），点击回调选项的位置
 */
public class CustomDiaLog extends Dialog {

    public CustomDiaLog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private AdapterView.OnItemClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItemClickListener(AdapterView.OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public CustomDiaLog build(List<String> items) {
            CustomDiaLog dialog = new CustomDiaLog(context);
            // Must come before setContentView; Android throws if a window feature is requested
            // after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ListView listView = new ListView(context);
            listView.setBackgroundColor(Color.WHITE);
            // Each string fills one row in list order, so position i in the click callback is
            // items.get(i).
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            // The listener in place when build runs is the one used; a later setItemClickListener
            // does not reach dialogs already built.
            listView.setOnItemClickListener(itemClickListener);
            dialog.setContentView(listView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Full width, with height fitted to the list's content.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}

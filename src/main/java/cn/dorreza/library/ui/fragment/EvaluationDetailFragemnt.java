/*
 * Shows one evaluation entry. onCreateView inflates the layout, and onActivityCreated does the
 * rest once the activity exists: it narrows the root to the screen width minus 200 pixels, reads
 * "content", "categoryName" and "type" from the arguments, and fills the title, icon and body. The
 * content is split into lines on the literal text "|hd". From each line, the text up to its first
 * full-width colon, colon included, goes into keyWord. matcherSearchText then colours those
 * prefixes in the joined body.
 */
package cn.dorreza.library.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluationDetailFragemnt extends Fragment {

    private View rootView;
    /**
     * Label prefixes cut from the content lines. onActivityCreated clears them before each
     * rebuild, so a second call does not add them twice.
     */
    private List<String> keyWord = new ArrayList<>();
    private String contentText = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_evaluationdetail, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = width - 200;
        layout.setLayoutParams(params);
        Bundle bundle = getArguments();
        String content = bundle.getString("content");

        String[] sendList = content.split("\\|hd");
        keyWord.clear();
        contentText = "";
        for (int i = 0; i < sendList.length; i++) {
            // Example: "Score：good" adds the keyword "Score：" and appends "Score：good\n" to the
            // body. A line without the full-width colon is only appended to the body.
            if (sendList[i].contains("：")) {
                String[] list = sendList[i].split("：");
                keyWord.add(list[0] + "：");
            }
            contentText += sendList[i] + "\n";
        }
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_type);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvContent.setText(matcherSearchText(getResources().getColor(R.color.text_detail), contentText, keyWord));

        tvTitle.setText(bundle.getString("categoryName"));

        // Any type other than "1" gets the second icon.
        if (bundle.getString("type").equals("1")) {
            imageView.setImageResource(R.mipmap.ic_evaluating_varygood);
        } else {
            imageView.setImageResource(R.mipmap.ic_evaluating_good);
        }

    }

    /*
    构造器模式设置字体颜色
     */
    public static CharSequence matcherSearchText(int color, String text, List<String> keyword) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (int i = 0; i < keyword.size(); i++) {
            // indexOf finds only the first occurrence. A label that repeats in several lines is
            // coloured once, and equal keywords colour the same span again.
            int start = (text.indexOf(keyword.get(i)));
            if (start != -1) {
                ssb.setSpan(new ForegroundColorSpan(color), start, start + keyword.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

}

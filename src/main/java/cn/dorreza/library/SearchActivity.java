/*
 * Wires the keyword box and the search button to one private search step, which trims the text and
 * then either warns or starts the result screen with the keyword. The layout, title and page name
 * come from the BaseActivity hooks. initRes has to run before any search, because it is what finds
 * the box.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;

/**
 * The book search box of the home pages: the keyword typed here (search key or the search button)
 * opens FancySearchResultActivity with it; an empty keyword only asks for one.
 */
public class SearchActivity extends BaseActivity {
    private EditText edSearch;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getPageTitle() {
        return "搜索";
    }

    @Override
    protected String getPageName() {
        return "Search";
    }

    @Override
    protected void initRes() {
        super.initRes();
        edSearch = (EditText) findViewById(R.id.et_search);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards pass a null event together with an action id, so the null check
                // keeps the Enter test from failing. Returning true consumes the action, while
                // false leaves any other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Trimming turns "   " into an empty keyword, which gets the warning, and sends " abc " as
        // "abc".
        String keyWord = edSearch.getText().toString().trim();
        if (keyWord.length() == 0) {
            Utils.ToastWarning(this, "请输入书名、作者或ISBN");
            return;
        }
        // The keyword travels under the key that FancySearchResultActivity declares, so both
        // screens share one name for it.
        Intent intent = new Intent(this, FancySearchResultActivity.class);
        intent.putExtra(FancySearchResultActivity.KEY_WORD, keyWord);
        startActivity(intent);
    }
}

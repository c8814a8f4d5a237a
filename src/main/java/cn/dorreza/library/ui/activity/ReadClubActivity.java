/*
 * Shows the read club screen. onCreate sets the layout and binds its toolbar, list and refresh
 * views through ReadClubActivity_ViewBinding, and initView can arrange the list as a grid.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class ReadClubActivity extends BaseActivity {
    ImageView btnBack;
    TextView txtTitle;
    TextView tvTopRight;
    TextView tvRightText;
    ImageView topRightImg;
    RelativeLayout toolbar;
    RecyclerView recycleView;
    XRefreshView xRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_club);
        // Must follow setContentView so the bound views can be found in the layout.
        ButterKnife.bind(this);
    }

    /**
     * Sets up recycleView as a vertical grid of three columns and adds the grid_margin drawable as
     * an item divider.
     */
    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(ReadClubActivity.this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.grid_margin));
        recycleView.addItemDecoration(itemDecoration);
        recycleView.setLayoutManager(layoutManager);

    }
}

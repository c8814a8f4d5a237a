package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** SetSexActivity: the chosen sex goes back to the caller under "sex" ("女"). */
class FemaleSelectListener implements View.OnClickListener {

    private final Activity activity;

    FemaleSelectListener(SetSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("sex", "女"));
        activity.finish();
    }
}

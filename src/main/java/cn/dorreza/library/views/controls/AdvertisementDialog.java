/*
 * Shows a dialog with an image loaded from a URL, sized to 80% of screen width and 60% of screen
 * height. Tapping the image starts an activity that is given a link URL and a title as extras,
 * then closes the dialog. The close icon only dismisses the dialog. The constructor sets the
 * content view and size before calling init, so the views that init looks up already exist.
 */
package cn.dorreza.library.views.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.activity.AdvertisementActivity;

import com.brarovik.library.R;

public class AdvertisementDialog extends Dialog {
    private Context mContext;

    private String imageUrl;

    private String url;

    private String title;

    public AdvertisementDialog(Context context, String imageUrl,String url,String title) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_advertisement);
        // lp is the window's own attribute object, and the new width and height are written
        // straight into it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // For example, on a 1080x1920 screen the dialog gets 864 pixels of width and 1152 of
        // height, with the fractions truncated by the int cast.
        lp.width = (int) (width*0.8); // 宽度
        lp.height = (int) (height*0.6); // 高度
        mContext = context;
        this.imageUrl=imageUrl;
        this.url=url;
        this.title=title;
        init();
    }

    /**
     * Must run after setContentView, because both ImageViews are found in the dialog's layout.
     */
    private void init() {
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ImageView close = (ImageView) findViewById(R.id.close);

        GlideUtils.getInstance().setImage(mContext,imageView,imageUrl);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives the link under "url" and "title"; the dialog closes only
                // after the activity has been started.
                mContext.startActivity(new Intent(mContext, AdvertisementActivity.class).putExtra("url",url).putExtra("title",title));
                dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

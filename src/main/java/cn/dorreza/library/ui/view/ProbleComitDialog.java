/*
 * Shows a dialog with a running frame animation and a disabled confirm button. The caller enables
 * the button with setClickAble and calls setBack to switch to the finished look, which stops the
 * animation and swaps the message, image and button style.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovik.library.R;

public class ProbleComitDialog extends Dialog {
    private Button positiveButton;
    private final TextView      tv_conten;
    private final ImageView     iv_title;
    private final ImageView     iv_content;
    /**
     * Taken from iv_title's background, so the layout must give that view an AnimationDrawable or
     * the cast in the constructor fails.
     */
    private final AnimationDrawable animationDrawable;

    public ProbleComitDialog(Context context) {
        super(context, R.style.proble_comit_dialog);
        View view = LayoutInflater .from(getContext()).inflate(R.layout.problem_comit_dialog, null);
        positiveButton = view.findViewById(R.id.tv_sure);
        tv_conten = view.findViewById(R.id.tv_conten);
        iv_title = view.findViewById(R.id.iv_title);
        iv_content = view.findViewById(R.id.iv_content);
        // Starts disabled so the button can't be tapped until the caller enables it.
        positiveButton.setEnabled(false);
        setContentView(view);

        animationDrawable = (AnimationDrawable) iv_title.getBackground();
        if(!animationDrawable.isRunning()){
            animationDrawable.start();
        }

    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    /**
     * setBack does not enable the button; that still needs a separate setClickAble(true).
     */
    public void setBack(Context mContext){
        positiveButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_vip));
        if(animationDrawable!=null){
            animationDrawable.stop();
        }
        iv_title.setVisibility(View.GONE);
        positiveButton.setTextColor(mContext.getResources().getColor(R.color.lineColor));
        tv_conten.setText("测评报告和专属图书精选已生成，快去看看吧！");
        iv_content.setImageResource(R.drawable.ic_comit_bg);
    }

    public void setClickAble(Boolean isAble){
        positiveButton.setEnabled(isAble);
    }

}

// Stand-in for the update library's DefaultPromptClickListener (ezy.boost.update, not served): a prompt dialog's buttons; the positive one downloads the release.
package ezy.boost.update;

import android.content.DialogInterface;

public class DefaultPromptClickListener implements DialogInterface.OnClickListener {

    private final IUpdateAgent agent;
    private final boolean isAutoDismiss;

    public DefaultPromptClickListener(IUpdateAgent agent, boolean isAutoDismiss) {
        this.agent = agent;
        this.isAutoDismiss = isAutoDismiss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            agent.update();
        }
        if (isAutoDismiss) {
            dialog.dismiss();
        }
    }
}

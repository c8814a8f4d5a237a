package cn.dorreza.library.footmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A footmark was published: the list is loaded again from its first page. */
class PublishReceiver extends BroadcastReceiver {

	private final FootMarkActivity activity;

	PublishReceiver(FootMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadDiaries(false);
	}
}

package cn.dorreza.library.views.gridadapters.utils;

import android.view.View;

/**
 * Lets a card's inner views report their taps under an event id.
 */
public abstract class ChildViewsClickHandler {

    public void registerChildViewForClickEvent(final View view, final int eventId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildViewClicked(v, eventId);
            }
        });
    }

    protected abstract void onChildViewClicked(View view, int eventId);
}

/*
 * ButterKnife entry point for DubChangeActivity: bind builds a DubChangeActivity_ViewBinding,
 * which looks up the views at once and is returned as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DubChangeActivity_ViewBinder implements ViewBinder<DubChangeActivity> {
    @Override public Unbinder bind(Finder finder, DubChangeActivity target, Object source) {
        return new DubChangeActivity_ViewBinding<>(target, finder, source);
    }
}

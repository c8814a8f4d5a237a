/*
 * Lets ButterKnife bind MyCouponsActivity by returning a MyCouponsActivity_ViewBinding built from
 * the target, finder and source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCouponsActivity_ViewBinder implements ViewBinder<MyCouponsActivity> {
    @Override
    public Unbinder bind(Finder finder, MyCouponsActivity target, Object source) {
        return new MyCouponsActivity_ViewBinding<>(target, finder, source);
    }
}

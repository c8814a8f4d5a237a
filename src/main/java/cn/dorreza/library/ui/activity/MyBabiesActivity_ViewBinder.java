/*
 * Lets ButterKnife bind MyBabiesActivity by returning a new MyBabiesActivity_ViewBinding built
 * from the given target, finder and source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyBabiesActivity_ViewBinder implements ViewBinder<MyBabiesActivity> {
    @Override
    public Unbinder bind(Finder finder, MyBabiesActivity target, Object source) {
        return new MyBabiesActivity_ViewBinding<>(target, finder, source);
    }
}

/*
 * Lets ButterKnife bind MyDubShowActivity by returning a MyDubShowActivity_ViewBinding built from
 * the target, finder and source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDubShowActivity_ViewBinder implements ViewBinder<MyDubShowActivity> {
    @Override
    public Unbinder bind(Finder finder, MyDubShowActivity target, Object source) {
        return new MyDubShowActivity_ViewBinding<>(target, finder, source);
    }
}

package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind MyAddressActivity by building a MyAddressActivity_ViewBinding that looks
 * up its views in the given source.
 */
public final class MyAddressActivity_ViewBinder implements ViewBinder<MyAddressActivity> {
    @Override
    public Unbinder bind(Finder finder, MyAddressActivity target, Object source) {
        return new MyAddressActivity_ViewBinding<>(target, finder, source);
    }
}

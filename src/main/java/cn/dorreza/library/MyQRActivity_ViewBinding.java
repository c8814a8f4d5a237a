/*
 * Butter Knife binding that, on construction, assigns MyQRActivity's hint, ad image and QR image
 * fields from views found in source, and sets them back to null on unbind. findRequiredViewAsType
 * throws when a view id is absent or the view has a different type.
 */
package cn.dorreza.library;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

public class MyQRActivity_ViewBinding<T extends MyQRActivity> implements Unbinder {
  protected T target;

  public MyQRActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.hint = finder.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.qrCodeAdImg = finder.findRequiredViewAsType(source, R.id.qr_code_ad_img, "field 'qrCodeAdImg'", SimpleDraweeView.class);
    target.qrImg = finder.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hint = null;
    target.qrCodeAdImg = null;
    target.qrImg = null;

    this.target = null;
  }
}

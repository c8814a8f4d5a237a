/*
 * Hands SetSexActivity up to BackClickListener, which takes the click.
 */
package cn.dorreza.library;

/** SetSexActivity's back button. */
class SexBackClickListener extends BackClickListener {

    SexBackClickListener(SetSexActivity activity) {
        super(activity);
    }
}

/*
 * Hands TagAcitivity up to BackClickListener, which takes the click.
 */
package cn.dorreza.library;

/** TagAcitivity's back button. */
class TagBackClickListener extends BackClickListener {

    TagBackClickListener(TagAcitivity activity) {
        super(activity);
    }
}

/*
 * Closes MyFamilyActivity through BackClickListener's finish.
 */
package cn.dorreza.library;

/** MyFamilyActivity's back button. */
class FamilyBackListener extends BackClickListener {

    FamilyBackListener(MyFamilyActivity activity) {
        super(activity);
    }
}

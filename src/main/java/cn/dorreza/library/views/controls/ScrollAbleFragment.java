/*
 * Abstract Fragment that also declares ScrollableHelper.ScrollableContainer, leaving its methods
 * to subclasses.
 */
package cn.dorreza.library.views.controls;

import android.support.v4.app.Fragment;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer
{

}

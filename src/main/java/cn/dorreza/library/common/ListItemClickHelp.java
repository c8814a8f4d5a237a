/*
 * Callback reporting a click inside a list row, with position and type.
 */
package cn.dorreza.library.common;

import android.view.View;

public interface ListItemClickHelp {
    void onClick(View item, View widget, int position, int survey_type);
}

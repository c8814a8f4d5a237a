/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.dorreza.library.ui.adapter;

public class AnswerFragmentPagerAdapter {

}

/*
 * Declares an empty class with no fields or methods.
 */
package cn.dorreza.library.ui.view;

public class RatingBar {

}

/*
 * Declares an empty class with no fields or methods.
 */
package cn.dorreza.library.model;

public class JsonBean {
}

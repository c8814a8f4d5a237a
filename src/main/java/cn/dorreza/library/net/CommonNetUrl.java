/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.dorreza.library.net;

public class CommonNetUrl {
}

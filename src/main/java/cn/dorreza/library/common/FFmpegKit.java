/*
 * Declares an empty public class with no fields or methods.
 */
package cn.dorreza.library.common;

public class FFmpegKit {

}

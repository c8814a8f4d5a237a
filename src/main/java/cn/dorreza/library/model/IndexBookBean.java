package cn.dorreza.library.model;

/**
 * The books of the library's front page.
 */
public class IndexBookBean {

}

package cn.dorreza.library.model;

/**
 * A book of a child library's category.
 */
public class ChildLibraryItemBook {

}

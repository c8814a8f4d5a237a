package cn.dorreza.library.model;

/**
 * The answer to collecting a book.
 */
public class BookCollectBean {

}

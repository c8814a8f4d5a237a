package cn.dorreza.library.model;

/**
 * The answer to reserving a book.
 */
public class NewPostReserve {

}

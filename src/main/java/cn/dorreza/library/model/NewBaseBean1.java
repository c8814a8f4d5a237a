package cn.dorreza.library.model;

/**
 * Envelope of the WeChat open-id answer; the caller takes it whole.
 */
public class NewBaseBean1<T> {

}

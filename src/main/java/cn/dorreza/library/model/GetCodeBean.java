package cn.dorreza.library.model;

/**
 * The answer to asking for a code.
 */
public class GetCodeBean {

}

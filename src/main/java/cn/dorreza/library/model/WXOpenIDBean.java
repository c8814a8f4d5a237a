package cn.dorreza.library.model;

/**
 * The WeChat open id of the user.
 */
public class WXOpenIDBean {

}

/*
 * Integer constants identifying three server environments by numeric code.
 */
package cn.dorreza.library.common;

public class Address {
    //888 正式环境
    //249 演示环境
    //210 测试环境
    public static final int ONLINETEST=249;
    public static final int LOCALTEST=210;
    public static final int PORDUCE=888;
}

/*
 * Four public String fields with no logic, each null until assigned.
 */
package cn.dorreza.library.model;

//我的二维码
public class MyQR {
    public String time;
    public String check;
    public String parentsUserId;
    public String babyId;
}

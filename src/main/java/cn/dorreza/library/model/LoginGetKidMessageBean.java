package cn.dorreza.library.model;

/**
 * 用户登录成功以后拿到数据
 *
 */
public class LoginGetKidMessageBean {
}

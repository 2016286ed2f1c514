package cn.dorbetra.wts.model;

/**
 * 找回/修改密码的返回结果，与 ResultData 相同 {success, message}
 */
public class ForgetPasswordData extends ResultData {
}

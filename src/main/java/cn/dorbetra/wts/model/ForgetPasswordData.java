package cn.dorbetra.wts.model;

/**
 * 找回/修改密码的返回结果
 */
public class ForgetPasswordData extends Data {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

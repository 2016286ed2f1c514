/*
 * Same shape as ResultData but with success held as text, so callers compare strings and the two
 * types can't be swapped.
 */
package cn.dorbetra.wts.model;

/**
 * 签到/提交照片返回的 body，success 为字符串（"1" 成功）
 */
public class SignData extends Data {

    private String success;
    private String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Base result with a boolean success flag and a message. Subclasses add payload fields, and
 * success stays false until set.
 */
package cn.dorbetra.wts.model;

/**
 * 通用返回结果 {success, message}
 */
public class ResultData extends Data {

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

package cn.dorbetra.wts.model;

import java.util.List;

/**
 * 任务列表返回结果 {success, message, mainBizList}
 */
public class UnReceiveData extends Data {

    private boolean success;
    private String message;
    private List<MainBizData> mainBizList;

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

    public List<MainBizData> getMainBizList() {
        return mainBizList;
    }

    public void setMainBizList(List<MainBizData> mainBizList) {
        this.mainBizList = mainBizList;
    }
}

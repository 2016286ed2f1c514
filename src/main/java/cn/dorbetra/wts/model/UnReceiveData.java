/*
 * Adds the task list to the success/message result. The list is null until set, so a missing list
 * is not the same as an empty one.
 */
package cn.dorbetra.wts.model;

import java.util.List;

/**
 * 任务列表返回结果 {success, message, mainBizList}
 */
public class UnReceiveData extends ResultData {

    private List<MainBizData> mainBizList;

    public List<MainBizData> getMainBizList() {
        return mainBizList;
    }

    public void setMainBizList(List<MainBizData> mainBizList) {
        this.mainBizList = mainBizList;
    }
}

/*
 * Builds every server endpoint URL once, when the class is first loaded, by appending an action
 * name to a base path under HOST. HOST comes from the wts.server system property, so the whole app
 * can be pointed at another server without code changes. These are static final values computed at
 * class initialization, so the property must be set before anything first touches this class.
 * Setting it later has no effect.
 */
package cn.dorbetra.wts.common;

/**
 * 服务器地址与阿里云参数。服务器地址取自系统属性 wts.server（默认本机回环地址）。
 */
public class AppConstant {

    public static final String HOST = System.getProperty("wts.server", "http://127.0.0.1:18089");

    private static final String API = HOST + "/wts/app/";

    //登录
    public static final String LOGIN_URL = API + "login";
    //临时用户登录
    public static final String ADDTEMPORARYUSER_URL = API + "addTemporaryUser";
    //定位间隔
    public static final String GPS_INTERVAL_URL = API + "gpsInterval";
    //版本检查
    public static final String VERSION_URL = API + "version";
    //我的任务
    public static final String UNRECEIVE_MAINBIZ_URL = API + "unReceiveMainBiz";
    //接单
    public static final String RECEIVE_WAYBILL_URL = API + "receiveWaybill";
    //到达装货点
    public static final String FIRST_STEP_URL = API + "firstStep";
    //拍照签收
    public static final String SECOND_STEP_URL = API + "secondStep";
    //卸货完成
    public static final String FIFTH_STEP_URL = API + "fifthStep";
    //绑定运单
    public static final String BINDWAYBILLCODE_URL = API + "bindWaybillCode";
    //预约结果
    public static final String GET_OK_SUBMIT_URL = API + "getOkSubmit";
    //预约提交
    public static final String GET_TIME_SUBMIT_URL = API + "getTimeSubmit";
    //当天月台时间段
    public static final String GET_TIME_TODAY_PORT_URL = API + "getTimeTodayPort";
    //签到
    public static final String UPDATE_SHIPSTATE_URL = API + "updateShipState";
    //历史记录
    public static final String LOOK_HISTORY_URL = API + "lookHistory";
    //我的消息
    public static final String LOOK_MYMESSAGE_URL = API + "lookMyMessage";
    //找回密码
    public static final String FORGETPASSWORD_URL = API + "forgetPassword";
    //修改密码
    public static final String EDITPASSWORD_URL = API + "editPassword";
    //上传位置
    public static final String UPLOAD_LOCATION_URL = API + "uploadLocation";
    //批量上传离线位置
    public static final String UPLOAD_BATCH_GPS_URL = API + "uploadBatchGps";
    //OSS 临时凭证
    public static final String OSS_TOKEN_URL = API + "ossToken";

    //阿里云（均指向本机的替身服务）；OSS SDK 不接受未配置的 IP 端点，故以主机名 localhost 访问
    public static final String ALIYUN_OSS_HOST = HOST.replace("127.0.0.1", "localhost");
    /**
     * Unlike the OSS host, this keeps HOST unchanged, so it still contains the loopback IP when
     * the default is used.
     */
    public static final String ALIYUN_ONS_HOST = HOST;
    public static final String ALIYUN_ACCESSKEY = "test-access-key";
    public static final String ALIYUN_SECRETKEY = "test-secret-key";
}

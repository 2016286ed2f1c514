// 替身：代替应用所连的公司后台服务器（/wts/app/* 各接口、APK 下载）以及阿里云 OSS 的 dpt-bucket 存储桶。
// 只在本机回环地址上运行，数据取自 seed.json，运行中保存应用所做的改动。
package cn.dorbetra.wts.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WtsServer implements HttpHandler {

    private static final String API = "/wts/app/";
    private static final String APK_PATH = API + "download/wts.apk";
    private static WtsServer instance;

    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final byte[] apk = new byte[32 * 1024];
    private JSONObject data;

    private WtsServer(int port) throws IOException {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** 启动一次（端口取系统属性 wts.port，默认 18089），之后返回同一个实例 */
    public static synchronized WtsServer start() {
        if (instance == null) {
            try {
                instance = new WtsServer(Integer.parseInt(System.getProperty("wts.port", "18089")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        System.out.println("WTS server: " + start().url());
    }

    public void stop() {
        synchronized (WtsServer.class) {
            http.stop(0);
            instance = null;
        }
    }

    /** 重新载入种子数据，清空存储的对象 */
    public synchronized void reset() {
        try (InputStream in = WtsServer.class.getResourceAsStream("/seed.json")) {
            data = load(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        objects.clear();
    }

    // ---- 测试用的访问方法 ----

    /** 活数据：drivers, tasks, slots, bookings, trips, messages, version, positions, photoSteps */
    public synchronized JSONObject data() {
        return data;
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public synchronized JSONObject driver(String phoneNumber) {
        return find("drivers", "phoneNumber", phoneNumber);
    }

    public synchronized JSONObject task(String id) {
        return find("tasks", "id", id);
    }

    public synchronized JSONObject order(String orderID) {
        for (JSONObject t : list("tasks")) {
            for (Object o : t.getJSONArray("orderList")) {
                if (orderID.equals(((JSONObject) o).getString("orderID"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    public synchronized Set<String> objectKeys() {
        return objects.keySet();
    }

    public synchronized int positionCount() {
        return data.getJSONArray("positions").size();
    }

    // ---- 种子数据 ----

    // {d-1} 换成 今天-1 的 yyyy-MM-dd，{m-1} 换成 上个月的 yyyy-MM
    private static JSONObject load(String text) {
        Matcher m = Pattern.compile("\\{([dm])([+-]?\\d+)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            boolean day = m.group(1).equals("d");
            m.appendReplacement(sb, shift(day ? Calendar.DATE : Calendar.MONTH, Integer.parseInt(m.group(2)),
                    day ? "yyyy-MM-dd" : "yyyy-MM"));
        }
        m.appendTail(sb);
        JSONObject d = JSON.parseObject(sb.toString());
        // 订单带上所属任务与运单
        for (Object t : d.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) t;
            for (Object o : task.getJSONArray("orderList")) {
                ((JSONObject) o).put("mainbizId", task.getString("id"));
                ((JSONObject) o).put("wayBillID", task.getString("wayBillId"));
            }
        }
        // 今天起五天的车位时间段
        JSONObject yard = d.getJSONObject("yard");
        int step = yard.getIntValue("slotMinutes");
        JSONArray slots = new JSONArray();
        for (int day = 0; day < 5; day++) {
            String date = shift(Calendar.DATE, day, "yyyy-MM-dd");
            for (Object p : yard.getJSONArray("ports")) {
                for (int shiftNo = 1; shiftNo <= 2; shiftNo++) {
                    int end = yard.getIntValue("dayWorkEnd" + shiftNo) * 60;
                    for (int t = yard.getIntValue("dayWorkStart" + shiftNo) * 60; t + step <= end; t += step) {
                        JSONObject s = new JSONObject(true);
                        s.put("portid", ((JSONObject) p).getString("portid"));
                        s.put("portname", ((JSONObject) p).getString("portname"));
                        s.put("starttime", hhmm(t));
                        s.put("endtime", hhmm(t + step));
                        s.put("id", s.getString("portid") + "-" + date + "-" + hhmm(t));
                        s.put("bookdate", date);
                        s.put("status", 0);
                        s.put("delflag", yard.getJSONArray("closed").contains(s.getString("id")) ? "1" : "0");
                        slots.add(s);
                    }
                }
            }
        }
        d.put("slots", slots);
        // 已有预约占用其车位
        for (Object b : d.getJSONArray("bookings")) {
            JSONObject booking = (JSONObject) b;
            for (Object s : slots) {
                if (((JSONObject) s).getString("id").equals(booking.getString("tid"))) {
                    fillBooking(booking, (JSONObject) s);
                }
            }
        }
        d.put("positions", new JSONArray());
        d.put("photoSteps", new JSONArray());
        return d;
    }

    private static void fillBooking(JSONObject booking, JSONObject slot) {
        slot.put("status", 1);
        booking.put("pname", slot.getString("portname"));
        booking.put("sstime", slot.getString("starttime"));
        booking.put("estime", slot.getString("endtime"));
        booking.put("bookdate", slot.getString("bookdate"));
    }

    private static String shift(int field, int amount, String format) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    private static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        byte[] body = readAll(ex.getRequestBody());
        try {
            synchronized (this) {
                if (path.equals(APK_PATH)) {
                    send(ex, 200, "application/vnd.android.package-archive", apk);
                } else if (path.startsWith(API)) {
                    // 表单或 JSON 在请求体里；OSS 凭证请求（GET）的参数在查询串里
                    String query = ex.getRequestURI().getRawQuery();
                    JSONObject p = params(query != null ? query : new String(body, StandardCharsets.UTF_8));
                    JSONObject reply = answer(path.substring(API.length()), p, host);
                    byte[] out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                            .getBytes(StandardCharsets.UTF_8);
                    send(ex, 200, "application/json;charset=UTF-8", out);
                } else {
                    // OSS 上传：endpoint 为 localhost（SDK 当作绑定到该桶的域名），PUT /<key>
                    objects.put(path.substring(1), body);
                    // Aliyun OSS gives the uppercase hex MD5 of the body as the ETag of a
                    // PutObject. nameUUIDFromBytes hashes with MD5 but overwrites its version and
                    // variant bits, so this ETag differs from the real one in those bits.
                    ex.getResponseHeaders().set("ETag", "\"" + UUID.nameUUIDFromBytes(body).toString().replace("-", "").toUpperCase() + "\"");
                    // Every request that reaches here succeeds. Unlike OSS, no signature, token
                    // expiry or HTTP method is checked, so any method on a path outside /wts/app/
                    // stores its body under that path.
                    ex.sendResponseHeaders(200, -1);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.close();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // 表单（a=1&b=2）或 JSON 体，都变成字符串键值
    private static JSONObject params(String text) {
        if (text.trim().startsWith("{")) {
            return JSON.parseObject(text);
        }
        JSONObject p = new JSONObject();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                try {
                    p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return p;
    }

    // ---- 接口 ----

    private JSONObject answer(String name, JSONObject p, String host) {
        switch (name) {
            case "login":
                return login(p);
            case "addTemporaryUser":
                return temporaryLogin(p);
            case "version":
                return version(host);
            case "bindWaybillCode":
                return bind(p);
            case "forgetPassword":
            case "editPassword":
                return password(name, p);
            case "uploadLocation":
                data.getJSONArray("positions").add(p);
                return flat(true, "上传成功");
        }
        JSONObject driver = find("drivers", "changeKey", p.getString("changeKey"));
        if (driver == null) {
            return fail(name, "登录已失效，请重新登录");
        }
        switch (name) {
            case "gpsInterval": {
                JSONObject r = flat(true, "");
                r.put("distance", Integer.parseInt(driver.getString("doneDistance")));
                r.put("interval", Integer.parseInt(driver.getString("timeInterval")));
                r.put("toMq", driver.getBooleanValue("toMq"));
                return r;
            }
            case "unReceiveMainBiz": {
                JSONObject r = flat(true, "");
                r.put("mainBizList", tasksOf(p.getString("driverId")));
                return r;
            }
            case "receiveWaybill":
            case "firstStep":
            case "fifthStep":
                return step(name, p);
            case "secondStep":
                return photos(p.getString("id"), p.getString("imgurl"));
            case "getOkSubmit":
                return myBooking(p.getString("shipid"));
            case "getTimeTodayPort":
                return ports(p.getString("parkData"));
            case "getTimeSubmit":
                return book(p);
            case "updateShipState":
                return signIn(p);
            case "lookHistory":
                return history(p);
            case "lookMyMessage": {
                JSONArray mine = new JSONArray();
                for (JSONObject m : list("messages")) {
                    if (m.getString("personid").equals(p.getString("userId"))) {
                        mine.add(m);
                    }
                }
                return hb("1", "", mine);
            }
            case "uploadBatchGps": {
                JSONArray batch = JSON.parseArray(p.getString("batchGPS"));
                data.getJSONArray("positions").addAll(batch);
                return flat(true, "上传" + batch.size() + "条");
            }
            case "ossToken":
                return ossToken();
        }
        return null;
    }

    private JSONObject login(JSONObject p) {
        JSONObject driver = driver(p.getString("phoneNumber"));
        if (driver == null) {
            return fail("login", "用户不存在");
        }
        if (!driver.getString("password").equals(p.getString("password"))) {
            return fail("login", "密码错误");
        }
        return session(driver, "登录成功");
    }

    // 临时用户：按手机号建立（或重发）临时账号，发给它一个登录密码
    private JSONObject temporaryLogin(JSONObject p) {
        String phone = p.getString("phoneNumber");
        JSONObject driver = driver(phone);
        if (driver != null && !driver.getBooleanValue("temporary")) {
            return fail("login", "该手机号已注册，请直接登录");
        }
        if (driver == null) {
            int n = data.getJSONArray("drivers").size() + 1;
            driver = (JSONObject) data.getJSONObject("temporaryUser").clone();
            driver.put("phoneNumber", phone);
            driver.put("driverId", "T" + n);
            driver.put("userId", "TU" + n);
            data.getJSONArray("drivers").add(driver);
        }
        driver.put("vehicleNum", p.getString("vehicleNum"));
        driver.put("password", String.format("%06d", random.nextInt(1000000)));
        JSONObject r = session(driver, "临时登录成功");
        r.put("logonPasswd", driver.getString("password"));
        return r;
    }

    // 登录应答：新的 changeKey 与该司机的会话数据
    private JSONObject session(JSONObject driver, String message) {
        driver.put("changeKey", UUID.randomUUID().toString().replace("-", ""));
        JSONObject r = flat(true, message);
        r.put("code", 0);
        for (String k : Arrays.asList("driverId", "changeKey", "driverFlag", "isComplete", "timeInterval", "doneDistance")) {
            r.put(k, driver.get(k));
        }
        JSONObject user = new JSONObject();
        user.put("userId", driver.getString("userId"));
        user.put("preserve05", driver.getString("preserve05"));
        r.put("userInfo", user);
        r.put("mainBizList", tasksOf(driver.getString("driverId")));
        return r;
    }

    private JSONObject version(String host) {
        JSONObject r = flat(true, "");
        r.putAll(data.getJSONObject("version"));
        r.put("downloadLink", "http://" + host + APK_PATH);
        return r;
    }

    private JSONObject bind(JSONObject p) {
        JSONObject task = find("tasks", "mainCode", p.getString("wayBillCode"));
        if (task == null) {
            return flat(false, "没有该运单号");
        }
        String owner = task.getString("driverId");
        if (owner.length() > 0 && !owner.equals(p.getString("driverId"))) {
            return flat(false, "该运单已被绑定");
        }
        task.put("driverId", p.getString("driverId"));
        return flat(true, "绑定成功");
    }

    private JSONObject password(String name, JSONObject p) {
        JSONObject driver = driver(p.getString("phoneNumber"));
        if (driver == null) {
            return flat(false, "该手机号未注册");
        }
        String phone = driver.getString("phoneNumber");
        if (name.equals("forgetPassword")) {
            driver.put("password", phone.substring(Math.max(0, phone.length() - 6)));
            return flat(true, "密码已重置为手机号后六位");
        }
        if (!driver.getString("password").equals(p.getString("oldpwd"))) {
            return flat(false, "原密码错误");
        }
        driver.put("password", p.getString("newpwd"));
        return flat(true, "密码修改成功");
    }

    // 接单 -> 4；到厂（第一步）4 -> 6；卸货（第五步）把所列订单置 16，全部完成时任务也置 16
    private JSONObject step(String name, JSONObject p) {
        JSONObject task = task(p.getString("mainBizID"));
        if (task == null) {
            return flat(false, "没有该任务");
        }
        int state = task.getIntValue("state");
        JSONArray orders = task.getJSONArray("orderList");
        if (name.equals("receiveWaybill")) {
            if (state < 4) {
                task.put("state", 4);
                setGoodstate(orders, 4, 4);
            }
            return flat(true, "接单成功");
        }
        if (state < 4) {
            return flat(false, "请先接单");
        }
        if (name.equals("firstStep")) {
            if (state == 4) {
                task.put("state", 6);
                setGoodstate(orders, 16, 6);
            }
            return flat(true, "已到达装运点");
        }
        List<String> ids = Arrays.asList(String.valueOf(p.getString("orderID")).split(","));
        int done = 0;
        int left = 0;
        for (Object o : orders) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("goodstate") < 16 && ids.contains(order.getString("orderID"))) {
                order.put("goodstate", 16);
                done++;
            } else if (order.getIntValue("goodstate") < 16) {
                left++;
            }
        }
        if (done == 0) {
            return flat(false, "没有可完成的订单");
        }
        if (left == 0) {
            task.put("state", 16);
            return flat(true, "任务已完成");
        }
        return flat(true, "卸货完成");
    }

    private static void setGoodstate(JSONArray orders, int below, int value) {
        for (Object o : orders) {
            if (((JSONObject) o).getIntValue("goodstate") < below) {
                ((JSONObject) o).put("goodstate", value);
            }
        }
    }

    // 拍照（第二步）：记下该运单已上传的照片与应用报来的照片名（imgurl，逗号分隔），去掉"照片未上传"标记
    private JSONObject photos(String wayBillId, String imgurl) {
        find("tasks", "wayBillId", wayBillId).put("downflog", "");
        JSONArray keys = new JSONArray();
        for (String k : objects.keySet()) {
            if (k.startsWith(wayBillId + "_")) {
                keys.add(k);
            }
        }
        JSONObject step = new JSONObject(true);
        step.put("wayBillId", wayBillId);
        step.put("photos", keys);
        step.put("imgurl", imgurl);
        step.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.getJSONArray("photoSteps").add(step);
        return sign(true, "上传成功");
    }

    // 该运单的预约（最新的在前）
    private JSONObject myBooking(String shipid) {
        JSONArray body = new JSONArray();
        for (JSONObject b : list("bookings")) {
            if (b.getString("shipid").equals(shipid)) {
                body.add(0, pick(b, "sid", "tid", "shipcode", "pname", "sstime", "estime", "bookdate", "shipstatus"));
            }
        }
        return hb("1", "", body);
    }

    // 某天（parkData，yyyy-MM-dd）各月台的时间段
    private JSONObject ports(String parkData) {
        JSONObject yard = data.getJSONObject("yard");
        JSONArray ports = new JSONArray();
        for (Object port : yard.getJSONArray("ports")) {
            JSONArray slots = new JSONArray();
            for (JSONObject s : list("slots")) {
                if (s.getString("portid").equals(((JSONObject) port).getString("portid")) && s.getString("bookdate").equals(parkData)) {
                    slots.add(pick(s, "id", "portid", "portname", "starttime", "endtime", "status", "delflag"));
                }
            }
            ports.add(slots);
        }
        JSONObject body = pick(yard, "dayWorkStart1", "dayWorkEnd1", "dayWorkStart2", "dayWorkEnd2");
        body.put("data", ports);
        return hb("1", "", body);
    }

    // 预约空闲时间段：占用它，运单改为已预约（ymtStatus 3）
    private JSONObject book(JSONObject p) {
        JSONObject slot = find("slots", "id", p.getString("timeid"));
        JSONObject task = find("tasks", "wayBillId", p.getString("shipid"));
        if (slot.getIntValue("status") != 0 || "1".equals(slot.getString("delflag"))) {
            return fail("getTimeSubmit", "该时间段已被预约");
        }
        JSONObject booking = new JSONObject(true);
        booking.put("sid", "S" + (data.getJSONArray("bookings").size() + 1));
        booking.put("tid", slot.getString("id"));
        booking.put("shipid", p.getString("shipid"));
        booking.put("shipcode", task.getString("mainCode"));
        booking.put("userId", p.getString("userId"));
        booking.put("carid", p.getString("carid"));
        booking.put("shipstatus", "3");
        fillBooking(booking, slot);
        data.getJSONArray("bookings").add(booking);
        task.put("ymtStatus", "3");
        task.put("bookport", slot.getString("portname"));
        return myBooking(p.getString("shipid"));
    }

    // 签到：预约改为已签到（5），记下签到坐标
    private JSONObject signIn(JSONObject p) {
        JSONObject booking = find("bookings", "sid", p.getString("id"));
        booking.put("shipstatus", "5");
        booking.put("abscissa", p.getString("abscissa"));
        booking.put("ordinate", p.getString("ordinate"));
        find("tasks", "wayBillId", booking.getString("shipid")).put("ymtStatus", "5");
        return sign(true, "签到成功");
    }

    // month 1 本月，2 上月，3 starTime~endTime（按 yyyy-MM-dd 比较）
    private JSONObject history(JSONObject p) {
        String month = p.getString("month");
        String from;
        String to;
        if ("3".equals(month)) {
            from = p.getString("starTime").substring(0, 10);
            to = p.getString("endTime").substring(0, 10);
        } else {
            from = shift(Calendar.MONTH, "2".equals(month) ? -1 : 0, "yyyy-MM");
            to = from + "-99";
        }
        JSONArray body = new JSONArray();
        for (JSONObject t : list("trips")) {
            String date = t.getString("bookdate");
            if (t.getString("fwUserId").equals(p.getString("fwUserId")) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                body.add(pick(t, "bookdate", "shipcode", "carryname", "starttime", "endtime", "realstarttime", "realendtime"));
            }
        }
        body.sort((a, b) -> ((JSONObject) b).getString("bookdate").compareTo(((JSONObject) a).getString("bookdate")));
        return hb("1", "", body);
    }

    // STS 临时凭证，一小时后过期（UTC）
    private JSONObject ossToken() {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject r = new JSONObject(true);
        r.put("AccessKeyId", "STS." + Long.toHexString(random.nextLong()));
        r.put("AccessKeySecret", Long.toHexString(random.nextLong()));
        r.put("SecurityToken", UUID.randomUUID().toString());
        r.put("Expiration", utc.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        return r;
    }

    // ---- 工具 ----

    private JSONArray tasksOf(String driverId) {
        JSONArray mine = new JSONArray();
        for (JSONObject t : list("tasks")) {
            if (String.valueOf(driverId).equals(t.getString("driverId")) && t.getIntValue("state") < 16) {
                mine.add(t);
            }
        }
        return mine;
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> list(String name) {
        return (List<JSONObject>) (List<?>) data.getJSONArray(name);
    }

    private JSONObject find(String name, String key, String value) {
        for (JSONObject o : list(name)) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.get(k));
        }
        return o;
    }

    private static JSONObject flat(boolean success, String message) {
        JSONObject r = new JSONObject(true);
        r.put("success", success);
        r.put("message", message);
        return r;
    }

    // 头/体应答；顶层 success 为 true，让 BaseActivity 的预检通过
    private static JSONObject hb(String sucess, String message, Object body) {
        JSONObject header = new JSONObject(true);
        header.put("sucess", sucess);
        header.put("messageContent", message);
        JSONObject r = new JSONObject(true);
        r.put("success", true);
        r.put("header", header);
        r.put("body", body);
        return r;
    }

    // 体为 SignData：success 是字符串 "1"/"0"
    private static JSONObject sign(boolean ok, String message) {
        JSONObject body = new JSONObject(true);
        body.put("success", ok ? "1" : "0");
        body.put("message", message);
        return hb(ok ? "1" : "0", message, body);
    }

    // 失败应答，形状随接口而定
    private static JSONObject fail(String name, String message) {
        switch (name) {
            case "secondStep":
            case "updateShipState":
                return sign(false, message);
            case "getOkSubmit":
            case "getTimeSubmit":
            case "lookHistory":
            case "lookMyMessage":
                return hb("0", message, new JSONArray());
            case "getTimeTodayPort":
                return hb("0", message, null);
            default:
                JSONObject r = flat(false, message);
                r.put("code", 1);
                return r;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

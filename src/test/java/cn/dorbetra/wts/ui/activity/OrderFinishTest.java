/*
 * Robolectric tests for the booked-slot screen with its QR code, and for the sign-in it sends to
 * the WtsServer returned by TestSupport.server(). setUp sets the server's versionCode, logs a
 * driver in and builds MainActivity. Each test then reaches OrderFinishActivity either through
 * openSlot, which clicks a task row and replays the intent it started, or through the booking
 * form. Sign-in first reads the persisted location: with one stored, the server task changes
 * directly; with none, the request is saved until a LocationService fix arrives. tearDown destroys
 * the service, then the slot screen, then main, skipping whichever a test never created.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.utils.DataUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.LocationData;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.model.TimeParkData;
import cn.dorbetra.wts.server.WtsServer;
import cn.dorbetra.wts.service.LocationService;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The booked slot and its QR code, signing in at the yard. */
@RunWith(RobolectricTestRunner.class)
public class OrderFinishTest {

    private WtsServer server;
    private Application app;
    private ActivityController<MainActivity> main;
    /**
     * Stays null unless a test opens the slot screen, which is why tearDown checks it before
     * destroying.
     */
    private ActivityController<OrderFinishActivity> finish;
    /**
     * Only the no-position test starts the location service, so this is usually null at tearDown.
     */
    private ServiceController<LocationService> service;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // The version data is changed before MainActivity is built, so the main screen starts
        // against versionCode 1.
        server.data().getJSONObject("version").put("versionCode", 1);
        // Logs this driver in on the server first, so MainActivity starts with a session and its
        // task rows.
        TestSupport.session("13800000001", "111111");
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (finish != null) {
            finish.pause().stop().destroy();
        }
        main.pause().stop().destroy();
    }

    // 任务行的车位区 -> 车位与二维码页
    private OrderFinishActivity openSlot(String taskId) {
        // Under Robolectric the click only records the start request; nextStarted returns that
        // intent and buildActivity actually creates the slot screen from it.
        TestSupport.row(main.get(), taskId).findViewById(R.id.car_layout).performClick();
        Intent intent = TestSupport.nextStarted(main.get());
        // Kept in the field so tearDown can destroy it.
        finish = Robolectric.buildActivity(OrderFinishActivity.class, intent).setup();
        return finish.get();
    }

    private static String text(OrderFinishActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBookedSlotAndQr() {
        OrderFinishActivity activity = openSlot("MB2");
        // MB2's booking on the server is today at gate 1, 08:30~09:00, so these are the expected
        // labels; setup must also have drawn the QR image.
        assertEquals("运单号:A1002", text(activity, R.id.order_no));
        assertEquals("1号口\n08:30~09:00", text(activity, R.id.car_infor_tv));
        assertEquals("今天", text(activity, R.id.day));
        assertEquals("签到", text(activity, R.id.title_submit));
        assertNotNull(((ImageView) activity.findViewById(R.id.img_qr)).getDrawable());
    }

    @Test
    public void signsInWithStoredPositionAndBackRefreshes() {
        LocationData here = new LocationData();
        here.setLat(40.5);
        here.setLng(116.0);
        // Because a location is stored before the screen opens, sign-in goes straight to the
        // server, unlike in signInWithoutPositionWaitsForNextFix.
        PersistentUtil.saveLocationData(app, here);
        final OrderFinishActivity activity = openSlot("MB2");
        activity.findViewById(R.id.title_submit).performClick();
        // Sign-in is asynchronous, so the test polls until the server task's state is 6 before it
        // checks the button and the toast.
        TestSupport.waitUntil(() -> server.task("MB2").getIntValue("state") == 6);
        assertEquals("已签到", text(activity, R.id.title_submit));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", server.task("MB2").getString("ymtStatus"));
        // The stored latitude of 40.5 must reach the server as the first booking's abscissa.
        assertEquals("40.5", server.data().getJSONArray("bookings").getJSONObject(0).getString("abscissa"));

        // 返回：主界面刷新，任务显示已到达装运点
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back finishes the screen at once; the main list refreshes asynchronously, so its state
        // text is polled.
        assertTrue(activity.isFinishing());
        TestSupport.waitUntil(() -> "已到达装运点，开始配送".equals(
                ((TextView) TestSupport.row(main.get(), "MB2").findViewById(R.id.waybill_state_tv)).getText().toString()));
    }

    @Test
    public void slotBookedOnTheBookingFormSignsInAndReportsArrival() {
        MainBizData mb3 = null;
        // Keeps the last task whose id is MB3; mb3 stays null if the persisted transit data has
        // none.
        for (MainBizData task : PersistentUtil.getTransitData(app).getMainBizList()) {
            mb3 = task.getId().equals("MB3") ? task : mb3;
        }
        // 预约车位页：今天，1号口 10:00
        ActivityController<OrderCarActivity> car = Robolectric.buildActivity(OrderCarActivity.class,
                new Intent(app, OrderCarActivity.class).putExtra("data", mb3)).setup();
        car.get().findViewById(R.id.btn_today).performClick();
        car.get().findViewById(R.id.choice_car_layout).performClick();
        TimeParkData slot = new TimeParkData();
        // The slot id uses the port-date-time form, with the date taken from the first entry of
        // getSevendateTwo, and matches a slot the server offers.
        slot.setId("P1-" + DataUtils.getSevendateTwo().get(0) + "-10:00");
        slot.setPortid("P1");
        // 取走选车位页的启动记录，下面等到的才是车位与二维码页
        shadowOf(car.get()).receiveResult(shadowOf(car.get()).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().putExtra("data", slot));
        car.get().findViewById(R.id.title_submit).performClick();
        // The chooser start was consumed above, so the next started intent is the slot screen's;
        // the form is then destroyed before that screen is built.
        Intent intent = TestSupport.nextStarted(car.get());
        car.pause().stop().destroy();

        LocationData here = new LocationData();
        // Even an empty LocationData counts as a stored position: this sign-in reaches the server
        // without waiting for a fix.
        PersistentUtil.saveLocationData(app, here);
        finish = Robolectric.buildActivity(OrderFinishActivity.class, intent).setup();
        finish.get().findViewById(R.id.title_submit).performClick();
        // 签到成功后报到厂
        TestSupport.waitUntil(() -> server.task("MB3").getIntValue("state") == 6);
        assertEquals("5", server.task("MB3").getString("ymtStatus"));
    }

    @Test
    public void signedInSlotDoesNothing() {
        // A shipstatus of "5" on the first booking makes the screen open in the signed-in state.
        server.data().getJSONArray("bookings").getJSONObject(0).put("shipstatus", "5");
        OrderFinishActivity activity = openSlot("MB2");
        assertEquals("已签到", text(activity, R.id.title_submit));
        // 没有位置时签到会保存请求并提示重启定位（同步发生）：已签到时两样都没有
        activity.findViewById(R.id.title_submit).performClick();
        // Both effects would happen synchronously on the click, so no wait is needed before
        // checking that neither happened.
        assertNull(PersistentUtil.getIntentData(app));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInWithoutPositionWaitsForNextFix() {
        final OrderFinishActivity activity = openSlot("MB2");
        // Clears earlier service starts, so the location service found later must have been
        // started by this sign-in.
        shadowOf(app).clearStartedServices();
        activity.findViewById(R.id.title_submit).performClick();
        assertEquals("系统正在重启位置服务，请稍候...", ShadowToast.getTextOfLatestToast());
        // With no stored position, the sign-in request is saved with state 2 instead of being
        // sent.
        assertEquals(2, PersistentUtil.getIntentData(app).getState());
        // ymtStatus is still "3", which shows the server was not contacted yet.
        assertEquals("3", server.task("MB2").getString("ymtStatus"));

        service = TestSupport.startedService(LocationService.class);
        // Creating the service and feeding it a fix completes the saved sign-in, after which the
        // button changes to its signed-in label.
        TestSupport.fix(40.5, 116.0);
        TestSupport.waitUntil(() -> "已签到".equals(text(activity, R.id.title_submit)));
        assertEquals("5", server.task("MB2").getString("ymtStatus"));
    }
}

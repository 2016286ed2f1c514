/*
 * Checks that the connectivity broadcast uploads positions stored while offline. setUp logs in,
 * starts the location service, saves the active network, clears it and feeds two fixes, which end
 * up as two local rows. Each test then restores or withholds the network, sends the broadcast and
 * checks the server's count and the local rows.
 */
package cn.dorbetra.wts.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.model.LocationData;
import cn.dorbetra.wts.server.WtsServer;
import cn.dorbetra.wts.service.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The connectivity broadcast sends the positions kept offline. */
@RunWith(RobolectricTestRunner.class)
public class ConnStatusReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private WtsServer server;
    private ServiceController<LocationService> service;
    private NetworkInfo network;

    // 离线时收到两个定位，存在本地
    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.session("13800000001", "111111");
        AppContext.getInstance().startService(false);
        service = TestSupport.startedService(LocationService.class);
        // The real network is kept so a test can put it back before broadcasting.
        network = connectivity.getActiveNetworkInfo();
        // With no active network the two fixes below are stored locally instead of uploaded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestSupport.fix(39.80, 116.30);
        TestSupport.fix(39.81, 116.31);
        assertEquals(2, DataSupport.findAll(LocationData.class).size());
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private void broadcast() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOnlineSendsTheKeptPositionsInOneBatch() {
        shadowOf(connectivity).setActiveNetworkInfo(network);
        broadcast();
        TestSupport.waitUntil(() -> DataSupport.findAll(LocationData.class).isEmpty());
        assertEquals(2, server.positionCount());
        // The second stored position carries the tasks the session accepted.
        assertEquals("MB2,MB3,MB4,MB5", server.data().getJSONArray("positions").getJSONObject(1).getString("mainBizID"));
    }

    @Test
    public void stillOfflineToastsAndKeepsThem() {
        broadcast();
        assertEquals(app.getString(R.string.net_status_fail), ShadowToast.getTextOfLatestToast());
        // Waits for any request that went out to be handled before counting, so a late reply
        // cannot change the result.
        TestSupport.replies();
        assertEquals(0, server.positionCount());
        assertEquals(2, DataSupport.findAll(LocationData.class).size());
    }

    @Test
    public void refusedBatchIsKeptForTheNextTime() {
        // Changing the driver's changeKey on the server leaves the app's stored session out of
        // step, so the batch is refused.
        server.driver("13800000001").put("changeKey", "expired");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        broadcast();
        TestSupport.replies();
        assertEquals(0, server.positionCount());
        assertEquals(2, DataSupport.findAll(LocationData.class).size());
    }
}

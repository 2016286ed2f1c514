/*
 * Tests tapping an order's address on MainActivity. When the order has coordinates, the tap starts
 * GPSNaviActivity; that screen is built from the intent and shows the destination. Without
 * coordinates, the marker icon is hidden and the tap starts nothing. login stores D1's session
 * before any screen is built. orderAddress then builds MainActivity, switches to the accepted tab
 * and expands MB4 to reach one order's address area.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.server.WtsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The address of an order with coordinates opens navigation to that destination. */
@RunWith(RobolectricTestRunner.class)
public class NavigateTest {

    private WtsServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void login() throws Exception {
        server = TestSupport.server();
        // versionCode 1 keeps the update dialog from appearing, so taps reach the list.
        server.data().getJSONObject("version").put("versionCode", 1);
        TestSupport.session("13800000001", "111111");
    }

    @After
    public void close() {
        // main is set only in orderAddress, and both tests call it.
        main.pause().stop().destroy();
    }

    @Test
    public void orderAddressOpensNavigationToTheConsignee() {
        View address = orderAddress(0);
        assertEquals("北京市西城区西单北大街120号", ((TextView) address.findViewById(R.id.address_tv)).getText().toString());
        TestSupport.click(address);
        Intent navi = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(GPSNaviActivity.class.getName(), navi.getComponent().getClassName());
        ViewGroup content = (ViewGroup) Robolectric.buildActivity(GPSNaviActivity.class, navi).setup().get()
                .findViewById(android.R.id.content);
        // The navigation screen shows the coordinates it received, 39.915, 116.404 for the first
        // order.
        assertEquals("目的地：39.915, 116.404", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void orderWithoutCoordinatesDoesNotNavigate() {
        // Setting coordinateType "0" on the third order before the screen loads leaves that order
        // without coordinates.
        server.task("MB4").getJSONArray("orderList").getJSONObject(2).put("coordinateType", "0");
        View address = orderAddress(2);
        assertEquals(View.GONE, address.findViewById(R.id.coordinate_iv).getVisibility());
        address.performClick();
        // Idling the looper lets any posted start run, so the null check also covers one that was
        // delayed.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    // 切到“已接单”页，任务 MB4 展开后，第 n 个订单的地址区
    private View orderAddress(int n) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(main.get().findViewById(R.id.treated_layout));
        // The task row is looked up again after expanding, since the list may bind a new view for
        // it.
        TestSupport.click(TestSupport.row(main.get(), "MB4").findViewById(R.id.order_iv_layout));
        ListView orders = (ListView) TestSupport.row(main.get(), "MB4").findViewById(R.id.order_list);
        assertEquals(View.VISIBLE, orders.getVisibility());
        // n indexes the order list's laid-out children, 0 for the first order.
        return orders.getChildAt(n).findViewById(R.id.address_layout);
    }
}

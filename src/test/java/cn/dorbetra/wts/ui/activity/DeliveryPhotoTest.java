/*
 * Walks the delivery-photo flow across two activities. The camera icon on the MB5 task row of
 * MainActivity opens WayBillVerifyActivity for result, and that activity is then built from the
 * captured intent. Tapping a grid slot starts the camera for result, and returnPicture answers
 * with a bitmap in the "data" extra. The photo then shows in its slot and is uploaded to the fake
 * server's object store. Submitting sends the stored key as a photo step, and handing the verify
 * result back to MainActivity reloads its list. setUp must run in this order, because each step
 * reads what the one before it started.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery photos: camera pictures uploaded to object storage, then step 2 sent. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryPhotoTest {

    private WtsServer server;
    private ActivityController<MainActivity> main;
    private ActivityController<WayBillVerifyActivity> verify;
    /**
     * Kept so the verify screen's result can later be handed back to MainActivity under the same
     * request.
     */
    private ShadowActivity.IntentForResult opened;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        server.data().getJSONObject("version").put("versionCode", 1);
        TestSupport.session("13800000001", "111111");
        // 设备上插着存储卡
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // 任务行的相机图标 -> 上传照片页
        TestSupport.row(main.get(), "MB5").findViewById(R.id.photo_iv).performClick();
        TestSupport.nextStarted(main.get());
        opened = shadowOf(main.get()).getNextStartedActivityForResult();
        // MainActivity asks for the verify screen with request code 1.
        assertEquals(1, opened.requestCode);
        verify = Robolectric.buildActivity(WayBillVerifyActivity.class, opened.intent).setup();
    }

    @After
    public void tearDown() {
        verify.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    private GridView grid() {
        GridView grid = (GridView) verify.get().findViewById(R.id.photo_verify_gv);
        // Lets 20 ms of main-looper time pass so work the screen has posted for the grid runs
        // before callers read its children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return grid;
    }

    // 点一个格子；打开了相机时返回相机请求
    private ShadowActivity.IntentForResult tapSlot(int slot) {
        grid().performItemClick(null, slot, 0);
        // Null when the tap started nothing, as for a slot taken out of order.
        return shadowOf(verify.get()).getNextStartedActivityForResult();
    }

    // 相机交回一张缩略图（"data"），不给输出文件时相机就这样交回照片
    private void returnPicture(ShadowActivity.IntentForResult camera) {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Any non-empty picture will do; the tests only need something to show and upload.
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(verify.get()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    private boolean shown(int slot) {
        return grid().getChildAt(slot).findViewById(R.id.photo).getVisibility() == View.VISIBLE;
    }

    @Test
    public void uploadsPhotoAndSendsStepTwo() {
        ShadowActivity.IntentForResult camera = tapSlot(0);
        // Slot 0's camera request uses code 0.
        assertEquals(0, camera.requestCode);
        returnPicture(camera);
        assertTrue(shown(0));
        TestSupport.waitToast("上传成功");
        String key = server.objectKeys().iterator().next();
        // The key is passed as the failure message; it must start with "W5_", contain "_0_" and
        // end with ".jpg".
        assertTrue(key, key.startsWith("W5_") && key.contains("_0_") && key.endsWith(".jpg"));
        assertTrue(server.object(key).length > 0);

        verify.get().findViewById(R.id.submit_confirm_btn).performClick();
        // The server checks follow this wait, so the submit has reached the server by the time the
        // screen finishes.
        TestSupport.waitUntil(() -> verify.get().isFinishing());
        assertEquals(key, server.data().getJSONArray("photoSteps").getJSONObject(0).getJSONArray("photos").getString(0));
        // 提交时告诉服务器这些照片属于该运单
        assertEquals(key, server.data().getJSONArray("photoSteps").getJSONObject(0).getString("imgurl"));
        // 结果交回主界面：列表重新载入，任务不再等照片
        shadowOf(main.get()).receiveResult(opened.intent, shadowOf(verify.get()).getResultCode(), null);
        TestSupport.waitUntil(() -> TestSupport.row(main.get(), "MB5").findViewById(R.id.photo_iv).getVisibility() == View.GONE);
    }

    @Test
    public void nothingToSubmitUntilAPhotoIsKept() {
        // 不按顺序点格子：提示，不开相机
        assertNull(tapSlot(1));
        assertEquals("请按顺序拍照", ShadowToast.getTextOfLatestToast());
        // 相机取消：没有照片
        shadowOf(verify.get()).receiveResult(tapSlot(0).intent, Activity.RESULT_CANCELED, null);
        assertFalse(shown(0));
        // 拍了又删掉
        returnPicture(tapSlot(0));
        assertTrue(shown(0));
        // The delete control inside slot 0's cell empties the slot again.
        grid().getChildAt(0).findViewById(R.id.picture_delete).performClick();
        assertFalse(shown(0));
        verify.get().findViewById(R.id.submit_confirm_btn).performClick();
        assertEquals("请先拍照上传", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.get().isFinishing());
        // The refused submit leaves the task's downflog on the server at "1".
        assertEquals("1", server.task("MB5").getString("downflog"));
    }
}

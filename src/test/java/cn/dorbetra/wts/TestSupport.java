package cn.dorbetra.wts;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.server.WtsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: the server stand-in, waiting for replies, a stored session. */
public final class TestSupport {

    /**
     * Only static helpers; no instances.
     */
    private TestSupport() {
    }

    /**
     * The server stand-in, started once and set back to its seed data. Requests an earlier test
     * left in flight are cancelled, so their replies don't land in this one, and ButterKnife's
     * clicks are let through again (a static flag that an earlier test's last click may hold).
     */
    public static WtsServer server() {
        WtsServer server = WtsServer.start();
        server.reset();
        try {
            // The predicate matches every request, so everything still queued from a test is
            // cancelled.
            queue().cancelAll(request -> true);
            // The field is static, so it is set with a null target; a renamed field ends the test
            // through the AssertionError below.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Runs the main looper (where replies land) until the condition holds, for 10 s at most. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The deadline is wall-clock time, not looper time, so replies from real network threads
        // get real time to arrive.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // A short real sleep lets background threads progress between idles.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition, including reflection failures inside it, end the
            // test as assertion errors.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits for the next screen the activity opens. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands out each intent once, so the condition stores it in the
        // one-element array (a lambda cannot assign a local) for the return below.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in on the server as the login screen does and stores the session it answers. */
    public static TransitData session(String phone, String password) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConstant.LOGIN_URL).openConnection();
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        // Form-encoded body; the password is URL-encoded.
        out.write(("phoneNumber=" + phone + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
        out.close();
        InputStream in = conn.getInputStream();
        // The "\A" delimiter makes the whole stream a single token; an empty reply makes next()
        // throw.
        String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        TransitData data = JsonUtils.fromJson(reply, TransitData.class);
        // The session is both saved to storage and set on AppContext, so code reading either
        // source sees it.
        PersistentUtil.saveTransitData(RuntimeEnvironment.getApplication(), data);
        AppContext.getInstance().setMainBizList(data.getMainBizList());
        return data;
    }

    /**
     * Clicks a view and runs the main looper: ButterKnife's click listeners let one click through
     * until a posted task re-arms them (a static flag), so a click whose task is left queued at a
     * test's end would block every later ButterKnife click in the run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Feeds a GPS fix to Android's LocationManager, where the location client listens, and idles
     * till it is handled. Each fix comes a minute later (the client asks once a minute).
     */
    public static void fix(double lat, double lng) {
        ShadowSystemClock.advanceBy(1, TimeUnit.MINUTES);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Time and elapsed-realtime are read after the clock advance, so the fix carries the
        // current simulated time.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and starts the service of the app's earliest start request not yet taken, as the system does. */
    public static <T extends Service> ServiceController<T> startedService(Class<T> type) {
        // Takes the earliest start request off the application's list; a second call returns the
        // next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Start flags 0 and start id 1.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Taps the main screen's drawer row that reads this label. */
    public static void drawerRow(Activity main, String label) {
        ListView rows = (ListView) main.findViewById(R.id.navigation_lv);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Items are compared with equals, so the adapter's items must be strings equal to the
            // label; the click passes no view and uses the position as the id.
            if (label.equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        fail("no drawer row " + label);
    }

    /** The showing dialog whose view with this id reads this text, or null. */
    public static Dialog shownDialog(int viewId, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(viewId);
            // Dialogs that were shown and later dismissed are skipped; the first match wins.
            if (dialog.isShowing() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    /** The row the main screen's task list shows for a task (scrolled to and laid out like a user sees it). */
    public static View row(Activity main, String taskId) {
        View[] row = new View[1];
        waitUntil(() -> {
            // 推进时钟让界面完成布局（行要挂在窗口上，点击后的 post 才会执行）
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // findRow may only scroll the list and return null, so a later round finds the row
            // once the list has been laid out again.
            return (row[0] = findRow(main.getWindow().getDecorView(), taskId)) != null;
        });
        return row[0];
    }

    private static View findRow(View view, String taskId) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof MainBizData && taskId.equals(((MainBizData) item).getId())) {
                    // For example, with positions 0 to 4 visible and the task at 7, the list is
                    // told to select 7 and null is returned for now.
                    if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
                        list.setSelection(i);
                        return null;
                    }
                    // Children are indexed from the first visible position; with position 3 first
                    // visible and the task at 5, the row is child 2.
                    return list.getChildAt(i - list.getFirstVisiblePosition());
                }
            }
        }
        // A ListView without the task is still searched as a group, and the first match in child
        // order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), taskId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RequestQueue queue() throws ReflectiveOperationException {
        Field queue = VolleyManager.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        // The private queue of the VolleyManager singleton.
        return (RequestQueue) queue.get(VolleyManager.getInstance());
    }

    /**
     * Waits till every request sent and not cancelled has had its reply handled (to check that a
     * reply changed nothing). Cancelled ones may stay listed: the main looper's reset between
     * tests drops their queued delivery.
     */
    public static void replies() {
        waitUntil(() -> {
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue());
            // Volley's queue locks this same set when it adds and finishes requests on other
            // threads, so it is read under that lock; an empty set counts as done.
            synchronized (requests) {
                return requests.stream().allMatch(request -> ((Request<?>) request).isCanceled());
            }
        });
    }

    /** Waits till the latest toast reads this text. */
    public static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The interval (ms) of the location client's latest request for GPS fixes. */
    public static long gpsInterval() {
        List<LocationRequest> requests = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER);
        // The last entry is the latest request; with no requests the get throws.
        return requests.get(requests.size() - 1).getIntervalMillis();
    }

    /** The visible texts inside a view, joined by " | ". */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Only the view's own visibility flag is checked, so a visible start view inside a hidden
        // parent is still read; hidden children and their subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // TextViews, Buttons included, are not descended into, and the separator goes before
            // every text but the first: "A" then "B" gives "A | B"; an empty text still adds " |
            // ".
            text.append(text.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

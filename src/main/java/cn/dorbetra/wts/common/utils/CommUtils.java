/*
 * Stateless helpers used across the app. They cover checks for GPS, network and overlay
 * permission, an MD5 hex digest, great-circle distance, dp-to-pixel conversion, time formatting
 * with the China locale, JPEG compression of bitmaps and drawing a QR code into an ImageView.
 * Methods that take no Context use the AppContext instance, so they work only after the
 * application was created.
 */
package cn.dorbetra.wts.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;

import cn.dorbetra.wts.common.AppContext;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具。
 */
public class CommUtils {

    private static final String TAG = "CommUtils";
    /**
     * Equatorial radius in metres, used as the sphere radius in getDistance.
     */
    private static final double EARTH_RADIUS = 6378137; //米

    //GPS 是否开启
    public static boolean isGpsEnable() {
        LocationManager manager = (LocationManager) AppContext.getInstance().getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; network-based location being on does not count.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    //网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, for example in airplane
        // mode.
        return info != null && info.isConnected();
    }

    //是否有悬浮窗权限
    public static boolean checkAlertWindowsPermission(Context context) {
        // Below Android 6.0 the permission is granted at install time, so the method reports true
        // without checking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static String md5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so each byte prints as
                // exactly two lowercase hex digits. The 16-byte digest gives a 32-character
                // string.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new RuntimeException(e);
        }
    }

    //两点间距离（米）
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2);
        double b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
        // Haversine formula on a sphere: h is the haversine of the central angle, and the result
        // is the arc length. Example: two points on one meridian 0.001 degrees of latitude apart
        // give about 111.3 metres.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 1 dp at density 2.75
        // gives 2.75 + 0.5 = 3.25, which becomes 3.
        return (int) (dpValue * scale + 0.5f);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrSysTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    //毫秒转指定格式的时间
    public static String getMillisSecsDate(long millis, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    //选中时间的显示文字
    public static String getFormatTime(long millis) {
        return getMillisSecsDate(millis, "MM月dd日 HH:mm");
    }

    //服务器时间（yyyy-MM-dd HH:mm:ss）转为指定格式，无法解析时原样返回
    public static String getSourceFormatDate(String source, String pattern) {
        try {
            // The source must start with text in the server pattern. Any parse failure returns the
            // input unchanged, so callers can still display it.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(source);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return source;
        }
    }

    //压缩图片，直到不超过 100KB
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops in steps of 10 and stops at 10, even if the image is still too large.
        // Because size/1024 uses integer division, anything under 101 KB (103,424 bytes) is
        // accepted.
        while (out.size() / 1024 > 100 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Decoding gives a new bitmap with the same pixel size, carrying the JPEG loss of the
        // quality chosen above.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Always uses quality 100, so no size limit applies here.
        return out.toByteArray();
    }

    //生成二维码并显示
    public static void createQR(Activity activity, String text, ImageView imageView) {
        // 200 dp converted to pixels, so the code has the same physical size on every screen
        // density.
        int size = dip2px(activity, 200);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // BitMatrix is read as (x, y), while the pixel array is row-major, hence y *
                    // width + x.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // Encoding errors are only logged, and the ImageView keeps whatever image it had.
            Log.e(TAG, "createQR", e);
        }
    }
}

/*
 * Shows toasts with the application context, so no activity is needed, and builds progress dialogs
 * for a given activity context. A toast must be made on a thread with a looper. show therefore
 * checks the current thread and posts to the main looper when called from a background thread,
 * such as a network or location callback.
 */
package cn.dorbetra.wts.common.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.dorbetra.wts.common.AppContext;

/**
 * 提示与进度框。提示用应用上下文，可在任意线程调用。
 */
public class ViewUtils {

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        show(AppContext.getInstance().getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        show(AppContext.getInstance().getContext().getString(resId), Toast.LENGTH_LONG);
    }

    //进度框（未显示，由调用方 show）
    public static Dialog showProgressDialog(Context context, boolean isCancel, boolean isTransparent, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(isCancel);
        dialog.setCanceledOnTouchOutside(isCancel);
        if (isTransparent) {
            // A dim amount of 0 removes the darkened background behind the dialog.
            dialog.getWindow().setDimAmount(0f);
        }
        return dialog;
    }

    private static void show(final String text, final int duration) {
        final Context context = AppContext.getInstance().getContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            // A new Handler bound to the main looper runs the toast after this method has
            // returned, so the toast appears asynchronously.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}

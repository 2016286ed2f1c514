/*
 * Builds a dialog in code from a DatePicker and a 24-hour TimePicker stacked in a scroll view,
 * both set to the current moment. Nothing is written until the user taps the positive button. Then
 * the chosen fields are combined into a Calendar and formatted into the given TextView. Cancelling
 * or dismissing leaves the text unchanged.
 */
package cn.dorbetra.wts.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框：选好后把 "yyyy-MM-dd HH:mm" 写进传入的 TextView
 */
public class DateTimePickDialogUtil {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private Activity activity;

    // 调用方的 initDateTime 都是 null：总是从当前时间开始
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
    }

    public void dateTimePicKDialog(final TextView inputText) {
        // Created once per dialog and captured by the click listener; it uses the default locale
        // and time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        Calendar calendar = Calendar.getInstance();

        final DatePicker datePicker = new DatePicker(activity);
        // Calendar.MONTH is zero-based, which is also what DatePicker.init expects, so no
        // adjustment is made.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        // Wrapped in a ScrollView so both pickers stay reachable on short or landscape screens.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);

        new AlertDialog.Builder(activity)
                .setView(scrollView)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // Seconds and milliseconds keep their values from the moment of the tap,
                        // but the format drops them, so they never appear in the text.
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        inputText.setText(sdf.format(chosen.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

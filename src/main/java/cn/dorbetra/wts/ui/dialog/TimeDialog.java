/*
 * Shows a picker dialog with three wheels (date, hour, minute) for choosing a moment from now
 * onward, and reports the choice as a formatted string. onCreate finds the views, sizes wheel text
 * by screen width, then fills the date list with 90 days from today and the hour and minute lists
 * starting at the current hour and minute. Wheel listeners rebuild the hour and minute lists
 * whenever the day or hour changes, and copy the chosen entries into the select* fields. The
 * positive button builds a Calendar from those fields and passes it to the registered
 * OnTimeChangeListener. setOnTimeChangeListener must be called before the user confirms, because
 * onClick calls the listener without a null check.
 */
package cn.dorbetra.wts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.widget.wheel.DateObject;
import cn.dorbetra.wts.common.widget.wheel.ListWheelAdapter;
import cn.dorbetra.wts.common.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private WheelView mDateWheel;
    private WheelView mHourWheel;
    private WheelView mMinuteWheel;
    private TextView mPositiveBtn;
    private TextView mNegativeBtn;
    /**
     * Scratch calendar written by the wheel listeners; onClick sets every field from year to
     * second from the select* values, so those values alone decide the reported time.
     */
    private Calendar mCalendar;
    private DateObject dateObject;
    /**
     * Hold the current choice, with selectMonth 0-based as Calendar.set expects; they start at the
     * current time, which matches the first entry of every wheel until one is moved.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private int selectHour;
    private int selectMinute;
    private ArrayList<DateObject> mDateList;
    private ArrayList<DateObject> mHourList;
    private ArrayList<DateObject> mMinuteList;

    public TimeDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
        mCalendar = Calendar.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_select);
        initView();
        adjustView(mContext);
        initDate(mContext);
        initTime(mContext);
    }

    private void initView() {

        // The current time is read here so the fields agree with the wheels' first items even if
        // the user confirms without scrolling.
        selectYear = Calendar.getInstance().get(Calendar.YEAR);
        selectMonth = Calendar.getInstance().get(Calendar.MONTH);
        selectDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        selectMinute = Calendar.getInstance().get(Calendar.MINUTE);
        selectHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        mDateWheel = (WheelView) findViewById(R.id.date_wheelview);
        mHourWheel = (WheelView) findViewById(R.id.hour_wheelview);
        mMinuteWheel = (WheelView) findViewById(R.id.minute_wheelview);
        mPositiveBtn = (TextView) findViewById(R.id.positive_btn);
        mNegativeBtn = (TextView) findViewById(R.id.negative_btn);
        mDateWheel.setOnWheelChangedListener(onDataWheelListener);
        mHourWheel.setOnWheelChangedListener(onHourWheelListener);
        mMinuteWheel.setOnWheelChangedListener(onMinuteWheelListener);
        mPositiveBtn.setOnClickListener(this);
        mNegativeBtn.setOnClickListener(this);
    }

    /**
     * Builds 90 entries starting today with a 1-based month, and passes day and weekday as raw
     * sums: for example, day 28 and weekday 5 give entries (28,5), (29,6) ... (117,94).
     */
    private void initDate(Context context) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added here and subtracted again in changeDate.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DATE);
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        mDateList = new ArrayList<DateObject>();
        for (int i = 0; i < 90; i++) {
            dateObject = new DateObject(year, month, day + i, week + i);
            mDateList.add(dateObject);
        }
        mDateWheel.setAdapter(new ListWheelAdapter(mDateList,13));
        mDateWheel.setVisibleItems(3);
        mDateWheel.setCyclic(false);
        mDateWheel.setOnWheelChangedListener(onDataWheelListener);
    }

    /**
     * Lists only the hours and minutes still ahead today: at 14:37 the hour wheel holds 14..23 (10
     * entries) and the minute wheel holds 37..59 (23 entries).
     */
    private void initTime(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        mHourList = new ArrayList<DateObject>();
        mMinuteList = new ArrayList<DateObject>();
        for (int i =0;i<24-hour;i++){
            dateObject = new DateObject(hour+i,-1,true);
            mHourList.add(dateObject);
        }
        mHourWheel.setAdapter(new ListWheelAdapter(mHourList,8));
        mHourWheel.setVisibleItems(3);
        mHourWheel.setCyclic(false);
        mHourWheel.setOnWheelChangedListener(onHourWheelListener);

        for (int i =0;i<60-minute;i++){
            dateObject = new DateObject(-1,minute+i,false);
            mMinuteList.add(dateObject);
        }
        mMinuteWheel.setAdapter(new ListWheelAdapter(mMinuteList,4));
        mMinuteWheel.setVisibleItems(3);
        mMinuteWheel.setCyclic(false);
        mMinuteWheel.setOnWheelChangedListener(onMinuteWheelListener);

    }

    /**
     * The day's list positions drive the rest: today limits the hour and minute lists to the
     * current time onward, while any other day gets the full 0..23 and 0..59.
     */
    private final WheelView.OnWheelChangedListener onDataWheelListener = new WheelView.OnWheelChangedListener() {

        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mCalendar.set(Calendar.DAY_OF_MONTH, newValue);
            // Must run before the comparison below, because the comparison reads the selectDay
            // that this call updates.
            changeDate();
            // Only the day of month is compared with today's.
            if(selectDay==Calendar.getInstance().get(Calendar.DAY_OF_MONTH)){
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                mHourList.clear();
                for (int i =0;i<24-hour;i++){
                    dateObject = new DateObject(hour+i,-1,true);
                    mHourList.add(dateObject);
                }
                mHourWheel.setAdapter(new ListWheelAdapter(mHourList,8));
                mMinuteList.clear();

                for (int i =0;i<60-minute;i++){
                    dateObject = new DateObject(-1,minute+i,false);
                    mMinuteList.add(dateObject);
                }
                mMinuteWheel.setAdapter(new ListWheelAdapter(mMinuteList,4));
            }else{
                mHourList.clear();
                for (int i =0;i<24;i++){
                    dateObject = new DateObject(i,-1,true);
                    mHourList.add(dateObject);
                }
                mHourWheel.setAdapter(new ListWheelAdapter(mHourList,8));
                mMinuteList.clear();
                for (int i =0;i<60;i++){
                    dateObject = new DateObject(-1,i,false);
                    mMinuteList.add(dateObject);
                }
                mMinuteWheel.setAdapter(new ListWheelAdapter(mMinuteList,4));
            }
            // Both wheels go back to their first entry after their lists are replaced, and
            // changeTime then reads those first entries into selectHour and selectMinute.
            mMinuteWheel.setCurrentItem(0);
            mHourWheel.setCurrentItem(0);
            changeTime();
        }
    };

    /**
     * Minutes are limited to the current minute onward only when today is selected and the hour
     * wheel is on its first entry, which is the current hour; in every other case 0..59 is
     * offered. The minute wheel is then reset to its first entry.
     */
    private final WheelView.OnWheelChangedListener onHourWheelListener = new WheelView.OnWheelChangedListener() {

        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mCalendar.set(Calendar.HOUR_OF_DAY, newValue);
            if(selectDay==Calendar.getInstance().get(Calendar.DAY_OF_MONTH)&&mHourWheel.getCurrentItem()==0){
                mMinuteList.clear();
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                for (int i =0;i<60-minute;i++){
                    dateObject = new DateObject(-1,minute+i,false);
                    mMinuteList.add(dateObject);
                }
            }else{
                mMinuteList.clear();
                for (int i =0;i<60;i++){
                    dateObject = new DateObject(-1,i,false);
                    mMinuteList.add(dateObject);
                }
            }
            mMinuteWheel.setAdapter(new ListWheelAdapter(mMinuteList,4));
            mMinuteWheel.setCurrentItem(0);
            changeTime();
        }
    };

    private final WheelView.OnWheelChangedListener onMinuteWheelListener = new WheelView.OnWheelChangedListener() {

        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mCalendar.set(Calendar.MINUTE, newValue);
            changeTime();
        }
    };



    /**
     * Copies the entry under the date wheel into the select fields, turning its 1-based month back
     * into Calendar's 0-based month.
     */
    private void changeDate(){
        selectYear = mDateList.get(mDateWheel.getCurrentItem()).getYear();
        selectMonth = mDateList.get(mDateWheel.getCurrentItem()).getMonth()-1;
        selectDay = mDateList.get(mDateWheel.getCurrentItem()).getDay();
    }

    /**
     * Reads the entries under the hour and minute wheels; the hour list entries carry only an
     * hour, and the minute list entries carry only a minute.
     */
    private void changeTime(){
        selectHour = mHourList.get(mHourWheel.getCurrentItem()).getHour();
        selectMinute = mMinuteList.get(mMinuteWheel.getCurrentItem()).getMinute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_btn:
                // Seconds are fixed at 0, so choosing 14:37 gives a string ending in "14:37:00".
                mCalendar.set(selectYear, selectMonth, selectDay, selectHour, selectMinute, 0);
                String timeStr = CommUtils.getMillisSecsDate(mCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
                mOnTimeChangeListener.onTimeChange(timeStr);
                dismiss();
                break;
            case R.id.negative_btn:
                dismiss();
                break;
            default:
                break;

        }
    }

    private OnTimeChangeListener mOnTimeChangeListener;

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        mOnTimeChangeListener = onTimeChangeListener;
    }

    public interface OnTimeChangeListener {
        void onTimeChange(String timeStr);
    }

    /**
     * Sets the wheels' shared TEXT_SIZE field directly from the width-based size.
     */
    private void adjustView(Context mContext) {
        int wheelFontSize = adjustFontSize(mContext);
        mDateWheel.TEXT_SIZE = wheelFontSize;
        mHourWheel.TEXT_SIZE = wheelFontSize;
        mMinuteWheel.TEXT_SIZE = wheelFontSize;
    }

    /**
     * Chooses a text size from the screen width in pixels by the first threshold it does not
     * exceed: for example, a 720 px wide screen gives 40 and a 1080 px one gives 55.
     */
    public static int adjustFontSize(Context activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        if (dm.widthPixels <= 240) { // 低分辨率
            return 18;
        } else if (dm.widthPixels <= 320) {
            return 20;
        } else if (dm.widthPixels <= 480) {
            return 24;
        } else if (dm.widthPixels <= 540) {
            return 36;
        } else if (dm.widthPixels <= 800) {
            return 40;
        } else {
            return 55;
        }
    }
}

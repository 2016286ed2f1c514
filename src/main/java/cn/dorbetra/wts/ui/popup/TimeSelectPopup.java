/*
 * Popup with three wheels for choosing a date (today and the next four days), an hour and a
 * quarter-hour, reported to a listener. The constructor inflates the layout, sizes wheel text by
 * screen width, builds the lists for today and attaches listeners. Each wheel change rebuilds the
 * lists that depend on it and copies the choice into the select fields through changeDate and
 * changeTime. Confirming builds a Calendar from those fields. On today, hour item 0 means "now":
 * the minute wheel is hidden and the current time is reported. Showing dims the host window;
 * dismiss restores it.
 */
package cn.dorbetra.wts.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.common.widget.wheel.DateObject;
import cn.dorbetra.wts.common.widget.wheel.ListWheelAdapter;
import cn.dorbetra.wts.common.widget.wheel.WheelView;
import cn.dorbetra.wts.common.widget.wheel.WheelView.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeSelectPopup extends PopupWindow implements View.OnClickListener {
    private Button mPositiveButton;
    private Button mNegativeButton;
    private Activity mContext;
    private Calendar mCalendar;

    private WheelView mDateWheel;
    private WheelView mHourWheel;
    private WheelView mMinuteWheel;
    /**
     * The current choice, read on confirm; selectMonth is zero-based like Calendar.MONTH.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private int selectHour;
    private int selectMinute;
    /**
     * The hour and minute lists are cleared and refilled in place, so each wheel gets a new
     * adapter after every rebuild.
     */
    private ArrayList<DateObject> mDateList;
    private ArrayList<DateObject> mHourList;
    private ArrayList<DateObject> mMinuteList;
    /**
     * Scratch object reused by every list-building loop.
     */
    private DateObject dateObject;
    private OnTimeChangeListener mOnTimeChangeListener;

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.mOnTimeChangeListener = listener;
    }

    /**
     * timeStr uses the pattern yyyy-MM-dd HH:mm:ss, boolTime receives selectHour, and timeTip is
     * either a fixed label for "now" or the text from CommUtils.getFormatTime.
     */
    public interface OnTimeChangeListener {
        void onTimeChange(String timeStr, int boolTime, String timeTip);
    }

    private final OnWheelChangedListener onDataWheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // onClick later reassigns every calendar field from the select values, so this write
            // lasts only until confirm.
            mCalendar.set(Calendar.DAY_OF_MONTH, newValue);
            changeDate();
            // Only the day of month is compared with today's.
            if (selectDay == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                int minHours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // From minute 45 on the current hour has no quarter left, so the list starts an hour
                // later.
                if (Calendar.getInstance().get(Calendar.MINUTE) >= 45) {
                    minHours = minHours + 1;
                }
                mHourList.clear();
                // Same list as initTime builds. At 10:20 the loop runs i from -1 to 13, giving 15
                // entries whose first argument runs from 9 to 23.
                for (int i = -1; i < 24 - minHours; i++) {
                    dateObject = new DateObject(minHours + i, i, true);
                    mHourList.add(dateObject);
                }
                mHourWheel.setAdapter(new ListWheelAdapter(mHourList, 8));
                if (mHourWheel.getCurrentItem() == 0) {
                    mMinuteWheel.setVisibility(View.INVISIBLE);
                }
            } else {
                // For any later day, all 24 hours are offered and the minute wheel gets all four
                // quarters again.
                mHourList.clear();
                for (int i = 0; i < 24; i++) {
                    dateObject = new DateObject(i, i, true);
                    mHourList.add(dateObject);
                }
                mHourWheel.setAdapter(new ListWheelAdapter(mHourList, 8));
                mMinuteList.clear();
                mMinuteWheel.setVisibility(View.VISIBLE);
                for (int i = 0; i < 4; i++) {
                    dateObject = new DateObject(-1, i * 15, false);
                    mMinuteList.add(dateObject);
                }
                mMinuteWheel.setAdapter(new ListWheelAdapter(mMinuteList, 4));
            }
            // Today's list can be shorter than the old one, so the wheel goes back to index 0 to
            // keep its index inside the new list before changeTime reads it.
            mHourWheel.setCurrentItem(0);
            changeTime();
        }
    };

    private final OnWheelChangedListener onHourWheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mCalendar.set(Calendar.HOUR_OF_DAY, newValue);
            changeTime();
            if (selectDay == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                // Index 0 is the "now" entry, index 1 is the current hour with only future
                // quarters left, and any later index offers all four quarters.
                if (mHourWheel.getCurrentItem() == 0) {
                    mMinuteWheel.setVisibility(View.INVISIBLE);
                    selectMinute = Calendar.getInstance().get(Calendar.MINUTE);
                } else if (mHourWheel.getCurrentItem() == 1) {
                    mMinuteWheel.setVisibility(View.VISIBLE);
                    mMinuteList.clear();
                    int minute = Calendar.getInstance().get(Calendar.MINUTE);
                    for (int i = 0; i < 4; i++) {
                        // Keeps quarters strictly after the current minute. Minute 20 gives 30 and
                        // 45. From 45 on all four stay, because the hour list was shifted.
                        if (i * 15 > minute || minute >= 45) {
                            dateObject = new DateObject(-1, i * 15, false);
                            mMinuteList.add(dateObject);
                        }
                    }
                    mMinuteWheel.setAdapter(new ListWheelAdapter(mMinuteList, 4));
                } else {
                    mMinuteWheel.setVisibility(View.VISIBLE);
                    mMinuteList.clear();
                    for (int i = 0; i < 4; i++) {
                        dateObject = new DateObject(-1, i * 15, false);
                        mMinuteList.add(dateObject);
                    }
                    mMinuteWheel.setAdapter(new ListWheelAdapter(mMinuteList, 4));
                }
            } else {
                mMinuteWheel.setVisibility(View.VISIBLE);
                mMinuteList.clear();
                for (int i = 0; i < 4; i++) {
                    dateObject = new DateObject(-1, i * 15, false);
                    mMinuteList.add(dateObject);
                }
                mMinuteWheel.setAdapter(new ListWheelAdapter(mMinuteList, 4));
            }
            // The rebuilt minute list may hold another minute at the wheel's index.
            changeTime();
        }
    };

    private final OnWheelChangedListener onMinuteWheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mCalendar.set(Calendar.MINUTE, newValue);
            changeTime();
        }
    };

    /**
     * The order of steps matters: initView must find the wheels before adjustView, initDate and
     * initTime use them.
     */
    public TimeSelectPopup(Activity context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View interalView = mInflater.inflate(R.layout.popup_wheel_time, null);
        mContext = context;
        mCalendar = Calendar.getInstance();

        setContentView(interalView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setAnimationStyle(R.style.popupAnimation);

        initView(interalView);
        adjustView(context);
        initDate(context);
        initTime(context);
        setListener();
    }

    private void initView(View view) {
        selectYear = Calendar.getInstance().get(Calendar.YEAR);
        selectMonth = Calendar.getInstance().get(Calendar.MONTH);
        selectDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        selectMinute = Calendar.getInstance().get(Calendar.MINUTE);
        selectHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        mDateWheel = (WheelView) view.findViewById(R.id.date_wheelview);
        mHourWheel = (WheelView) view.findViewById(R.id.hour_wheelview);
        mMinuteWheel = (WheelView) view.findViewById(R.id.minute_wheelview);
        mPositiveButton = (Button) view.findViewById(R.id.positive_button);
        mNegativeButton = (Button) view.findViewById(R.id.negative_button);
    }

    private void initDate(Context context) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added here and subtracted again in changeDate.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int Day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        mDateList = new ArrayList<>();
        // Five entries from today's values. The day and weekday arguments are today's plus the
        // offset 0 to 4.
        for (int i = 0; i < 5; i++) {
            dateObject = new DateObject(year, month, day + i, Day + i);
            mDateList.add(dateObject);
        }
        mDateWheel.setAdapter(new ListWheelAdapter(mDateList, 13));
        mDateWheel.setVisibleItems(3);
        mDateWheel.setCyclic(false);//true 循环效果
        mDateWheel.setOnWheelChangedListener(onDataWheelListener);
    }

    private void initTime(Context context) {
        int minHours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        mHourList = new ArrayList<>();
        mMinuteList = new ArrayList<>();
        // From minute 45 on, today's hour list starts one hour later. At 23:50, minHours becomes
        // 24 and the loop runs only for i = -1, leaving a single entry.
        if (minute >= 45) {
            minHours = minHours + 1;
        }
        for (int i = -1; i < 24 - minHours; i++) {
            dateObject = new DateObject(minHours + i, i, true);
            mHourList.add(dateObject);
        }
        mHourWheel.setAdapter(new ListWheelAdapter(mHourList, 8));
        mHourWheel.setVisibleItems(3);
        mHourWheel.setCyclic(false);
        mHourWheel.setOnWheelChangedListener(onHourWheelListener);

        // The minute list is never empty: minute 0 keeps 15, 30 and 45, minute 44 keeps 45 only,
        // and from 45 all four stay.
        for (int i = 0; i < 4; i++) {
            if (i * 15 > minute || minute >= 45) {
                dateObject = new DateObject(-1, i * 15, false);
                mMinuteList.add(dateObject);
            }
        }
        mMinuteWheel.setAdapter(new ListWheelAdapter(mMinuteList, 4));
        mMinuteWheel.setVisibleItems(3);
        mMinuteWheel.setCyclic(false);//true 循环效果
        mMinuteWheel.setOnWheelChangedListener(onMinuteWheelListener);
    }

    private void setListener() {
        mDateWheel.setOnWheelChangedListener(onDataWheelListener);
        mHourWheel.setOnWheelChangedListener(onHourWheelListener);
        mMinuteWheel.setOnWheelChangedListener(onMinuteWheelListener);
        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);
    }

    /**
     * Gives all three wheels the same text size, taken from the screen width.
     */
    private void adjustView(Context context) {
        int mScreenSize = adjustFontSize(context);
        mDateWheel.TEXT_SIZE = mScreenSize;
        mHourWheel.TEXT_SIZE = mScreenSize;
        mMinuteWheel.TEXT_SIZE = mScreenSize;
    }

    private void changeDate() {
        selectYear = mDateList.get(mDateWheel.getCurrentItem()).getYear();
        // Turns the stored one-based month back into the zero-based value Calendar.set expects.
        selectMonth = mDateList.get(mDateWheel.getCurrentItem()).getMonth() - 1;
        selectDay = mDateList.get(mDateWheel.getCurrentItem()).getDay();
    }

    /**
     * Reads the hour and minute from the entries at each wheel's current index. Both lists must
     * therefore hold an entry at that index whenever this runs.
     */
    private void changeTime() {
        selectHour = mHourList.get(mHourWheel.getCurrentItem()).getHour();
        selectMinute = mMinuteList.get(mMinuteWheel.getCurrentItem()).getMinute();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Drops the host window's alpha to half while the popup is shown.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Puts back the full alpha that showAtLocation lowered, before the popup closes.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
        super.dismiss();
    }

    /**
     * 屏幕分辨率适配字体大小
     *
     * @param context
     * @return int
     */
    public static int adjustFontSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the width in raw pixels: a screen 720 px wide gets size 40, and one 1080 px wide
        // gets 55.
        int screenWidth = dm.widthPixels;

        if (screenWidth <= 240) {
            return 18;
        }
        if (screenWidth <= 320) {
            return 20;
        }
        if (screenWidth <= 480) {
            return 24;
        }
        if (screenWidth <= 540) {
            return 36;
        }
        if (screenWidth <= 800) {
            return 40;
        }
        return 55;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_button:
                // The seconds are forced to 0, so the chosen time falls exactly on a quarter hour.
                mCalendar.set(selectYear, selectMonth, selectDay, selectHour, selectMinute, 0);
                // A hidden minute wheel means the "now" entry is chosen, so the current time is
                // sent instead of the calendar value. The listener must be set before the user
                // confirms.
                if (mMinuteWheel.getVisibility() == View.INVISIBLE) {
                    String timeStr = CommUtils.getMillisSecsDate(CommUtils.getCurrentTimeMillis(),
                            "yyyy-MM-dd HH:mm:ss");
                    mOnTimeChangeListener.onTimeChange(timeStr, selectHour, "现在");
                } else {
                    // Only a time after the current one is reported. At 10:20, today's 10:30
                    // passes; otherwise a toast is shown and the listener is not called.
                    if (mCalendar.getTimeInMillis() > CommUtils.getCurrentTimeMillis()) {
                        String timeStr = CommUtils.getMillisSecsDate(mCalendar.getTimeInMillis(),
                                "yyyy-MM-dd HH:mm:ss");
                        mOnTimeChangeListener.onTimeChange(timeStr, selectHour,
                                CommUtils.getFormatTime(mCalendar.getTimeInMillis()));
                    } else {
                        ViewUtils.showShortToast("不能选择过去的时间");
                    }
                }
                // Reached after a rejected past time too, so the popup closes in every positive
                // case.
                dismiss();
                break;
            case R.id.negative_button:
                dismiss();
                break;
            default:
                break;
        }
    }
}

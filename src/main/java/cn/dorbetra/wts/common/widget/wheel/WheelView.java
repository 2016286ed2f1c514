/*
 * A custom-drawn vertical picker. currentItem is the committed selection, and scrollOffset is the
 * drag distance not yet committed. onDraw paints rows around currentItem, shifted by that offset.
 * A drag adds to the offset on each move. On release, the drag plus a fling distance based on
 * velocity is rounded to whole rows and passed to setCurrentItem, which wraps or clamps the index,
 * clears the offset and notifies the listener only when the index changed. Nothing is drawn or
 * handled until an adapter with items is set.
 */
package cn.dorbetra.wts.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * 竖向滚轮选择控件：中间一行是当前项，上下拖动或甩动后停在某一项上，
 * 当前项变化时通知 OnWheelChangedListener
 */
public class WheelView extends View {
    // 文字大小（像素），调用方按屏幕宽度改写
    public int TEXT_SIZE = 24;

    private ListWheelAdapter adapter;
    /**
     * Number of rows the measured height covers. onDraw also paints one extra row beyond each
     * edge.
     */
    private int visibleItems = 5;
    /**
     * When true, indices wrap modulo the item count in both drawing and selection; otherwise they
     * clamp to the ends.
     */
    private boolean cyclic;
    private int currentItem;
    private OnWheelChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Obtained on the first touch of a gesture and recycled on up or cancel, so it exists only
     * while a gesture is in progress.
     */
    private VelocityTracker velocityTracker;
    /**
     * Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastY;
    // 拖动中的偏移（像素），向下为正
    private float scrollOffset;

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListWheelAdapter adapter) {
        this.adapter = adapter;
        // 新列表可能更短，当前项收进范围内
        int count = adapter.getItemsCount();
        // If the new list is shorter, the selection moves to its last row, or to 0 when it is
        // empty. The listener is not called.
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        // Any drag offset still pending is dropped so drawing restarts exactly on currentItem.
        scrollOffset = 0;
        // A new layout is needed because the adapter's maximum length changes the measured width.
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Measured height depends on visibleItems, so a layout pass is needed.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With no adapter or an empty list the call does nothing, so the offset is not reset
        // either.
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps negative values in range. With 10 items, -3 % 10 is -3,
            // adding 10 gives 7, and 7 % 10 is 7.
            index = ((index % count) + count) % count;
        } else {
            // Out-of-range values clamp to the nearest end, so 12 with 10 items becomes 9.
            index = Math.max(0, Math.min(index, count - 1));
        }
        // The offset is reset even when the index is unchanged, so a short drag snaps back to the
        // selected row.
        scrollOffset = 0;
        invalidate();
        // The listener runs after currentItem is updated and receives the old and new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            if (listener != null) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int getItemHeight() {
        // Each row is twice the text size, so the default 24 gives 48 px rows.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 4 : adapter.getMaximumLength();
        // Each character is estimated at two thirds of TEXT_SIZE, so maxLength 6 at size 24 gives
        // 24*6*2/3 = 96 px plus padding. With no adapter, 4 characters are assumed.
        int width = TEXT_SIZE * maxLength * 2 / 3 + getPaddingLeft() + getPaddingRight();
        // For example, 48 px rows times 5 visible rows give 240 px plus padding.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // 选中行的上下两条线
        paint.setColor(Color.rgb(180, 180, 180));
        paint.setStrokeWidth(2);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        // The two lines are drawn before this check, so the selection band still shows on an empty
        // wheel.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        paint.setTextSize(TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so half of -(descent+ascent) moves the baseline down enough to
        // centre the text vertically on y.
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        // 偏移折算成整行后，以此为中心往上下各画半屏多一行
        int shift = Math.round(scrollOffset / itemHeight);
        // With offset 70 and 48 px rows, shift = round(1.46) = 1 and rest = 22. The row above
        // currentItem is then drawn 22 px below the centre line.
        float rest = scrollOffset - shift * itemHeight;
        int center = currentItem - shift;
        // Drawing visibleItems/2 + 1 rows on each side covers the partly visible rows at the edges
        // during a drag. With 5 visible rows, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = center + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Slots past either end of a non-cyclic list are left blank.
                continue;
            }
            float y = centerY + i * itemHeight + rest;
            // Only the centre slot gets the dark colour. In the middle of a drag, that slot can
            // hold a row other than currentItem.
            paint.setColor(i == 0 ? Color.rgb(51, 51, 51) : Color.rgb(170, 170, 170));
            canvas.drawText(adapter.getItem(index), centerX, y + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            // With nothing to select, touches fall back to normal View handling.
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parents such as a ScrollView from taking over the vertical drag once it
                // starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down makes the offset grow, which matches the sign rule of
                // scrollOffset.
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 甩动：按速度再多滑约 0.2 秒的距离，然后停在最近的一项
                velocityTracker.computeCurrentVelocity(1000);
                // computeCurrentVelocity(1000) gives pixels per second, so velocity times 0.2 is
                // the extra travel. An offset of 30 with a velocity of 600 gives 30 + 120 = 150.
                float distance = scrollOffset + velocityTracker.getYVelocity() * 0.2f;
                velocityTracker.recycle();
                velocityTracker = null;
                // A downward move reveals earlier items, hence the subtraction. 150 / 48 rounds to
                // 3, so the selection moves back three rows before wrapping or clamping.
                setCurrentItem(currentItem - Math.round(distance / getItemHeight()));
                break;
        }
        // Every event is consumed while items exist, so the wheel keeps the whole gesture,
        // including the down that makes later moves arrive.
        return true;
    }
}

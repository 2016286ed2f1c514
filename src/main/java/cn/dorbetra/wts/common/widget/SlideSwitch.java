/*
 * A custom-drawn two-state toggle in which isOpen alone decides the track colour and the knob
 * position in onDraw. A completed tap (down, then up) flips isOpen and then calls the listener if
 * one is set. setState changes the state without notifying anyone and is meant for initial setup.
 * The default size is 52x30 dp unless the parent's spec overrides it.
 */
package cn.dorbetra.wts.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件：画一条圆角轨道和一个圆形滑块，点一下切换开/关，并通知 SlideListener
 */
public class SlideSwitch extends View {
    private static final int COLOR_ON = Color.rgb(76, 175, 80);
    private static final int COLOR_OFF = Color.rgb(200, 200, 200);

    /**
     * One Paint is shared by the track and the knob, so its colour must be set before each shape
     * is drawn.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isOpen;
    private SlideListener listener;

    public interface SlideListener {
        void open();

        void close();
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    // 设置初始状态，不通知监听者
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 52x30 dp preference, caps it under AT_MOST and takes the parent's
        // size under EXACTLY. For example, density 2 gives 104x60 px.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Half the height is both the corner radius and the knob radius, which gives the track
        // round ends. For example, h=60 gives radius 30, and the open knob is centred at w-30.
        float radius = h / 2f;
        // 轨道
        paint.setColor(isOpen ? COLOR_ON : COLOR_OFF);
        track.set(0, 0, w, h);
        canvas.drawRoundRect(track, radius, radius, paint);
        // 滑块：开在右，关在左
        paint.setColor(Color.WHITE);
        float cx = isOpen ? w - radius : radius;
        // The knob is 3 px smaller than the track's end radius, which leaves a rim of track colour
        // around it.
        canvas.drawCircle(cx, radius, radius - 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN is what makes the matching ACTION_UP reach this view.
                return true;
            case MotionEvent.ACTION_UP:
                // The state flips on every up, no matter where the finger was released or how far
                // it moved. The redraw is requested before the listener runs.
                isOpen = !isOpen;
                invalidate();
                if (listener != null) {
                    if (isOpen) {
                        listener.open();
                    } else {
                        listener.close();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

/*
 * Custom view that draws, from left to right, a thin filled bar, the percentage text and a thinner
 * grey bar for the rest, all centred vertically. setProgress stores the value, requests a redraw
 * and notifies the listener with the current max. onDraw works out every position from the
 * padding, the view width and the text width. The default size is 200 dp wide and the text height
 * plus 4 dp tall.
 */
package cn.dorbetra.wts.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的进度条：已完成部分、百分比文字、未完成部分依次画在一行上
 */
public class NumberProgressBar extends View {
    private static final int REACHED_COLOR = Color.rgb(66, 145, 241);
    private static final int UNREACHED_COLOR = Color.rgb(204, 204, 204);

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int max = 100;
    private int progress = 0;
    private OnProgressBarListener listener;

    public interface OnProgressBarListener {
        void onProgressChange(int current, int max);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChange(progress, max);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text size is 12 sp from the constructor, so at scaledDensity 2 the height is 24 + 4
        // * density pixels.
        int h = (int) (textPaint.getTextSize() + 4 * density);
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer arithmetic truncates: progress 37 of max 120 gives 3700 / 120 = 30, shown as
        // 30%.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 3 * density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float barHeight = 2 * density;
        // 已完成部分
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / max;
        // reachedEnd scales only the width left after reserving room for the text and two gaps, so
        // at 100% the text still fits before the right edge. Example: width 300 px, no padding,
        // text 40 px and gap 9 px leave 242 px of travel, so at 50% the bar ends at 121.
        barPaint.setColor(REACHED_COLOR);
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, barPaint);
        // 百分比文字
        float textX = reachedEnd + gap;
        // Offsetting by half of descent plus ascent (ascent is negative) puts the text's vertical
        // middle on centerY.
        float textY = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textX, textY, textPaint);
        // 未完成部分
        float unreachedStart = textX + textWidth + gap;
        // The grey part is skipped when the text already reaches the right edge. It is drawn half
        // as thick as the reached part.
        if (unreachedStart < right) {
            barPaint.setColor(UNREACHED_COLOR);
            canvas.drawRect(unreachedStart, centerY - barHeight / 4, right, centerY + barHeight / 4, barPaint);
        }
    }
}

// Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh): container with a plain header.
package com.chanven.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * 刷新时在顶部显示一个转圈进度条
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private ProgressBar header;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 布局中的内容视图加入后再加刷新头，使其画在内容之上
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The library's classic header shows text and an arrow that follow the pull; this
        // ProgressBar only shows while refreshing.
        header = new ProgressBar(getContext());
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        header.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}

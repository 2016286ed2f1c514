/*
 * Shows the destination passed in the double extras "end1" and "end2" as one line of text.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in screen: the original in-app navigation is a navigation SDK's screen (a map and route
 * renderer) and is not rebuilt. This screen only reads the destination doubles "end1" (latitude)
 * and "end2" (longitude) and shows them.
 * 导航界面的替身：只显示终点坐标
 */
public class GPSNaviActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so an intent without coordinates shows 0.0, 0.0.
        double lat = getIntent().getDoubleExtra("end1", 0);
        double lng = getIntent().getDoubleExtra("end2", 0);
        // The TextView built here is the whole content view; no layout resource is used.
        TextView destinationTv = new TextView(this);
        destinationTv.setText("目的地：" + lat + ", " + lng);
        setContentView(destinationTv);
    }
}

/*
 * Three-page tap-through guide: the starting image set depends on whether the stored user's
 * preserve05 value is "99". Each tap on the single image moves a counter forward and swaps in the
 * next image. The third tap saves the welcome flag and opens the main screen in place of this one.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.utils.ActivityUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.widget.SharedUtils;

public class GuideActivity extends Activity {

    private ImageView promptIv;
    /**
     * Count of taps already handled: 0 on the first image, 1 on the second and 2 on the third.
     */
    private int num=0;
    private String flug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        promptIv= (ImageView) findViewById(R.id.prompt_imageview);
        // Needs persisted transit data with user info in place before this screen opens.
        welcome(PersistentUtil.getTransitData(this).getUserInfo().getPreserve05());
    }

    void  welcome(final String flug){
        // The value "99" picks the yindao99x image set; any other value picks the plain yindao
        // set.
        if(flug.equals("99")){
            promptIv.setImageResource(R.mipmap.yindao991);
        }else {
            promptIv.setImageResource(R.mipmap.yindao);
        }
        promptIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked trace: the first tap moves num from 0 to 1 and shows page two, the second
                // moves it to 2 and shows page three, and the third falls through to the else
                // branch.
                if(num==0){
                    num++;
                    if(flug.equals("99")){
                        promptIv.setImageResource(R.mipmap.yindao992);
                    }else {
                        promptIv.setImageResource(R.mipmap.yindao2);
                    }
                }
                else if(num==1){
                    num++;
                    if(flug.equals("99")){
                        promptIv.setImageResource(R.mipmap.yindao993);
                    }else {
                        promptIv.setImageResource(R.mipmap.yindao3);
                    }
                }else {
                    // The flag is saved before leaving, so the guide is marked as seen even if the
                    // main screen fails to open.
                    SharedUtils.putWelcomeFlag(getBaseContext(), true);
                    toWayBillReceive();
                }
            }
        });
    }
    private void toWayBillReceive() {
        // Closing this activity after starting the main screen keeps the guide off the back stack.
        ActivityUtils.intentMain(this);
        finish();
    }

}

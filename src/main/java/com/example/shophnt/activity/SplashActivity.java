/*
 * Shows the splash screen and, after a 3-second countdown, routes the user by saved state. A
 * non-empty user id with level "1" opens the YHome screen, any other non-empty user id opens the
 * UI screen, and no id opens login. The tvFinish button performs the same routing at once and sets
 * isClick, so that the timer's onFinish skips routing a second time. onDestroy cancels the timer.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;

public class SplashActivity extends BaseActivity {
    private FrameLayout root;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Total countdown in milliseconds; with the 1000 ms interval, onTick fires about once per
     * second.
     */
    private int time = 3000;
    private boolean isClick;
    private TextView tvFinish;
    private LinearLayout rl_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvFinish = findViewById(R.id.tv_finish);
        rl_title = findViewById(R.id.rl_title);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Padding by the status bar height keeps rl_title below the status bar.
        rl_title.setPadding(0, getStatusBarHeight(), 0,0);
        rl_title.setLayoutParams(lp);
        myCountDownTimer = new MyCountDownTimer(time, 1000);
        myCountDownTimer.start();
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before navigating so that a later onFinish does nothing.
                isClick = true;
                if(!TextUtils.isEmpty(SharedPreferencesUtils.getUserId(SplashActivity.this)) && SharedPreferencesUtils.getUserLevel(SplashActivity.this).equals("1")){
                    SkipUtils.toYHomeActivity(SplashActivity.this);
                } else if(!TextUtils.isEmpty(SharedPreferencesUtils.getUserId(SplashActivity.this))){
                    SkipUtils.toUIActivity(SplashActivity.this);
                } else {
                    SkipUtils.toLoginActivity(SplashActivity.this);
                }
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from routing after the activity is gone.
        myCountDownTimer.cancel();
    }

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位倒计时的总数
         *                          例如    millisInFuture    1000表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次    onTick    方法
         *                          例如: countDownInterval    1000    ；表示每1秒    调用一次    onTick()
         */

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }



        @Override
        public void onTick(long millisUntilFinished) {
            // Logs whole seconds left, e.g. 2999 ms logs 2.
            Log.e("onTick", "onTick------------"+millisUntilFinished/1000);
        }

        @Override
        public void onFinish() {
            if(!isClick){
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserId(SplashActivity.this)) && SharedPreferencesUtils.getUserLevel(SplashActivity.this).equals("1")) {
                    SkipUtils.toYHomeActivity(SplashActivity.this);
                } else if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserId(SplashActivity.this))) {
                    SkipUtils.toUIActivity(SplashActivity.this);
                } else {
                    SkipUtils.toLoginActivity(SplashActivity.this);
                }
                finish();
            }

        }
    }
}

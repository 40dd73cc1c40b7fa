/*
 * Posts a message whose what is 222 to mHandler every 10 seconds until the thread is interrupted
 * while sleeping; the handler reads that value and does nothing more.
 */
package com.example.shophnt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class GPSThread extends Thread {
    private Context mContext;

    public GPSThread(Context context) {
        this.mContext = context;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread running the constructor, so create
     * GPSThread on a thread that has one, such as the main thread; messages are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
        }
    };

    private void upDateGPS(String coordinate) {

    }

    @Override
    public void run() {
        while (true) {
            try {
                Message msg = new Message();
                msg.what = 222;
                mHandler.sendMessage(msg);
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}

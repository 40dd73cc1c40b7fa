/*
 * Starts a payment from a server response in JSON. aliPay takes the order string from the
 * response's data, runs PayTask on a worker thread because payV2 blocks until the user finishes,
 * then on the UI thread turns the status code into an apply_result value sent as a local broadcast
 * with action Constant.APPLY. wxPay parses the response into WxPayRoot and hands it to WXTools
 * without sending any result itself.
 */
package com.example.shophnt.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.Root;
import com.example.shophnt.wxapi.WXTools;
import com.example.shophnt.wxapi.WxPayRoot;

import java.util.Map;

/**
 * 支付工具类
 */

public class PayUtils {
  //  支付宝
  public static void aliPay(final BaseActivity mContext, String json) {

    try {

      final Root root = JSON.parseObject(json, Root.class);
      // Parsing and toString run on the caller's thread inside the try, so malformed json or a
      // null data field lands in the catch and broadcasts failure (2); errors inside payThread are
      // not caught there.
      final String order = root.getData().toString();

      Thread payThread = new Thread(new Runnable() {
        @Override
        public void run() {

          PayTask alipay = new PayTask(mContext);
          final Map<String, String> result = alipay.payV2(order, true);

          mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              PayResult payResult = new PayResult(result);
              Log.e("PayUtil", "支付宝支付--------result--------" + result);
              String resultInfo = payResult.getResult();// 同步返回需要验证的信息
              // Status mapping: "9000" gives 3, "6001" gives 1, and any other code, e.g. "4000",
              // gives 2.
              String resultStatus = payResult.getResultStatus();
              // 判断resultStatus 为9000则代表支付成功
              if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                Log.e("PayUtil", "支付成功----------------");
                Intent intent = new Intent(Constant.APPLY);
                intent.putExtra("apply_result", 3);
                // LocalBroadcastManager delivers only to receivers registered through it in this
                // process.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
              } else if (TextUtils.equals(resultStatus, "6001")) {
                // 支付取消
                Intent intent = new Intent(Constant.APPLY);
                intent.putExtra("apply_result", 1);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
              } else {
                // 支付失败
                Log.e("PayUtil", "支付失败----------------");
                Intent intent = new Intent(Constant.APPLY);
                intent.putExtra("apply_result", 2);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
              }
            }
          });
        }
      });
      payThread.start();

    } catch (Exception e) {
      e.printStackTrace();
      // 支付失败
      Intent intent = new Intent(Constant.APPLY);
      intent.putExtra("apply_result", 2);
      LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
  }

  //  微信
  public static void wxPay(BaseActivity mContext, String json) {
    Log.e("WxPay", "payUtil-------wxPay---------" + json);
    // No try here: a parse failure throws to the caller and no apply_result broadcast is sent.
    WxPayRoot info = JSON.parseObject(json, WxPayRoot.class);
    WXTools.createWxPayPage(mContext, info);
  }

}

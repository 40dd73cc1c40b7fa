package com.example.shophnt.wxapi;

import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXTools {

    // opens WeChat's pay page for the order the server prepared
    public static void createWxPayPage(BaseActivity activity, WxPayRoot info) {
        WxPayRoot.DataBean data = info.getData();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppid());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(activity, "未安装微信，无法使用微信支付");
            return;
        }
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }
}

/*
 * Opens the app's screens through static helpers. Each helper builds an explicit Intent for one
 * target activity, copies its arguments into the Intent's extras under string keys, and starts the
 * target from the caller. The class holds no state, so calls are independent and can happen in any
 * order. The extra keys written here are a contract with the receiving screens, which read the
 * same keys back; renaming a key on only one side leaves the receiver with nothing. Some targets
 * are reached by several methods with different key sets, so the receiver must tell the cases
 * apart by which keys are present.
 */
package com.example.shophnt.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.shophnt.activity.AddAreaActivity;
import com.example.shophnt.activity.ArticleDetailActivity;
import com.example.shophnt.activity.CartActivity;
import com.example.shophnt.activity.CommentEditActivity;
import com.example.shophnt.activity.ForgetPwdActivity;
import com.example.shophnt.activity.GoodsListSearchActivity;
import com.example.shophnt.activity.HomeActivity;
import com.example.shophnt.activity.HomeArticleListActivity;
import com.example.shophnt.activity.HomeNoticeDetailActivity;
import com.example.shophnt.activity.LoginActivity;
import com.example.shophnt.activity.LogisticsActivity;
import com.example.shophnt.activity.MineApplyActivity;
import com.example.shophnt.activity.MineCancelActivity;
import com.example.shophnt.activity.MineCodeActivity;
import com.example.shophnt.activity.MineCollectActivity;
import com.example.shophnt.activity.MineCollectArticleActivity;
import com.example.shophnt.activity.MineIntegActivity;
import com.example.shophnt.activity.MineMsgActivity;
import com.example.shophnt.activity.MineMsgDetailActivity;
import com.example.shophnt.activity.MineOrderRefundActivity;
import com.example.shophnt.activity.MineRecommendActivity;
import com.example.shophnt.activity.MineSettingActivity;
import com.example.shophnt.activity.MineSettingAlipayActivity;
import com.example.shophnt.activity.MineSettingBankActivity;
import com.example.shophnt.activity.MineSettingUserNameActivity;
import com.example.shophnt.activity.MineSignActivity;
import com.example.shophnt.activity.MineSuggestActivity;
import com.example.shophnt.activity.MineUpdatePwdActivity;
import com.example.shophnt.activity.MyLookImgActivity;
import com.example.shophnt.activity.MyWebView2;
import com.example.shophnt.activity.OrderActivity;
import com.example.shophnt.activity.OrderAllActivity;
import com.example.shophnt.activity.OrderDetailActivity;
import com.example.shophnt.activity.OrderPayActivity;
import com.example.shophnt.activity.OrderPayCompleteActivity;
import com.example.shophnt.activity.OrderRefundActivity;
import com.example.shophnt.activity.OrderRefundListActivity;
import com.example.shophnt.activity.OrderSearchListActivity;
import com.example.shophnt.activity.PDFActivity;
import com.example.shophnt.activity.RegisterActivity;
import com.example.shophnt.activity.ShopAreaActivity;
import com.example.shophnt.activity.ShopDetailActivity;
import com.example.shophnt.activity.Web2Activity;
import com.example.shophnt.activity.YAchieveActivity;
import com.example.shophnt.activity.YAchieveTotalActivity;
import com.example.shophnt.activity.YCancelActivity;
import com.example.shophnt.activity.YHomeActivity;
import com.example.shophnt.activity.YRecommendActivity;
import com.example.shophnt.activity.YSettingActivity;
import com.example.shophnt.root.AddressRoot;
import com.example.shophnt.root.CartListRoot;
import com.example.shophnt.root.GoodDetailRoot;
import com.example.shophnt.root.MineRoot;
import com.example.shophnt.root.OrderDetailRoot;
import com.example.shophnt.root.OrderListRoot;
import com.example.shophnt.root.YHomeDataRoot;

import java.util.ArrayList;

/**
 * 跳转工具类
 */

public class SkipUtils {
    //跳转注册
    public static void toRegisterActivity(Activity activity) {
        // The Intent names the target class directly, so no action or intent-filter resolution is
        // involved; every method in this class builds its Intent the same way.
        Intent in = new Intent(activity, RegisterActivity.class);
        // No flags are added, so how the new screen stacks over the caller depends only on its
        // manifest launch mode, and no result comes back to the caller.
        activity.startActivity(in);
    }

    //跳转忘记密码
    public static void toForgetPwdActivity(Activity activity) {
        Intent in = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(in);
    }

    //跳转登录
    public static void toLoginActivity(Activity activity) {
        Intent in = new Intent(activity, LoginActivity.class);
        activity.startActivity(in);
    }

    //跳转系统消息
    public static void toSystemNoticeActivity(Activity activity) {
        Intent in = new Intent(activity, MineMsgActivity.class);
        activity.startActivity(in);
    }

    //跳转消息详情
    public static void toNoticeDetailActivity(Activity activity, String id) {
        Intent in = new Intent(activity, MineMsgDetailActivity.class);
        // The id is stored as given under "id"; a null id is stored too, and only the receiver can
        // deal with it.
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    //跳转首页公告详情
    public static void toHomeNoticeDetaillActivity(Activity activity, String id) {
        Intent in = new Intent(activity, HomeNoticeDetailActivity.class);
        // Uses the same "id" key as the message detail above, but a different target screen reads
        // it.
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    //跳转到文章详情
    public static void toArticleDetailActivity(Activity activity, String id,boolean isShow) {
        Intent in = new Intent(activity, ArticleDetailActivity.class);
        in.putExtra("id", id);
        // isShow is stored as a boolean extra, so the receiver must read it with getBooleanExtra;
        // a typed getter of another kind returns null or its default instead.
        in.putExtra("isShow",isShow);
        activity.startActivity(in);
    }

    //跳转到首页
    public static void toUIActivity(Activity activity) {
        // No "flag" extra is set here, so HomeActivity falls back on whatever default it uses for
        // that key; toCartActivity and toCateActivity open the same screen with a flag.
        Intent in = new Intent(activity, HomeActivity.class);
        activity.startActivity(in);
    }

    //跳转到购物车
    public static void toCartActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        // The cart is reached here by reopening HomeActivity with flag 4, while toCartNewActivity
        // starts CartActivity directly; the value is an int, so it must be read with getIntExtra.
        in.putExtra("flag", 4);
        activity.startActivity(in);
    }

    //跳转到分类
    public static void toCateActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        // Same target and key as toCartActivity; only the value differs (1 here, 4 there), and
        // HomeActivity alone decides what each value shows.
        in.putExtra("flag", 1);
        activity.startActivity(in);
    }

    //跳转到购物车
    public static void toCartNewActivity(Activity activity) {
        // Opens CartActivity as a screen of its own, without HomeActivity's flag.
        Intent in = new Intent(activity, CartActivity.class);
        activity.startActivity(in);
    }

    //跳转到商品搜索
    public static void toGoodSearchActivity(Activity activity, String key) {
        Intent in = new Intent(activity, GoodsListSearchActivity.class);
        // The search key is passed through unchanged; null or empty input is not filtered here.
        in.putExtra("key", key);
        activity.startActivity(in);
    }


    //跳转到个人设置页
    public static void toSettingActivity(Context mContext) {
        // This method takes a Context rather than an Activity and adds no FLAG_ACTIVITY_NEW_TASK,
        // so callers should pass an Activity; the platform rejects starting an activity from a
        // non-Activity context without that flag.
        Intent in = new Intent(mContext, MineSettingActivity.class);

        mContext.startActivity(in);
    }

    //跳转到姓名
    public static void toUserNameActivity(Activity activity, String nick) {
        Intent in = new Intent(activity, MineSettingUserNameActivity.class);
        // The current value goes under "nick"; this call does not wait for or receive the edited
        // value.
        in.putExtra("nick", nick);

        activity.startActivity(in);
    }

    //跳转到我的收藏
    public static void toCollectActivity(Activity activity) {
        Intent in = new Intent(activity, MineCollectActivity.class);
        activity.startActivity(in);
    }

    //跳转到我的文章收藏
    public static void toCollectArticleActivity(Activity activity) {
        Intent in = new Intent(activity, MineCollectArticleActivity.class);
        activity.startActivity(in);
    }

    //跳转到我的积分
    public static void toMineIntegActivity(Activity activity, MineRoot.DataBean bean) {
        Intent in = new Intent(activity, MineIntegActivity.class);
        // The bean goes through a typed putExtra overload, so its class must be Serializable or
        // Parcelable; the receiver gets an instance rebuilt from the extras, so its edits don't
        // reach the caller's object.
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    //跳转到我的推荐
    public static void toRecommendActivity(Activity activity) {
        Intent in = new Intent(activity, MineRecommendActivity.class);
        activity.startActivity(in);
    }

    //跳转到我的二维码
    public static void toMineCodeActivity(Activity activity) {
        Intent in = new Intent(activity, MineCodeActivity.class);
        activity.startActivity(in);
    }

    //跳转到签到
    public static void toMineSignActivity(Activity activity) {
        Intent in = new Intent(activity, MineSignActivity.class);
        activity.startActivity(in);
    }

    //跳转到更新密码
    public static void toUpdatePwdActivity(Activity activity) {
        Intent in = new Intent(activity, MineUpdatePwdActivity.class);
        activity.startActivity(in);
    }

    //跳转到注销
    public static void toMineCancelActivity(Activity activity) {
        Intent in = new Intent(activity, MineCancelActivity.class);
        activity.startActivity(in);
    }

    //跳转到意见反馈
    public static void toMineSuggestActivity(Activity activity) {
        Intent in = new Intent(activity, MineSuggestActivity.class);
        activity.startActivity(in);
    }

    //跳转到银行卡
    public static void toBankActivity(Activity activity, String bankName, String bankCard, String bankAddress, String name) {
        Intent in = new Intent(activity, MineSettingBankActivity.class);
        // The four bank values travel as separate String extras, and any of them can be null on
        // its own.
        in.putExtra("bankName", bankName);
        in.putExtra("bankCard", bankCard);
        in.putExtra("bankAddress", bankAddress);
        // "name" is also the key toAlipayActivity uses, though each is read by a different screen.
        in.putExtra("name", name);
        activity.startActivity(in);
    }

    //跳转到支付宝
    public static void toAlipayActivity(Activity activity, String num, String alipayName) {
        Intent in = new Intent(activity, MineSettingAlipayActivity.class);
        in.putExtra("num", num);
        // alipayName is stored under "name", not "alipayName", so the receiver must read "name".
        in.putExtra("name", alipayName);
        activity.startActivity(in);
    }

    //跳转到支付完成
    public static void toPayCompleteActivity(Activity activity) {
        Intent in = new Intent(activity, OrderPayCompleteActivity.class);
        activity.startActivity(in);
    }

    //跳转到确认订单
    public static void toOrderActivity(Activity activity, GoodDetailRoot.DataBean.GoodsProductListBean bean) {
        // This is one of five toOrderActivity overloads, all opening OrderActivity with different
        // extras, so OrderActivity has to infer the entry path from which keys are present.
        Intent in = new Intent(activity, OrderActivity.class);
        // Here "bean" holds a GoodsProductListBean, but the overload taking
        // GoodDetailRoot.DataBean stores a different type under the same key, so the receiver
        // can't assume one class for "bean".
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    //跳转到确认订单
    public static void toOrderActivity(Activity activity, String shopId, String longitude, String latitude) {
        Intent in = new Intent(activity, OrderActivity.class);
        // Longitude and latitude travel as Strings, not numbers, so any arithmetic on them needs
        // parsing on the receiving side.
        in.putExtra("shopId", shopId);
        in.putExtra("longitude", longitude);
        in.putExtra("latitude", latitude);
        activity.startActivity(in);
    }

    //跳转到确认订单
    public static void toOrderActivity(Activity activity, ArrayList<String> addressIds, ArrayList<String> cartIds,
                                       String totalNum, String totalMoney, String result) {
        Intent in = new Intent(activity, OrderActivity.class);
        in.putExtra("addressIds", addressIds);
        in.putExtra("cartIds", cartIds);
        // totalNum and totalMoney are Strings, so amounts arrive as text exactly as the caller
        // formatted them.
        in.putExtra("totalNum", totalNum);
        in.putExtra("totalMoney", totalMoney);
        in.putExtra("result", result);
        activity.startActivity(in);
    }

    //跳转到确认订单
    public static void toOrderActivity(Activity activity, GoodDetailRoot.DataBean.GoodsProductListBean bean, ArrayList<CartListRoot.DataBean> listBean) {
        Intent in = new Intent(activity, OrderActivity.class);
        in.putExtra("bean", bean);
        // The cart list goes in as an ArrayList, which is Serializable, so every
        // CartListRoot.DataBean in it must be serializable as well when the extras are marshalled.
        in.putExtra("listBean", listBean);
        activity.startActivity(in);
    }

    //跳转到确认订单
    public static void toOrderActivity(Activity activity, GoodDetailRoot.DataBean bean, ArrayList<CartListRoot.DataBean> listBean, AddressRoot.DataBean aBean) {
        Intent in = new Intent(activity, OrderActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("listBean", listBean);
        // Goods, cart list and address are put together, and any of the three may be null and
        // still be put.
        in.putExtra("aBean", aBean);
        activity.startActivity(in);
    }

    //跳转到商品详情
    public static void toGoodDetailActivity(Activity activity, String id) {
        Intent in = new Intent(activity, ShopDetailActivity.class);
        // The goods detail screen is ShopDetailActivity, keyed by "id" like several other screens.
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    //跳转到文章列表
    public static void toArticleListActivity(Activity activity) {
        Intent in = new Intent(activity, HomeArticleListActivity.class);
        activity.startActivity(in);
    }

    //跳转到商铺列表
    public static void toShopAreaActivity(Activity activity, boolean pick) {
        Intent in = new Intent(activity, ShopAreaActivity.class);
        // The boolean is stored under the key "b", and the receiver must read that exact key.
        in.putExtra("b", pick);
        activity.startActivity(in);
    }

    //跳转到地址列表
    public static void toAddAreaActivity(Activity activity, AddressRoot.DataBean dataBean) {
        Intent in = new Intent(activity, AddAreaActivity.class);
        // A null dataBean is still put, so the receiver sees the key with no object and must
        // handle that case.
        in.putExtra("dataBean", dataBean);
        activity.startActivity(in);
    }

    //跳转到支付界面
    public static void toPayActivity(Activity activity, String orderId, String total) {
        Intent in = new Intent(activity, OrderPayActivity.class);
        // Both orderId and total are Strings, so the amount is passed as text.
        in.putExtra("orderId", orderId);
        in.putExtra("total", total);
        activity.startActivity(in);
    }

    //跳转到订单页面，点击哪个selected哪个
    public static void toOrderAllActivity(Activity activity, int position) {
        Intent in = new Intent(activity, OrderAllActivity.class);
        // The index is passed unchanged with no range check, so the receiver must keep it within
        // its own tab count.
        in.putExtra("position", position);
        activity.startActivity(in);
    }

    //跳转到退款记录
    public static void toOrderRefundListActivity(Activity activity) {
        Intent in = new Intent(activity, OrderRefundListActivity.class);
        activity.startActivity(in);
    }

    //跳转到订单查询
    public static void toOrderSearchListActivity(Activity activity) {
        Intent in = new Intent(activity, OrderSearchListActivity.class);
        activity.startActivity(in);
    }

    //跳转到订单详情
    public static void toOrderDetailActivity(Activity activity, String orderId) {
        Intent in = new Intent(activity, OrderDetailActivity.class);
        // The order id goes under "id" here, but under "orderId" in toLogisticsActivity and
        // toPayActivity, so each receiver reads its own key.
        in.putExtra("id", orderId);
        activity.startActivity(in);
    }

    //跳转到订单退款（售后）
    public static void toOrderRefundActivity(Activity activity, String id) {
        // The two toOrderRefundActivity overloads open different screens: this one opens
        // MineOrderRefundActivity with an id, the other opens OrderRefundActivity with a list bean
        // and a position.
        Intent in = new Intent(activity, MineOrderRefundActivity.class);
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    //跳转到发表评论
    public static void toOrderCommentActivity(Activity activity, OrderDetailRoot.DataBean.DetailListBean bean) {
        Intent in = new Intent(activity, CommentEditActivity.class);
        // A single order-line bean is handed over, so the receiver gets no other lines of the
        // order.
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    //跳转到订单退款
    public static void toOrderRefundActivity(Activity activity, OrderListRoot.DataBean.ListBean listBean, int position) {
        Intent in = new Intent(activity, OrderRefundActivity.class);
        in.putExtra("bean", listBean);
        // position is an int stored alongside the bean, and nothing here checks that it matches
        // that bean.
        in.putExtra("position", position);
        activity.startActivity(in);
    }

    //跳转到物流
    public static void toLogisticsActivity(Activity activity, String id) {
        Intent in = new Intent(activity, LogisticsActivity.class);
        // Unlike the order detail screen, the logistics screen gets the id under "orderId".
        in.putExtra("orderId", id);
        activity.startActivity(in);
    }

    //跳转到我的申请
    public static void toMineApplyActivity(Activity activity, MineRoot.DataBean bean) {
        Intent in = new Intent(activity, MineApplyActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    //跳转到webview
    public static void toMyWebActivity(Activity activity, String url, String title) {
        Intent in = new Intent(activity, MyWebView2.class);
        // The three viewer methods below use the same "url" and "title" keys, and each opens a
        // different target class; the url is not checked here.
        in.putExtra("url", url);
        in.putExtra("title", title);
        activity.startActivity(in);
    }

    //跳转到网页文件浏览
    public static void toWebFileActivity(Activity activity, String url, String title) {
        Intent in = new Intent(activity, Web2Activity.class);
        // Same keys as toMyWebActivity; only the target class differs.
        in.putExtra("url", url);
        in.putExtra("title", title);
        activity.startActivity(in);
    }

    //跳转到PDF浏览
    public static void toPDFActivity(Activity activity, String url, String title) {
        Intent in = new Intent(activity, PDFActivity.class);
        // Same keys again; calling this method rather than the other two is what selects the PDF
        // screen.
        in.putExtra("url", url);
        in.putExtra("title", title);
        activity.startActivity(in);
    }


    //跳转到查看图片（共享元素转场）
    public static void toLookImgActivity(Activity activity, int position, ArrayList<String> data) {
        Intent in = new Intent(activity, MyLookImgActivity.class);
        in.putExtra("position", position);
        // The images are stored with putStringArrayListExtra, so they should be read back with
        // getStringArrayListExtra; position is not checked against the list size.
        in.putStringArrayListExtra("images", data);
        // makeSceneTransitionAnimation needs API 21 or later; it gets only the activity, so no
        // shared-element pairs are named, and the bundle is passed to startActivity as the second
        // argument.
        Bundle options = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle();
        activity.startActivity(in, options);
    }

    //************************************  分  割  线  ********************************************
    //跳转到推客
    public static void toYHomeActivity(Activity activity) {
        // The helpers from here on open the Y-prefixed screens and follow the same pattern as the
        // ones above.
        Intent in = new Intent(activity, YHomeActivity.class);
        activity.startActivity(in);
    }

    //跳转到推客设置
    public static void toYSetActivity(Activity activity) {
        Intent in = new Intent(activity, YSettingActivity.class);
        activity.startActivity(in);
    }

    //跳转到注销
    public static void toYCancelActivity(Activity activity) {
        // Opens YCancelActivity, which is a different screen from the one toMineCancelActivity
        // opens.
        Intent in = new Intent(activity, YCancelActivity.class);
        activity.startActivity(in);
    }

    //跳转到推客推荐
    public static void toYRecommendActivity(Activity activity) {
        Intent in = new Intent(activity, YRecommendActivity.class);
        activity.startActivity(in);
    }

    //跳转到推客业绩
    public static void toYAchieveActivity(Activity activity, YHomeDataRoot.DataBean bean) {
        Intent in = new Intent(activity, YAchieveActivity.class);
        // The bean is stored under "bean" with the same marshalling rules as the other bean
        // extras.
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    //跳转到推客业绩汇总
    public static void toYAchieveTotalActivity(Activity activity) {
        // No extras are sent, so the summary screen has to get its data by its own means.
        Intent in = new Intent(activity, YAchieveTotalActivity.class);
        activity.startActivity(in);
    }

}

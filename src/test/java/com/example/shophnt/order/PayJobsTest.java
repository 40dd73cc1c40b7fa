/*
 * Robolectric tests that pay the seeded shopper's one unpaid order from the My orders 待付款 tab,
 * checking what the app does for each pay answer. payFromMyOrders signs in, sets the order's
 * scoreMoney on the server store, walks Home → Mine → the pay shortcut → row 付款 and returns the
 * payment screen showing 47.9 minus that deduction. One test runs the real Alipay call and a
 * missing WeChat, and expects nothing to change. The other swaps in PaidPayTask and expects a list
 * refresh and the complete page.
 */
package com.example.shophnt.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.HomeActivity;
import com.example.shophnt.activity.OrderAllActivity;
import com.example.shophnt.activity.OrderPayActivity;
import com.example.shophnt.activity.OrderPayCompleteActivity;
import com.example.shophnt.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PayJobsTest extends ShopTestBase {
    static final String LIST = "/api/order/order/getOrderList";

    /** Alipay as if the user paid: only this test's configuration uses it. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            // Only resultStatus is set, and the second test expects the app to treat this status
            // as a completed payment.
            Map<String, String> r = new HashMap<>();
            r.put("resultStatus", "9000");
            return r;
        }
    }

    /**
     * The order that payFromMyOrders found in the store; each test later checks its fields against
     * the screen.
     */
    Store.Order unpaid;

    /** My orders, 待付款 tab, then 付款 on its only row (the seed's unpaid order 101 x1). */
    OrderPayActivity payFromMyOrders(double scoreMoney) {
        signIn(SHOPPER);
        // Keeps the last status-0 order found; the single-row assertion below is what confirms
        // there is only one.
        for (Store.Order o : server.store.orders.values()) if (o.status == 0) unpaid = o;
        unpaid.scoreMoney = scoreMoney;
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.nav_mine);
        click(home, R.id.ll_mine_order_pay);
        OrderAllActivity all = next(home, OrderAllActivity.class);
        // Opening My orders loads one list per tab, so five list requests are awaited.
        awaitRequest(LIST, 5);
        ViewPager vp = all.findViewById(R.id.vp);
        assertEquals(1, vp.getCurrentItem());
        // The ViewPager's page on screen is the child whose left edge equals the pager's scroll
        // offset; its RecyclerView is taken from there.
        RecyclerView rl = null;
        for (int i = 0; i < vp.getChildCount(); i++)
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) rl = vp.getChildAt(i).findViewById(R.id.rl);
        assertEquals(1, rl.getAdapter().getItemCount());
        rl.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn2).performClick();
        OrderPayActivity pay = next(all, OrderPayActivity.class);
        assertEquals(unpaid.id, pay.getIntent().getStringExtra("orderId"));
        // The total is 47.9 less the deduction, formatted to two places, e.g. scoreMoney 4 gives
        // "￥43.90".
        assertEquals(String.format("￥%.2f", 47.9 - scoreMoney), text(pay, R.id.tv_total));
        return pay;
    }

    void awaitToast(final String t) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Calling equals on the expected text means no toast yet (a null) just keeps
                // polling.
                return t.equals(toast());
            }
        });
    }

    @Test
    public void alipayAndWechatAnswerUnpaidAndTheOrderStaysUnpaid() {
        OrderPayActivity pay = payFromMyOrders(0);
        click(pay, R.id.ll_zfb);
        click(pay, R.id.btn_pay);
        awaitRequest("/api/order/order/aliPay");
        awaitToast("取消支付");
        click(pay, R.id.ll_wx);
        click(pay, R.id.btn_pay);
        awaitRequest("/api/order/order/wxAppPay");
        awaitToast("未安装微信，无法使用微信支付");
        // another app's broadcast of the pay-result action with the success code is not taken for a payment
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Constant.APPLY).putExtra("apply_result", 3));
        // Lets the broadcast's receivers run before checking that nothing happened.
        idleFor(100);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(0, unpaid.status);
        assertNull(unpaid.payAt);
        // Still five list requests: a payment would have reloaded the lists, as the paid test's
        // count of 10 shows.
        assertEquals(5, count(LIST));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidAlipayRefreshesMyOrdersAndOpensTheCompletePage() {
        // A deduction of 4 makes the amount 47.9 − 4 = 43.90, checked again on the complete page.
        final OrderPayActivity pay = payFromMyOrders(4);
        click(pay, R.id.ll_zfb);
        click(pay, R.id.btn_pay);
        awaitRequest("/api/order/order/aliPay");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        // Five more list requests on top of the first five means each tab's list was reloaded
        // after the payment.
        awaitRequest(LIST, 10);
        OrderPayCompleteActivity done = next(pay, OrderPayCompleteActivity.class);
        awaitRequest("/api/order/order/info");
        assertEquals("支付成功", text(done, R.id.title_txt));
        assertEquals("支付宝", text(done, R.id.tv_pay_method));
        assertEquals(unpaid.orderSn, text(done, R.id.tv_order_num));
        assertEquals(unpaid.orderSn, text(done, R.id.tv_code));
        // The paid amount is shown negative and with no currency sign.
        assertEquals("-43.90", text(done, R.id.tv_pay_money));
        // The time shown is the order's at value, not payAt.
        assertEquals(unpaid.at.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), text(done, R.id.tv_time));
        assertNotNull(((android.widget.ImageView) done.findViewById(R.id.iv_code)).getDrawable());
    }
}

/*
 * Tests the order confirmation screen, reached from the cart tab or from a product's buy-now
 * popup. It covers the address shown and how it is changed, goods and freight totals, using
 * points, the points and confirm taps made before the goods check has answered, and the case with
 * no address. Each test checks the screen's texts, then the order the in-process server stored,
 * through newest, along with the side effects on points, stock and cart. Address changes and the
 * points toggle depend on the server's cart check or goods check request, so the tests wait for it
 * before going on.
 */
package com.example.shophnt.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.AddAreaActivity;
import com.example.shophnt.activity.HomeActivity;
import com.example.shophnt.activity.OrderActivity;
import com.example.shophnt.activity.OrderPayActivity;
import com.example.shophnt.activity.ShopAreaActivity;
import com.example.shophnt.activity.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.Store;

import static com.example.shophnt.order.CartJobsTest.bar;
import static com.example.shophnt.order.CartJobsTest.rowClick;
import static com.example.shophnt.order.CartJobsTest.rowText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderCheckoutTest extends ShopTestBase {

    /**
     * Returns the last order met while iterating the store's orders under the lock, or null when
     * there are none.
     */
    Store.Order newest() {
        synchronized (server.store) {
            Store.Order last = null;
            for (Store.Order o : server.store.orders.values()) last = o;
            return last;
        }
    }

    @Test
    public void cartCheckoutShowsAddressGoodsTotalsAndPointsThenPlacesTheOrder() {
        Store.User u = signIn(SHOPPER);
        CartJobsTest.line(server.store, "10201", 2);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.nav_middle);
        awaitRequest("/api/member/cart/list");
        click(home, R.id.ll_qx);
        click(home, R.id.tv_js);
        OrderActivity order = next(home, OrderActivity.class);
        cover(home);
        awaitRequest("/api/order/cart/cartCheck");
        // The checkout shows the default address of the seed.
        assertEquals("收货人:小明 收货地址:山东省 济南市 历下区 泉城路1号", text(order, R.id.tv_name) + " " + text(order, R.id.tv_address));
        assertEquals("海南香蕉 x2", rowText(order, 1, R.id.tv_title) + " " + rowText(order, 1, R.id.tv_num));
        // Goods 39.90 + 2 x 29.90 = 99.70 plus 14.00 freight gives 113.70; points are offered as
        // 100 points for 10.00.
        assertEquals("共3件商品合计: ￥113.70 ¥14.00 ¥113.70 (100积分抵扣10.00元)", text(order, R.id.tv_goods_num_total) + " "
                + text(order, R.id.tv_goods_price_total) + " " + text(order, R.id.tv_yf) + " " + bar(order, R.id.tv_price) + " " + text(order, R.id.tv_yh));

        click(order, R.id.ll_dz);
        ShopAreaActivity area = next(order, ShopAreaActivity.class);
        awaitRequest("/api/member/address/list", 2);
        // Tapping the whole row (id 0) picks the Qingdao address, closes the list and sends the
        // cart check again.
        rowClick(area, 1, 0);
        assertTrue(area.isFinishing());
        assertEquals("收货地址:山东省 青岛市 市南区 香港中路8号", text(order, R.id.tv_address));
        awaitRequest("/api/order/cart/cartCheck", 2);

        click(order, R.id.ll_yh);
        // Turning points on gives 113.70 - 10.00 = 103.70.
        assertEquals("¥103.70", bar(order, R.id.tv_price));
        ((EditText) order.findViewById(R.id.et_msg)).setText("放门口");
        click(order, R.id.tv_order_ok);
        awaitRequest("/api/order/cart/addCartOrder");
        OrderPayActivity pay = next(order, OrderPayActivity.class);
        assertTrue(order.isFinishing());
        Store.Order o = newest();
        assertEquals(o.id, pay.getIntent().getStringExtra("orderId"));
        assertEquals("￥103.70", text(pay, R.id.tv_total));
        // The stored order has the picked address, two lines, points used, the buyer's message and
        // status 0; its payment is 103.70.
        assertEquals("青岛市|2|1|放门口|0|103.70", o.address.city + "|" + o.lines.size() + "|" + o.hasScore + "|"
                + o.buyerMsg + "|" + o.status + "|" + String.format("%.2f", o.payment()));
        // The 100 points used leave the user with 400.
        assertEquals(400, u.score);
        assertTrue(server.store.cart.isEmpty());
        awaitRequest("/api/member/cart/list", 2);
        // The placed order empties the server cart, and the cart tab below reloads and shows its
        // empty view.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void buyNowChecksTheGoodsAndPlacesTheOrder() {
        signIn(SHOPPER);
        Store.Product oil = server.store.products.get("10401");
        int stock = oil.stock;
        ShopDetailActivity detail = launch(ShopDetailActivity.class, new Intent().putExtra("id", "104"));
        awaitRequest("/api/goods/goods/info");
        click(detail, R.id.tv_go_pay);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Plus in the popup raises the amount to 2 before confirming.
        pop.findViewById(R.id.tv_add).performClick();
        pop.findViewById(R.id.tv_pop_color_ok).performClick();
        OrderActivity order = next(detail, OrderActivity.class);
        awaitRequest("/api/order/goods/check");
        // 2 x 84.00 = 168.00 with no freight shown; 158 points would take off 15.80, but they are
        // not used here.
        assertEquals("压榨花生油 共2件商品合计: ¥168.00 ¥168.00 (158积分抵扣15.80元)", rowText(order, 0, R.id.tv_title) + " "
                + text(order, R.id.tv_goods_num_total) + " " + text(order, R.id.tv_goods_price_total) + " " + bar(order, R.id.tv_price)
                + " " + text(order, R.id.tv_yh));
        click(order, R.id.tv_order_ok);
        awaitRequest("/api/order/goods/addOrder");
        OrderPayActivity pay = next(order, OrderPayActivity.class);
        Store.Order o = newest();
        assertEquals(o.id, pay.getIntent().getStringExtra("orderId"));
        assertEquals("￥168.00", text(pay, R.id.tv_total));
        assertEquals("104|2|0|168.00", o.lines.get(0).goodsId + "|" + o.lines.get(0).total + "|" + o.hasScore + "|"
                + String.format("%.2f", o.payment()));
        // Placing the order takes the two bought units off the product's stock.
        assertEquals(stock - 2, oil.stock);
    }

    @Test
    public void pointsAndConfirmTapsBeforeTheAddressAndGoodsCheckAnswerDoNothing() {
        signIn(SHOPPER);
        ShopDetailActivity detail = launch(ShopDetailActivity.class, new Intent().putExtra("id", "104"));
        awaitRequest("/api/goods/goods/info");
        click(detail, R.id.tv_go_pay);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_color_ok).performClick();
        OrderActivity order;
        // While this thread holds the store lock, the points and confirm taps come before the
        // goods check can be answered, and stock is set to 0 so the check that follows fails.
        synchronized (server.store) {
            order = next(detail, OrderActivity.class);
            click(order, R.id.ll_yh);
            click(order, R.id.tv_order_ok);
            server.store.products.get("10401").stock = 0; // sold out meanwhile: the goods check fails
        }
        awaitRequest("/api/order/goods/check");
        assertEquals("商品库存不足", toast());
        // After the failed check the points and confirm taps still have no effect: the screen
        // stays open and no order request is sent.
        click(order, R.id.ll_yh);
        click(order, R.id.tv_order_ok);
        assertFalse(order.isFinishing());
        assertEquals(0, count("/api/order/goods/addOrder"));
    }

    @Test
    public void noAddressIsRefusedUntilOneIsCreatedAndTooFewPointsCannotBeUsed() {
        Store.User u = signIn(SHOPPER);
        // Without addresses the screen shows its empty address view; with 10 points the points
        // option is refused later.
        server.store.addresses.clear();
        u.score = 10;
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.nav_middle);
        awaitRequest("/api/member/cart/list");
        click(home, R.id.ll_qx);
        click(home, R.id.tv_js);
        OrderActivity order = next(home, OrderActivity.class);
        awaitRequest("/api/member/address/list");
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_address_null).getVisibility());
        click(order, R.id.tv_order_ok);
        assertEquals("您还没有收货地址，请先创建收货地址", toast());
        click(order, R.id.ll_yh); // no address, so no goods check: the points toggle does nothing

        click(order, R.id.ll_dz);
        ShopAreaActivity area = next(order, ShopAreaActivity.class);
        click(area, R.id.tv_add_area);
        AddAreaActivity add = next(area, AddAreaActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("小明");
        ((EditText) add.findViewById(R.id.et_phone)).setText(SHOPPER);
        ((EditText) add.findViewById(R.id.et_address)).setText("泉城路1号");
        // Indices 0,0,0 pick Guangdong, Guangzhou and Tianhe; saving returns to the order screen,
        // which runs the cart check for the new address.
        AddressJobsTest.pickRegion(add, 0, 0, 0);
        click(add, R.id.tv_save);
        awaitRequest("/api/member/address/add");
        awaitRequest("/api/order/cart/cartCheck");
        assertEquals("收货地址:Guangdong Guangzhou Tianhe 泉城路1号", text(order, R.id.tv_address));

        click(order, R.id.ll_yh);
        assertEquals("您账户的积分不足", toast());
        // With points refused, the total stays at 39.90 + 8 freight = 47.90.
        assertEquals("¥47.90", bar(order, R.id.tv_price));
        click(order, R.id.tv_order_ok);
        awaitRequest("/api/order/cart/addCartOrder");
        assertEquals("Tianhe|0|47.90", newest().address.county + "|" + newest().hasScore + "|" + String.format("%.2f", newest().payment()));
        // The order was placed without points, so the user keeps all 10.
        assertEquals(10, u.score);
    }
}

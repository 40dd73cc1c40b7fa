/*
 * Tests the cart, both on the home screen's cart tab and in the separate cart screen: selection
 * and totals, quantity changes, swipe-to-delete and the hand-off to checkout. The tests seed cart
 * lines directly in the in-process server store, drive the screens, then compare what is shown
 * with the store's cart. The static helpers (line, bar, own, list, row, rowText, rowClick, tap,
 * swipeDelete, scrollTo) are also used by the address and checkout tests. Row helpers need the
 * row's view holder to exist, so rows off screen must be scrolled into view first.
 */
package com.example.shophnt.order;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.CartActivity;
import com.example.shophnt.activity.HomeActivity;
import com.example.shophnt.activity.OrderActivity;
import com.example.shophnt.activity.ShopDetailActivity;
import com.example.shophnt.root.CartListRoot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import shopserver.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CartJobsTest extends ShopTestBase {
    static final String LIST = "/api/member/cart/list", NUM = "/api/member/cart/addAndSub", DEL = "/api/member/cart/remove";

    /** Puts a line in the shopper's cart (the seed holds 10101 x1: 39.90, post 8). */
    static Store.CartLine line(Store st, String productId, int num) {
        // Lines get their id from st.id() and are added under the store lock, so the server sees a
        // whole line or none; they always belong to user "1".
        Store.CartLine c = new Store.CartLine();
        synchronized (st) {
            c.cartId = st.id(); c.userId = "1"; c.productId = productId; c.num = num;
            st.cart.add(c);
        }
        return c;
    }

    /** The server's cart as "product x num" lines. */
    String cart() {
        StringBuilder b = new StringBuilder();
        synchronized (server.store) {
            for (Store.CartLine c : server.store.cart) b.append(c.productId).append('x').append(c.num).append(' ');
        }
        return b.toString().trim();
    }

    /** Text of the screen's own view with that id, outside its lists (rows reuse the ids). */
    static String bar(Activity a, int id) {
        return ((TextView) own(a.getWindow().getDecorView(), id)).getText().toString();
    }

    static View own(View v, int id) {
        if (v.getId() == id) return v;
        // The search does not enter RecyclerViews, so a row view that reuses the id is never
        // matched; it is depth-first and returns the first match, or null.
        if (!(v instanceof ViewGroup) || v instanceof RecyclerView) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = own(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    static RecyclerView list(Activity a) {
        // Cart screens hold their list under rl, and the address screen under rl_area.
        return a.findViewById(a.findViewById(R.id.rl) != null ? R.id.rl : R.id.rl_area);
    }

    static View row(Activity a, int pos, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws for rows off screen.
        View item = list(a).findViewHolderForAdapterPosition(pos).itemView;
        // An id of 0 asks for the whole row view, as swipeDelete and row clicks in the address
        // picker use.
        return id == 0 ? item : item.findViewById(id);
    }

    static String rowText(Activity a, int pos, int id) {
        return ((TextView) row(a, pos, id)).getText().toString();
    }

    static void rowClick(Activity a, int pos, int id) {
        row(a, pos, id).performClick();
        idleFor(50);
    }

    static MotionEvent touch(long t, int action, float x, float y) {
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    /** A finger tap: unlike performClick it does nothing on a view that is not clickable. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up at (2,2), 20 ms apart, make a short tap inside the view's corner.
        v.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 2, 2));
        v.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_UP, 2, 2));
        idleFor(50);
    }

    /** Swipes a row to the left by finger, taps the red menu it reveals, then answers the popup. */
    static void swipeDelete(Activity a, int pos, boolean yes) {
        RecyclerView rl = list(a);
        View item = row(a, pos, 0);
        // The gesture starts 5 px from the list's right edge at the row's vertical middle and,
        // over ten moves 30 ms apart, slides left to x = 5; with a 1080 px wide list each move
        // covers (1075 - 5) / 10 = 107 px.
        float y = item.getTop() + item.getHeight() / 2f, x = rl.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        rl.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, x, y));
        for (int i = 1; i <= 10; i++) rl.dispatchTouchEvent(touch(t + i * 30, MotionEvent.ACTION_MOVE, x - i * (x - 5) / 10, y));
        rl.dispatchTouchEvent(touch(t + 330, MotionEvent.ACTION_UP, 5, y));
        idleFor(50);
        ((ViewGroup) row(a, pos, com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0).performClick();
        idleFor(50);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup must ask whether to remove the item from the cart before it is answered.
        assertEquals("是否将该商品移除购物车？", ((TextView) pop.findViewById(R.id.tv_delete)).getText().toString());
        pop.findViewById(yes ? R.id.tv_yes : R.id.tv_no).performClick();
        idleFor(50);
    }

    HomeActivity cartTab() {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.nav_middle);
        // Opening the cart tab triggers the list request, and the tab is returned only after that
        // request has been made.
        awaitRequest(LIST);
        return home;
    }

    @Test
    public void cartTabSelectsTotalsEditsDeletesAndChecksOut() {
        signIn(SHOPPER);
        line(server.store, "10201", 2);
        Store.CartLine rice = line(server.store, "10301", 1);
        HomeActivity home = cartTab();
        // The seed line plus the two added ones give three rows.
        assertEquals(3, list(home).getAdapter().getItemCount());
        assertEquals("海南香蕉|¥29.90|2", rowText(home, 1, R.id.tv_title) + "|" + rowText(home, 1, R.id.tv_price) + "|" + rowText(home, 1, R.id.tv_num));

        click(home, R.id.tv_js);
        // Checkout with nothing selected shows a toast and starts no activity.
        assertEquals("您还没有选择商品哦", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        rowClick(home, 1, R.id.iv_xz);
        // Selecting only the bananas gives 2 x 29.90 = 59.80.
        assertEquals("去结算(1) ￥59.80", text(home, R.id.tv_js) + " " + bar(home, R.id.tv_price));
        click(home, R.id.ll_qx);
        // Select-all adds the seed 39.90 and the rice, giving 158.70, which puts the rice at
        // 59.00.
        assertEquals("去结算(3) ￥158.70", text(home, R.id.tv_js) + " " + bar(home, R.id.tv_price));

        rowClick(home, 1, R.id.iv_add);
        awaitRequest(NUM);
        // Plus on the selected banana row sends the change, and the stored line goes from 2 to 3.
        assertEquals("10101x1 10201x3 10301x1", cart());
        assertEquals("3", rowText(home, 1, R.id.tv_num));
        // 39.90 + 3 x 29.90 + 59.00 = 188.60.
        assertEquals("￥188.60", bar(home, R.id.tv_price));

        // Cancelling the popup sends no remove request.
        swipeDelete(home, 1, false);
        assertEquals(0, count(DEL));
        swipeDelete(home, 1, true);
        awaitRequest(DEL);
        assertEquals("10101x1 10301x1", cart());
        assertEquals("东北大米", rowText(home, 1, R.id.tv_title));
        // The bananas are removed, leaving 39.90 + 59.00 = 98.90, with both remaining lines still
        // selected.
        assertEquals("去结算(2) ￥98.90", text(home, R.id.tv_js) + " " + bar(home, R.id.tv_price));

        // Row 0 is unselected, so only the rice line is handed to the order screen.
        rowClick(home, 0, R.id.iv_xz);
        click(home, R.id.tv_js);
        // The order screen receives the selected cart lines as a serializable list under
        // "listBean".
        ArrayList<?> picked = (ArrayList<?>) next(home, OrderActivity.class).getIntent().getSerializableExtra("listBean");
        assertEquals(1, picked.size());
        assertEquals(rice.cartId, ((CartListRoot.DataBean) picked.get(0)).getCartId());
    }

    @Test
    public void quantityStopsAtOneAndAtTheStock() {
        signIn(SHOPPER);
        server.store.products.get("10101").stock = 2;
        HomeActivity home = cartTab();
        // With the quantity at 1, minus sends nothing; the 300 ms idle gives a late request time
        // to show up.
        tap(row(home, 0, R.id.iv_jian));
        idleFor(300);
        assertEquals(0, count(NUM));

        tap(row(home, 0, R.id.iv_add));
        awaitRequest(NUM);
        assertEquals("10101x2", cart());
        tap(row(home, 0, R.id.iv_add));
        // The second plus still goes to the server, which refuses it because stock is 2, so the
        // line and the row both stay at 2.
        awaitRequest(NUM, 2);
        assertEquals("商品库存不足", toast());
        assertEquals("10101x2", cart());
        assertEquals("2", rowText(home, 0, R.id.tv_num));

        tap(row(home, 0, R.id.iv_jian));
        awaitRequest(NUM, 3);
        assertEquals("10101x1", cart());
        assertEquals("1", rowText(home, 0, R.id.tv_num));
        // Back at 1, the minus view is no longer clickable, which is why this test taps with tap
        // and not performClick.
        assertFalse(row(home, 0, R.id.iv_jian).isClickable());
    }

    /** Scrolls the list so that the row at pos shows, with the layout pass that recycles the rows gone off screen. */
    static void scrollTo(Activity a, int pos) {
        RecyclerView rv = list(a);
        // scrollToPosition only asks for a scroll; the measure and layout pass that follows lays
        // the rows out and recycles those that leave the screen.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    @Test
    public void quantityAnsweredAfterTheRowScrolledOffScreenIsShownWhenItComesBack() {
        signIn(SHOPPER);
        // Eight lines in all, so row 7 is far enough away that scrolling to it takes row 0 off
        // screen.
        for (String p : new String[]{"10201", "10301", "10401", "10501", "10601", "10701", "10801"}) line(server.store, p, 1);
        HomeActivity home = cartTab();
        rowClick(home, 0, R.id.iv_xz);
        // No idle follows the click, so the server's answer arrives while the row is already gone.
        row(home, 0, R.id.iv_add).performClick(); // the answer is handled at the next idle, after the scroll
        scrollTo(home, 7);
        assertNull(list(home).findViewHolderForAdapterPosition(0));
        awaitRequest(NUM);
        assertEquals("10101x2", cart().split(" ")[0]);
        // The total is updated even though the row is off screen: 2 x 39.90 = 79.80.
        assertEquals("￥79.80", bar(home, R.id.tv_price));
        scrollTo(home, 0);
        // The row rebuilt on return shows the new quantity, and minus is clickable again above 1.
        assertEquals("2", rowText(home, 0, R.id.tv_num));
        assertTrue(row(home, 0, R.id.iv_jian).isClickable());
        // the cart screen does the same
        cover(home);
        CartActivity cart = launch(CartActivity.class);
        // The cart screen fetches its own list; this is the second list request of the test.
        awaitRequest(LIST, 2);
        rowClick(cart, 0, R.id.iv_xz);
        row(cart, 0, R.id.iv_add).performClick();
        scrollTo(cart, 7);
        assertNull(list(cart).findViewHolderForAdapterPosition(0));
        awaitRequest(NUM, 2);
        assertEquals("10101x3", cart().split(" ")[0]);
        // 3 x 39.90 = 119.70.
        assertEquals("￥119.70", bar(cart, R.id.tv_price));
        scrollTo(cart, 0);
        assertEquals("3", rowText(cart, 0, R.id.tv_num));
    }

    @Test
    public void deleteInCartActivityOverTheCartTabRemovesOnlyThatLine() {
        signIn(SHOPPER);
        line(server.store, "10201", 2);
        line(server.store, "10301", 1);
        HomeActivity home = cartTab();
        rowClick(home, 0, R.id.tv_title);
        ShopDetailActivity detail = next(home, ShopDetailActivity.class);
        // The home screen stays alive beneath the detail screen and the cart screen, so its cart
        // list still exists during the delete.
        cover(home);
        click(detail, R.id.ll_cart);
        CartActivity cart = next(detail, CartActivity.class);
        cover(detail);
        awaitRequest(LIST, 2);
        assertEquals("购物车", text(cart, R.id.title_txt));

        swipeDelete(cart, 2, true);
        awaitRequest(DEL);
        // The extra idle lets any second remove request come in before counting.
        idleFor(300);
        assertEquals(1, count(DEL));
        assertEquals("10101x1 10201x2", cart());
        assertEquals(2, list(cart).getAdapter().getItemCount());
        // The cart screen drops the rice row, while the cart tab below keeps its three rows.
        assertEquals(3, list(home).getAdapter().getItemCount());
    }
}

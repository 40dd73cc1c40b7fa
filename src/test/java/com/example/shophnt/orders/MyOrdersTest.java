/*
 * Robolectric tests of the order screens (tab lists, order detail, comments with photos,
 * logistics, search and refunds), run against an in-process server whose store the tests read and
 * change directly. The static helpers measure and lay out a RecyclerView so any row can be read or
 * tapped, select a tab and reach the activity's private page view by reflection, and answer
 * confirmation popups. The pick helper feeds the comment screen's photo picker temp files of given
 * byte sizes. Each test drives the UI, waits for the matching API requests, then checks both the
 * screen and the store.
 */
package com.example.shophnt.orders;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.*;
import com.example.shophnt.fragment.GoodCommentFragment;
import com.example.shophnt.root.OrderListRoot;
import com.example.shophnt.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import shopserver.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersTest extends ShopTestBase {
    private static final String LIST = "/api/order/order/getOrderList";

    // a view in row pos of the RecyclerView R.id.rl under root (laid out first, pages may be off screen)
    static View row(View root, int pos, int id) {
        RecyclerView rv = root.findViewById(R.id.rl);
        // Measures 1080 wide and up to 9000 tall, then lays out, so view holders exist for every
        // row even on a ViewPager page that is off screen; unlaid pages would give no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 9000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        return h.itemView.findViewById(id);
    }

    static String rowText(View root, int pos, int id) {
        View v = row(root, pos, id);
        // A hidden view reads as "", so joined strings such as "待发货||" mean both buttons are
        // hidden.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    static int rows(View root) {
        RecyclerView rv = root.findViewById(R.id.rl);
        // A visible empty-state view counts as zero rows whatever the adapter reports.
        return root.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE ? 0 : rv.getAdapter().getItemCount();
    }

    static void tap(View root, int pos, int id) {
        row(root, pos, id).performClick();
        idleFor(50);
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses; a missing
            // field fails the test as an AssertionError.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // the open confirmation popup: checks its prompt, then taps yes
    static void confirm(String prompt) {
        // Takes the most recent popup the application has shown; tv_delete holds its question and
        // tv_yes is the answer button.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        assertEquals(prompt, ((TextView) w.getContentView().findViewById(R.id.tv_delete)).getText().toString());
        w.getContentView().findViewById(R.id.tv_yes).performClick();
    }

    Store.Order order(int status) {
        // First order of user "1" with that status in the store map's iteration order, or null
        // when there is none.
        for (Store.Order o : server.store.orders.values()) if (o.userId.equals("1") && o.status == status) return o;
        return null;
    }

    // Home, Mine tab, one of its order shortcuts; waits for the five tabs' lists
    OrderAllActivity openOrders(int shortcut) {
        signIn(SHOPPER);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.nav_mine);
        click(home, shortcut);
        OrderAllActivity all = next(home, OrderAllActivity.class);
        awaitRequest(LIST, 5);
        return all;
    }

    static View page(OrderAllActivity all, int tab) {
        ((TabLayout) all.findViewById(R.id.tab)).getTabAt(tab).select();
        idleFor(50);
        return (View) field(all, "v" + (tab + 1));
    }

    // picks photos of the given sizes in the comment screen's picker; returns the picker's request
    Intent pick(CommentEditActivity c, int... sizes) throws Exception {
        click(c, R.id.ll_upload);
        // The request intent is returned so callers can check whether multiple selection was
        // allowed.
        Intent req = shadowOf(c).getNextStartedActivityForResult().intent;
        // Removes the same picker launch from the plain started-activity queue, so later checks of
        // started activities do not see it.
        shadowOf(c).getNextStartedActivity();
        ClipData clip = null;
        for (int size : sizes) {
            File f = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            FileOutputStream os = new FileOutputStream(f);
            // Each file holds size zero bytes, so a photo's upload can later be told apart by its
            // length.
            os.write(new byte[size]);
            os.close();
            // The first file starts the ClipData and the rest are added as items, giving one entry
            // per size in order.
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent res = new Intent();
        res.setClipData(clip);
        // Hands the picked files back as a successful picker result.
        shadowOf(c).receiveResult(req, Activity.RESULT_OK, res);
        idleFor(50);
        return req;
    }

    @Test
    public void myOrdersTabsAndRowActions() {
        OrderAllActivity all = openOrders(R.id.ll_mine_order_pay);
        // The 待付款 shortcut opens with tab 1 selected.
        assertEquals(1, ((TabLayout) all.findViewById(R.id.tab)).getSelectedTabPosition());
        // status tabs: 全部 4, one order in each of the others, buttons by status
        int[] n = {4, 1, 1, 1, 1};
        // Tabs are 全部, 待付款, 待发货, 待收货, 待评价; the seed has one order in each status, so 全部 shows
        // four.
        for (int t = 0; t < 5; t++) assertEquals(n[t], rows(page(all, t)));
        View p = page(all, 1);
        Store.Order unpaid = order(0);
        assertEquals("订单号:" + unpaid.orderSn, rowText(p, 0, R.id.tv_order_create_time));
        assertEquals("待付款|取消订单|付款|¥47.90", rowText(p, 0, R.id.tv_order_status) + "|" + rowText(p, 0, R.id.tv_btn1)
                + "|" + rowText(p, 0, R.id.tv_btn2) + "|" + rowText(p, 0, R.id.tv_total));
        assertEquals("待发货||", rowText(page(all, 2), 0, R.id.tv_order_status) + "|" + rowText(page(all, 2), 0, R.id.tv_btn1) + "|" + rowText(page(all, 2), 0, R.id.tv_btn2));
        assertEquals("待评价||去评价", rowText(page(all, 4), 0, R.id.tv_order_status) + "|" + rowText(page(all, 4), 0, R.id.tv_btn1) + "|" + rowText(page(all, 4), 0, R.id.tv_btn2));

        // pay opens the payment screen for that order
        p = page(all, 1);
        tap(p, 0, R.id.tv_btn2);
        Intent pay = shadowOf(all).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the order id and its total as string extras.
        assertEquals(unpaid.id + " 47.90", pay.getStringExtra("orderId") + " " + pay.getStringExtra("total"));

        // cancel: the order leaves 待付款 and shows as cancelled under 全部
        tap(p, 0, R.id.tv_btn1);
        confirm("您确定要取消该订单吗？");
        awaitRequest("/api/order/order/cancel");
        // Ten list requests in total: the five tabs reloaded once after the cancel.
        awaitRequest(LIST, 10);
        assertEquals("取消成功", toast());
        // A cancelled order has status 8 in the store.
        assertEquals(8, unpaid.status);
        assertEquals(0, rows(page(all, 1)));
        View p0 = page(all, 0);
        // In 全部 the cancelled order is the fourth row (index 3), where its only button becomes
        // 删除订单.
        assertEquals("已取消|删除订单", rowText(p0, 3, R.id.tv_order_status) + "|" + rowText(p0, 3, R.id.tv_btn1));

        // delete it from 全部
        tap(p0, 3, R.id.tv_btn1);
        confirm("您确定要删除该订单吗？");
        awaitRequest("/api/order/order/remove");
        awaitRequest(LIST, 15);
        assertEquals("删除成功", toast());
        // Deletion removes the order from the store, so 全部 drops from four rows to three.
        assertFalse(server.store.orders.containsKey(unpaid.id));
        assertEquals(3, rows(p0));

        // confirm receipt: the order moves from 待收货 to 待评价
        Store.Order shipped = order(2);
        tap(page(all, 3), 0, R.id.tv_btn2);
        confirm("您确定已收到该订单商品吗？");
        awaitRequest("/api/order/order/confirm");
        awaitRequest(LIST, 20);
        assertEquals("确认成功", toast());
        // Confirming receipt moves the order from status 2 to 3, the status the 待评价 tab lists.
        assertEquals(3, shipped.status);
        assertEquals(0, rows(page(all, 3)));
        assertEquals(2, rows(page(all, 4)));

        // 去评价 opens the order's detail
        tap(page(all, 4), 1, R.id.tv_btn2);
        assertEquals(shipped.id, next(all, OrderDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void orderTabsArePaged() {
        signIn(SHOPPER);
        Store st = server.store;
        for (int i = 0; i < 11; i++)
            st.order(st.users.get("1"), st.addresses.get(0), Collections.singletonList(new Object[]{st.products.get("10201"), 1}), 0, "", LocalDateTime.now());
        OrderAllActivity all = openOrders(R.id.ll_mine_order_pay);
        View p = page(all, 1);
        SmartRefreshLayout srl = p.findViewById(R.id.srl);
        // The first page shows 10 of the 12 orders.
        assertEquals(10, rows(p));
        assertTrue(srl.autoLoadMore());
        // The load-more fetch is the sixth list request, after the five from opening.
        awaitRequest(LIST, 6);
        assertEquals(12, rows(p));
        // Once all 12 are shown, autoLoadMore returns false and no further load starts.
        assertFalse(srl.autoLoadMore());
        assertEquals(1, rows(page(all, 2)));
    }

    @Test
    public void orderDetailAndComment() throws Exception {
        OrderAllActivity all = openOrders(R.id.ll_mine_order_evaluate);
        Store.Order o = order(3);
        tap(page(all, 4), 0, R.id.ll_all);
        OrderDetailActivity d = next(all, OrderDetailActivity.class);
        awaitRequest("/api/order/order/info");
        // The detail of the seed's 待评价 order: three goods totalling 91.70.
        assertEquals("订单状态：待评价|收货人:小明|共3件商品:|91.70", text(d, R.id.tv_order_status) + "|" + text(d, R.id.tv_address_name)
                + "|" + text(d, R.id.tv_good_num) + "|" + text(d, R.id.tv_price_total));
        View dv = d.findViewById(android.R.id.content);
        assertEquals("原木抽纸|去评价|去评价", rowText(dv, 0, R.id.tv_title) + "|" + rowText(dv, 0, R.id.tv_detail_evaluate) + "|" + rowText(dv, 1, R.id.tv_detail_evaluate));
        tap(dv, 0, R.id.tv_detail_evaluate);
        CommentEditActivity c = next(d, CommentEditActivity.class);
        assertEquals("原木抽纸|￥25.90|x1", text(c, R.id.tv_good_name) + "|" + text(c, R.id.tv_good_price) + "|" + text(c, R.id.tv_good_num));

        // blank text is refused before anything is sent
        ((EditText) c.findViewById(R.id.et_msg)).setText("  ");
        click(c, R.id.tv_pj_ok);
        // Whitespace-only text is refused with a toast before any request.
        assertEquals("您还没有填写评价内容", toast());

        // Camera and storage permissions are granted before the picker is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // three photos (1, 2 and 3 bytes), uploaded one at a time in pick order; the second is dropped from the grid
        synchronized (server.store) {
            pick(c, 1, 2, 3);
            Thread.sleep(300);
            assertEquals(1, count("/api/common/upload"));
        }
        awaitRequest("/api/common/upload", 3);
        // Deletes grid row 1, the 2-byte photo, after all three have uploaded.
        tap(c.findViewById(android.R.id.content), 1, R.id.iv_del);
        click(c, R.id.iv3);
        ((EditText) c.findViewById(R.id.et_msg)).setText("纸很柔软");
        click(c, R.id.tv_pj_ok);
        awaitRequest("/api/order/order/comment");
        assertEquals(1, count("/api/order/order/comment"));
        assertEquals("提交评论成功", toast());
        assertTrue(c.isFinishing());
        Store.Comment k = server.store.comments.get(0);
        // Goods 107 gets the comment with grade 3 and the typed text.
        assertEquals("107 3 纸很柔软", k.goodsId + " " + k.grade + " " + k.content);
        String[] imgs = k.imgs.split(",");
        assertEquals(2, imgs.length);
        // The image URL's last path segment keys the store's uploads; the two left are 2*0+1 = 1
        // and 2*1+1 = 3 bytes, the first and third photos.
        for (int i = 0; i < 2; i++) assertArrayEquals(new byte[2 * i + 1], server.store.uploads.get(imgs[i].substring(imgs[i].lastIndexOf('/') + 1)));
        // After its comment the first goods loses its 去评价 button, while the second keeps it.
        assertEquals("|去评价", rowText(dv, 0, R.id.tv_detail_evaluate) + "|" + rowText(dv, 1, R.id.tv_detail_evaluate));
        // The order stays at status 3 while one of its goods has no comment.
        assertEquals(3, o.status);

        // the comment shows in the goods' comment tab
        ShopDetailActivity g = launch(ShopDetailActivity.class, new Intent().putExtra("id", "107"));
        awaitRequest("/api/order/order/commentList");
        View cv = null;
        // The comment list is the view of the GoodCommentFragment among the detail screen's
        // fragments.
        for (Fragment f : g.getSupportFragmentManager().getFragments()) if (f instanceof GoodCommentFragment) cv = f.getView();
        assertEquals("纸很柔软", rowText(cv, 0, R.id.tv_content));
    }

    /** The signed-in shopper, with camera and storage granted, opens the comment screen of order 3's second goods. */
    CommentEditActivity commentEditor() {
        signIn(SHOPPER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opens the detail directly by order id instead of going through the order tabs.
        OrderDetailActivity d = launch(OrderDetailActivity.class, new Intent().putExtra("id", order(3).id));
        awaitRequest("/api/order/order/info");
        tap(d.findViewById(android.R.id.content), 1, R.id.tv_detail_evaluate);
        CommentEditActivity c = next(d, CommentEditActivity.class);
        return c;
    }

    @Test
    public void commentPhotoLimit() throws Exception {
        CommentEditActivity c = commentEditor();
        // Six photos were picked in one go, and the picker was asked to allow multiple selection.
        assertTrue(pick(c, 5, 5, 5, 5, 5, 5).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        awaitRequest("/api/common/upload", 6);
        View upload = c.findViewById(R.id.ll_upload);
        // With six photos the upload entry is hidden.
        assertEquals(View.GONE, upload.getVisibility());
        // dropping one shows the entry again; the picker then takes one more
        tap(c.findViewById(android.R.id.content), 0, R.id.iv_del);
        assertEquals(View.VISIBLE, upload.getVisibility());
        // With one slot left, the picker is opened without multiple selection.
        assertFalse(pick(c, 5).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        awaitRequest("/api/common/upload", 7);
        assertEquals(View.GONE, upload.getVisibility());
        ((EditText) c.findViewById(R.id.et_msg)).setText("好");
        click(c, R.id.tv_pj_ok);
        awaitRequest("/api/order/order/comment");
        // The comment carries six images: the five left after the delete plus the one picked
        // later.
        assertEquals(6, server.store.comments.get(0).imgs.split(",").length);
    }

    @Test
    public void commentPhotosDroppedBeforeTheirUploadOrThatFailToCompressAreNotSent() throws Exception {
        CommentEditActivity c = commentEditor();
        RecyclerView grid = c.findViewById(R.id.rl);
        // three photos; the second is dropped before any upload has answered
        synchronized (server.store) {
            pick(c, 1, 2, 3);
            tap(c.findViewById(android.R.id.content), 1, R.id.iv_del);
        }
        // All three photos still reach the upload endpoint, but only two end up in the comment
        // below.
        awaitRequest("/api/common/upload", 3);
        // a picked file that cannot be decoded (as on a device) fails to compress and leaves the grid
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pick(c, 200 * 1024);
        assertEquals("图片过大，请重新拍照", toast());
        // The failed photo leaves the grid, so it keeps only the two earlier photos.
        assertEquals(2, grid.getAdapter().getItemCount());
        ((EditText) c.findViewById(R.id.et_msg)).setText("好");
        click(c, R.id.tv_pj_ok);
        awaitRequest("/api/order/order/comment");
        String[] imgs = server.store.comments.get(0).imgs.split(",");
        assertEquals(2, imgs.length);
        // Same size check as in orderDetailAndComment: the 1-byte and 3-byte photos are kept, in
        // pick order.
        for (int i = 0; i < 2; i++) assertArrayEquals(new byte[2 * i + 1], server.store.uploads.get(imgs[i].substring(imgs[i].lastIndexOf('/') + 1)));
    }

    @Test
    public void logistics() {
        OrderAllActivity all = openOrders(R.id.ll_mine_order_receive);
        Store.Order o = order(2);
        View p = page(all, 3);
        assertEquals("待收货|查看物流|确认收货", rowText(p, 0, R.id.tv_order_status) + "|" + rowText(p, 0, R.id.tv_btn1) + "|" + rowText(p, 0, R.id.tv_btn2));
        tap(p, 0, R.id.tv_btn1);
        LogisticsActivity l = next(all, LogisticsActivity.class);
        awaitRequest("/api/order/express/message");
        // The tracking number shown is "SF" followed by the order number.
        assertEquals("顺丰速运|SF" + o.orderSn + "|收货地址：山东省济南市历下区泉城路1号", text(l, R.id.tv_wuliu) + "|" + text(l, R.id.tv_kd) + "|" + text(l, R.id.tv_address));
        View lv = l.findViewById(android.R.id.content);
        // Row 0's title is the first track entry's element 0, and row 1's time is the second
        // entry's element 1.
        assertEquals(o.track.get(0)[0], rowText(lv, 0, R.id.tv_title));
        assertEquals(o.track.get(1)[1], rowText(lv, 1, R.id.tv_time));
        assertEquals(View.GONE, l.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void searchOrders() {
        signIn(SHOPPER);
        HomeActivity home = launch(HomeActivity.class);
        SkipUtils.toOrderSearchListActivity(home);
        OrderSearchListActivity s = next(home, OrderSearchListActivity.class);
        View p = s.findViewById(R.id.vp);
        click(s, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        // An empty search sends no request.
        assertEquals(0, count("/api/order/searchOrderList"));

        EditText et = s.findViewById(R.id.et_search);
        et.setText("苹果");
        click(s, R.id.tv_search);
        // "苹果" matches only the unpaid order.
        awaitRequest("/api/order/searchOrderList");
        Store.Order unpaid = order(0);
        assertEquals(1, rows(p));
        assertEquals("待付款|取消订单|付款", rowText(p, 0, R.id.tv_order_status) + "|" + rowText(p, 0, R.id.tv_btn1) + "|" + rowText(p, 0, R.id.tv_btn2));
        tap(p, 0, R.id.tv_btn2);
        assertEquals(unpaid.id, next(s, OrderPayActivity.class).getIntent().getStringExtra("orderId"));
        tap(p, 0, R.id.ll_all);
        assertEquals(unpaid.id, next(s, OrderDetailActivity.class).getIntent().getStringExtra("id"));

        Store.Order shipped = order(2);
        et.setText("矿泉水");
        click(s, R.id.tv_search);
        // "矿泉水" matches the order in 待收货; the search count is cumulative, so this is the second.
        awaitRequest("/api/order/searchOrderList", 2);
        tap(p, 0, R.id.tv_btn1);
        assertEquals(shipped.id, next(s, LogisticsActivity.class).getIntent().getStringExtra("orderId"));
        tap(p, 0, R.id.tv_btn2);
        confirm("您确定已收到该订单商品吗？");
        awaitRequest("/api/order/order/confirm");
        // After confirming receipt the search runs again, which is the third request, and the same
        // row now shows 待评价.
        awaitRequest("/api/order/searchOrderList", 3);
        assertEquals("确认成功", toast());
        assertEquals(3, shipped.status);
        assertEquals("待评价|去评价", rowText(p, 0, R.id.tv_order_status) + "|" + rowText(p, 0, R.id.tv_btn2));

        et.setText("不存在的商品");
        click(s, R.id.tv_search);
        awaitRequest("/api/order/searchOrderList", 4);
        // A search with no matches shows the empty state, so rows reports zero.
        assertEquals(0, rows(p));
    }

    @Test
    public void refunds() {
        OrderAllActivity all = openOrders(R.id.ll_mine_order_all);
        Store.Order paid = order(1);
        View p0 = page(all, 0);
        // Row 2 of 全部 is taken as the paid order (status 1) found above.
        tap(p0, 2, R.id.ll_all);
        OrderDetailActivity d = next(all, OrderDetailActivity.class);
        awaitRequest("/api/order/order/info");
        tap(d.findViewById(android.R.id.content), 0, R.id.tv_detail_refund);
        MineOrderRefundActivity r = next(d, MineOrderRefundActivity.class);
        click(r, R.id.btn_submit);
        assertEquals("请输入退货原因", toast());
        ((EditText) r.findViewById(R.id.et_reason)).setText("不想要了");
        click(r, R.id.btn_submit);
        awaitRequest("/api/order/user/orderRefund");
        awaitRequest(LIST, 10);
        // Exactly one refund request: the empty reason was refused on the device.
        assertEquals(1, count("/api/order/user/orderRefund"));
        assertEquals("提交成功", toast());
        assertEquals("不想要了", paid.refund);
        // A successful refund finishes both the refund screen and the order detail under it.
        assertTrue(r.isFinishing() && d.isFinishing());

        // the list-bean screen, on the order in 待评价
        Store.Order done = order(3);
        // data5 is the activity's list behind the 待评价 tab; its first bean is the status-3 order.
        OrderListRoot.DataBean.ListBean bean = ((List<OrderListRoot.DataBean.ListBean>) field(all, "data5")).get(0);
        SkipUtils.toOrderRefundActivity(all, bean, 0);
        OrderRefundActivity r2 = next(all, OrderRefundActivity.class);
        click(r2, R.id.tv_pj_ok);
        assertEquals("您还没有填写退货原因", toast());
        ((EditText) r2.findViewById(R.id.et_msg)).setText("质量问题");
        click(r2, R.id.tv_pj_ok);
        awaitRequest("/api/order/user/orderRefund", 2);
        assertEquals("提交成功", toast());
        assertEquals("质量问题", done.refund);
        assertTrue(r2.isFinishing());
        // a second request for the same order is refused
        SkipUtils.toOrderRefundActivity(all, bean, 0);
        OrderRefundActivity r3 = next(all, OrderRefundActivity.class);
        ((EditText) r3.findViewById(R.id.et_msg)).setText("再次申请");
        click(r3, R.id.tv_pj_ok);
        awaitRequest("/api/order/user/orderRefund", 3);
        assertEquals("该订单不能申请退款", toast());
        // The server refuses a second refund for the same order, and the screen stays open.
        assertFalse(r3.isFinishing());

        // both now show in the refund list
        SkipUtils.toOrderRefundListActivity(all);
        OrderRefundListActivity list = next(all, OrderRefundListActivity.class);
        awaitRequest(LIST, 16);
        // Both refunded orders are listed, with the later refund (the 待评价 order) first.
        assertEquals(2, rows(list.findViewById(R.id.vp)));
        assertEquals("订单号:" + done.orderSn, rowText(list.findViewById(R.id.vp), 0, R.id.tv_order_create_time));
    }
}

/*
 * Tests browsing, searching and the goods detail screen against the server's store; some tests
 * first seed the store with extra goods, products or comments. RecyclerViews are measured and laid
 * out by hand so that their rows have view holders that can be read or clicked. Popups and
 * drawables are inspected through Robolectric shadows. Paging and sorting are checked through row
 * counts and through the first or last row after each getListByClassId or findGoods request. The
 * detail tests check the texts, fragment pages, collect icons, spec chooser, cart lines and order
 * screen that follow from the server's answers.
 */
package com.example.shophnt.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.CartActivity;
import com.example.shophnt.activity.GoodsListSearchActivity;
import com.example.shophnt.activity.HomeActivity;
import com.example.shophnt.activity.MyLookImgActivity;
import com.example.shophnt.activity.OrderActivity;
import com.example.shophnt.activity.ShopDetailActivity;
import com.example.shophnt.fragment.GoodCommentFragment;
import com.example.shophnt.fragment.GoodDetailImgFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsJobsTest extends ShopTestBase {

    // n goods "测试商品i" in class cls; prices and sales are shuffled so that each sort puts another first
    private void addGoods(String cls, int n) {
        // Example with n = 25: goods 2 costs 10 + (22 + 3) % 25 = 10 and goods 11 costs 10 + 124 %
        // 25 = 34, the lowest and highest prices. Goods 7 has sales of 49 % 25 = 24, the highest.
        // Ids run from 900 to 924, so goods 24 has the highest id.
        for (int i = 0; i < n; i++) {
            Store.Goods g = new Store.Goods();
            g.id = String.valueOf(900 + i); g.classId = cls; g.name = "测试商品" + i; g.title = ""; g.unit = "件";
            // Reuses the image of seed goods 101, so that goods must be in the store.
            g.imgurl = server.store.goods.get("101").imgurl; g.numSale = i * 7 % n;
            Store.Product p = new Store.Product();
            // Each goods gets one product whose id is the goods id plus "01", with a stock of 10.
            p.id = g.id + "01"; p.goodsId = g.id; p.spec = ""; p.stock = 10; p.priceH = 10 + (i * 11 + 3) % n;
            g.products.add(p);
            // The goods and its product are added both under goods and under products, so the
            // product can also be found by its own id.
            server.store.goods.put(g.id, g);
            server.store.products.put(p.id, p);
        }
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // The list has no size in the test, so it is measured and laid out at 1080 by 20000
        // pixels. That is tall enough to bind every row these tests read;
        // findViewHolderForAdapterPosition would give null for a row that is not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static View row(View root, int id, int pos) {
        // Lays the list out again on every lookup, so rows added by the latest answer are bound.
        return list(root, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String rowText(View root, int id, int pos, int textId) {
        return ((TextView) row(root, id, pos).findViewById(textId)).getText().toString();
    }

    private static int count(View root, int id) {
        // Counts adapter items rather than laid-out rows, so it needs no layout.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    private static PopupWindow popup() {
        // The application's most recently shown popup, or null when none has been shown in the
        // test.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static int icon(Activity a, int id) {
        // Returns the resource id the drawable was created from, so icons can be compared with
        // mipmap ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View page(ShopDetailActivity d, Class<?> type) {
        // Finds the detail screen's page of the given fragment class; returns null when no such
        // fragment is attached.
        for (Fragment f : d.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    private ShopDetailActivity detail(String goodsId) {
        // Opens the detail screen for goodsId, then waits for both the goods info and the first
        // page of comments.
        ShopDetailActivity d = launch(ShopDetailActivity.class, new Intent().putExtra("id", goodsId));
        awaitRequest("/api/goods/goods/info");
        awaitRequest("/api/order/order/commentList");
        return d;
    }

    @Test
    public void categoryBrowsingPagesAndSwitchesClass() {
        signIn(SHOPPER);
        addGoods("12", 25);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.nav_cate);
        awaitRequest("/api/goods/goods/getListByClassId");
        View root = home.getWindow().getDecorView();
        // The menu has 6 classes. The first class is selected on opening and shows 4 goods.
        assertEquals(6, count(root, R.id.rl_menu));
        assertEquals("精品推荐", rowText(root, R.id.rl_menu, 0, R.id.tv_name));
        assertEquals(4, count(root, R.id.rl_detail)); // the rare goods
        row(root, R.id.rl_menu, 3).performClick();
        awaitRequest("/api/goods/goods/getListByClassId", 2);
        // Menu row 3 shows the class seeded with the 25 test goods. It has 21 rows after the first
        // answer and 27 after loading more, with 测试商品24 last. A refresh brings it back to 21,
        // because the list is replaced instead of appended.
        assertEquals(21, count(root, R.id.rl_detail));
        SmartRefreshLayout srl = root.findViewById(R.id.srl);
        assertTrue(srl.autoLoadMore());
        awaitRequest("/api/goods/goods/getListByClassId", 3);
        assertEquals(27, count(root, R.id.rl_detail));
        assertEquals("测试商品24", rowText(root, R.id.rl_detail, 26, R.id.tv_name));
        assertTrue(srl.autoRefresh());
        awaitRequest("/api/goods/goods/getListByClassId", 4);
        assertEquals(21, count(root, R.id.rl_detail));
        // Moves the paging state on once more before switching class.
        srl.autoLoadMore();
        awaitRequest("/api/goods/goods/getListByClassId", 5);
        // another class starts from its first page
        row(root, R.id.rl_menu, 2).performClick();
        awaitRequest("/api/goods/goods/getListByClassId", 6);
        assertEquals(2, count(root, R.id.rl_detail));
        assertEquals("红富士苹果", rowText(root, R.id.rl_detail, 0, R.id.tv_name));
        // The empty-list text stays hidden while the class has goods.
        assertEquals(View.GONE, root.findViewById(R.id.tv_empty).getVisibility());
        row(root, R.id.rl_detail, 1).performClick();
        ShopDetailActivity d = next(home, ShopDetailActivity.class);
        awaitRequest("/api/goods/goods/info");
        assertEquals("海南香蕉", text(d, R.id.tv_name));
    }

    @Test
    public void searchFromHomeAndCategoryBoxes() {
        signIn(SHOPPER);
        HomeActivity home = launch(HomeActivity.class);
        EditText box = home.findViewById(R.id.et_search);
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key. With an empty
        // box it only shows a toast and starts nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入商品名称", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        box.setText("苹果");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodsListSearchActivity s = next(home, GoodsListSearchActivity.class);
        awaitRequest("/api/goods/goods/findGoods");
        View root = s.getWindow().getDecorView();
        assertEquals(1, count(root, R.id.rl_good_list));
        assertEquals("红富士苹果", rowText(root, R.id.rl_good_list, 0, R.id.tv_good_name));
        row(root, R.id.rl_good_list, 0).performClick();
        ShopDetailActivity d = next(s, ShopDetailActivity.class);
        awaitRequest("/api/goods/goods/info");
        assertEquals("红富士苹果", text(d, R.id.tv_name));

        // The category page has its own search box and search button; they are looked up by id
        // once that page is showing.
        click(home, R.id.nav_cate);
        awaitRequest("/api/goods/goods/getListByClassId");
        EditText cateBox = home.findViewById(R.id.et_search);
        click(home, R.id.tv_search);
        assertEquals("搜索内容不能为空", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        cateBox.setText("香蕉");
        click(home, R.id.tv_search);
        s = next(home, GoodsListSearchActivity.class);
        awaitRequest("/api/goods/goods/findGoods", 2);
        assertEquals("海南香蕉", rowText(s.getWindow().getDecorView(), R.id.rl_good_list, 0, R.id.tv_good_name));
    }

    @Test
    public void searchPagesAndSortTabsOrderTheResults() {
        addGoods("14", 25);
        // Opens the search screen directly with the key extra, without signing in.
        GoodsListSearchActivity s = launch(GoodsListSearchActivity.class, new Intent().putExtra("key", "测试"));
        awaitRequest("/api/goods/goods/findGoods");
        View root = s.getWindow().getDecorView();
        // The first page holds 20 of the 25 matches; loading more adds the last 5.
        assertEquals(20, count(root, R.id.rl_good_list));
        assertEquals("测试商品0", rowText(root, R.id.rl_good_list, 0, R.id.tv_good_name));
        SmartRefreshLayout srl = root.findViewById(R.id.srl_good_list);
        assertTrue(srl.autoLoadMore());
        awaitRequest("/api/goods/goods/findGoods", 2);
        assertEquals(25, count(root, R.id.rl_good_list));
        // n keeps the running total of findGoods requests; each tab click adds one.
        int n = 2;
        // Each row gives the tab to click, the name expected first, and the price expected first
        // or null. Two clicks on the price tab sort the prices up and then down, so the cheapest
        // (goods 2) and then the dearest (goods 11) lead.
        for (Object[] tab : new Object[][]{{R.id.ll_good_price, "测试商品2", "¥10.00"}, {R.id.ll_good_price, "测试商品11", "¥34.00"},
                {R.id.tv_good_sale, "测试商品7", null}, {R.id.tv_good_new, "测试商品24", null}, {R.id.tv_good_all, "测试商品0", null}}) {
            click(s, (Integer) tab[0]);
            awaitRequest("/api/goods/goods/findGoods", ++n);
            // Each new sort starts again from a single page of 20.
            assertEquals(20, count(root, R.id.rl_good_list));
            assertEquals(tab[1], rowText(root, R.id.rl_good_list, 0, R.id.tv_good_name));
            if (tab[2] != null) assertEquals(tab[2], rowText(root, R.id.rl_good_list, 0, R.id.tv_good_price));
        }
        // a sorted list keeps its order on the next page
        click(s, R.id.ll_good_price);
        // After the all tab, the price tab sorts upward again. After loading more, row 24 shows
        // the highest price, ¥34.00, which shows the second page was requested in the same order.
        awaitRequest("/api/goods/goods/findGoods", ++n);
        srl.autoLoadMore();
        awaitRequest("/api/goods/goods/findGoods", ++n);
        assertEquals("¥34.00", rowText(root, R.id.rl_good_list, 24, R.id.tv_good_price));
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndShowsNoResults() {
        GoodsListSearchActivity s = launch(GoodsListSearchActivity.class, new Intent().putExtra("key", "榴莲"));
        awaitRequest("/api/goods/goods/findGoods");
        // A keyword with no matches shows the no-results text.
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_good_list_null).getVisibility());
        ((EditText) s.findViewById(R.id.et_goods_search)).setText("");
        click(s, R.id.tv_search);
        assertEquals("还未输入搜索内容", toast());
        ((EditText) s.findViewById(R.id.et_goods_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((SmartRefreshLayout) s.findViewById(R.id.srl_good_list)).autoRefresh();
        // Neither the empty search button, nor the keyboard search, nor a refresh sends a request.
        // The count stays at the one search made at launch.
        idleFor(300);
        assertEquals(1, count("/api/goods/goods/findGoods"));
    }

    @Test
    public void detailShowsGoodsTabsAndParameters() {
        signIn(SHOPPER);
        ShopDetailActivity d = detail("101");
        assertEquals("红富士苹果", text(d, R.id.tv_name));
        // These values come from seed goods 101 and its default product.
        assertEquals("39.90", text(d, R.id.tv_price));
        assertEquals("¥49.90", text(d, R.id.tv_price_original));
        assertEquals("规格:5斤装", text(d, R.id.tv_fl));
        assertEquals("40个积分可抵4.00元", text(d, R.id.tv_integ));
        assertEquals("快递费:8.00", text(d, R.id.tv_kdf));
        // The image page shows 2 rows, and the first row of the comment page is the seed comment.
        assertEquals(2, count(page(d, GoodDetailImgFragment.class), R.id.rl));
        assertEquals("很新鲜，包装完好", rowText(page(d, GoodCommentFragment.class), R.id.rl, 0, R.id.tv_content));
        // The parameter popup lists 3 rows; row 1 is 产地.
        click(d, R.id.fl_detail);
        View p = popup().getContentView();
        assertEquals(3, count(p, R.id.rl));
        assertEquals("产地", rowText(p, R.id.rl, 1, R.id.tv_text));
        p.findViewById(R.id.iv_close).performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void detailPagesComeBackWhenTheSystemRecreatesTheScreen() {
        Intent in = new Intent().setClassName("com.example.shophnt", ShopDetailActivity.class.getName()).putExtra("id", "101");
        // Built directly instead of through launch, so the test can call recreate on the
        // controller. It is not in the base class's list, so the finally block tears it down
        // itself.
        ActivityController<ShopDetailActivity> c = Robolectric.buildActivity(ShopDetailActivity.class, in).setup();
        try {
            awaitRequest("/api/goods/goods/info");
            awaitRequest("/api/order/order/commentList");
            c.recreate(); // e.g. after a rotation: the pages come back through their no-argument constructors
            // Recreating the screen sends both requests again, which makes both totals 2.
            awaitRequest("/api/goods/goods/info", 2);
            awaitRequest("/api/order/order/commentList", 2);
            assertEquals(2, count(page(c.get(), GoodDetailImgFragment.class), R.id.rl));
            assertEquals("很新鲜，包装完好", rowText(page(c.get(), GoodCommentFragment.class), R.id.rl, 0, R.id.tv_content));
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void commentsLoadMoreAppendsTheNextPage() {
        // Reuses the seed comment's images, so each odd-numbered new comment has one image.
        String img = server.store.comments.get(0).imgs;
        // With the seed comment, goods 101 has 23 comments. The first page holds 20 (the seed
        // comment, then 评价1 to 评价19), and loading more adds 评价20 to 评价22.
        for (int i = 1; i <= 22; i++) {
            Store.Comment k = new Store.Comment();
            k.goodsId = "101"; k.userId = "1"; k.spec = ""; k.grade = 4; k.content = "评价" + i; k.imgs = i % 2 == 1 ? img : "";
            server.store.comments.add(k);
        }
        View p = page(detail("101"), GoodCommentFragment.class);
        assertEquals(20, count(p, R.id.rl));
        assertEquals("评价19", rowText(p, R.id.rl, 19, R.id.tv_content));
        assertTrue(((SmartRefreshLayout) p.findViewById(R.id.srl)).autoLoadMore());
        awaitRequest("/api/order/order/commentList", 2);
        assertEquals(23, count(p, R.id.rl));
        assertEquals("很新鲜，包装完好", rowText(p, R.id.rl, 0, R.id.tv_content));
        assertEquals("评价22", rowText(p, R.id.rl, 22, R.id.tv_content));
        // rows bound again keep one spacing in their image grid and show their own review's images only
        for (int i = 0; i < 23; i++) {
            RecyclerView imgs = row(p, R.id.rl, i).findViewById(R.id.rl_evaluate_img);
            // A row that is bound again must not add a second spacing decoration.
            assertEquals("spacings of row " + i, 1, imgs.getItemDecorationCount());
            // Row 0 (the seed comment) and the odd rows have one image each, and the even rows
            // have none; a list with no adapter counts as 0.
            assertEquals("images of row " + i, i == 0 || i % 2 == 1 ? 1 : 0, imgs.getAdapter() == null ? 0 : imgs.getAdapter().getItemCount());
        }
    }

    @Test
    public void collectAndUncollectFollowTheServer() {
        Store.User u = signIn(SHOPPER);
        ShopDetailActivity d = detail("101");
        // Goods 101 starts out collected by this user in the seed, so both icons begin in their
        // selected form; each toggle flips the server's set and both icons.
        assertEquals(R.mipmap.collect_red, icon(d, R.id.iv_collect));
        assertEquals(R.mipmap.good_collect_sel, icon(d, R.id.iv_collect2));
        click(d, R.id.ll_collect);
        awaitRequest("/api/member/goods/collectOrCancel");
        assertFalse(server.store.goodsCollects.get(u.id).contains("101"));
        assertEquals(R.mipmap.collect_white, icon(d, R.id.iv_collect));
        assertEquals(R.mipmap.good_collect, icon(d, R.id.iv_collect2));
        click(d, R.id.iv_collect);
        awaitRequest("/api/member/goods/collectOrCancel", 2);
        assertTrue(server.store.goodsCollects.get(u.id).contains("101"));
        assertEquals(R.mipmap.collect_red, icon(d, R.id.iv_collect));
        assertEquals(R.mipmap.good_collect_sel, icon(d, R.id.iv_collect2));
    }

    @Test
    public void collectWhenSignedOutIsRefused() {
        // Without signing in, the server refuses the collect request and the icon stays white.
        ShopDetailActivity d = detail("102");
        click(d, R.id.ll_collect);
        awaitRequest("/api/member/goods/collectOrCancel");
        assertEquals("用户不存在，请重新登录", toast());
        assertEquals(R.mipmap.collect_white, icon(d, R.id.iv_collect));
    }

    @Test
    public void specChooserAddsTheChosenProductToTheCart() {
        Store.User u = signIn(SHOPPER);
        ShopDetailActivity d = detail("101");
        click(d, R.id.tv_add_cart);
        View p = popup().getContentView();
        // The spec labels are children of lab; child 1 is the second spec, 10斤装.
        TextView label = (TextView) ((android.view.ViewGroup) row(p, R.id.rl_color, 0).findViewById(R.id.lab)).getChildAt(1);
        assertEquals("10斤装", label.getText().toString());
        label.performClick();
        awaitRequest("/api/goods/product/getProduct");
        assertEquals("已选：规格:10斤装", ((TextView) p.findViewById(R.id.tv_spec)).getText().toString());
        // The chosen product, 10102, costs 71.80. tv_add raises the quantity to 2, and ok adds
        // that line to the cart. The detail screen then shows the chosen spec and price.
        assertEquals("¥71.80", ((TextView) p.findViewById(R.id.tv_price)).getText().toString());
        p.findViewById(R.id.tv_add).performClick();
        p.findViewById(R.id.tv_pop_color_ok).performClick();
        awaitRequest("/api/member/cart/add");
        assertEquals("加入购物车成功", toast());
        assertFalse(popup().isShowing());
        assertEquals("规格:10斤装", text(d, R.id.tv_fl));
        assertEquals("71.80", text(d, R.id.tv_price));
        // The newest cart line holds the user, the chosen product and quantity 2.
        Store.CartLine line = server.store.cart.get(server.store.cart.size() - 1);
        assertEquals(Arrays.asList(u.id, "10102", 2), Arrays.<Object>asList(line.userId, line.productId, line.num));
    }

    @Test
    public void buyNowOpensTheOrderWithTheChosenProduct() {
        signIn(SHOPPER);
        ShopDetailActivity d = detail("108");
        click(d, R.id.tv_go_pay);
        View p = popup().getContentView();
        ((android.view.ViewGroup) row(p, R.id.rl_color, 0).findViewById(R.id.lab)).getChildAt(1).performClick();
        awaitRequest("/api/goods/product/getProduct");
        p.findViewById(R.id.tv_pop_color_ok).performClick();
        // Buy now skips the cart and opens the order screen, which checks the single chosen
        // product with the server.
        OrderActivity o = next(d, OrderActivity.class);
        awaitRequest("/api/order/goods/check");
        View root = o.getWindow().getDecorView();
        assertEquals("洗衣液", rowText(root, R.id.rl, 0, R.id.tv_title));
        assertEquals("规格:容量:3kg*香型:薰衣草", rowText(root, R.id.rl, 0, R.id.tv_spec));
        assertEquals("x1", rowText(root, R.id.rl, 0, R.id.tv_num));
        assertEquals("¥81.00", text(o, R.id.tv_goods_price_total));
    }

    @Test
    public void outOfStockGoodsOpenNoChooser() {
        signIn(SHOPPER);
        // With goods 102's product out of stock, add-to-cart gives only a toast, and buy now opens
        // neither a popup nor a screen.
        server.store.products.get("10201").stock = 0;
        ShopDetailActivity d = detail("102");
        click(d, R.id.tv_add_cart);
        assertEquals("商品库存不足，敬请期待", toast());
        click(d, R.id.tv_go_pay);
        assertNull(popup());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void cartAndBuyTapsBeforeTheDetailAnswerDoNothing() {
        signIn(SHOPPER);
        // Both taps are made inside a block synchronized on server.store, the case where the
        // detail answer has not arrived; neither tap opens a popup or starts a screen.
        synchronized (server.store) {
            ShopDetailActivity d = launch(ShopDetailActivity.class, new Intent().putExtra("id", "101"));
            click(d, R.id.tv_add_cart);
            click(d, R.id.tv_go_pay);
            assertNull(popup());
            assertNull(shadowOf(d).getNextStartedActivity());
        }
    }

    @Test
    public void goodsWithoutTheDefaultSpecShowItsFirstProduct() {
        signIn(SHOPPER);
        server.store.goods.get("101").products.remove(0); // no 5斤装, only 10斤装
        ShopDetailActivity d = detail("101");
        // Without the default spec, the detail falls back to the remaining product, 10斤装 at 71.80.
        assertEquals("规格:10斤装 71.80", text(d, R.id.tv_fl) + " " + text(d, R.id.tv_price));
        click(d, R.id.tv_add_cart);
        View p = popup().getContentView();
        assertEquals("已选：规格:10斤装", ((TextView) p.findViewById(R.id.tv_spec)).getText().toString());
        // The only label is already selected, so ok adds product 10102 without another choice.
        assertTrue(((android.view.ViewGroup) row(p, R.id.rl_color, 0).findViewById(R.id.lab)).getChildAt(1).isSelected());
        p.findViewById(R.id.tv_pop_color_ok).performClick();
        awaitRequest("/api/member/cart/add");
        assertEquals("10102", server.store.cart.get(server.store.cart.size() - 1).productId);
    }

    @Test
    public void bannerOpensTheViewerAndCartShortcutOpensTheCart() {
        signIn(SHOPPER);
        ShopDetailActivity d = detail("103");
        // The banner's first child is its pager, whose pages exist only after layout. It is laid
        // out as a 1080-pixel square so that page 0 can be clicked.
        android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup) d.findViewById(R.id.banner)).getChildAt(0);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1080);
        pager.getChildAt(0).performClick();
        MyLookImgActivity v = next(d, MyLookImgActivity.class);
        // The image viewer receives the goods' banner list as its images extra and shows position
        // 1 of 3.
        assertEquals(server.store.goods.get("103").banners, v.getIntent().getStringArrayListExtra("images"));
        assertEquals("1/3", text(v, R.id.tv_img_count));
        // The cart shortcut on the detail screen opens CartActivity.
        click(d, R.id.ll_cart);
        next(d, CartActivity.class);
    }
}

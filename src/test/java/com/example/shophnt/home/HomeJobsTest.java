/*
 * Robolectric tests that drive the home screens against the test server from ShopTestBase,
 * checking what each screen shows and which activity each tap starts. home() signs in, launches
 * HomeActivity and waits for the score list and slide list requests, so later assertions see a
 * loaded page. The row helpers scroll, measure and lay out a RecyclerView before reading or
 * clicking a holder. started() pops one recorded start intent per call, so each tap that opens a
 * screen must be matched, in order, by one started() or next(). Tests that hold the store's lock
 * keep the server from answering while they act on an empty screen.
 */
package com.example.shophnt.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.ArticleDetailActivity;
import com.example.shophnt.activity.GoodsListSearchActivity;
import com.example.shophnt.activity.HomeActivity;
import com.example.shophnt.activity.HomeArticleListActivity;
import com.example.shophnt.activity.HomeNoticeDetailActivity;
import com.example.shophnt.activity.LoginActivity;
import com.example.shophnt.activity.MineMsgActivity;
import com.example.shophnt.activity.MineMsgDetailActivity;
import com.example.shophnt.activity.ShopDetailActivity;
import com.example.shophnt.activity.SplashActivity;
import com.example.shophnt.fragment.CartFragment;
import com.example.shophnt.fragment.CateFragment;
import com.example.shophnt.fragment.HomeFragment;
import com.example.shophnt.fragment.MineFragment;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends ShopTestBase {

    /**
     * Signs in as the shopper and returns the home screen only after the score list and slide list
     * requests have been seen, so tests start from a filled page.
     */
    private HomeActivity home() {
        signIn(SHOPPER);
        HomeActivity home = launch(HomeActivity.class);
        awaitRequest("/api/goods/index/indexScoreList");
        awaitRequest("/api/cms/slide/list");
        return home;
    }

    /**
     * The fragment now in the content container, used to tell which bottom tab is showing.
     */
    private static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.id_fragment_content);
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Forces a measure and layout at the current size so a holder for pos exists even if the row
     * was off screen, since scrollToPosition alone only requests a layout. If pos is past the
     * adapter's end the holder is null and the call throws.
     */
    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = list(a, list);
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Reads one TextView inside the laid-out row; the view must be a TextView or the cast fails.
     */
    private static String item(Activity a, int list, int pos, int id) {
        return ((TextView) row(a, list, pos).findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper lets work posted by the click, such as starting an activity, run
     * before the caller checks started().
     */
    private static void tap(Activity a, int list, int pos) {
        row(a, list, pos).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pops the next recorded start from the activity's shadow and asserts its target class. Each
     * call consumes one intent, and if none was recorded in is null and the call throws.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), in.getComponent().getClassName());
        return in;
    }

    /**
     * The HTML passed to the R.id.web WebView through loadDataWithBaseURL, which the detail
     * screens use for body text.
     */
    private static String html(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tabsSwitchAndSecondBackCloses() {
        signIn(SHOPPER);
        Activity splash = launch(SplashActivity.class);
        // Advancing the main looper by three seconds lets the splash screen's delayed step start
        // HomeActivity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        HomeActivity home = next(splash, HomeActivity.class);
        assertTrue(shown(home) instanceof HomeFragment);
        // Each tab click swaps the content fragment; the category and mine tabs load their own
        // data, which the test waits for before reading it.
        click(home, R.id.nav_cate);
        assertTrue(shown(home) instanceof CateFragment);
        awaitRequest("/api/goods/goods/getListByClassId");
        assertEquals("精品推荐", item(home, R.id.rl_menu, 0, R.id.tv_name));
        click(home, R.id.nav_middle);
        assertTrue(shown(home) instanceof CartFragment);
        click(home, R.id.nav_mine);
        assertTrue(shown(home) instanceof MineFragment);
        awaitRequest("/api/member/user/info");
        assertEquals("小明", text(home, R.id.tv_user_nick));
        click(home, R.id.nav_home);
        assertTrue(shown(home) instanceof HomeFragment);

        // The same ACTION_DOWN event is sent twice: the first press only shows the exit hint toast
        // and leaves the activity running, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次，退出App", toast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void categoryIntentReachesAStoppedHome() {
        signIn(SHOPPER);
        // setup() runs create, start and resume, so the home screen is live before it is paused
        // and stopped.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        awaitRequest("/api/cms/slide/list");
        c.pause().stop(); // covered by another screen
        // An extra flag of 1 delivered while the screen is stopped must still switch to the
        // category tab and check its nav button once the screen restarts and resumes.
        c.newIntent(new Intent().putExtra("flag", 1));
        c.restart().resume();
        assertTrue(shown(c.get()) instanceof CateFragment);
        assertTrue(((RadioButton) c.get().findViewById(R.id.nav_cate)).isChecked());
        awaitRequest("/api/goods/goods/getListByClassId");
        c.pause().stop().destroy();
    }

    @Test
    public void homePageFillsAndTapsOpenTheirScreens() {
        HomeActivity home = home();
        // The marquee holds one child view per notice; child 1 is the second notice.
        ViewGroup marquee = home.findViewById(R.id.marqueeView);
        assertEquals(2, marquee.getChildCount());
        assertEquals("五一配送安排", ((TextView) marquee.getChildAt(1)).getText().toString());
        BannerViewPager banner = home.findViewById(R.id.loop_viewpager);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("红富士苹果", text(home, R.id.tv_good_one1_name));
        assertEquals("¥29.90", text(home, R.id.tv_good_one2_price));
        assertEquals("商品名称", text(home, R.id.tv_good_one3_name));
        assertEquals(4, list(home, R.id.rl_cate).getAdapter().getItemCount());
        assertEquals("东北大米", item(home, R.id.rv_good_two, 0, R.id.pro_name));
        assertEquals(4, list(home, R.id.rv_recommend).getAdapter().getItemCount());
        assertEquals(3, list(home, R.id.rv_good_five).getAdapter().getItemCount());
        assertEquals("如何挑选好苹果", item(home, R.id.rv_article, 0, R.id.tv_title));
        assertEquals(8, list(home, R.id.rv_integ).getAdapter().getItemCount());

        banner.findViewById(R.id.loop_icon).performClick();
        assertEquals("101", started(home, ShopDetailActivity.class).getStringExtra("id"));
        // rv_integ holds 8 items here, so position 7 is the last one, whose id is "108", against
        // "101" for the banner image.
        tap(home, R.id.rv_integ, 7);
        assertEquals("108", started(home, ShopDetailActivity.class).getStringExtra("id"));
        // The notice detail receives the id of the store notice at the same index as the clicked
        // marquee child.
        marquee.getChildAt(1).performClick();
        assertEquals(server.store.notices.get(1).id, started(home, HomeNoticeDetailActivity.class).getStringExtra("id"));
        tap(home, R.id.rv_article, 1);
        Intent art = started(home, ArticleDetailActivity.class);
        assertEquals(server.store.articles.get(1).id, art.getStringExtra("id"));
        // Articles opened from the home list carry isShow set to true.
        assertTrue(art.getBooleanExtra("isShow", false));
        click(home, R.id.ll_more_article);
        started(home, HomeArticleListActivity.class);

        EditText search = home.findViewById(R.id.et_search);
        // With an empty field the search action only shows a hint toast and starts nothing; with "
        // 苹果 " the key is sent trimmed and the field is then cleared.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入商品名称", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        search.setText(" 苹果 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("苹果", started(home, GoodsListSearchActivity.class).getStringExtra("key"));
        assertEquals("", search.getText().toString());

        // the last class tile opens the category tab at that class
        tap(home, R.id.rl_cate, 3);
        // Tile 3 starts a new HomeActivity instead of switching tabs on this one, so the checks
        // read the new screen.
        HomeActivity cate = next(home, HomeActivity.class);
        assertTrue(shown(cate) instanceof CateFragment);
        assertTrue(((RadioButton) cate.findViewById(R.id.nav_cate)).isChecked());
        awaitRequest("/api/goods/goods/getListByClassId");
        assertEquals("原木抽纸", item(cate, R.id.rl_detail, 0, R.id.tv_name));
        // the second banner opens its class, the special-price banner the fixed entry
        click(home, R.id.iv_banner2);
        cate = next(home, HomeActivity.class);
        // Each class opening sends another getListByClassId, so the expected count climbs to 2 and
        // then 3; the first row of each list shows which class was opened.
        awaitRequest("/api/goods/goods/getListByClassId", 2);
        assertEquals("东北大米", item(cate, R.id.rl_detail, 0, R.id.tv_name));
        click(home, R.id.iv_banner5);
        cate = next(home, HomeActivity.class);
        awaitRequest("/api/goods/goods/getListByClassId", 3);
        assertEquals("海南香蕉", item(cate, R.id.rl_detail, 0, R.id.tv_name));
    }

    @Test
    public void bannerAndGoodsTapsBeforeTheHomeDataAnswerDoNothing() {
        signIn(SHOPPER);
        HomeActivity home;
        synchronized (server.store) { // the server answers nothing yet
            home = launch(HomeActivity.class);
            click(home, R.id.iv_banner1);
            click(home, R.id.iv_banner2);
            click(home, R.id.ll_good_one1);
        }
        // None of the three clicks started anything while the data was missing; once the index
        // list arrives the same goods tile opens its detail with id 101.
        assertNull(shadowOf(home).getNextStartedActivity());
        awaitRequest("/api/goods/index/indexList");
        click(home, R.id.ll_good_one1);
        assertEquals("101", started(home, ShopDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void homeRefreshReloadsAndPointsGoodsPage() {
        // Fifteen extra goods, each with one product, are added to class 14 before launch, taking
        // the points list from 8 to 23 items.
        for (int i = 0; i < 15; i++) {
            Store.Goods g = new Store.Goods();
            g.id = "9" + i; g.classId = "14"; g.name = "积分商品" + i; g.title = ""; g.imgurl = "";
            Store.Product p = new Store.Product();
            p.id = g.id + "01"; p.goodsId = g.id; p.priceGroup = 5;
            g.products.add(p);
            server.store.goods.put(g.id, g);
        }
        HomeActivity home = home();
        SmartRefreshLayout srl = home.findViewById(R.id.srl);
        // The first page holds 20 items and loading more fetches the remaining 3, so 8 + 15 = 23
        // and position 22 is the last added good, index 14.
        assertEquals(20, list(home, R.id.rv_integ).getAdapter().getItemCount());
        assertTrue(srl.autoLoadMore());
        awaitRequest("/api/goods/index/indexScoreList", 2);
        assertEquals(23, list(home, R.id.rv_integ).getAdapter().getItemCount());
        assertEquals("积分商品14", item(home, R.id.rv_integ, 22, R.id.tv_pro_name));
        // With all 23 items loaded, autoLoadMore returns false.
        assertFalse(srl.autoLoadMore());

        // The store is changed before refreshing so the reload can be seen: the first notice gets
        // a new title and the first article is removed, which puts the old second article at the
        // head of the list.
        server.store.notices.get(0).title = "新的公告";
        server.store.articles.remove(0);
        assertTrue(srl.autoRefresh());
        awaitRequest("/api/goods/index/indexScoreList", 3);
        awaitRequest("/api/cms/slide/list", 2);
        // Refresh fetches page one again, so the points list drops back to 20 items while the
        // class grid keeps its 4 tiles.
        assertEquals(20, list(home, R.id.rv_integ).getAdapter().getItemCount());
        assertEquals("新的公告", ((TextView) ((ViewGroup) home.findViewById(R.id.marqueeView)).getChildAt(0)).getText().toString());
        assertEquals("大米的保存方法", item(home, R.id.rv_article, 0, R.id.tv_title));
        assertEquals(4, list(home, R.id.rl_cate).getAdapter().getItemCount());
    }

    @Test
    public void bannerAnswer666SignsOut() {
        // Replacing the token on the returned signed-in record makes the slide list answer end the
        // session: the app shows a toast, clears the stored user id, finishes and starts
        // LoginActivity with FLAG_ACTIVITY_NEW_TASK set.
        signIn(SHOPPER).token = "signed-in-elsewhere";
        HomeActivity home = launch(HomeActivity.class);
        awaitRequest("/api/cms/slide/list");
        assertEquals("你的账号在另一台设备登录，可能密码已泄露", toast());
        assertEquals("", SharedPreferencesUtils.getUserId(RuntimeEnvironment.getApplication()));
        assertTrue(home.isFinishing());
        Intent in = started(home, LoginActivity.class);
        assertTrue((in.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noticeDetailFromTheMarquee() {
        HomeActivity home = home();
        ((ViewGroup) home.findViewById(R.id.marqueeView)).getChildAt(0).performClick();
        Activity d = next(home, HomeNoticeDetailActivity.class);
        awaitRequest("/api/cms/notice/info");
        assertEquals("详情", text(d, R.id.title_txt));
        assertEquals("春季新品上架", text(d, R.id.tv_t));
        // Only the yyyy-MM-dd HH:mm:ss shape of the time is checked, not its value.
        assertTrue(text(d, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(html(d).contains("多款时令水果已上架"));
    }

    @Test
    public void articleListDetailCollectAndShare() {
        HomeActivity home = home();
        click(home, R.id.ll_more_article);
        Activity list = next(home, HomeArticleListActivity.class);
        awaitRequest("/api/cms/article/list");
        // The store starts with 4 articles; row 2 is the third.
        assertEquals(4, list(list, R.id.rl).getAdapter().getItemCount());
        assertEquals("夏季饮品推荐", item(list, R.id.rl, 2, R.id.tv_title));
        Activity d;
        // Holding the store lock keeps the info and hot list requests unanswered while the detail
        // opens and share is clicked.
        synchronized (server.store) {
            tap(list, R.id.rl, 0);
            d = next(list, ArticleDetailActivity.class);
            // sharing before the article has answered does nothing
            click(d, R.id.iv_right_icon);
        }
        awaitRequest("/api/cms/article/info");
        awaitRequest("/api/cms/article/hotList");
        String id = server.store.articles.get(0).id;
        assertEquals("如何挑选好苹果", text(d, R.id.tv_t));
        assertEquals("小编", text(d, R.id.tv_author_name));
        assertTrue(html(d).contains("看颜色、闻香气、掂重量"));
        assertEquals("收藏", text(d, R.id.tv_collect));
        assertEquals(3, list(d, R.id.rl).getAdapter().getItemCount());

        // Collect toggles both the label and user "1"'s set on the server. Hot-list row 0 opens a
        // second detail that shows the same id as collected, so canceling there removes it.
        click(d, R.id.tv_collect);
        awaitRequest("/api/member/article/collectOrCancel");
        assertEquals("已收藏", text(d, R.id.tv_collect));
        assertTrue(server.store.articleCollects.get("1").contains(id));

        tap(d, R.id.rl, 0);
        Activity again = next(d, ArticleDetailActivity.class);
        awaitRequest("/api/cms/article/info", 2);
        assertEquals("已收藏", text(again, R.id.tv_collect));
        click(again, R.id.tv_collect);
        awaitRequest("/api/member/article/collectOrCancel", 2);
        assertEquals("收藏", text(again, R.id.tv_collect));
        assertFalse(server.store.articleCollects.get("1").contains(id));

        // With the article loaded, share now goes past the early return and ends in a toast
        // instead of doing nothing.
        click(again, R.id.iv_right_icon);
        assertEquals("未安装微信，无法分享", toast());
    }

    @Test
    public void systemMessagesFromTheMineTab() {
        HomeActivity home = home();
        click(home, R.id.nav_mine);
        awaitRequest("/api/member/user/info");
        // Position 1 of the mine service grid opens the system message list.
        tap(home, R.id.rv_mine_service, 1);
        Activity msgs = next(home, MineMsgActivity.class);
        awaitRequest("/api/cms/news/list");
        assertEquals("公告", text(msgs, R.id.title_txt));
        assertEquals(3, list(msgs, R.id.rl).getAdapter().getItemCount());
        assertEquals("平台公告第2期", item(msgs, R.id.rl, 1, R.id.tv_title));
        tap(msgs, R.id.rl, 1);
        Activity d = next(msgs, MineMsgDetailActivity.class);
        awaitRequest("/api/cms/news/info");
        assertEquals("平台公告第2期", text(d, R.id.tv_t));
        assertTrue(html(d).contains("关于平台规则调整的说明（第2期）"));
    }

    @Test
    public void articleAndMessageListsPageAndShowEmpty() {
        // 21 extra articles make 25 in all: a first page of 20 and a second of 5, whose last row
        // is 文章20.
        for (int i = 0; i < 21; i++) {
            Store.Doc doc = new Store.Doc();
            doc.id = "a" + i; doc.title = "文章" + i;
            server.store.articles.add(doc);
        }
        HomeActivity home = home();
        click(home, R.id.ll_more_article);
        Activity list = next(home, HomeArticleListActivity.class);
        awaitRequest("/api/cms/article/list");
        SmartRefreshLayout srl = list.findViewById(R.id.srl);
        assertEquals(20, list(list, R.id.rl).getAdapter().getItemCount());
        assertTrue(srl.autoLoadMore());
        awaitRequest("/api/cms/article/list", 2);
        assertEquals(25, list(list, R.id.rl).getAdapter().getItemCount());
        assertEquals("文章20", item(list, R.id.rl, 24, R.id.tv_title));
        assertFalse(srl.autoLoadMore());
        // Refresh reloads only the first page, back to 20 rows.
        assertTrue(srl.autoRefresh());
        awaitRequest("/api/cms/article/list", 3);
        assertEquals(20, list(list, R.id.rl).getAdapter().getItemCount());

        // With every news item removed, the message list has no rows and shows its empty view.
        server.store.news.clear();
        click(home, R.id.nav_mine);
        awaitRequest("/api/member/user/info");
        tap(home, R.id.rv_mine_service, 1);
        Activity msgs = next(home, MineMsgActivity.class);
        awaitRequest("/api/cms/news/list");
        assertEquals(0, list(msgs, R.id.rl).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, msgs.findViewById(R.id.tv_empty).getVisibility());
    }
}

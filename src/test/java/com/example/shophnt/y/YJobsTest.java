/*
 * Drives the level-one user's home, earnings, team and settings screens under Robolectric, against
 * a server whose Store the tests write before and read after each step. Each test seeds the Store
 * first, then signs in or walks the splash and login screens, opens YHomeActivity or a screen
 * reached from it, and checks shown text, started intents and the Store fields the app made the
 * server write. The rows and texts helpers turn a RecyclerView into one string per visible row, so
 * list contents compare as plain strings. The now and firstOfMonth fields fix one clock reading
 * per test, so the expected day figures depend on whether the run falls on the 1st.
 */
package com.example.shophnt.y;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.*;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shopserver.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The level-1 user's screens (Y*) against the stand-in server. Seed: user 2 (level 1) leads 3 (李会员) and 4 (赵会员). */
public class YJobsTest extends ShopTestBase {
    /**
     * Read once per test instance, since JUnit builds a fresh instance for each test, so every
     * date a test seeds and every figure it expects share one clock reading.
     */
    private final LocalDateTime now = LocalDateTime.now();
    /**
     * On the 1st both 89.00 orders fall on today, so the expected today figure becomes 178.00
     * instead of 89.00 and the earnings list holds two rows instead of one.
     */
    private final boolean firstOfMonth = now.getDayOfMonth() == 1;

    @Test
    public void levelOneUserSignsInToYHomeAndItsTilesOpenTheirScreens() {
        // The payment dates are set before any screen opens, so the earnings the home screen
        // fetches already reflect them.
        arrangeTeamOrders();
        Activity splash = launch(SplashActivity.class);
        // Advances the main looper's clock three seconds so the splash screen's delayed work runs
        // and starts the login screen.
        idleMainLooper(3, TimeUnit.SECONDS);
        LoginActivity login = next(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(LEVEL1);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(PWD);
        click(login, R.id.btn_login);
        // The login answer comes back asynchronously, so this waits for the next started activity
        // instead of reading it at once.
        final YHomeActivity home = awaitNext(login, YHomeActivity.class);
        final RecyclerView rl = home.findViewById(R.id.rl);
        // 178.00 is the two 89.00 orders paid this month; the 127.70 order from a year ago stays
        // out of the month figure.
        await(() -> text(home, R.id.tv_phone).equals(LEVEL1) && text(home, R.id.tv_month).equals("178.00") && rows(rl).size() == 4);
        assertEquals("王推客", text(home, R.id.tv_nick));
        assertEquals(firstOfMonth ? "178.00" : "89.00", text(home, R.id.tv_today));
        assertEquals("如何挑选好苹果 看颜色、闻香气、掂重量", rows(rl).get(0));

        rl.getChildAt(1).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // Clicking the second row must pass the id of the second stored article.
        assertEquals(server.store.articles.get(1).id, article.getStringExtra("id"));
        // getBooleanExtra defaults to true here, so a false result proves the app put isShow=false
        // into the intent rather than leaving it out.
        assertFalse(article.getBooleanExtra("isShow", true));

        // tiles and opens are parallel arrays: tiles[i] must start opens[i], so both need the same
        // length and order.
        int[] tiles = {R.id.fl_code, R.id.ll_share, R.id.ll_custom, R.id.ll_achieve, R.id.ll_set, R.id.ll_user_msg};
        Class<?>[] opens = {MineCodeActivity.class, MineCodeActivity.class, YRecommendActivity.class, YAchieveActivity.class,
                YSettingActivity.class, YSettingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // start caused by its own click.
            assertEquals(opens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeArticlesPageOnAndRefreshGoesBackToPageOne() {
        signIn(LEVEL1);
        // With the 4 rows the first test sees and these 25 added, the list totals 29: 20 on page
        // one and 9 on page two.
        for (int i = 0; i < 25; i++) {
            Store.Doc d = new Store.Doc();
            d.id = "a" + i; d.title = "文章" + i; d.logo = ""; d.at = now;
            server.store.articles.add(d);
        }
        final YHomeActivity home = launch(YHomeActivity.class);
        final RecyclerView rl = home.findViewById(R.id.rl);
        SmartRefreshLayout srl = home.findViewById(R.id.srl);
        await(() -> rows(rl).size() == 20);
        // autoLoadMore returns true when it starts a load; the wait below then expects 20 + 9 = 29
        // rows.
        assertTrue(srl.autoLoadMore());
        await(() -> rows(rl).size() == 29);
        // Index 28 is the last row, so the added articles are expected after the seeded ones, in
        // the order they were added.
        assertEquals("文章24", rows(rl).get(28));
        assertFalse("no page after the last", srl.autoLoadMore());
        assertTrue(srl.autoRefresh());
        // A refresh drops the loaded pages and reloads page one, so the count falls back to 20 and
        // the first seeded article heads the list again.
        await(() -> rows(rl).size() == 20);
        assertEquals("如何挑选好苹果 看颜色、闻香气、掂重量", rows(rl).get(0));
        assertEquals(View.GONE, home.findViewById(R.id.tv_empty).getVisibility());

        // Cleared under the store's lock, the one the server's answers wait on, so no request is
        // served from a half-cleared list.
        synchronized (server.store) { server.store.articles.clear(); }
        srl.autoRefresh();
        // With no articles the empty label must turn visible and the list must lay out zero rows.
        await(() -> home.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(rl).size());
    }

    @Test
    public void homeSendsUserToLoginWhenSignedInElsewhere() {
        // signIn returns the stored user; changing its token afterwards leaves the app holding a
        // token the server no longer matches, which the screen is expected to treat as a login on
        // another device.
        signIn(LEVEL1).token = "another-device";
        YHomeActivity home = launch(YHomeActivity.class);
        awaitNext(home, LoginActivity.class);
        assertEquals("你的账号在另一台设备登录，可能密码已泄露", toast());
        // The stored user id is cleared to an empty string, not left in place.
        assertEquals("", SharedPreferencesUtils.getUserId(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void performanceTodayAndTotalsByYearAndMonthComeFromTheTeamsPaidOrders() {
        List<Store.Order> team = arrangeTeamOrders();
        // Relies on the seed holding a paid order of user 1; dated today, it would raise every
        // figure below if user 1 were counted as team.
        server.store.orders.get(shopperPaidOrder()).payAt = now; // not in the team: counts nowhere
        signIn(LEVEL1);
        final YHomeActivity home;
        synchronized (server.store) { // the server answers nothing until the tap is made
            home = launch(YHomeActivity.class);
            click(home, R.id.ll_achieve); // before the earnings have come: nothing to open yet
        }
        // No activity was started by the early tap, because the earnings had not arrived while the
        // lock was held.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Once the month figure shows, earnings are loaded and the same tap must now open the
        // earnings screen.
        await(() -> text(home, R.id.tv_month).equals("178.00"));
        click(home, R.id.ll_achieve);
        final YAchieveActivity achieve = next(home, YAchieveActivity.class);
        assertEquals(firstOfMonth ? "178.00" : "89.00", text(achieve, R.id.tv_today));
        // 305.70 = 89.00 + 89.00 + 127.70: the total spans all years but still leaves out user 1's
        // order.
        assertEquals("305.70", text(achieve, R.id.tv_total));
        final RecyclerView rl = achieve.findViewById(R.id.rl);
        // The list holds only today's team orders: the order paid now, plus the second one when
        // today is the 1st.
        await(() -> rows(rl).size() == (firstOfMonth ? 2 : 1));
        assertEquals("李会员 订单号:" + team.get(0).orderSn + " ¥89.00", rows(rl).get(0));

        click(achieve, R.id.ll_total);
        final YAchieveTotalActivity total = next(achieve, YAchieveTotalActivity.class);
        final RecyclerView years = total.findViewById(R.id.rl);
        await(() -> rows(years).size() == 2);
        String m = now.getMonthValue() + "月";
        // Both year rows show the current month: now.minusYears(1) keeps the month value, so last
        // year's month figure equals its whole 127.70.
        assertEquals(Arrays.asList(now.getYear() + "年 总计:178.00 " + m + " 收益：178.00",
                (now.getYear() - 1) + "年 总计:127.70 " + m + " 收益：127.70"), rows(years));
    }

    @Test
    public void withoutATeamTheScreensShowTheirEmptyStates() {
        // Deleting both seeded members leaves user 2 with no team at all.
        server.store.users.get("3").deleted = true;
        server.store.users.get("4").deleted = true;
        signIn(LEVEL1);
        final YHomeActivity home = launch(YHomeActivity.class);
        // The earnings tile does nothing until earnings arrive, so this waits for that request
        // before the tap.
        awaitRequest("/api/order/user/myAchieve");
        await(() -> text(home, R.id.tv_phone).equals(LEVEL1));
        click(home, R.id.ll_achieve);
        final YAchieveActivity achieve = next(home, YAchieveActivity.class);
        await(() -> achieve.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("0.00", text(achieve, R.id.tv_total));
        click(achieve, R.id.ll_total);
        final YAchieveTotalActivity total = next(achieve, YAchieveTotalActivity.class);
        await(() -> total.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
        click(home, R.id.ll_custom);
        final YRecommendActivity rec = next(home, YRecommendActivity.class);
        await(() -> rec.findViewById(R.id.tv_collect_list_null).getVisibility() == View.VISIBLE);
        // The count shows 0 as a number, not blank, when there is no team.
        assertEquals("共推荐0人", text(rec, R.id.tv_num));
    }

    @Test
    public void myTeamPagesWithItsTotalAndRefreshGoesBackToPageOne() {
        for (int i = 0; i < 25; i++) {
            Store.User u = new Store.User();
            // The first 20 new users are led directly by user 2; the last 5 are led by m0, one
            // level further down.
            u.id = "m" + i; u.phone = "1360000" + (1000 + i); u.name = "成员" + i; u.parentId = i < 20 ? "2" : "m0";
            server.store.users.put(u.id, u);
        }
        signIn(LEVEL1);
        YHomeActivity home = launch(YHomeActivity.class);
        click(home, R.id.ll_custom);
        final YRecommendActivity rec = next(home, YRecommendActivity.class);
        final RecyclerView rl = rec.findViewById(R.id.rl_collect_list);
        SmartRefreshLayout srl = rec.findViewById(R.id.srl_collect_list);
        await(() -> rows(rl).size() == 20);
        // 27 = the 2 seeded members + 25 added, so members led through m0 count as well as direct
        // ones.
        assertEquals("共推荐27人", text(rec, R.id.tv_num));
        // The first row starts with the seeded member's name and join date as LocalDate.toString
        // gives it (yyyy-MM-dd).
        assertTrue(rows(rl).get(0).startsWith("李会员 " + server.store.users.get("3").at.toLocalDate() + " "));
        assertTrue(srl.autoLoadMore());
        // 20 + 7 = 27: the second page holds the rest.
        await(() -> rows(rl).size() == 27);
        assertFalse("no page after the last", srl.autoLoadMore());
        assertTrue(srl.autoRefresh());
        await(() -> rows(rl).size() == 20);
        assertTrue(rows(rl).get(0).startsWith("李会员"));
    }

    @Test
    public void settingsChangeNicknameAndAvatar() throws Exception {
        Store.User me = signIn(LEVEL1);
        final YHomeActivity home = launch(YHomeActivity.class);
        await(() -> text(home, R.id.tv_nick).equals("王推客"));
        click(home, R.id.ll_set);
        final YSettingActivity set = next(home, YSettingActivity.class);
        await(() -> text(set, R.id.tv_user_phone).equals(LEVEL1));
        assertEquals("王推客", text(set, R.id.tv_user_name));

        click(set, R.id.ll_user_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Submitting an empty nickname only shows a toast; the request count of 1 checked below
        // confirms this press sent no update.
        dialog.findViewById(R.id.tv_name_submit).performClick();
        assertEquals("昵称不能为空", toast());
        ((EditText) dialog.findViewById(R.id.et_dialog_user_name)).setText("推客小王");
        dialog.findViewById(R.id.tv_name_submit).performClick();
        // Both the settings screen and the home screen under it must pick up the new nickname.
        await(() -> text(set, R.id.tv_user_name).equals("推客小王") && text(home, R.id.tv_nick).equals("推客小王"));
        // The store's copy shows the server received and saved the new name.
        assertEquals("推客小王", me.name);
        assertEquals(1, count("/api/member/user/update"));

        // Granting both permissions first lets the avatar row go straight to a picker rather than
        // asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(set, R.id.ll_user_img);
        // The picker is started for a result; its intent is needed to deliver the answer back to
        // that same request.
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        byte[] bytes = "not much of a picture".getBytes();
        Files.write(png.toPath(), bytes);
        // Returns the cached file's Uri as if it had been picked, which makes the app upload it.
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        final String old = me.avator;
        // Waits until the server holds a new avatar URL and both the settings and home image views
        // carry it in their Glide tag.
        await(() -> !me.avator.equals(old) && me.avator.equals(set.findViewById(R.id.iv_user_img).getTag(R.id.tag_glide))
                && me.avator.equals(home.findViewById(R.id.iv_user).getTag(R.id.tag_glide)));
        // The stored URL is the server origin plus /uploads/ plus the upload key, so cutting that
        // prefix gives the key.
        String name = me.avator.substring((server.origin() + "/uploads/").length());
        // The uploaded bytes must equal the file's bytes exactly.
        assertArrayEquals(bytes, server.store.uploads.get(name));
    }

    @Test
    public void settingsRowsOpenPrivacyPasswordAddressesAndBindPayoutAccounts() {
        Store.User me = signIn(LEVEL1);
        Store.Address a = new Store.Address();
        a.id = "9001"; a.userId = me.id; a.fullName = "王推客"; a.phone = LEVEL1; a.province = "山东省"; a.city = "济南市";
        a.county = "历下区"; a.address = "经十路9号"; a.defaultValue = 0;
        // One non-default address of this user is seeded, so the address list has exactly one row.
        server.store.addresses.add(a);
        final YSettingActivity set = launch(YSettingActivity.class);
        await(() -> text(set, R.id.tv_user_phone).equals(LEVEL1));

        click(set, R.id.ll_user_tip);
        MyWebView2 web = next(set, MyWebView2.class);
        assertEquals("用户协议及隐私协议", text(web, R.id.title_txt));
        // The privacy page reaches the web screen as a url extra ending in /privacy.html.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/privacy.html"));
        click(set, R.id.ll_user_pwd);
        next(set, ForgetPwdActivity.class);
        click(set, R.id.ll_user_address);
        final ShopAreaActivity area = next(set, ShopAreaActivity.class);
        final RecyclerView rl = area.findViewById(R.id.rl_area);
        await(() -> rows(rl).size() == 1);
        // The row joins province, city, county and street with single spaces.
        assertTrue(rows(rl).get(0).contains("山东省 济南市 历下区 经十路9号"));

        click(set, R.id.ll_user_bank);
        MineSettingBankActivity bank = next(set, MineSettingBankActivity.class);
        type(bank, R.id.et_bank_name, "工商银行");
        type(bank, R.id.et_name, "王推客");
        type(bank, R.id.et_bank_card_num, "6222020000001234");
        type(bank, R.id.et_bank_address, "济南分行");
        click(bank, R.id.tv_bank_submit);
        // The settings screen shows the bound card number once the bank screen has saved and
        // closed.
        await(() -> text(set, R.id.tv_bank_num).equals("6222020000001234"));
        assertEquals("绑定成功", toast());
        assertTrue(bank.isFinishing());
        // Holder, bank name and branch are checked on the stored user; the card number is checked
        // through the screen.
        assertEquals(Arrays.asList("工商银行", "王推客", "济南分行"), Arrays.asList(me.bankName, me.bankUser, me.bankDesc));
        click(set, R.id.ll_user_bank);
        bank = next(set, MineSettingBankActivity.class);
        // Reopening the bank screen prefills the saved card and offers rebinding (换绑) instead of a
        // first binding.
        assertEquals("6222020000001234", text(bank, R.id.et_bank_card_num));
        assertEquals("换绑", text(bank, R.id.tv_right_text));

        click(set, R.id.ll_user_aplipay);
        MineSettingAlipayActivity ali = next(set, MineSettingAlipayActivity.class);
        type(ali, R.id.et_num, "wang@example.com");
        type(ali, R.id.et_name, "王推客");
        // The Alipay screen reuses the tv_bank_submit id for its submit button.
        click(ali, R.id.tv_bank_submit);
        await(() -> text(set, R.id.tv_aplipay_num).equals("wang@example.com"));
        assertEquals("王推客", me.aliName);
    }

    /** Team orders: 李会员's two (89.00 each) paid today and earlier this month, 赵会员's (127.70) a year ago. */
    private List<Store.Order> arrangeTeamOrders() {
        List<Store.Order> team = new ArrayList<>();
        // Team orders are every order not owned by user 1, in the iteration order of the store's
        // order map; at least three are needed.
        for (Store.Order o : server.store.orders.values()) if (!o.userId.equals("1")) team.add(o);
        team.get(0).payAt = now;
        // now.withDayOfMonth(1) keeps the time of day; on the 1st it would fall on today anyway,
        // so now is used directly.
        team.get(1).payAt = firstOfMonth ? now : now.withDayOfMonth(1);
        // A year back keeps the month, which the yearly totals check relies on.
        team.get(2).payAt = now.minusYears(1);
        return team;
    }

    private String shopperPaidOrder() {
        // Returns the first paid order of user 1, or null when none exists.
        for (Store.Order o : server.store.orders.values()) if (o.userId.equals("1") && o.payAt != null) return o.id;
        return null;
    }

    private <T extends Activity> T awaitNext(final Activity from, Class<T> type) {
        // peekNextStartedActivity leaves the intent queued, so next can still take it after the
        // wait.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The texts of each row the list shows, after laying it out. */
    private static List<String> rows(RecyclerView rl) {
        // Measures and lays out the list at a fixed 1080 × 20000 px so its children match the
        // current adapter data; only rows within that height exist, and the longest list here (29
        // rows) is expected to fit.
        rl.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rl.layout(0, 0, 1080, 20000);
        List<String> r = new ArrayList<>();
        // trim drops the trailing space that texts leaves after the last text.
        for (int i = 0; i < rl.getChildCount(); i++) r.add(texts(rl.getChildAt(i), new StringBuilder()).toString().trim());
        return r;
    }

    private static StringBuilder texts(View v, StringBuilder b) {
        // A GONE or INVISIBLE view hides its whole subtree, so its texts are skipped.
        if (v.getVisibility() != View.VISIBLE) return b;
        // Empty TextViews, EditText and Button included, add nothing; each non-empty one adds its
        // text and one space, e.g. views reading A, empty, B give "A B ".
        if (v instanceof TextView && ((TextView) v).length() > 0) b.append(((TextView) v).getText()).append(' ');
        // Children are visited depth first, so texts appear in the order they nest in the row.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        return b;
    }
}

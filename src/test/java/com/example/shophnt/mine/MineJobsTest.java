/*
 * Robolectric tests for the Mine tab and the screens it opens: order badges, daily sign-in,
 * collections, points, referrals, the share card, qualification uploads and settings forms, each
 * checked against the test server's Store. mineTab() opens the tab and waits for the order count
 * and the second user info request. tap(View, path) counts a path's requests before clicking, so
 * its wait matches the request that click sends. at() reads a holder the RecyclerView has laid
 * out, which clicks need, while cell() binds a detached holder so rows off screen can be read.
 * pick() answers the image picker with files made by file(), and uploaded() reads back what the
 * server stored.
 */
package com.example.shophnt.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.ContentResolver;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.*;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;

import shopserver.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineJobsTest extends ShopTestBase {

    /**
     * Returns only after the order count request and the second user info request have been seen;
     * settings() builds on this count and waits for a third.
     */
    private HomeActivity mineTab() {
        signIn(SHOPPER);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.nav_mine);
        awaitRequest("/api/order/order/orderNum");
        awaitRequest("/api/member/user/info", 2);
        return home;
    }

    /**
     * Counting before the click makes the wait target the request this click sends, not an earlier
     * one: if the path was seen 3 times it waits for the 4th. A null path only clicks and idles.
     */
    private void tap(View v, String path) {
        int n = path == null ? 0 : count(path);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (path != null) awaitRequest(path, n + 1);
    }

    // a row's child, after the layout pass (it waits for the next frame)
    private static View at(Activity a, int rv, int pos, int id) {
        // Precondition: the row must have been laid out, otherwise
        // findViewHolderForAdapterPosition returns null and the call throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((RecyclerView) a.findViewById(rv)).findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static int rows(Activity a, int rv) {
        return ((RecyclerView) a.findViewById(rv)).getAdapter().getItemCount();
    }

    // a text of any row, bound off screen
    @SuppressWarnings("unchecked")
    private static String cell(Activity a, int rv, int pos, int id) {
        RecyclerView r = a.findViewById(rv);
        // The holder is created and bound but never attached, so any position can be read, but
        // clicks on it reach no screen.
        RecyclerView.ViewHolder h = r.getAdapter().createViewHolder(r, r.getAdapter().getItemViewType(pos));
        r.getAdapter().bindViewHolder(h, pos);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    private static void grid(Activity home, String title) {
        // Cells are found by label through cell() and the laid-out label's parent is clicked; the
        // grid's size varies by user (6 or 5 cells in these tests), so titles are looked up rather
        // than indexed.
        for (int i = 0; i < rows(home, R.id.rv_mine_service); i++) {
            if (title.equals(cell(home, R.id.rv_mine_service, i, R.id.tv))) {
                ((View) at(home, R.id.rv_mine_service, i, R.id.tv).getParent()).performClick();
                return;
            }
        }
        fail("no cell " + title);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void grant() {
        // Both permissions are granted together for the camera and storage steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File file(String name) throws Exception {
        // The file holds the UTF-8 bytes of its own name, so an upload can be matched back to its
        // file by content: file("A") holds "A".
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    // answers the image picker that the screen opened with the given files
    private static void pick(Activity a, File... files) {
        // Preconditions: the screen must have started an activity for result, and files must not
        // be empty. The first file creates the ClipData and each further file is added as an item,
        // so the screen gets a multi-select answer.
        ShadowActivity sa = shadowOf(a);
        Intent req = sa.getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        sa.receiveResult(req, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String uploaded(String url) {
        // The key is the URL's last path segment, e.g. ".../uploads/goods101.png" gives
        // "goods101.png"; a key not in uploads makes new String throw.
        return new String(server.store.uploads.get(url.substring(url.lastIndexOf('/') + 1)), StandardCharsets.UTF_8);
    }

    @Test
    public void mineTabShowsProfileBadgesAndOpensOrdersAtTheirTab() {
        HomeActivity home = mineTab();
        assertEquals("小明", text(home, R.id.tv_user_nick));
        assertEquals(String.valueOf(server.store.users.get("1").score), text(home, R.id.tv_num_integ));
        assertEquals("1", text(home, R.id.tv_num_collect));
        // For this user the service grid has 6 cells and each of the four order badges shows 1.
        assertEquals(6, rows(home, R.id.rv_mine_service));
        for (int id : new int[]{R.id.tv_order_pay_num, R.id.tv_order_deliver_num, R.id.tv_order_receive_num, R.id.tv_order_evaluate_num})
            assertEquals("1", text(home, id));
        click(home, R.id.ll_mine_order_receive);
        OrderAllActivity orders = next(home, OrderAllActivity.class);
        // The receive badge opens the order list at tab index 3.
        assertEquals(3, ((TabLayout) orders.findViewById(R.id.tab)).getSelectedTabPosition());
    }

    @Test
    public void badgesCapAtNinetyNineHideZeroAndStaleSessionSignsOut() {
        Store st = server.store;
        Store.User u = st.users.get("1");
        // After 99 more orders the pay badge reads "99+". Moving every status 3 order to 4 leaves
        // the evaluate badge hidden, and checked = 2 drops the grid from 6 cells to 5.
        for (int i = 0; i < 99; i++)
            st.order(u, st.addresses.get(0), Collections.singletonList(new Object[]{st.products.get("10501"), 1}), 0, "", LocalDateTime.now());
        for (Store.Order o : st.orders.values()) if (o.status == 3) o.status = 4;
        u.checked = 2;
        HomeActivity home = mineTab();
        assertEquals("99+", text(home, R.id.tv_order_pay_num));
        assertEquals(View.GONE, home.findViewById(R.id.tv_order_evaluate_num).getVisibility());
        assertEquals(5, rows(home, R.id.rv_mine_service));

        // A new token makes the next profile request, the third, end the session; leaving the tab
        // and coming back sends it.
        u.token = "signed-in-elsewhere";
        click(home, R.id.nav_cate);
        click(home, R.id.nav_mine);
        awaitRequest("/api/member/user/info", 3);
        assertTrue(ShadowToast.showedToast("你的账号在另一台设备登录，可能密码已泄露"));
        assertEquals("", SharedPreferencesUtils.getUserId(home));
        assertTrue(home.isFinishing());
        next(home, LoginActivity.class);
    }

    @Test
    public void dailySignInShowsPopupAndCalendarMarksSignedDays() {
        HomeActivity home = mineTab();
        Store.User u = server.store.users.get("1");
        int before = u.score;
        // The popup shows the day count and the 10 points earned, and the user's score rises by
        // the same 10.
        tap(home.findViewById(R.id.fl_sign), "/api/member/user/signIn");
        awaitRequest("/api/member/user/info", 3);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("3", ((TextView) pop.findViewById(R.id.tv_num_sign)).getText().toString());
        assertEquals("10", ((TextView) pop.findViewById(R.id.tv_sign_integ)).getText().toString());
        assertTrue(server.store.signDays("1").contains(LocalDate.now().toString()));
        assertEquals(before + 10, u.score);
        assertEquals("已签到", text(home, R.id.tv_sign));

        // The detail link dismisses the popup before the calendar opens.
        pop.findViewById(R.id.tv_sign_detail).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        MineSignActivity cal = next(home, MineSignActivity.class);
        awaitRequest("/api/member/user/signList");
        int month = 0;
        // Only this month's sign days are counted, matched by their yyyy-MM prefix; both the total
        // label and the number of marked calendar cells must equal that count.
        for (String d : server.store.signDays("1")) if (d.startsWith(LocalDate.now().toString().substring(0, 7))) month++;
        assertEquals("累计签到" + month + "天", text(cal, R.id.tv_total));
        assertEquals(month, marks(cal.findViewById(R.id.calendarView)));
    }

    /**
     * Walks the view tree and counts TextViews whose text ends with "\n签", the form the test
     * expects for a signed day.
     */
    private static int marks(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().endsWith("\n签") ? 1 : 0;
        int n = 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += marks(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void secondSignInTheSameDayIsRefused() {
        HomeActivity home = mineTab();
        // With today already in the store, the server refuses: a toast, no popup and an unchanged
        // score.
        server.store.signDays("1").add(LocalDate.now().toString());
        int score = server.store.users.get("1").score;
        tap(home.findViewById(R.id.fl_sign), "/api/member/user/signIn");
        assertEquals("今天已签到", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(score, server.store.users.get("1").score);
    }

    @Test
    public void collectedGoodsAndArticlesListAndUncollect() {
        Store st = server.store;
        // One more goods and one more article are collected before the lists load, which gives two
        // goods rows.
        st.set(st.goodsCollects, "1").add("103");
        st.set(st.articleCollects, "1").add(st.articles.get(2).id);
        HomeActivity home = mineTab();
        click(home, R.id.ll_collect);
        MineCollectActivity goods = next(home, MineCollectActivity.class);
        awaitRequest("/api/member/goods/collectList");
        assertEquals(2, rows(goods, R.id.rl_collect_list));
        assertEquals("东北大米", cell(goods, R.id.rl_collect_list, 0, R.id.tv_name));
        // Canceling row 0 leaves one row and only goods 101 in the server set, so row 0 was the
        // added goods 103.
        tap(at(goods, R.id.rl_collect_list, 0, R.id.tv_cancel), "/api/member/goods/collectOrCancel");
        assertEquals("取消成功", toast());
        assertEquals(1, rows(goods, R.id.rl_collect_list));
        assertEquals(Collections.singleton("101"), st.goodsCollects.get("1"));

        grid(home, "文章收藏");
        MineCollectArticleActivity arts = next(home, MineCollectArticleActivity.class);
        awaitRequest("/api/member/article/collectList");
        assertEquals(st.articles.get(2).title, cell(arts, R.id.rl_collect_list, 0, R.id.tv_name));
        // After the only article is canceled, the list is empty and its empty view shows.
        tap(at(arts, R.id.rl_collect_list, 0, R.id.tv_cancel), "/api/member/article/collectOrCancel");
        assertEquals(0, rows(arts, R.id.rl_collect_list));
        assertEquals(View.VISIBLE, arts.findViewById(R.id.tv_collect_list_null).getVisibility());
        assertTrue(st.articleCollects.get("1").isEmpty());
    }

    @Test
    public void pointsPageOnAndReferralsList() {
        Store st = server.store;
        Store.User u = st.users.get("1");
        // One 50-point entry of kind 10 and then 20 five-point entries of kind 2 are recorded, and
        // user 3 is made user 1's referral.
        st.addScore(u, 10, 50, LocalDateTime.now());
        for (int i = 0; i < 20; i++) st.addScore(u, 2, 5, LocalDateTime.now());
        st.users.get("3").parentId = "1";
        HomeActivity home = mineTab();
        click(home, R.id.ll_integ);
        MineIntegActivity pts = next(home, MineIntegActivity.class);
        awaitRequest("/api/member/score/list");
        assertEquals(String.valueOf(u.score), text(pts, R.id.tv_integ));
        // The first page holds 20 rows; loading more brings the total to 25.
        assertEquals(20, rows(pts, R.id.rl));
        SmartRefreshLayout srl = pts.findViewById(R.id.srl);
        assertTrue(srl.autoLoadMore());
        awaitRequest("/api/member/score/list", 2);
        assertEquals(25, rows(pts, R.id.rl));
        // Row 20 is the earlier 50-point entry, shown with a minus sign, and row 24 is the last
        // row.
        assertEquals("-50", cell(pts, R.id.rl, 20, R.id.tv_integ));
        assertEquals("+300", cell(pts, R.id.rl, 24, R.id.tv_integ));
        assertFalse(srl.autoLoadMore());

        grid(home, "我的推荐");
        MineRecommendActivity rec = next(home, MineRecommendActivity.class);
        awaitRequest("/api/member/user/myUnder");
        // The referral list holds one user, user 3.
        assertEquals("共推荐1人", text(rec, R.id.tv_num));
        assertEquals("李会员", cell(rec, R.id.rl_collect_list, 0, R.id.tv_name));
    }

    @Test
    public void pointsTapBeforeTheProfileAnswersDoesNothing() {
        signIn(SHOPPER);
        HomeActivity home = launch(HomeActivity.class);
        synchronized (server.store) { // the server answers nothing yet
            click(home, R.id.nav_mine);
            click(home, R.id.ll_integ);
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        awaitRequest("/api/member/user/info", 2);
        click(home, R.id.ll_integ);
        next(home, MineIntegActivity.class);
    }

    /** The device's gallery: Robolectric's legacy graphics can't decode the file that insertImage(path) registers. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        /**
         * Returns a file URI for a path that exists and null otherwise, so a save succeeds only
         * when the image file was really written.
         */
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            return new File(imagePath).isFile() ? Uri.fromFile(new File(imagePath)).toString() : null;
        }
    }

    @Test
    @Config(shadows = ShadowGallery.class)
    public void shareCardDrawsQrSavesImageAndTellsItCannotShare() throws Exception {
        HomeActivity home = mineTab();
        grid(home, "分享");
        MineCodeActivity code = next(home, MineCodeActivity.class);
        awaitRequest("/api/member/user/share");
        assertEquals("小明", text(code, R.id.shareNick));
        assertEquals(SHOPPER, text(code, R.id.sharePhone));
        // The QR bitmap is read back pixel by pixel and decoded with ZXing; it must encode the
        // register URL with user 1 as parentId.
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.shareSdvQRcode)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals(server.origin() + "/register?parentId=1",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());

        // Without permissions the save only asks for them with a toast. After grant() the first
        // save fails because a plain file sits at the folder's path, and the progress dialog ends
        // up closed.
        click(code, R.id.iv_right_icon);
        assertEquals("需要获取权限", toast());
        grant();
        File dir = new File(Environment.getExternalStorageDirectory(), "shophnt");
        Files.write(dir.toPath(), new byte[0]); // the image can't be written where the app puts it
        click(code, R.id.iv_right_icon);
        await(() -> "生成图片失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Deleting the blocking file, which must succeed, lets the next save write exactly one
        // non-empty PNG into the folder, after which the share step shows its failure toast.
        assertTrue(dir.delete());
        click(code, R.id.iv_right_icon);
        await(() -> "分享失败".equals(toast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "shophnt").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    private MineApplyActivity applyScreen() {
        // Opens the qualification screen from the grid, granting camera and storage before the
        // screen is returned.
        HomeActivity home = mineTab();
        grid(home, "资质认证");
        grant();
        return next(home, MineApplyActivity.class);
    }

    @Test
    public void qualificationChecksUploadsLicencesAndApplies() throws Exception {
        MineApplyActivity ap = applyScreen();
        // Each step fills the three fields and submits, expecting the first refusal still left;
        // the third step's phone has only ten digits and is refused for its format.
        String[][] steps = {{"", "", "", "请输入公司名称"}, {"小明商贸", "", "", "请输入联系人"},
                {"小明商贸", "王小明", "1381111222", "联系人电话格式错误"}, {"小明商贸", "王小明", "13811112222", "请上传资质认证"}};
        for (String[] s : steps) {
            type(ap, R.id.et_name, s[0]);
            type(ap, R.id.et_contact_name, s[1]);
            type(ap, R.id.et_contact_phone, s[2]);
            click(ap, R.id.btn_submit);
            assertEquals(s[3], toast());
        }
        File b = file("B");
        // Row 0 is the add cell; picking A and B sends two uploads and leaves 3 rows, two images
        // plus the add cell.
        tap(at(ap, R.id.rl_license, 0, R.id.iv_img), null);
        pick(ap, file("A"), b);
        awaitRequest("/api/common/upload", 2);
        assertEquals(3, rows(ap, R.id.rl_license));
        java.util.Set<String> sent = new java.util.HashSet<>();
        for (byte[] v : server.store.uploads.values()) sent.add(new String(v, StandardCharsets.UTF_8));
        assertTrue(sent.contains("A") && sent.contains("B"));
        // Picking B again from the add cell at row 2 sends no new upload, so the count is still 2
        // after 300 ms.
        tap(at(ap, R.id.rl_license, 2, R.id.iv_img), null);
        pick(ap, b);
        idleFor(300);
        assertEquals(2, count("/api/common/upload"));

        // Tapping image row 1 opens the viewer on the second of two images.
        tap(at(ap, R.id.rl_license, 1, R.id.iv_img), null);
        assertEquals("2/2", text(next(ap, MyLookImgActivity.class), R.id.tv_img_count));
        // Deleting row 0 leaves one image and the add cell, so the submitted business field holds
        // a single upload, A or B.
        tap(at(ap, R.id.rl_license, 0, R.id.iv_del), null);
        assertEquals(2, rows(ap, R.id.rl_license));
        tap(ap.findViewById(R.id.btn_submit), "/api/member/user/authenty");
        Store.User u = server.store.users.get("1");
        assertEquals(1, u.checked);
        // The company name is stored in contactName and the contact person in contacts.
        assertEquals("小明商贸", u.contactName);
        assertEquals("王小明", u.contacts);
        assertTrue(uploaded(u.business).matches("[AB]"));
        assertEquals("提交成功，请耐心等待", toast());
        assertTrue(ap.isFinishing());
    }

    @Test
    public void rejectedApplicationReopensFilledAndFullGridGivesBackTheAddCell() throws Exception {
        Store.User u = server.store.users.get("1");
        u.checked = 3;
        u.contactValue = "执照模糊";
        u.contactName = "小明商贸";
        u.contacts = "王小明";
        u.contactPhone = "13811112222";
        u.business = "";
        // For i from 1 to 5 this builds ".../goods101.png,...,.../goods105.png", five comma-joined
        // URLs.
        for (int i = 1; i <= 5; i++) u.business += (i > 1 ? "," : "") + server.origin() + "/uploads/goods10" + i + ".png";
        MineApplyActivity ap = applyScreen();
        // The rejection reason is shown and the form comes back filled.
        assertEquals("资质认证被拒绝，拒绝原因：执照模糊", text(ap, R.id.tv_tip));
        assertEquals("王小明", text(ap, R.id.et_contact_name));
        assertEquals(5, rows(ap, R.id.rl_license));
        // Five images fill the grid, so deleting row 0 still leaves 5 rows: an add cell takes the
        // freed place, with its delete icon hidden.
        tap(at(ap, R.id.rl_license, 0, R.id.iv_del), null);
        assertEquals(5, rows(ap, R.id.rl_license));
        assertEquals(View.GONE, at(ap, R.id.rl_license, 4, R.id.iv_del).getVisibility());
        tap(at(ap, R.id.rl_license, 4, R.id.iv_img), null);
        // Filling the add cell restores five images, so the submit sends goods102 to goods105
        // followed by the new upload N.
        pick(ap, file("N"));
        awaitRequest("/api/common/upload");
        assertEquals(5, rows(ap, R.id.rl_license));
        tap(ap.findViewById(R.id.btn_submit), "/api/member/user/authenty");
        String[] urls = u.business.split(",");
        assertEquals(5, urls.length);
        assertTrue(urls[0].endsWith("goods102.png"));
        assertEquals("N", uploaded(urls[4]));
    }

    private MineSettingActivity settings() {
        HomeActivity home = mineTab();
        click(home, R.id.ll_user_msg);
        MineSettingActivity set = next(home, MineSettingActivity.class);
        // Waits for the third user info request, the one sent after the settings screen opens.
        awaitRequest("/api/member/user/info", 3);
        return set;
    }

    // fills a form field by field; each submit before the last field is refused with its toast
    private void form(Activity a, int submit, int[] ids, String[] values, String[] refusals) {
        // Precondition: refusals has at least as many entries as ids. For the bank form, four
        // submits are refused in turn as the fields fill, then the caller's fifth submit goes
        // through.
        for (int i = 0; i < ids.length; i++) {
            click(a, submit);
            assertEquals(refusals[i], toast());
            type(a, ids[i], values[i]);
        }
    }

    @Test
    public void settingsChangeAvatarNicknameAndPayoutAccounts() throws Exception {
        MineSettingActivity set = settings();
        Store.User u = server.store.users.get("1");
        grant();
        // The avatar flow picks FACE, uploads it and sends it in a profile update, so avator then
        // names the upload that holds "FACE".
        click(set, R.id.ll_user_img);
        pick(set, file("FACE"));
        awaitRequest("/api/member/user/update");
        assertEquals("FACE", uploaded(u.avator));

        click(set, R.id.ll_user_name);
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty nickname is refused before any request; a filled one updates the server name
        // and the settings label.
        tap(d.findViewById(R.id.tv_name_submit), null);
        assertEquals("昵称不能为空", toast());
        ((EditText) d.findViewById(R.id.et_dialog_user_name)).setText("小明同学");
        tap(d.findViewById(R.id.tv_name_submit), "/api/member/user/update");
        assertEquals("小明同学", u.name);
        assertEquals("小明同学", text(set, R.id.tv_user_name));

        click(set, R.id.ll_user_bank);
        MineSettingBankActivity bank = next(set, MineSettingBankActivity.class);
        form(bank, R.id.tv_bank_submit, new int[]{R.id.et_bank_name, R.id.et_name, R.id.et_bank_card_num, R.id.et_bank_address},
                new String[]{"工商银行", "王小明", "6222000011112222", "济南分行"},
                new String[]{"请输入银行卡类型", "请输入持卡人姓名", "请输入银行卡号", "请输入开户行"});
        // Saving the bank card finishes the screen and stores the card, and a fourth info request
        // refreshes the label; reopening shows the saved holder and disables the card number
        // field.
        tap(bank.findViewById(R.id.tv_bank_submit), "/api/member/user/changeCard");
        assertEquals("绑定成功", toast());
        assertTrue(bank.isFinishing());
        assertEquals("6222000011112222", u.bankCard);
        awaitRequest("/api/member/user/info", 4);
        assertEquals("6222000011112222", text(set, R.id.tv_bank_num));
        click(set, R.id.ll_user_bank);
        bank = next(set, MineSettingBankActivity.class);
        assertEquals("王小明", text(bank, R.id.et_name));
        assertFalse(bank.findViewById(R.id.et_bank_card_num).isEnabled());

        // The Alipay form uses the same tv_bank_submit id and changeCard path; a fifth info
        // request refreshes its label.
        click(set, R.id.ll_user_aplipay);
        MineSettingAlipayActivity ali = next(set, MineSettingAlipayActivity.class);
        form(ali, R.id.tv_bank_submit, new int[]{R.id.et_name, R.id.et_num}, new String[]{"王小明", "wxm@example.com"},
                new String[]{"请输入支付宝账号名称", "请输入支付宝账号"});
        tap(ali.findViewById(R.id.tv_bank_submit), "/api/member/user/changeCard");
        assertEquals("wxm@example.com", u.aliCard);
        awaitRequest("/api/member/user/info", 5);
        assertEquals("wxm@example.com", text(set, R.id.tv_aplipay_num));
    }

    @Test
    public void settingsOpensPrivacyAddressesFeedbackNicknamePdfAndWebFile() throws Exception {
        MineSettingActivity set = settings();
        click(set, R.id.ll_user_tip);
        MyWebView2 web = next(set, MyWebView2.class);
        assertEquals("用户协议及隐私协议", text(web, R.id.title_txt));
        // The privacy page loads a fixed URL, not one from the test server.
        assertEquals("https://app.shop.example/privacy.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(set, R.id.ll_user_address);
        ShopAreaActivity area = next(set, ShopAreaActivity.class);
        awaitRequest("/api/member/address/list");
        assertEquals(2, rows(area, R.id.rl_area));

        click(set, R.id.ll_suggest);
        MineSuggestActivity sug = next(set, MineSuggestActivity.class);
        form(sug, R.id.btn_submit, new int[]{R.id.et_content}, new String[]{"希望增加夜间配送"}, new String[]{"请输入您的意见内容"});
        // The single refusal happens before any request, as the zero count shows.
        assertEquals(0, count("/api/member/user/suggest"));
        tap(sug.findViewById(R.id.btn_submit), "/api/member/user/suggest");
        assertEquals(Arrays.asList("希望增加夜间配送"), server.store.users.get("1").suggestions);
        assertEquals("提交成功", toast());
        assertTrue(sug.isFinishing());

        // The SkipUtils entry points are called directly here instead of through a tap.
        SkipUtils.toUserNameActivity(set, "小明");
        MineSettingUserNameActivity nick = next(set, MineSettingUserNameActivity.class);
        assertEquals("小明", text(nick, R.id.et_user_autograph));
        type(nick, R.id.et_user_autograph, "阿明");
        tap(nick.findViewById(R.id.tv_autograph_submit), "/api/member/user/update");
        assertEquals("阿明", server.store.users.get("1").name);
        assertTrue(nick.isFinishing());

        // Bytes put in the server's uploads map are fetched under /uploads/, and the PDF view must
        // hold exactly those bytes.
        byte[] doc = "%PDF-1.4 guide".getBytes(StandardCharsets.UTF_8);
        server.store.uploads.put("guide.pdf", doc);
        SkipUtils.toPDFActivity(set, server.origin() + "/uploads/guide.pdf", "使用说明");
        PDFActivity pdf = next(set, PDFActivity.class);
        awaitRequest("/uploads/guide.pdf");
        assertEquals("使用说明", text(pdf, R.id.title_txt));
        assertArrayEquals(doc, ((PDFView) pdf.findViewById(R.id.pdfview)).getLoadedBytes());
        // The web file screen loads the given URL unchanged.
        SkipUtils.toWebFileActivity(set, server.origin() + "/uploads/guide.doc", "文件");
        Web2Activity file = next(set, Web2Activity.class);
        assertEquals("文件", text(file, R.id.title_txt));
        assertEquals(server.origin() + "/uploads/guide.doc", shadowOf((WebView) file.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}

/*
 * Tests the shopper's address book end to end under Robolectric, from the settings screen through
 * the add and edit form, the default toggle and deletion. Each step drives the screens by clicks
 * and checks two things: the rows the list shows, and the addresses the in-process server holds
 * for user "1". The helpers mine, type, pickRegion and save are shared with the checkout tests,
 * which reuse pickRegion. The test runs in a fixed order because each check relies on the requests
 * and list reloads that the steps before it caused.
 */
package com.example.shophnt.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.view.View;

import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.AddAreaActivity;
import com.example.shophnt.activity.HomeActivity;
import com.example.shophnt.activity.MineSettingActivity;
import com.example.shophnt.activity.ShopAreaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.Store;

import static com.example.shophnt.order.CartJobsTest.rowClick;
import static com.example.shophnt.order.CartJobsTest.rowText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AddressJobsTest extends ShopTestBase {
    static final String LIST = "/api/member/address/list";

    /**
     * Collects user "1"'s addresses in store order while holding the store lock, so the list is
     * not read while the server thread changes it.
     */
    List<Store.Address> mine() {
        List<Store.Address> r = new ArrayList<>();
        synchronized (server.store) {
            for (Store.Address a : server.store.addresses) if (a.userId.equals("1")) r.add(a);
        }
        return r;
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Picks the region through the three lists; returns the names the middle list offered. */
    static List<String> pickRegion(Activity add, int... picks) {
        // The region field opens three dialogs in turn (province, city, county); only the names
        // offered by the second one are kept and returned.
        List<String> cities = new ArrayList<>();
        click(add, R.id.tv_area);
        for (int k = 0; k < 3; k++) {
            AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
            if (k == 1) for (CharSequence s : shadowOf(dlg).getItems()) cities.add(s.toString());
            // picks[k] is the item index chosen in dialog k, and the idle lets the next dialog
            // open before the loop looks for it.
            shadowOf(dlg).clickOnItem(picks[k]);
            idleFor(20);
        }
        return cities;
    }

    /**
     * Taps save and checks the toast; used here for the form checks that stop before any request.
     */
    void save(Activity add, String toast) {
        click(add, R.id.tv_save);
        assertEquals(toast, toast());
    }

    @Test
    public void addressBookFromSettingsAddsEditsSetsDefaultAndDeletes() {
        signIn(SHOPPER);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.nav_mine);
        click(home, R.id.ll_user_msg);
        MineSettingActivity set = next(home, MineSettingActivity.class);
        click(set, R.id.ll_user_address);
        ShopAreaActivity area = next(set, ShopAreaActivity.class);
        awaitRequest(LIST);
        // The seed gives user "1" two addresses: row 0 is the default and row 1 offers "set as
        // default".
        assertEquals("默认地址 设为默认", rowText(area, 0, R.id.tv_mrdz) + " " + rowText(area, 1, R.id.tv_mrdz));
        assertEquals("山东省 济南市 历下区 泉城路1号", rowText(area, 0, R.id.tv_address));

        click(area, R.id.tv_add_area);
        AddAreaActivity add = next(area, AddAreaActivity.class);
        // The form checks fields in a fixed order (name, phone, region, detail), so each save
        // reports only the first field still missing.
        save(add, "请输入收货人姓名");
        type(add, R.id.et_name, " 小红 ");
        save(add, "请输入手机号码");
        type(add, R.id.et_phone, "13811112222");
        save(add, "请选择所在地区");
        // Indices 1,1,1 choose the second entry of each list; with province Zhejiang the city
        // dialog offers Hangzhou and Ningbo, giving "Zhejiang Ningbo Jiangbei".
        assertEquals(Arrays.asList("Hangzhou", "Ningbo"), pickRegion(add, 1, 1, 1));
        assertEquals("Zhejiang Ningbo Jiangbei", text(add, R.id.tv_area));
        save(add, "请输入详细地址");
        // None of the refused saves reached the server.
        assertEquals(0, count("/api/member/address/add"));
        type(add, R.id.et_address, "人民路3号");
        click(add, R.id.tv_save);
        awaitRequest("/api/member/address/add");
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());
        // The new address follows the two seeded ones, so it sits at index 2; the name was typed
        // with spaces around it and is stored trimmed.
        Store.Address a = mine().get(2);
        assertEquals("小红|13811112222|Zhejiang|Ningbo|Jiangbei|人民路3号|1", a.fullName + "|" + a.phone + "|" + a.province
                + "|" + a.city + "|" + a.county + "|" + a.address + "|" + a.defaultValue);
        // Once saved, the list screen fetches the list again, and the new row appears third.
        awaitRequest(LIST, 2);
        assertEquals("Zhejiang Ningbo Jiangbei 人民路3号", rowText(area, 2, R.id.tv_address));

        rowClick(area, 2, R.id.ll_edit);
        AddAreaActivity edit = next(area, AddAreaActivity.class);
        assertEquals("编辑收货地址 小红", text(edit, R.id.title_txt) + " " + text(edit, R.id.et_name));
        type(edit, R.id.et_address, "人民路5号");
        click(edit, R.id.tv_save);
        awaitRequest("/api/member/address/change");
        // a is the same store object as before, so the edit updated it in place and did not add a
        // new address.
        assertEquals("Ningbo 人民路5号", a.city + " " + a.address);
        awaitRequest(LIST, 3);
        assertEquals("Zhejiang Ningbo Jiangbei 人民路5号", rowText(area, 2, R.id.tv_address));

        rowClick(area, 1, R.id.ll_mrdz);
        awaitRequest("/api/member/address/default");
        awaitRequest(LIST, 4);
        // In these assertions the row labelled as default pairs with a stored value of 0 and the
        // other row with 1, so making row 1 the default swaps the two values.
        assertEquals("1 0", mine().get(0).defaultValue + " " + mine().get(1).defaultValue);
        assertEquals("设为默认 默认地址", rowText(area, 0, R.id.tv_mrdz) + " " + rowText(area, 1, R.id.tv_mrdz));

        rowClick(area, 0, R.id.ll_del);
        // Answering no closes the confirm popup without a request; only the second, confirmed
        // delete reaches the server, as the count of 1 shows.
        popup(false);
        rowClick(area, 0, R.id.ll_del);
        popup(true);
        awaitRequest("/api/member/address/remove");
        assertEquals(1, count("/api/member/address/remove"));
        // Deleting row 0 (Jinan) leaves Qingdao and the Ningbo address, and the adapter shrinks to
        // two rows.
        assertEquals("青岛市 Ningbo", mine().get(0).city + " " + mine().get(1).city);
        assertEquals(2, CartJobsTest.list(area).getAdapter().getItemCount());
    }

    static void popup(boolean yes) {
        // Answers the latest popup window of the application by tapping its yes or no view, then
        // idles so the result is handled.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(yes ? R.id.tv_yes : R.id.tv_no).performClick();
        idleFor(20);
    }
}

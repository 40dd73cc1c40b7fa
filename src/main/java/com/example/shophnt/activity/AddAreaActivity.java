/*
 * Lets the user enter a recipient, phone number, region and street address, then saves it on the
 * server. With no "dataBean" extra it creates a new address; with one, it changes that address.
 * The region comes from three chained list dialogs fed by pcUtil, which fill province, city and
 * county. save checks the fields and sends the request. flush, called with that request's flag,
 * posts an EventMsg carrying the flag and dataBean, then closes the screen.
 */
package com.example.shophnt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.AddressRoot;
import com.example.shophnt.utils.EventMsg;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.PcUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新增或编辑收货地址（dataBean 为空时新增）
 */
public class AddAreaActivity extends BaseActivity {
    private EditText etName, etPhone, etAddress;
    private TextView tvArea, tvSave;
    private CheckBox cbDefault;
    /**
     * Address being edited, taken from the "dataBean" extra; null means a new address. On edit it
     * is changed in place and later sent out in the EventMsg.
     */
    private AddressRoot.DataBean dataBean;
    private PcUtil pcUtil;
    /**
     * Set only through setArea. While county is still null, no region has been picked, and save
     * refuses to send.
     */
    private String province, city, county;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);
        dataBean = (AddressRoot.DataBean) getIntent().getSerializableExtra("dataBean");
        setBtnBackEnable();
        setTitleTxt(dataBean == null ? "新增收货地址" : "编辑收货地址");
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        tvArea = findViewById(R.id.tv_area);
        tvSave = findViewById(R.id.tv_save);
        cbDefault = findViewById(R.id.cb_default);
        tvArea.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        pcUtil = new PcUtil(this);
        pcUtil.getProAndCity();
        if (dataBean != null) {
            etName.setText(dataBean.getFullName());
            etPhone.setText(dataBean.getPhone());
            etAddress.setText(dataBean.getAddress());
            setArea(dataBean.getProvince(), dataBean.getCity(), dataBean.getCounty());
            // defaultValue 0 marks the default address, so 0 checks the box; save maps the box
            // back the same way.
            cbDefault.setChecked(dataBean.getDefaultValue() == 0);
        }
    }

    private void setArea(String province, String city, String county) {
        this.province = province;
        this.city = city;
        this.county = county;
        tvArea.setText(province + " " + city + " " + county);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                // Starts at level 0 with a fresh three-slot array for the province, city and
                // county names. At level 0 the parentId "0" is ignored and every entry is listed.
                choose(pcUtil.getPros(), "0", 0, new String[3]);
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /** Picks a region of the given level among the children of parentId, then the next level. */
    private void choose(ArrayList<HashMap<String, String>> regions, String parentId, final int level, final String[] names) {
        // At levels 1 and 2 only entries whose "parent_id" equals the id picked one level up are
        // kept. For example, picking a province with region_id "5" lists the cities with parent_id
        // "5"; picking city "51" then lists the getDis entries with parent_id "51".
        final ArrayList<HashMap<String, String>> shown = new ArrayList<>();
        for (HashMap<String, String> region : regions) {
            if (level == 0 || parentId.equals(region.get("parent_id"))) {
                shown.add(region);
            }
        }
        String[] items = new String[shown.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = shown.get(i).get("region_name");
        }
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indexes into shown, not regions, because the dialog lists only the filtered
                // entries. setArea runs only after the third pick, so leaving a dialog midway
                // keeps the previous area.
                names[level] = shown.get(which).get("region_name");
                String id = shown.get(which).get("region_id");
                if (level == 0) {
                    choose(pcUtil.getCities(), id, 1, names);
                } else if (level == 1) {
                    choose(pcUtil.getDis(), id, 2, names);
                } else {
                    setArea(names[0], names[1], names[2]);
                }
            }
        }).show();
    }

    /**
     * Checks name, phone, region and street in that order and stops with a toast at the first
     * empty one. Because of trim, whitespace-only input counts as empty.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mContext, "请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(county)) {
            ToastUtils.showToast(mContext, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(mContext, "请输入详细地址");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("fullName", name);
        map.put("phone", phone);
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("address", address);
        map.put("defaultValue", cbDefault.isChecked() ? "0" : "1");
        // The flag given to loadOk comes back in flush and is posted on the bus. ShopAreaActivity
        // reloads its list on "areaCreate" or "areaUpdate".
        if (dataBean == null) {
            HttpUtil.loadOk(this, "https://app.shop.example/api/member/address/add", new JSONObject(map).toString(), this, "areaCreate", true);
        } else {
            map.put("id", dataBean.getId());
            HttpUtil.loadOk(this, "https://app.shop.example/api/member/address/change", new JSONObject(map).toString(), this, "areaUpdate", true);
            // The local copy is updated as soon as the request is sent, so the object posted in
            // flush already holds the new values.
            dataBean.setFullName(name);
            dataBean.setPhone(phone);
            dataBean.setProvince(province);
            dataBean.setCity(city);
            dataBean.setCounty(county);
            dataBean.setAddress(address);
            dataBean.setDefaultValue(cbDefault.isChecked() ? 0 : 1);
        }
    }

    /**
     * After a create, dataBean is null, so the posted EventMsg carries no address.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        ToastUtils.showToast(mContext, "保存成功");
        EventBus.getDefault().post(new EventMsg(flag, dataBean));
        finish();
    }
}

/*
 * Lists the user's delivery addresses and lets each be made the default, edited, deleted or, when
 * the "b" extra is true, picked. New addresses can be added too. Every server call goes through
 * load with the user id and a flag, and flush acts on that flag: "GetAddress" refills the list,
 * "MrAddress" reloads it, and "DelAddress" drops the row at curPos. The screen stays registered on
 * EventBus from onCreate to onDestroy. This lets AddAreaActivity's results and an "areaDelete"
 * String reach it.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlSaAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.popup.PopupDeleteArea;
import com.example.shophnt.root.AddressRoot;
import com.example.shophnt.utils.EventMsg;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址列表：b 为 true 时点击选择地址，否则管理地址
 */
public class ShopAreaActivity extends BaseActivity {
    private RecyclerView rl;
    private TextView tvEmpty, tvAdd;
    private MyRlSaAdapter adapter;
    /**
     * The adapter holds this same list object, so flush changes it in place and then notifies the
     * adapter.
     */
    private List<AddressRoot.DataBean> data;
    /**
     * Row of the last child-button tap. The delete path reads it when the "areaDelete" event comes
     * and again when the server replies, so it has to stay unchanged in between.
     */
    private int curPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_area);
        EventBus.getDefault().register(this);
        setBtnBackEnable();
        setTitleTxt("收货地址");
        rl = findViewById(R.id.rl_area);
        tvEmpty = findViewById(R.id.tv_area_null);
        tvAdd = findViewById(R.id.tv_add_area);
        tvAdd.setOnClickListener(this);
        rl.setLayoutManager(new LinearLayoutManager(mContext));
        data = new ArrayList<>();
        adapter = new MyRlSaAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        // In picking mode a row tap posts the address as an EventMsg "area" and closes the screen;
        // otherwise a row tap does nothing.
        if (getIntent().getBooleanExtra("b", false)) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EventBus.getDefault().post(new EventMsg("area", data.get(position)));
                    finish();
                }
            });
        }
        adapter.setOnItemChildClickListener(this);
        getData();
    }

    private void getData() {
        load("https://app.shop.example/api/member/address/list", null, "GetAddress");
    }

    private void load(String url, String id, String flag) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // List requests pass null, so only the default and remove requests carry an address id.
        if (id != null) {
            map.put("id", id);
        }
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(), this, flag, true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_area) {
            SkipUtils.toAddAreaActivity(this, null);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        curPos = position;
        switch (view.getId()) {
            case R.id.ll_mrdz:
                // On reply the whole list is loaded again rather than patched, so the server
                // decides which row is now the default.
                load("https://app.shop.example/api/member/address/default", data.get(position).getId(), "MrAddress");
                break;
            case R.id.ll_edit:
                SkipUtils.toAddAreaActivity(this, data.get(position));
                break;
            case R.id.ll_del:
                // Nothing is removed here; the remove request is sent from event(String) when
                // "areaDelete" arrives.
                new PopupDeleteArea(this, R.layout.activity_shop_area).onStart();
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetAddress":
                data.clear();
                data.addAll(JSON.parseObject(json, AddressRoot.class).getData());
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "MrAddress":
                getData();
                break;
            case "DelAddress":
                // data.remove returns the deleted address, and that address becomes the payload of
                // the posted EventMsg.
                EventBus.getDefault().post(new EventMsg("areaDelete", data.remove(curPos)));
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Asks the server to remove the address at curPos, the row whose delete button was tapped
     * last.
     */
    @Subscribe
    public void event(String flag) {
        if ("areaDelete".equals(flag)) {
            load("https://app.shop.example/api/member/address/remove", data.get(curPos).getId(), "DelAddress");
        }
    }

    /**
     * Reloads after AddAreaActivity posts its result. A new address has no row yet, and an edit
     * can change which address is the default.
     */
    @Subscribe
    public void event(EventMsg em) {
        if ("areaCreate".equals(em.getFlag()) || "areaUpdate".equals(em.getFlag())) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

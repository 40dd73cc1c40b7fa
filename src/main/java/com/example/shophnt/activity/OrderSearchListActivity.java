/*
 * Searches the user's orders by typed text and lists the matches with pull-to-refresh paging. From
 * each row the user can open details, logistics or payment, or confirm or delete the order. A
 * search starts only from the search button or the keyboard search action, and only when the
 * trimmed text is non-empty; nothing loads when the screen opens. Results arrive in flush under
 * "OrderSearchList", where page 1 replaces the list and later pages append. Deleting and
 * confirming go through popups: the row's order id is kept in deleteId or confirmId, and the
 * request is sent only when "orderDelete" or "orderConfirm" reaches event through EventBus.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlOrderAllAdapter;
import com.example.shophnt.adapter.MyTitleAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.popup.PopupConfirmOrder;
import com.example.shophnt.popup.PopupDeleteOrder;
import com.example.shophnt.root.OrderListRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderSearchListActivity extends BaseActivity {

    private ArrayList<String> titles;
    private ArrayList<View> list;
    private ArrayList<SmartRefreshLayout> srls;
    /**
     * Written by onLoadMore and flush, but flush chooses between replacing and appending from
     * pageNumber1, not from this flag.
     */
    private boolean isClear1;
    private int pos;
    /**
     * Order id picked for deletion in onItemChildClick. orderRemove reads it later, when
     * "orderDelete" arrives, so it must be set before that event.
     */
    private String deleteId;
    /**
     * Order id picked for confirmation. event reads it when "orderConfirm" arrives and passes it
     * to orderOperate.
     */
    private String confirmId;


    private ViewPager vp;

    private MyTitleAdapter adapter;
    private View v1;
    private SmartRefreshLayout srl1;
    private RecyclerView rl1;
    private MyRlOrderAllAdapter adapter1;
    private ArrayList<OrderListRoot.DataBean.ListBean> data1;

    private TextView tv_empty1;
    private int pageNumber1 = 1;
    private EditText etSearch;
    private TextView tvSearch;
    private LinearLayout llSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_list);
        // Paired with the unregister in onDestroy. Between the two calls, string posts reach
        // event.
        EventBus.getDefault().register(this);

        srls = new ArrayList<>();
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的订单");

        vp = findViewById(R.id.vp);

        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        srl1 = v1.findViewById(R.id.srl);
        rl1 = v1.findViewById(R.id.rl);
        tv_empty1 = v1.findViewById(R.id.tv_empty);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        llSearch = findViewById(R.id.ll_search);
        // The layout activity_order_refund_list is reused here, and its search bar is turned on
        // for this screen.
        llSearch.setVisibility(View.VISIBLE);
        tvSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true, which consumes the keyboard's search action, only when a search is
                // actually sent. With empty text it shows a toast and returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        pageNumber1 = 1;
                        getData(pageNumber1);
                        return true;
                    } else {
                        ToastUtils.showToast(mContext, "请输入搜索内容");
                    }
                }
                return false;
            }
        });
        srls.add(srl1);
        tv_empty1.setText("暂无数据");
        LinearLayoutManager lm1 = new LinearLayoutManager(mContext);
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm1);

    }

    private void initData() {
        data1 = new ArrayList<>();
        adapter1 = new MyRlOrderAllAdapter(OrderSearchListActivity.this, data1);
        // No empty view is set and no request is made here, so the list stays blank until the
        // first search.
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemChildClickListener(this);

        list = new ArrayList<>();
        list.add(v1);

        titles = new ArrayList<>();
        // A single page with an empty title.
        titles.add("");

        adapter = new MyTitleAdapter(list, titles);
        vp.setAdapter(adapter);
        vp.setCurrentItem(pos);

        setSmartRefreshLayout(srls.get(0), "1");
        srl1.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                } else {
                    // A new search always starts at page 1, so flush replaces the previous
                    // results.
                    pageNumber1 = 1;
                    getData(pageNumber1);
                }
                break;
        }
    }

    private void getData(int pageNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The field is read again on every request, so later pages use whatever text it holds at
        // that moment, not the text of the original search.
        map.put("search", etSearch.getText().toString().trim());
        map.put("pageSize", "10");
        map.put("pageNumber", String.valueOf(pageNumber));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://shop-app.example/api/order/searchOrderList", json, this, "OrderSearchList", false);
    }

    /**
     * 订单操作
     */
    private void orderOperate(String orderId, String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", orderId);
        map.put("type", status);
        String json = new JSONObject(map).toString();
        // The flag carries the type, so orderOperate(id, "0") replies as "OrderOperate0", the
        // operate flag that flush handles.
        HttpUtil.loadOk(this, "https://shop-app.example/api/order/order/confirm", json, this, "OrderOperate" + status, true);
    }

    /**
     * 删除订单
     */
    private void orderRemove() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", deleteId);
        String json = new JSONObject(map).toString();
        // Uses deleteId rather than a parameter; it holds the last row picked for deletion.
        HttpUtil.loadOk(this, "https://shop-app.example/api/order/user/orderRemove", json, this, "OrderRemove", true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_all:
                // Tapping the row body opens that order's detail screen.
                SkipUtils.toOrderDetailActivity(this, data1.get(position).getOrderId());
                break;
            case R.id.tv_btn1:
                boolean isStatus0 = data1.get(position).getStatus() == 0;
                boolean isStatus1 = data1.get(position).getStatus() == 1;
                boolean isStatus2 = data1.get(position).getStatus() == 2;
                boolean isStatus3 = data1.get(position).getStatus() == 3;
                boolean isStatus4 = data1.get(position).getStatus() == 4;
                boolean isStatus5 = data1.get(position).getStatus() == 5;
                boolean isStatus6 = data1.get(position).getStatus() == 6;
                boolean isStatus7 = data1.get(position).getStatus() == 7;
                boolean isStatus8 = data1.get(position).getStatus() == 8;
                if (isStatus0 || isStatus1 || isStatus2) {
                }
                if (isStatus6) {
                }
                // Status 2 opens logistics. Statuses 3, 4, 5 and 8 store the id and open the
                // delete popup. Statuses 0, 1, 6 and 7 do nothing on this button.
                if (isStatus2) {
                    SkipUtils.toLogisticsActivity(this, data1.get(position).getOrderId());
                } else if (isStatus8 || isStatus3 || isStatus4 || isStatus5) {
                    deleteId = data1.get(position).getOrderId();
                    // This only opens the popup; the delete request waits until event receives
                    // "orderDelete".
                    PopupDeleteOrder delete = new PopupDeleteOrder(this, R.layout.activity_order_refund_list);
                    delete.onStart();
                }
                break;
            case R.id.tv_btn2:
                // Checked in order: status 0 goes to payment with getPayment(), status 3 goes to
                // details, and any other status stores confirmId and opens the confirm popup.
                if (data1.get(position).getStatus() == 0) {
                    SkipUtils.toPayActivity(this, data1.get(position).getOrderId(), data1.get(position).getPayment());
                    break;
                }
                if (data1.get(position).getStatus() == 3) {
                    SkipUtils.toOrderDetailActivity(this, data1.get(position).getOrderId());
                    break;
                }
                confirmId = data1.get(position).getOrderId();
                PopupConfirmOrder confirm = new PopupConfirmOrder(this, R.layout.activity_order_all);
                confirm.onStart();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no search text, the refresh is finished at once so the spinner closes, and no
        // request is sent.
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            srl1.finishLoadMore(true);
            srl1.finishRefresh(true);
            ToastUtils.showToast(mContext, "请输入搜索内容");
        } else {
            pageNumber1 = 1;
            getData(pageNumber1);

        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Unlike onRefresh, there is no empty-text check here; the next page is requested with
        // whatever the field currently holds.
        isClear1 = false;
        pageNumber1++;
        getData(pageNumber1);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        OrderListRoot oRoot = JSON.parseObject(json, OrderListRoot.class);
        switch (flag) {
            case "OrderSearchList":
                srl1.setEnableLoadMore(oRoot.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append. For example, a refresh after
                // three full pages clears all 30 rows before adding the new first 10.
                if (pageNumber1 == 1) {
                    data1.clear();
                }
                data1.addAll(oRoot.getData().getList());
                adapter1.notifyDataSetChanged();
                isClear1 = true;
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderRemove":
                // Posts "orderRefresh" for any subscriber that handles it (event here ignores it).
                // Then page 1 is reloaded here so the removed order drops out of the list.
                EventBus.getDefault().post("orderRefresh");
                pageNumber1 = 1;
                getData(pageNumber1);
                ToastUtils.showToast(mContext, "删除成功");
                break;
            case "OrderOperate0":
                // Same reload path as after a delete, used for a confirm sent with type "0".
                EventBus.getDefault().post("orderRefresh");
                pageNumber1 = 1;
                getData(pageNumber1);
                ToastUtils.showToast(mContext, "确认成功");
                break;
        }
    }

    /**
     * With no thread mode given, EventBus runs this on the thread that posted the string.
     */
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "orderConfirm":
                Log.e("event", "Event_good_comment---全部订单----订单确认成功");
                // confirmId was stored when tv_btn2 opened the confirm popup.
                orderOperate(confirmId, "0");
                break;
            case "orderDelete":
                orderRemove();
                break;
            case "goodRefund":
                Log.e("event", "Event_good_comment---全部订单----申请成功");
                // Any "goodRefund" post reloads the first page of the current search text.
                pageNumber1 = 1;
                getData(pageNumber1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, EventBus stops delivering strings to this activity and drops its reference
        // to it.
        EventBus.getDefault().unregister(this);
    }
}

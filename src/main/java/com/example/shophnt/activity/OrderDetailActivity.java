/*
 * Shows one order's details. On creation it sends the user id and the order id from the launching
 * intent to the order info endpoint. The response comes back through flush under the "OrderDetail"
 * flag and fills the header text views and the goods list. The adapter shares the data list with
 * this activity, so rows appended here are the rows it draws. Taps on a row's evaluate or refund
 * button open those screens, and the EventBus string events that come back either update the
 * evaluated row or close this screen.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlOrderDetailGoodAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.OrderDetailRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyRlOrderDetailGoodAdapter adapter;
    /**
     * Backing list handed to the adapter in init; flush must append to this same instance, or
     * notifyDataSetChanged would redraw the old rows.
     */
    private ArrayList<OrderDetailRoot.DataBean.DetailListBean> data;
    private String id;//订单id
    private OrderDetailRoot detailRoot;
    //订单详情
    private TextView tvOrderStatus, tvAddressName, tvAddressPhone, tvAddressDetail, tvGoodNum, tvOrderNum, tvOrderNum2, tvTimeCreate,
            tvTimePay, tvTimeDeliver, tvTimeComplete, tvFee, tvPriceTotal, tvInteg;
    private LinearLayout llOrderInteg;
    //评价item
    private int commentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Registered before any request goes out, so events posted by the comment and refund
        // screens opened from here reach event().
        EventBus.getDefault().register(this);

        // Order id sent by orderDetail; it is read before init and the request run.
        id = getIntent().getStringExtra("id");

        init();
        // Must run after init, because flush writes into the views and the adapter that init
        // creates.
        orderDetail();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("订单详情");

        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressPhone = findViewById(R.id.tv_address_phone);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        tvGoodNum = findViewById(R.id.tv_good_num);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvOrderNum2 = findViewById(R.id.tv_order_num2);
        tvTimeCreate = findViewById(R.id.tv_order_time_create);
        tvTimePay = findViewById(R.id.tv_order_time_pay);
        tvTimeDeliver = findViewById(R.id.tv_order_time_deliver);
        tvTimeComplete = findViewById(R.id.tv_order_time_complete);
        tvFee = findViewById(R.id.tv_fee);
        tvPriceTotal = findViewById(R.id.tv_price_total);
        tvInteg = findViewById(R.id.tv_integ);
        llOrderInteg = findViewById(R.id.ll_order_integ);

        //smartrefresh
        srl.setEnableLoadMore(false);
        // Refresh and load-more are both off, so only the elastic over-scroll bounce set on the
        // next line remains.
        srl.setEnableRefresh(false);
        srl.setEnableOverScrollDrag(true);

        //recyclerview
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        rl.setFocusable(false);
        // With nested scrolling off, the goods list moves with the surrounding page instead of
        // scrolling on its own inside it.
        rl.setNestedScrollingEnabled(false);

        data = new ArrayList<>();
        adapter = new MyRlOrderDetailGoodAdapter(this, data);
        // bindToRecyclerView also sets this adapter on rl, so no separate setAdapter call is
        // needed.
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are told apart by view id, and position is used directly as an
                // index into data, the list the adapter draws.
                switch (view.getId()) {
                    case R.id.tv_detail_evaluate://评价
                        // Saved so the later "goodComment" event knows which row to update; it is
                        // never reset, so it always holds the last row whose evaluate button was
                        // tapped.
                        commentPosition = position;
                        SkipUtils.toOrderCommentActivity(OrderDetailActivity.this, data.get(position));
                        break;
                    case R.id.tv_detail_refund://退款
                        SkipUtils.toOrderRefundActivity(OrderDetailActivity.this, data.get(position).getOrderId());
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    //获取订单详情
    private void orderDetail() {
        // The request body is a flat JSON object of two strings: the stored user id and this
        // order's id.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        String json = new JSONObject(map).toString();

        // The "OrderDetail" flag is the key that flush switches on when the response arrives.
        HttpUtil.loadOk(this, "https://app.shop.example/api/order/order/info", json, this, "OrderDetail", false);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "OrderDetail":
                // Everything below assumes the response carries a data object with an address;
                // fastjson maps the whole body onto OrderDetailRoot.
                detailRoot = JSON.parseObject(json, OrderDetailRoot.class);
                // At most one of these flags is true for a status code: 0 awaiting payment, 1
                // awaiting shipment, 2 awaiting receipt, 8 cancelled, 3 awaiting review; any other
                // code leaves all of them false.
                Boolean dfk = detailRoot.getData().getStatus() == 0 ? true : false;
                Boolean dfh = detailRoot.getData().getStatus() == 1 ? true : false;
                Boolean dsh = detailRoot.getData().getStatus() == 2 ? true : false;
                Boolean dqx = detailRoot.getData().getStatus() == 8 ? true : false;
                Boolean dpj = detailRoot.getData().getStatus() == 3 ? true : false;
                // The status is set before notifyDataSetChanged, so the redraw of the rows uses
                // it.
                adapter.setStatus(detailRoot.getData().getStatus());
                // Appends rather than replaces; orderDetail is called only from onCreate, so the
                // list is filled once.
                data.addAll(detailRoot.getData().getDetailList());
                adapter.notifyDataSetChanged();

                // A hasScore of "0" hides the points-deduction row, and any other string shows it.
                llOrderInteg.setVisibility(detailRoot.getData().getHasScore().equals("0") ? View.GONE : View.VISIBLE);
                // The ternary tests the flags in order. For example, status 2 gives dfk and dfh
                // false and dsh true, so the text reads 订单状态：待收货; status 5 matches none and falls
                // through to 已完成.
                tvOrderStatus.setText("订单状态：" + (dfk ? "待付款" : dfh ? "待发货" : dsh ? "待收货" : dqx ? "已取消" : dpj ? "待评价" : "已完成"));

                tvAddressName.setText("收货人:" + detailRoot.getData().getAddress().getReceiverName());
                tvAddressPhone.setText(detailRoot.getData().getAddress().getReceiverPhone());
                // Province, city, county and street are joined with no separator between them.
                tvAddressDetail.setText("收货地址:" +
                        detailRoot.getData().getAddress().getReceiverProvince() +
                        detailRoot.getData().getAddress().getReceiverCity() +
                        detailRoot.getData().getAddress().getReceiverCounty() +
                        detailRoot.getData().getAddress().getReceiverAddress());
                tvGoodNum.setText("共" + detailRoot.getData().getGoodsNum() + "件商品:");
                tvPriceTotal.setText(detailRoot.getData().getPayment());
                tvInteg.setText("抵扣¥" + detailRoot.getData().getScoreMoney());
                tvOrderNum.setText("订单编号：" + detailRoot.getData().getOrderSn());
                tvOrderNum2.setText("订单号：" + detailRoot.getData().getOrderSn());
                tvTimeCreate.setText("创建时间：" + detailRoot.getData().getCreateAt());
                tvTimePay.setText("付款时间：" + detailRoot.getData().getPayAt());
                tvTimeDeliver.setText("发货时间：" + detailRoot.getData().getConsignAt());
                tvTimeComplete.setText("完成时间：" + detailRoot.getData().getEndAt());
                // The payment, shipping and completion rows are hidden while their times are
                // empty, so an unpaid order shows only the creation time.
                tvTimePay.setVisibility(TextUtils.isEmpty(detailRoot.getData().getPayAt()) ? View.GONE : View.VISIBLE);
                tvTimeDeliver.setVisibility(TextUtils.isEmpty(detailRoot.getData().getConsignAt()) ? View.GONE : View.VISIBLE);
                tvTimeComplete.setVisibility(TextUtils.isEmpty(detailRoot.getData().getEndAt()) ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "goodComment":
                Log.e("event", "Event_good_comment---订单详情----评论成功");
                // Updates only the row stored in commentPosition, then redraws the whole list.
                data.get(commentPosition).setComent(2);
                adapter.notifyDataSetChanged();
                break;
            case "goodRefund":
            case "orderRefresh":
                Log.e("event", "Event_good_comment---订单详情----申请成功");
                // A refund or refresh event closes this screen instead of reloading it.
                finish();
                break;
        }
    }
}

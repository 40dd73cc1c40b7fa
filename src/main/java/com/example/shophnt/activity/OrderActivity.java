/*
 * Drives the order confirmation screen. On creation it fetches the user's address list and picks a
 * shipping address. Only once that address has an id does it run a goods check, either for the
 * single product passed as the "bean" extra or for the cart rows passed as "listBean". Each reply
 * comes back through flush, keyed by a flag string, and fills the shared data list, the totals
 * strings and goodRoot or cartRoot. The user may toggle points deduction and then submit, which
 * needs both an address and a check reply. Address changes arrive as EventBus messages, and a
 * local broadcast reports payment outcomes.
 */
package com.example.shophnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlOrderAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.AddressRoot;
import com.example.shophnt.root.CartListRoot;
import com.example.shophnt.root.GoodDetailRoot;
import com.example.shophnt.root.OrderCreateRoot;
import com.example.shophnt.root.OrderFromCartRoot;
import com.example.shophnt.root.OrderFromGoodRoot;
import com.example.shophnt.utils.EventMsg;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.PayUtils;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 确认订单界面
 */
public class OrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private TextView tv_address, tv_tel, tv_name, tv_price, tv_yf, tv_coupon, tv_order_ok;
    private TextView tvGoodsNumTotal;
    private int pos = -1;
    private int oldPos = -1;
    private LinearLayout ll_dz, ll_yhj;
    private MyRlOrderAdapter adapter;
    private RelativeLayout rlAddressNull;
    private LinearLayout rlAddressMsg;
    private EditText et_msg;
    /**
     * Rows shown by the adapter. Every check reply refills this list: it holds the one passed
     * product on the single-product path, or one entry per returned goods item on the cart path.
     */
    private List<GoodDetailRoot.DataBean.GoodsProductListBean> data;
    private String totalFee;
    private LinearLayout llYh;
    private boolean isCoupon;
    private ImageView ivYh;
    private TextView tvCoupon;
    private RecyclerView rl;
    /**
     * Product passed in through the intent. It is null when the screen was opened from the cart,
     * and getGoodsData uses that to choose the request path.
     */
    private GoodDetailRoot.DataBean.GoodsProductListBean bean;
    /**
     * Current shipping address. When the user has none it is an empty DataBean with no id rather
     * than null, and setAddress and orderPay both treat that as "no address".
     */
    private AddressRoot.DataBean aBean;
    /**
     * Amount after the points deduction. totalGood is the amount before it, and tv_price and the
     * payment screen pick between the two by hasScore.
     */
    private String total;

    /**
     * Cart ids rebuilt from the intent on each cart check and reused unchanged when the cart order
     * is submitted.
     */
    private List<String> cartIds;
    /**
     * Set by getGoodsData; orderPay uses it to decide which fields to send and which order
     * endpoint to call.
     */
    private boolean isCart;
    private String totalGood;
    private TextView tvGoodsPriceTotal;
    /**
     * Last check reply for each path. Both stay null until a reply arrives, and only the one
     * matching isCart is ever filled.
     */
    private OrderFromGoodRoot goodRoot;
    private OrderFromCartRoot cartRoot;
    private ScrollView sv;
    /**
     * 0 means the full total is paid and 1 means the points deduction is applied. The ll_yh row
     * toggles it, and it is sent unchanged with the order.
     */
    private int hasScore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // init must run before initData, because the adapter binds to the list view and to the
        // data list that init creates. getAddress runs last because its reply writes into those
        // views.
        init();
        initData();
        getAddress();
        OverScrollDecoratorHelper.setUpOverScroll(sv);
        //绑定广播
        IntentFilter filter = new IntentFilter("Apply_AliPay");
        // Receives payment outcome broadcasts; onDestroy unregisters it.
        myReceiver = new MyReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(myReceiver, filter);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("确认订单");
        // Null when the screen is opened from the cart.
        bean = (GoodDetailRoot.DataBean.GoodsProductListBean) getIntent().getSerializableExtra("bean");
        sv = findViewById(R.id.sv);
        et_msg = findViewById(R.id.et_msg);
        tv_price = findViewById(R.id.tv_price);
        tv_yf = findViewById(R.id.tv_yf);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_order_ok = findViewById(R.id.tv_order_ok);
        tv_name = findViewById(R.id.tv_name);
        tvGoodsNumTotal = findViewById(R.id.tv_goods_num_total);
        tvGoodsPriceTotal = findViewById(R.id.tv_goods_price_total);
        tv_tel = findViewById(R.id.tv_tel);
        tv_address = findViewById(R.id.tv_address);
        tvCoupon = findViewById(R.id.tv_yh);
        ll_dz = findViewById(R.id.ll_dz);
        ll_yhj = findViewById(R.id.ll_yhj);
        llYh = findViewById(R.id.ll_yh);
        ivYh = findViewById(R.id.iv_yh);
        rl = findViewById(R.id.rl);
        rlAddressMsg = findViewById(R.id.rl_address_msg);
        rlAddressNull = findViewById(R.id.rl_address_null);

        // Registers event for address messages from other screens; this is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);

        ll_dz.setOnClickListener(this);
        ll_yhj.setOnClickListener(this);
        tv_order_ok.setOnClickListener(this);
        llYh.setOnClickListener(this);
        data = new ArrayList<>();
        cartIds = new ArrayList<>();
    }

    private void initData() {
        // The adapter holds this data list. Later replies clear and refill it in place and then
        // call notifyDataSetChanged, so the field must not be reassigned to a new list.
        adapter = new MyRlOrderAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        // Nested scrolling and focus are turned off so the rows scroll with the outer ScrollView
        // instead of on their own.
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);
    }

    private void getGoodsData() {
        // Called from setAddress, so every address change re-runs the check with the new address
        // id.
        if (bean == null) {
            isCart = true;
            getDataFromCart();
        } else {
            try {
                isCart = false;
                getDataFromGood();
            } catch (Exception e) {
                ToastUtils.showToast(mContext, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Used on the cart path only. It sums price times quantity and each row's post fee over data,
     * then derives the three totals. It reads cartRoot for the points text, so it must run after
     * cartRoot is set. Example: rows 10.00 x 2 with fee 5 and 3.50 x 1 with fee 0 give totalPrice
     * 23.5 and fee 5, so totalGood is "28.50"; with integMoney "3", total is "25.50".
     */
    private void setPrice(String integMoney) {
        double totalPrice = 0;
        int totalNum = 0;
        double fee = 0;
        for (int i = 0; i < data.size(); i++) {
            GoodDetailRoot.DataBean.GoodsProductListBean cart = data.get(i);
            totalPrice += Double.parseDouble(String.valueOf(cart.getPriceH())) * Integer.valueOf(cart.getBuyNum());
            totalNum += Integer.valueOf(cart.getBuyNum());
            fee += Double.valueOf(cart.getPostFee());
        }
        DecimalFormat format = new DecimalFormat("#0.00");
        totalFee = format.format(fee);
        totalGood = format.format(totalPrice + fee);
        total = format.format(totalPrice + fee - Double.valueOf(integMoney));
        tvGoodsNumTotal.setText("共" + totalNum + "件商品合计:");
        // The shown price follows the current deduction choice.
        tv_price.setText("¥"+(hasScore == 0 ? totalGood : total));
        tvGoodsPriceTotal.setText("￥" + totalGood);
        tvCoupon.setText("(" + cartRoot.getData().getScore() + "积分抵扣" + cartRoot.getData().getMoney() + "元)");
        tv_yf.setText("¥" + totalFee);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dz:
                SkipUtils.toShopAreaActivity(this, true);
                break;
            case R.id.ll_yh:
                if (goodRoot == null && cartRoot == null) break; // the goods check has not answered
                // Checks the points money from the reply of the path in use. A money value of zero
                // means no deduction is available, so the toggle is refused with a toast.
                if (bean != null && Double.valueOf(goodRoot.getData().getMoney()) == 0) {
                    ToastUtils.showToast(mContext, "您账户的积分不足");
                } else if (bean == null && Double.valueOf(cartRoot.getData().getMoney()) == 0) {
                    ToastUtils.showToast(mContext, "您账户的积分不足");
                } else {
                    // Flips between 0 and 1 and updates the tick icon and the price locally. No
                    // request is sent here; the choice only travels with orderPay.
                    hasScore = hasScore == 0 ? 1 : 0;
                    ivYh.setImageResource(hasScore == 0 ? R.mipmap.yuanhui : R.mipmap.duihao);
                    tv_price.setText("¥"+(hasScore == 0 ? totalGood : total));
                }
                break;
            case R.id.tv_order_ok:
                if (aBean != null) orderPay(); // the address list has answered
                break;
        }
    }

    private void getDataFromGood() {
        // Sends the product, its quantity and the current address id, using an empty string when
        // there is no address yet. The reply is handled under "GetMsgFromGood".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", bean.getGoodsId());
        map.put("productId", bean.getId());
        map.put("total", String.valueOf(bean.getBuyNum()));
        map.put("addressId", aBean != null ? aBean.getId() : "");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/order/goods/check", json, this, "GetMsgFromGood", true);
    }

    private void getDataFromCart() {
        // The ids are cleared first, so repeated checks after address changes do not collect the
        // same cart ids twice.
        cartIds.clear();
        ArrayList<CartListRoot.DataBean> listBean = (ArrayList<CartListRoot.DataBean>) getIntent().getSerializableExtra("listBean");
        for (int i = 0; i < listBean.size(); i++) {
            cartIds.add(listBean.get(i).getCartId());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartList", cartIds);
        map.put("addressId", aBean != null ? aBean.getId() : "");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/order/cart/cartCheck", json, this, "GetMsgFromCart", true);
    }

    private void orderPay() {
        // An address with an empty id only shows a toast, and nothing is sent until a check reply
        // exists. Cart orders send the cart ids; single-product orders send the goods id, product
        // id and quantity. Both also send the points score from their check, the buyer message and
        // hasScore, and the reply returns as "OrderOk".
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        if (TextUtils.isEmpty(aBean.getId())) {
            ToastUtils.showToast(mContext, "您还没有收货地址，请先创建收货地址");
        } else if (goodRoot != null || cartRoot != null) { // the goods check has answered
            map.put("addressId", aBean.getId());
            if (isCart) {
                map.put("cartList", cartIds);
                map.put("score", cartRoot.getData().getScore());
            } else {
                map.put("goodsId", bean.getGoodsId());
                map.put("productId", bean.getId());
                map.put("total", String.valueOf(bean.getBuyNum()));
                map.put("score", goodRoot.getData().getScore());
            }
            map.put("buyerMsg", et_msg.getText().toString());
            map.put("hasScore", hasScore);
            String json = new JSONObject(map).toString();
            HttpUtil.loadOk(this, isCart ? "https://app.shop.example/api/order/cart/addCartOrder" : "https://app.shop.example/api/order/goods/addOrder", json, this, "OrderOk", true);
        }
    }

    private void orderPayWx(String orderId) {
        // Requests app payment parameters for an existing order id. The reply is handled under
        // "WxPay" in flush.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/order/order/wxAppPay", json, this, "WxPay", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(myReceiver);
        }
    }

    @Subscribe
    public void event(EventMsg em) {
        // Handles address messages from other screens. "area" adopts the chosen address.
        // "areaDelete" and "areaUpdate" act only when the message's id equals the current address
        // id. "areaCreate" reloads the list only when there is no usable address yet.
        switch (em.getFlag()) {
            case "area":
                aBean = (AddressRoot.DataBean) em.getO();
                setAddress();
                break;
            case "areaDelete":
                AddressRoot.DataBean aBeanNew = (AddressRoot.DataBean) em.getO();
                if (aBeanNew.getId().equals(aBean.getId())) {
                    getAddress();
                }
                break;
            case "areaUpdate":
                AddressRoot.DataBean aBeanNew2 = (AddressRoot.DataBean) em.getO();
                if (aBeanNew2.getId().equals(aBean.getId())) {
                    aBean = aBeanNew2;
                    setAddress();
                }
                break;
            case "areaCreate":
                if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
                    getAddress();
                }
                break;
        }
    }

    private void setAddress() {
        // An address with no id does nothing here: the empty-address layout set by GetAddress
        // stays visible and no goods check runs.
        if (aBean != null && !TextUtils.isEmpty(aBean.getId())) {
            rlAddressMsg.setVisibility(View.VISIBLE);
            rlAddressNull.setVisibility(View.GONE);
            tv_name.setText("收货人:" + aBean.getFullName());
            tv_tel.setText(aBean.getPhone());
            tv_address.setText("收货地址:" + aBean.getProvince() + " " + aBean.getCity() + " " + aBean.getCounty() + " " + aBean.getAddress());
            getGoodsData();
        }
    }

    private void getAddress() {
        // Fetches the address list; the reply is handled under "GetAddress".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/address/list", json, this, "GetAddress", false);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // Each flag matches the one passed to HttpUtil.loadOk by the request that produced this
        // reply.
        switch (flag) {
            case "GetMsgFromGood":
                goodRoot = JSON.parseObject(json, OrderFromGoodRoot.class);
                data.clear();
                data.add(bean);
                // The post fee is copied into the product bean so that the adapter row and the
                // shipping label both show it.
                bean.setPostFee(goodRoot.getData().getPostFee());
                adapter.notifyDataSetChanged();
                // Example: priceH 10, buyNum 2, post fee "5" and money "3" give totalGood "25.00",
                // totalFee "5.00" and total "22.00", where money is subtracted only from total.
                totalGood = new DecimalFormat("#0.00").format(Float.valueOf(String.valueOf(bean.getPriceH())) * bean.getBuyNum()
                        + Double.valueOf(goodRoot.getData().getPostFee()));
                totalFee = new DecimalFormat("#0.00").format(Float.valueOf(goodRoot.getData().getPostFee()));
                total = new DecimalFormat("#0.00").format(Float.valueOf(String.valueOf(bean.getPriceH())) * bean.getBuyNum()
                        - Double.valueOf(goodRoot.getData().getMoney())
                        + Double.valueOf(bean.getPostFee()));
                tvGoodsNumTotal.setText("共" + String.valueOf(bean.getBuyNum()) + "件商品合计:");
                tvGoodsPriceTotal.setText("¥" + totalGood);
                tv_yf.setText("¥" + bean.getPostFee());
                tv_price.setText("¥"+(hasScore == 0 ? totalGood : total));
                tvCoupon.setText("(" + goodRoot.getData().getScore() + "积分抵扣" + goodRoot.getData().getMoney() + "元)");
                break;
            case "GetMsgFromCart":
                cartRoot = JSON.parseObject(json, OrderFromCartRoot.class);
                data.clear();
                for (int i = 0; i < cartRoot.getData().getGoodsList().size(); i++) {
                    OrderFromCartRoot.DataBean.GoodsListBean dataBean = cartRoot.getData().getGoodsList().get(i);
                    // Converts each returned goods entry into the product bean type the adapter
                    // displays. setPrice then recomputes the totals from these rows.
                    GoodDetailRoot.DataBean.GoodsProductListBean productListBean = new GoodDetailRoot.DataBean.GoodsProductListBean(dataBean.getGoodsName(), dataBean.getImgurl(),
                            Double.valueOf(dataBean.getPriceH()), dataBean.getSpec(), dataBean.getTotal(), dataBean.getPostFee());
                    data.add(productListBean);
                }
                adapter.notifyDataSetChanged();
                setPrice(cartRoot.getData().getMoney());
                break;
            case "OrderOk":
                // Tells other screens that an order was created before leaving. The amount handed
                // to the payment screen follows hasScore.
                EventBus.getDefault().post("orderCreate");
                OrderCreateRoot createRoot = JSON.parseObject(json, OrderCreateRoot.class);
                SkipUtils.toPayActivity(this, createRoot.getData().getId(), hasScore == 0 ? totalGood : total);
                finish();
                break;

            case "WxPay":
                PayUtils.wxPay(this, json);
                // Saves the pay type "good" so that MyReceiver acts on the payment result
                // broadcast for this screen.
                SharedPreferencesUtils.saveOrderPayType(mContext, "good");
                break;
            case "GetAddress":
                // Picks the first address whose defaultValue is 0, or else the first in the list.
                // An empty list produces an empty DataBean, so aBean is not null but has no id.
                boolean hasDefault = false;
                AddressRoot rootNew = JSON.parseObject(json, AddressRoot.class);
                AddressRoot.DataBean address = null;
                if (rootNew.getData().size() != 0) {
                    rlAddressMsg.setVisibility(View.VISIBLE);
                    rlAddressNull.setVisibility(View.GONE);
                    for (int i = 0; i < rootNew.getData().size(); i++) {
                        AddressRoot.DataBean dataBean = rootNew.getData().get(i);
                        if (dataBean.getDefaultValue() == 0) {
                            hasDefault = true;
                            address = dataBean;
                            break;
                        }
                    }
                    if (!hasDefault) {
                        address = rootNew.getData().get(0);
                    }
                } else {
                    address = new AddressRoot.DataBean();
                    rlAddressMsg.setVisibility(View.GONE);
                    rlAddressNull.setVisibility(View.VISIBLE);
                }
                aBean = address;
                setAddress();
                break;
        }
    }

    private MyReceiver myReceiver;

    //广播接收--支付宝支付等状态
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int apply_result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + apply_result);
            if (SharedPreferencesUtils.getOrderPayType(mContext).equals("good")) {
                switch (apply_result) {
                    //支付成功
                    case 3:
                        Log.e("orderPayActivity", "支付成功----------");
                        SkipUtils.toOrderAllActivity(OrderActivity.this, 1);
                        finish();
                        break;
                    //支付失败
                    case 2:
                        Log.e("orderPayActivity", "支付失败----------");
                        ToastUtils.showToast(mContext, "支付失败");
                        SkipUtils.toOrderAllActivity(OrderActivity.this, 1);
                        finish();
                        break;
                    //取消支付
                    case 1:
                        Log.e("orderPayActivity", "用户取消支付----------");
                        ToastUtils.showToast(mContext, "取消支付");
                        SkipUtils.toOrderAllActivity(OrderActivity.this, 1);
                        finish();
                        break;
                }
            }
        }
    }
}

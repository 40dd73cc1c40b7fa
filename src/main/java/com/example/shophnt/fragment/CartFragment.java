/*
 * Shows the signed-in user's shopping cart as a swipeable list where items can be selected one by
 * one or all at once, have their quantity changed, be deleted, and be sent to checkout. Each
 * server call posts a JSON body with the user id through HttpUtil.loadOk along with a flag string.
 * The reply comes back in flush(json, flag), which uses that flag to reload the list, apply a
 * quantity change or remove a row. Fields such as position, curPosition and curNum carry the
 * context of a tap until its asynchronous reply arrives, so they must be set before the request
 * goes out. The fragment registers with the default EventBus in onCreateView and unregisters in
 * onDestroy; string events trigger a reload or a delete.
 */
package com.example.shophnt.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyCartAdapter;
import com.example.shophnt.base.BaseFragment;
import com.example.shophnt.popup.PopupDeleteCart;
import com.example.shophnt.root.AddressRoot;
import com.example.shophnt.root.CartListRoot;
import com.example.shophnt.root.LoginRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * des：购物车
 */
public class CartFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance; onResume and onHiddenChanged reload the cart only
     * while it is true, and this class never sets it.
     */
    public static boolean isUpDate;
    private SmartRefreshLayout srl;
    private LinearLayout ll_empty;
    private LinearLayout ll_qx;
    private LinearLayout llRootTop;
    private SwipeMenuRecyclerView rl;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and refilled in
     * place, and each change is followed by a notify call.
     */
    private ArrayList<CartListRoot.DataBean> data;
    /**
     * Rebuilt on every checkout tap from the items whose isXz flag is set.
     */
    private ArrayList<CartListRoot.DataBean> xzData;
    private View view;
    private MyCartAdapter adapter;
    /**
     * Mirrors the select-all checkbox: toggled by ll_qx, recomputed by isSelTotal after a
     * single-item toggle, and reset to false on reload or when the list becomes empty.
     */
    private boolean isQx;
    /**
     * Adapter index of the row whose swipe delete button was tapped; the cartDelete event and the
     * DelCart reply both read it.
     */
    private int position;
    private TextView tv_shop;

    private TextView tv_js;
    private ImageView iv_back;
    private ImageView iv_qx;
    /**
     * Last sum computed by getTotalPrice; checkout stores it in preferences.
     */
    private double total;
    private LoginRoot loginRoot;
    private TextView tv_price;
    private ProgressBar progressBar;
    /**
     * curNum, curPosition and curAdapter remember a quantity tap until the EditCartNum reply
     * arrives, because the reply does not say which row it belongs to.
     */
    private int curNum;
    private int curPosition;
    private BaseQuickAdapter curAdapter;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses it and skips setup, while the
        // padding, registration and reload below run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cart, container, false);
            init(view);
            initData();
        }
        //将线性布局参数设为填满父布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Top padding equals the status bar height so the title bar sits below the status bar.
        llRootTop.setPadding(0, getStatusBarHeight(), 0, 0);
        llRootTop.setLayoutParams(layoutParams);
        // onCreateView can run more than once for one instance, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The cart is fetched again every time the view is created.
        getData();
        return view;
    }

    private void init(View view) {
        setTitleTxt(view, "购物车");
        setBackGone(view);
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = view.findViewById(R.id.rl);
        ll_empty = view.findViewById(R.id.ll_empty);
        ll_qx = view.findViewById(R.id.ll_qx);
        llRootTop = view.findViewById(R.id.ll_root_top);
        progressBar = view.findViewById(R.id.progressBar);
        tv_shop = view.findViewById(R.id.tv_shop);
        tv_js = view.findViewById(R.id.tv_js);
        iv_qx = view.findViewById(R.id.iv_qx);
        tv_price = view.findViewById(R.id.tv_price);
        tv_shop.setOnClickListener(this);
        ll_qx.setOnClickListener(this);
        tv_js.setOnClickListener(this);
        data = new ArrayList<>();
        xzData = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        rl.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                if (getActivity() != null) {
                    // Only built while attached, since getActivity() would be null otherwise; the
                    // button is one fifth of the screen width, so a 1080 px wide display gives a
                    // 216 px button.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                            .setBackgroundColor(getResources().getColor(R.color.red))
                            .setImage(R.mipmap.delete_white_40)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 5);
                    swipeRightMenu.addMenuItem(deleteItem);// 菜单项
                }
            }
        });
        rl.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // Saved before the confirmation popup opens; the cartDelete event handler later
                // deletes this same index.
                position = menuBridge.getAdapterPosition();
                PopupDeleteCart popupDeleteCart = new PopupDeleteCart(getActivity(), R.layout.fragment_cart, "");
                popupDeleteCart.onStart();
            }
        });
        adapter = new MyCartAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A selection tap flips isXz, redraws only that row, then updates the
                    // select-all icon and the totals.
                    if (view.getId() == R.id.iv_xz) {//选择按钮
                        boolean isXz = data.get(position).isXz();
                        data.get(position).setXz(!isXz);
                        adapter.notifyItemChanged(position);
                        isSelTotal();
                        getTotalPrice();
                    } else if (view.getId() == R.id.iv) {//商品大图
                        SkipUtils.toGoodDetailActivity(getActivity(), data.get(position).getGoodsId());
                    } else if (view.getId() == R.id.tv_title) {
                        SkipUtils.toGoodDetailActivity(getActivity(), data.get(position).getGoodsId());
                    } else {//商品数量加减
                        curAdapter = adapter;
                        curPosition = position;
                        TextView tv_num = (TextView) adapter.getViewByPosition(position, R.id.tv_num);
                        ImageView iv_jian = (ImageView) adapter.getViewByPosition(position, R.id.iv_jian);
                        ImageView iv_add = (ImageView) adapter.getViewByPosition(position, R.id.iv_add);
                        // getViewByPosition returns null for rows that are not laid out, so the
                        // tap is ignored.
                        if (tv_num == null || iv_jian == null || iv_add == null) {
                            return;
                        }
                        // Non-numeric text throws NumberFormatException, which the catch below
                        // shows as a toast.
                        int num = Integer.parseInt(tv_num.getText().toString());
                        switch (view.getId()) {
                            case R.id.iv_add:
                                num++;
                                break;
                            case R.id.iv_jian:
                                num--;
                                break;
                            default:
                                break;
                        }
                        // Example: tv_num shows "3" and iv_jian is tapped, so num becomes 2;
                        // curNum is 2 and the row changes only when the server answers. A child
                        // that is neither button sends the unchanged count.
                        curNum = num;
                        editCartNum(position, num);
                    }
                } catch (Exception e) {
                    // Any failure in a tap, such as a bad index or parse, is reported to the user
                    // as a toast with the exception message.
                    ToastUtils.showToast(mContext, e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void updateCartNum() {
        // The reply has no row index, so the row comes from the fields set when the button was
        // tapped.
        TextView tv_num = (TextView) curAdapter.getViewByPosition(curPosition, R.id.tv_num);
        ImageView iv_jian = (ImageView) curAdapter.getViewByPosition(curPosition, R.id.iv_jian);
        ImageView iv_add = (ImageView) curAdapter.getViewByPosition(curPosition, R.id.iv_add);
        // The bean is updated first, so a later rebind shows the new count.
        data.get(curPosition).setNum(String.valueOf(curNum));
        // Only tv_num and iv_jian are checked before use.
        if (tv_num == null || iv_jian == null) {//条目已滑出屏幕，回来时重新绑定
            curAdapter.notifyItemChanged(curPosition);
        } else {
            tv_num.setText(String.valueOf(curNum));
            // The minus button stops being clickable at a count of 1, which is what keeps
            // quantities from dropping below one.
            iv_jian.setClickable(!(curNum == 1));
        }
        getTotalPrice();
    }

    /**
     * Sums priceH times num over the selected items only. Example: selected items at "12.5" x "2"
     * and "3" x "1" give 28.0, and the button reads 去结算(2).
     */
    private void getTotalPrice() {
        double total = 0;
        int selNum = 0;
        for (int i = 0; i < data.size(); i++) {
            CartListRoot.DataBean item = data.get(i);
            if (item.isXz()) {
                // Double.parseDouble and Integer.valueOf throw on non-numeric strings from the
                // server.
                total += Double.parseDouble(item.getPriceH()) * Integer.valueOf(item.getNum());
                selNum++;
            }
        }
        // Kept in the field so a checkout tap can store it without summing again.
        this.total = total;
        tv_js.setText("去结算(" + selNum + ")");
        tv_price.setText("￥" + Tools.format(total));
    }

    /**
     * True only when every item is selected; an empty list leaves it true because the loop never
     * runs.
     */
    private void isSelTotal() {
        boolean isSel = true;
        for (int i = 0; i < data.size(); i++) {
            CartListRoot.DataBean item = data.get(i);
            if (!item.isXz()) {
                isSel = false;
                break;
            }
        }
        isQx = isSel;
        iv_qx.setImageResource(isQx ? R.mipmap.duihao : R.mipmap.yuanhui);
    }

    /**
     * Sends the new absolute quantity, not a step, and the reply is routed by the "EditCartNum"
     * flag.
     */
    private void editCartNum(int position, int num) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", SharedPreferencesUtils.getUserId(mContext));
            map.put("cartId", data.get(position).getCartId());
            map.put("num", String.valueOf(num));
            String json = new JSONObject(map).toString();
            HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/member/cart/addAndSub", json, CartFragment.this, "EditCartNum", false);
    }
    private void delCartGood(int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The key takes cart ids, and here it holds the single id of the chosen row.
        map.put("cartIds", data.get(position).getCartId());
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/member/cart/remove", json, CartFragment.this, "DelCart", true);
    }

    /**
     * The reply is routed by "GetCartList" and replaces the whole list.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/member/cart/list", json, CartFragment.this, "GetCartList", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qx://全选、全不选
                // Without this guard the icon would toggle while there is nothing to select.
                if (data.isEmpty()) {
                    ToastUtils.showToast(mContext, "您没有可选择商品哦");
                    return;
                }
                // Every item gets the same new state, so the whole list is redrawn rather than
                // single rows.
                isQx = !isQx;
                iv_qx.setImageResource(isQx ? R.mipmap.xuanzhong_sel : R.mipmap.yuanhui);
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setXz(isQx);
                }
                adapter.notifyDataSetChanged();
                getTotalPrice();
                break;
            case R.id.tv_js:
                // Cleared first so items from an earlier checkout attempt do not remain.
                xzData.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isXz()) {
                        xzData.add(data.get(i));
                    }
                }
                if (xzData.isEmpty()) {
                    ToastUtils.showToast(mContext, "您还没有选择商品哦");
                    return;
                }
                // The total is stored as text under "goodTotal", for example 28.0 becomes "28.0".
                sp.edit().putString("goodTotal", String.valueOf(total)).apply();
                SkipUtils.toOrderActivity(getActivity(), null, xzData);
                break;
        }
    }

    private void goToPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/member/address/list", json, CartFragment.this, "GetAddress", false);
    }

    @Override
    public void flush(String json, String flag) {
        // The base class handles the reply first, then the flag picks the update.
        super.flush(json, flag);
        switch (flag) {
            case "EditCartNum":
                updateCartNum();
                break;
            case "GetCartList":
                progressBar.setVisibility(View.GONE);
                // A reload always starts with the select-all box unchecked.
                isQx = false;
                iv_qx.setImageResource(R.mipmap.yuanhui);
                CartListRoot gRoot = JSON.parseObject(json, CartListRoot.class);
                data.clear();
                // ArrayList.addAll throws if getData() returns null; clear plus addAll keeps the
                // adapter's list instance.
                data.addAll(gRoot.getData());
                adapter.notifyDataSetChanged();
                ll_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                getTotalPrice();
                break;
            case "DelCart":
                // Deletes at the index saved from the swipe tap; notifyItemRemoved lets the row
                // animate out instead of redrawing everything.
                data.remove(position);
                adapter.notifyItemRemoved(position);
                ll_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                // Once the last item is gone the select-all state is reset too.
                if (data.isEmpty()) {
                    isQx = false;
                    iv_qx.setImageResource(R.mipmap.yuanhui);
                }
                getTotalPrice();
                break;
         case "GetAddress":
             AddressRoot root = JSON.parseObject(json, AddressRoot.class);
             AddressRoot.DataBean aBean;
             if (root.getData().size() != 0) {
                 // 没有默认地址时取第一个
                 aBean = root.getData().get(0);
                 for (int i = 0; i < root.getData().size(); i++) {
                     AddressRoot.DataBean dataBean = root.getData().get(i);
                     if (dataBean.getDefaultValue() == 0) {
                         aBean = dataBean;
                         break;
                     }
                 }
             } else {
                 aBean = new AddressRoot.DataBean();
             }
             Log.e("cartFragment", "aBean---" + aBean.toString());
             SkipUtils.toOrderActivity(getActivity(), null, xzData, aBean);
             break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the reload flag is checked here as
        // well.
        if (!hidden && isUpDate) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpDate) {
            getData();
        }
    }

    private CartListRoot.DataBean curData;

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "orderCreate":
                Log.e("event", "Event_good_comment---生成订单----刷新购物车");
                getData();
                break;
            case "cartDelete":
                // Only a resumed fragment acts on the delete, using the position saved by the
                // swipe menu.
                if (isResumed()) delCartGood(position);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView; until this runs the fragment keeps
        // receiving events even after its view is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

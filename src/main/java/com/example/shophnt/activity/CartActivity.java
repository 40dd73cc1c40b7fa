/*
 * Shows the user's cart as a swipeable list with per-row selection, quantity controls, select-all
 * and checkout. Requests go out through HttpUtil with a tag, and their replies return through
 * flush, which reloads the list, applies a pending quantity change or removes a deleted row. Since
 * a reply carries only its tag, the row being edited or deleted is held in fields between the
 * request and its reply. Deletion runs in steps: a swipe tap records the row and opens a popup, a
 * cartDelete event arriving through EventBus sends the request, and the DelCart reply removes the
 * row. Each selection, quantity or list change recomputes the total and the checkout count.
 */
package com.example.shophnt.activity;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.popup.PopupDeleteCart;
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

public class CartActivity extends BaseActivity{

    private SmartRefreshLayout srl;
    private LinearLayout ll_empty,ll_qx,llRootTop;
    private SwipeMenuRecyclerView rl;//列表
    private ProgressBar progressBar;
    private ImageView iv_back,iv_qx;
    private TextView tv_shop,tv_js,tv_price;

    /**
     * Tracks whether every row is selected; isSelTotal recomputes it after a single toggle, the
     * select-all row flips it directly, and it is reset to false when the list reloads or becomes
     * empty.
     */
    private boolean isQx;// 是否选择  默认全不选择

    private MyCartAdapter adapter;
    private ArrayList<CartListRoot.DataBean> data;//购物车数据
    /**
     * Rebuilt on each checkout tap from the rows whose selection flag is set, then handed to the
     * order screen.
     */
    private ArrayList<CartListRoot.DataBean> xzData;//选择的数据
    private LoginRoot loginRoot;//登录用户

    /**
     * Written only by getTotalPrice, so at checkout it holds the result of the most recent
     * recalculation.
     */
    private double total;//商品总价
    private CartListRoot.DataBean curData;

    //编辑数量 当前的
    private BaseQuickAdapter curAdapter;
    /**
     * Hold the row and target quantity of the pending quantity request, because its reply carries
     * only the tag; a second tap before the reply overwrites them.
     */
    private int curPosition, curNum;
    public static boolean isUpDate = false;
    /**
     * Row picked from the swipe menu; the popup step, the cartDelete event and the DelCart reply
     * all read it, so it must stay unchanged until the reply arrives.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cart);
        // Registered here and unregistered in onDestroy; while registered, string events such as
        // cartDelete and orderCreate reach event().
        EventBus.getDefault().register(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("购物车");

        srl=findViewById(R.id.srl);
        // The list request goes out right after init, and pull-to-refresh sends the same request
        // again.
        setSmartRefreshLayout(srl,"1");
        rl=findViewById(R.id.rl);
        ll_empty=findViewById(R.id.ll_empty);
        ll_qx=findViewById(R.id.ll_qx);
        llRootTop=findViewById(R.id.ll_root_top);
        progressBar=findViewById(R.id.progressBar);
        tv_shop=findViewById(R.id.tv_shop);
        tv_js=findViewById(R.id.tv_js);
        iv_qx=findViewById(R.id.iv_qx);
        tv_price=findViewById(R.id.tv_price);

        tv_shop.setOnClickListener(this);
        ll_qx.setOnClickListener(this);
        tv_js.setOnClickListener(this);

        data=new ArrayList<>();
        xzData=new ArrayList<>();

        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        rl.setSwipeMenuCreator(new SwipeMenuCreator() {//水平滑动菜单创建器
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu,
                                     int viewType) {
                if (this!=null){
                    // The delete button fills the row height and takes a fifth of the display
                    // width, e.g. 216 px on a 1080 px wide screen.
                    SwipeMenuItem addItem = new SwipeMenuItem(mContext).
                            //纯色背景
                                    setBackgroundColor(getResources().getColor(R.color.red)).
                                    setImage(R.mipmap.delete_white_40)
                            //高度填满
                                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            //宽度为屏幕宽度的五分之一
                                    .setWidth(getWindowManager().getDefaultDisplay().getWidth()/ 5);
                    swipeRightMenu.addMenuItem(addItem);
                }

            }
        });
        //监听点击的是哪个菜单Menu
        rl.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();//收起
                // Stored in the field because the row is needed again when the cartDelete event
                // and later the DelCart reply arrive.
                position=menuBridge.getAdapterPosition();//当前菜单的下标
                // Nothing is deleted at this step; the delete request is sent from event() once a
                // cartDelete event arrives.
                PopupDeleteCart delete=new PopupDeleteCart(CartActivity.this,R.layout.fragment_cart,"");
                delete.onStart();
            }
        });
        adapter=new MyCartAdapter(mContext,data);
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
                    if (view.getId()==R.id.iv_xz){//是否选择
                        // Inside this listener, position is the callback parameter, not the field
                        // that deletion uses.
                        boolean isXz=data.get(position).isXz();
                        data.get(position).setXz(!isXz);
                        adapter.notifyItemChanged(position);
                        // isSelTotal runs first so the select-all icon matches after a single
                        // toggle; the total is then recomputed from all selected rows.
                        isSelTotal();
                        getTotalPrice();
                    }else if (view.getId()==R.id.iv){//商品详情
                        SkipUtils.toGoodDetailActivity(CartActivity.this,data.get(position).getGoodsId());
                    }else if (view.getId()==R.id.tv_title){//商品详情
                        SkipUtils.toGoodDetailActivity(CartActivity.this,data.get(position).getGoodsId());
                    }else{//编辑数量
                        //记录当前编辑的条目，接口成功后更新
                        curAdapter = adapter;
                        curPosition = position;
                        TextView tv_num = (TextView) adapter.getViewByPosition(position, R.id.tv_num);
                        ImageView iv_jian = (ImageView) adapter.getViewByPosition(position, R.id.iv_jian);
                        ImageView iv_add=(ImageView) adapter.getViewByPosition(position, R.id.iv_add);
                        // These views are missing when the row is not bound on screen; in that
                        // case no request is sent.
                        if (tv_num==null||iv_jian==null||iv_add==null){
                            return;
                        }
                        // The quantity is read from the displayed text, e.g. 2 becomes 1 for the
                        // minus button and 3 for the plus button; any other child id leaves it
                        // unchanged but still sends the request.
                        int num = Integer.parseInt(tv_num.getText().toString());
                        switch (view.getId()) {
                            case R.id.iv_jian:
                                num = num - 1;
                                break;
                            case R.id.iv_add:
                                num = num + 1;
                                break;
                        }
                        curNum = num;
                        // The data list is left untouched until the reply arrives; updateCartNum
                        // applies curNum at that point.
                        editCartNum(position, num);//调用接口
                    }
                }catch (Exception e){
                    // Quantity text that does not parse as a number, or a position outside the
                    // list, ends up here and is shown as a toast.
                    ToastUtils.showToast(mContext,e.getMessage());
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

    /**
     * 编辑购物车成功 更新当前数据
     */
    private void updateCartNum() {
        TextView tv_num = (TextView)curAdapter.getViewByPosition(curPosition, R.id.tv_num);
        ImageView iv_jian = (ImageView) curAdapter.getViewByPosition(curPosition, R.id.iv_jian);
        ImageView iv_add = (ImageView) curAdapter.getViewByPosition(curPosition, R.id.iv_add);
        // The model is updated first so that a later rebind shows the new quantity even when the
        // row is off screen.
        data.get(curPosition).setNum(String.valueOf(curNum));
        if (tv_num == null || iv_jian == null) {//条目已滑出屏幕，回来时重新绑定
            curAdapter.notifyItemChanged(curPosition);
        } else {
            tv_num.setText(String.valueOf(curNum));
            // At a quantity of 1 the minus button stops taking clicks; any other quantity makes it
            // clickable again.
            iv_jian.setClickable(curNum == 1 ? false : true);
        }
        getTotalPrice();
    }

    /**
     * 获取商品总价
     */
    private void getTotalPrice() {
        // Sums unit price times quantity over the selected rows only; e.g. rows at 12.5 x 3 and 10
        // x 1, both selected, give 47.5 and a checkout count of 2.
        double total = 0;
        int selNum=0;
        for (int i = 0; i < data.size(); i++) {
            CartListRoot.DataBean item = data.get(i);
            if (item.isXz()) {
                // Both values are parsed from strings on every call; a value that does not parse
                // throws and stops the update.
                total = (total + Double.parseDouble(item.getPriceH())
                        * Integer.valueOf(item.getNum()));
                selNum++;
            }
        }
        this.total = total;
        tv_js.setText("去结算(" + selNum + ")");
        tv_price.setText("￥" + Tools.format(total));

    }

    /**
     * 判断商品是否全部选择
     */
    private void isSelTotal() {
        // Starts true and drops to false at the first unselected row, so an empty list counts as
        // all selected.
        boolean isSel = true;
        for (int i = 0; i < data.size(); i++) {
            CartListRoot.DataBean item = data.get(i);
            if (item.isXz() == false) {
                isSel = false;
                break;
            }
        }
        isQx = isSel;
        iv_qx.setImageResource(isQx ?
                R.mipmap.duihao : R.mipmap.yuanhui);
    }

    /**
     * 编辑购物车
     */

    private void editCartNum(int position,int num) {
        //编辑购物车
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartId", data.get(position).getCartId());
        map.put("num", String.valueOf(num));
        String mapParams = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/cart/addAndSub",
                mapParams,this,"EditCartNum",false);
    }

    /**
     * 删除购物车
     */

    private void delCartGood(int position){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartIds", data.get(position).getCartId());
        String mapParams = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/cart/remove",
                mapParams,this,"DelCart",true);
    }

    private void getData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String mapParams = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/cart/list", mapParams,this,"GetCartList",false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_qx:

                // With no rows there is nothing to toggle, so select-all only shows a toast.
                if (data.isEmpty()) {
                    ToastUtils.showToast(mContext,"您没有可选择商品哦");
                    return;
                }
                // Select-all is a toggle: every row takes the new state, so a second tap clears
                // all rows.
                isQx = !isQx;
                iv_qx.setImageResource(isQx
                        ? R.mipmap.xuanzhong_sel : R.mipmap.yuanhui);
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setXz(isQx);
                }
                adapter.notifyDataSetChanged();
                getTotalPrice();
                break;
            case R.id.tv_js:
                // Cleared first so that repeated checkout taps do not add the same rows twice.
                xzData.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isXz())
                        xzData.add(data.get(i));
                }
                if (xzData.isEmpty()) {
                    ToastUtils.showToast(mContext,"您还没有选择商品哦");
                    return;
                }
                // The total is stored as text under goodTotal in the inherited preferences object
                // before the order screen opens with the selected rows.
                sp.edit().putString("goodTotal", String.valueOf(total)).apply();
                SkipUtils.toOrderActivity(this,null,xzData);
                break;
            default:
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetCartList":
                progressBar.setVisibility(View.GONE);
                // A reload resets the select-all state to unselected; each row's flag comes from
                // the parsed reply.
                isQx = false;//默认是不全选
                iv_qx.setImageResource(R.mipmap.yuanhui);
                CartListRoot gRoot= JSON.parseObject(json,CartListRoot.class);
                data.clear();
                data.addAll(gRoot.getData());
                adapter.notifyDataSetChanged();
                // The empty view is shown only when the reply holds no rows.
                ll_empty.setVisibility(data.isEmpty()?View.VISIBLE:View.GONE);
                getTotalPrice();
                break;
            case "EditCartNum":
                updateCartNum();
                break;
            case "DelCart":
                // Removes the row recorded from the swipe menu; the list and the adapter stay
                // aligned because both use the same index.
                data.remove(position);
                adapter.notifyItemRemoved(position);
                // When the last row goes, the empty view appears and select-all is reset below.
                ll_empty.setVisibility(data.isEmpty()? View.VISIBLE : View.GONE);
                if (data.isEmpty()) {
                    isQx = false;
                    iv_qx.setImageResource(R.mipmap.yuanhui);
                }
                getTotalPrice();
                break;
            default:
                break;
        }
    }
    /**
     * 刷新或删除购物车
     */
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "cartDelete":
                    // EventBus delivers to every registered instance, so only an instance in the
                    // resumed state sends the delete request.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) delCartGood(position);
                break;

            case "orderCreate":
                Log.e("event", "Event_good_comment---生成订单----刷新购物车");
                // A created order triggers a full reload of the cart list.
                getData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}

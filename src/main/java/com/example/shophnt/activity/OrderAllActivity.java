/*
 * Shows the user's orders in five swipeable tabs, each a pull-to-refresh list with its own data
 * list, adapter, page counter and clear flag. Tab positions 0 to 4 map to request types "4", "0",
 * "1", "2" and "3". getData sends a paged request tagged "OrderList" plus the type, and flush uses
 * that tag to route the JSON reply into the matching list. Row buttons either open another screen
 * or store an order id and open a popup; a later EventBus string ("orderCancel", "orderDelete" or
 * "orderConfirm") makes event send the request through orderOperate. A successful operation, and
 * several other events, reload page 1 of every tab.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlOrderAllAdapter;
import com.example.shophnt.adapter.MyTitleAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.popup.PopupCancelOrder;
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

/**
 * The activity passes itself as the item-child-click, refresh, load-more and HTTP callback target,
 * so the overridden methods below are those callbacks.
 */
public class OrderAllActivity extends BaseActivity {

    private TabLayout tabLayout;
    /**
     * Holds the five page views in tab order; MyTitleAdapter pairs each one with the title at the
     * same index.
     */
    private ArrayList<View> list;
    private ArrayList<String> titles;
    private ViewPager vp;
    private MyTitleAdapter adapter;

    private View v1;
    private View v2;
    private View v3;
    private View v4;
    private View v5;

    private SmartRefreshLayout srl1;
    private SmartRefreshLayout srl2;
    private SmartRefreshLayout srl3;
    private SmartRefreshLayout srl4;
    private SmartRefreshLayout srl5;
    /**
     * Holds the same five refresh layouts in tab order, so a tab index picks its layout for
     * setSmartRefreshLayout.
     */
    private ArrayList<SmartRefreshLayout> srls;

    private RecyclerView rl1;
    private RecyclerView rl2;
    private RecyclerView rl3;
    private RecyclerView rl4;
    private RecyclerView rl5;

    private TextView tv_empty1;
    private TextView tv_empty2;
    private TextView tv_empty3;
    private TextView tv_empty4;
    private TextView tv_empty5;

    private MyRlOrderAllAdapter adapter1;
    private MyRlOrderAllAdapter adapter2;
    private MyRlOrderAllAdapter adapter3;
    private MyRlOrderAllAdapter adapter4;
    private MyRlOrderAllAdapter adapter5;
    private ArrayList<OrderListRoot.DataBean.ListBean> data1;
    private ArrayList<OrderListRoot.DataBean.ListBean> data2;
    private ArrayList<OrderListRoot.DataBean.ListBean> data3;
    private ArrayList<OrderListRoot.DataBean.ListBean> data4;
    private ArrayList<OrderListRoot.DataBean.ListBean> data5;

    /**
     * Each counter is the pageNum last requested for its tab; onRefresh and refreshAllOrder reset
     * it to 1, and onLoadMore increments it.
     */
    private int pageNumber1=1;
    private int pageNumber2=1;
    private int pageNumber3=1;
    private int pageNumber4=1;
    private int pageNumber5=1;

    /**
     * onLoadMore sets a flag to false before its request and flush sets it back to true after each
     * reply; flush clears the list when the flag is true or the page is 1, so a load-more reply
     * (false, page above 1) is appended.
     */
    private boolean isClear1;
    private boolean isClear2;
    private boolean isClear3;
    private boolean isClear4;
    private boolean isClear5;


    /**
     * Index of the tab to open first, from the intent extra "position" (default 0); it indexes
     * srls, so it must be between 0 and 4.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all);
        // Registered here and unregistered in onDestroy, so event receives strings for the whole
        // life of the activity.
        EventBus.getDefault().register(this);
        pos=getIntent().getIntExtra("position",0);
        // Must exist before init, which adds the five refresh layouts to it.
        srls=new ArrayList<>();
        // init runs first because initData binds adapters to the recycler views that init looks
        // up.
        init();
        initData();
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("我的订单");
        tabLayout=findViewById(R.id.tab);
        vp=findViewById(R.id.vp);
        // Each tab inflates the same layout, so the same ids (srl, rl, tv_empty) looked up in each
        // view give five separate widgets.
        v1=View.inflate(mContext,R.layout.item_vp_fire_msg,null);
        v2=View.inflate(mContext,R.layout.item_vp_fire_msg,null);
        v3=View.inflate(mContext,R.layout.item_vp_fire_msg,null);
        v4=View.inflate(mContext,R.layout.item_vp_fire_msg,null);
        v5=View.inflate(mContext,R.layout.item_vp_fire_msg,null);
        srl1=v1.findViewById(R.id.srl);
        srl2=v2.findViewById(R.id.srl);
        srl3=v3.findViewById(R.id.srl);
        srl4=v4.findViewById(R.id.srl);
        srl5=v5.findViewById(R.id.srl);

        // Load more stays off until a reply reports a next page; flush switches it on or off per
        // reply.
        srl1.setEnableLoadMore(false);
        srl2.setEnableLoadMore(false);
        srl3.setEnableLoadMore(false);
        srl4.setEnableLoadMore(false);
        srl5.setEnableLoadMore(false);


        srls.add(srl1);
        srls.add(srl2);
        srls.add(srl3);
        srls.add(srl4);
        srls.add(srl5);
        rl1=v1.findViewById(R.id.rl);
        rl2=v2.findViewById(R.id.rl);
        rl3=v3.findViewById(R.id.rl);
        rl4=v4.findViewById(R.id.rl);
        rl5=v5.findViewById(R.id.rl);



        tv_empty1=v1.findViewById(R.id.tv_empty);
        tv_empty2=v2.findViewById(R.id.tv_empty);
        tv_empty3=v3.findViewById(R.id.tv_empty);
        tv_empty4=v4.findViewById(R.id.tv_empty);
        tv_empty5=v5.findViewById(R.id.tv_empty);
        // Set once here; flush only toggles the visibility of these labels.
        tv_empty1.setText("您暂无相关类型订单");
        tv_empty2.setText("您暂无相关类型订单");
        tv_empty3.setText("您暂无相关类型订单");
        tv_empty4.setText("您暂无相关类型订单");
        tv_empty5.setText("您暂无相关类型订单");

        LinearLayoutManager lm1=new LinearLayoutManager(mContext);
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm1);

        LinearLayoutManager lm2=new LinearLayoutManager(mContext);
        lm2.setOrientation(LinearLayoutManager.VERTICAL);
        rl2.setLayoutManager(lm2);

        LinearLayoutManager lm3=new LinearLayoutManager(mContext);
        lm3.setOrientation(LinearLayoutManager.VERTICAL);
        rl3.setLayoutManager(lm3);

        LinearLayoutManager lm4=new LinearLayoutManager(mContext);
        lm4.setOrientation(LinearLayoutManager.VERTICAL);
        rl4.setLayoutManager(lm4);

        LinearLayoutManager lm5=new LinearLayoutManager(mContext);
        lm5.setOrientation(LinearLayoutManager.VERTICAL);
        rl5.setLayoutManager(lm5);
    }

    private void initData(){
        data1=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();
        data4=new ArrayList<>();
        data5=new ArrayList<>();
        adapter1=new MyRlOrderAllAdapter(this,data1);
        adapter2=new MyRlOrderAllAdapter(this,data2);
        adapter3=new MyRlOrderAllAdapter(this,data3);
        adapter4=new MyRlOrderAllAdapter(this,data4);
        adapter5=new MyRlOrderAllAdapter(this,data5);

        // Each adapter shows a loading layout while its list is empty, apart from the tv_empty
        // label that flush toggles after a reply.
        adapter1.setEmptyView(View.inflate(mContext,R.layout.item_loading,null));
        adapter2.setEmptyView(View.inflate(mContext,R.layout.item_loading,null));
        adapter3.setEmptyView(View.inflate(mContext,R.layout.item_loading,null));
        adapter4.setEmptyView(View.inflate(mContext,R.layout.item_loading,null));
        adapter5.setEmptyView(View.inflate(mContext,R.layout.item_loading,null));

        adapter1.bindToRecyclerView(rl1);
        adapter2.bindToRecyclerView(rl2);
        adapter3.bindToRecyclerView(rl3);
        adapter4.bindToRecyclerView(rl4);
        adapter5.bindToRecyclerView(rl5);

        // onItemChildClick picks the data list by the selected tab, not by the adapter argument,
        // so it relies on clicks coming only from the visible tab.
        adapter1.setOnItemChildClickListener(this);
        adapter2.setOnItemChildClickListener(this);
        adapter3.setOnItemChildClickListener(this);
        adapter4.setOnItemChildClickListener(this);
        adapter5.setOnItemChildClickListener(this);

        list=new ArrayList<>();
        list.add(v1);
        list.add(v2);
        list.add(v3);
        list.add(v4);
        list.add(v5);
        titles=new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i=0;i<titles.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        tabLayout.setupWithViewPager(vp);
        adapter=new MyTitleAdapter(list,titles);
        vp.setAdapter(adapter);
        // The page listener is only added after this call, so it would not fire for the initial
        // tab; setSmartRefreshLayout is therefore called for pos directly.
        vp.setCurrentItem(pos);
        setSmartRefreshLayout(srls.get(pos),"1");
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageSelected(int position) { setSmartRefreshLayout(srls.get(position),"1"); }
            @Override public void onPageScrollStateChanged(int state) { }
        });


        // Each layout reports to this activity, which acts on the selected tab and ignores which
        // layout fired.
        srl1.setOnRefreshListener(this);
        srl1.setOnLoadMoreListener(this);

        srl2.setOnRefreshListener(this);
        srl2.setOnLoadMoreListener(this);

        srl3.setOnRefreshListener(this);
        srl3.setOnLoadMoreListener(this);

        srl4.setOnRefreshListener(this);
        srl4.setOnLoadMoreListener(this);

        srl5.setOnRefreshListener(this);
        srl5.setOnLoadMoreListener(this);

        // All five tabs load page 1 at once, whatever tab pos selects.
        getData("4",pageNumber1);
        getData("0",pageNumber2);
        getData("1",pageNumber3);
        getData("2",pageNumber4);
        getData("3",pageNumber5);
    }

    /**
     * Example: getData("0", 2) sends the user id, type "0", pageSize "10" and pageNum "2", tagged
     * "OrderList0", so flush fills data2 for tab 1.
     */
    private void getData(String status, int pageNumber){
        HashMap<String,String> map=new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type",status);
        map.put("pageSize","10");
        map.put("pageNum",String.valueOf(pageNumber));
        String json=new JSONObject(map).toString();
        HttpUtil.loadOk(this,"https://app.shop.example/api/order/order/getOrderList",json,this,"OrderList"+status,false);
    }

    /**
     * The status picks the endpoint: "6" cancels, "" removes, and any other value (only "4" is
     * passed) confirms. The tag becomes "OrderOperate6", "OrderOperate" or "OrderOperate4", which
     * flush matches. status must not be null, because equals is called on it.
     */
    private void orderOperate(String orderId,String status){//状态:4:确认收货,6:取消订单
        HashMap<String,String> map=new HashMap<>();
        map.put("orderId",orderId);
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        String json=new JSONObject(map).toString();
        HttpUtil.loadOk(this, status.equals("6") ?"https://app.shop.example/api/order/order/cancel":status.equals("") ? "https://app.shop.example/api/order/order/remove" : "https://app.shop.example/api/order/order/confirm", json, this, "OrderOperate" + status, true);
    }


    /**
     * onItemChildClick sets these ids before opening a popup, and event reads them later; each
     * keeps only the latest order chosen for that action and is null until the first such click.
     */
    private String cancelId;
    private String deleteId;
    private String confirmId;


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the data list of the selected tab.
        switch (view.getId()){
            case R.id.tv_btn1:
                // On the all-orders tab, status 0 stores cancelId and opens the cancel popup, and
                // status 2 opens logistics; any other status, such as 1 or 3, falls through to the
                // delete popup.
                switch (tabLayout.getSelectedTabPosition()){
                    case 0://全部
                        boolean a0=data1.get(position).getStatus()==0;
                        boolean b0=data1.get(position).getStatus()==1;
                        boolean c0=data1.get(position).getStatus()==2;
                        boolean d0=data1.get(position).getStatus()==3;
                        // A break inside an if leaves the inner switch, so the later checks and
                        // the delete popup are skipped.
                        if (a0){cancelId=data1.get(position).getOrderId();
                            PopupCancelOrder cancel=new PopupCancelOrder(this,R.layout.activity_order_all); cancel.onStart(); break;}
                        if (c0){ SkipUtils.toLogisticsActivity(this,data1.get(position).getOrderId());break;}
                        deleteId=data1.get(position).getOrderId();
                        PopupDeleteOrder delete=new PopupDeleteOrder(this,R.layout.activity_order_all); delete.onStart(); break;

                    // The pending-payment tab always offers cancel and tab 3 offers logistics;
                    // tabs 2 and 4 do nothing for this button.
                    case 1://待付款
                        cancelId=data2.get(position).getOrderId();
                        PopupCancelOrder cancel2=new PopupCancelOrder(this,R.layout.activity_order_all); cancel2.onStart(); break;
                    case 3:
                        SkipUtils.toLogisticsActivity(this,data4.get(position).getOrderId());
                        break;


                    case 2:
                    case 4:
                    default:break;
                }
                break;
            case R.id.tv_btn2:
                // On the all-orders tab, status 0 opens payment with the order id and amount,
                // status 2 opens the confirm popup, and status 3 opens details; status 1 or any
                // other value does nothing.
                switch (tabLayout.getSelectedTabPosition()){
                    case 0:
                        boolean a=data1.get(position).getStatus()==0;
                        boolean b=data1.get(position).getStatus()==1;
                        boolean c=data1.get(position).getStatus()==2;
                        boolean d=data1.get(position).getStatus()==3;
                        if (a){SkipUtils.toPayActivity(this,data1.get(position).getOrderId(),data1.get(position).getPayment()); break;}
                        if (c){
                            confirmId=data1.get(position).getOrderId();
                            PopupConfirmOrder confirm=new PopupConfirmOrder(this,R.layout.activity_order_all); confirm.onStart(); break;}
                        if (d){SkipUtils.toOrderDetailActivity(this,data1.get(position).getOrderId());} break;

                    // Tab 1 always opens payment, and tab 3 always stores confirmId and opens the
                    // confirm popup.
                    case 1://待付款
                        SkipUtils.toPayActivity(this,data2.get(position).getOrderId(),data2.get(position).getPayment());
                        break;
                    case 3:
                        confirmId=data4.get(position).getOrderId();
                        PopupConfirmOrder confirm2=new PopupConfirmOrder(this,R.layout.activity_order_all); confirm2.onStart(); break;

                    // Tab 2 falls through into case 4 with no statement of its own; the position
                    // check there keeps it from opening details.
                    case 2:

                    case 4:
                        if (tabLayout.getSelectedTabPosition()==4){SkipUtils.toOrderDetailActivity(this,data5.get(position).getOrderId());}
                        break;
                    default:break;
                }
                break;
            // Tapping the row body opens order details in every tab.
            case R.id.ll_all:
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0: SkipUtils.toOrderDetailActivity(this,data1.get(position).getOrderId());break;
                    case 1: SkipUtils.toOrderDetailActivity(this,data2.get(position).getOrderId());break;
                    case 2: SkipUtils.toOrderDetailActivity(this,data3.get(position).getOrderId());break;
                    case 3: SkipUtils.toOrderDetailActivity(this,data4.get(position).getOrderId());break;
                    case 4: SkipUtils.toOrderDetailActivity(this,data5.get(position).getOrderId());break;
                    default:break;
                }
                break;
            default:break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the selected tab to page 1 and asks again; page 1 makes flush replace the list
        // rather than append to it.
        switch (tabLayout.getSelectedTabPosition()){
            case 0:
                pageNumber1=1;
                getData("4",pageNumber1);
                break;
            case 1:
                pageNumber2=1;
                getData("0",pageNumber2);
                break;
            case 2:
                pageNumber3=1;
                getData("1",pageNumber3);
                break;
            case 3:
                pageNumber4=1;
                getData("2",pageNumber4);
                break;
            case 4:
                pageNumber5=1;
                getData("3",pageNumber5);
                break;
            default:break;
        }
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.e("onLoadMore","onLoadMore-----position----"+tabLayout.getSelectedTabPosition());
        // Example: on tab 3 at page 1, isClear4 becomes false and pageNumber4 becomes 2, and type
        // "2" page 2 is requested, so flush appends the reply to data4.
        switch (tabLayout.getSelectedTabPosition()){
            case 0:
                isClear1=false;
                pageNumber1++;
                getData("4",pageNumber1);
                break;
            case 1:
                isClear2=false;
                pageNumber2++;
                getData("0",pageNumber2);
                break;
            case 2:
                isClear3=false;
                pageNumber3++;
                getData("1",pageNumber3);
                break;
            case 3:
                isClear4=false;
                pageNumber4++;
                getData("2",pageNumber4);
                break;
            case 4:
                isClear5=false;
                pageNumber5++;
                getData("3",pageNumber5);
                break;
            default:break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        // The base handling runs first; the tag then picks a branch, and unknown tags are ignored.
        super.flush(json, flag);
        OrderListRoot oRoot;
        switch (flag){
            case "OrderList4":
                oRoot=JSON.parseObject(json,OrderListRoot.class);
                // Load more stays enabled only while the server reports another page.
                srl1.setEnableLoadMore(oRoot.getData().isHasNextPage());
                // Trace: the first load and each refresh use page 1 and clear; a load-more reply
                // at page 2 with the flag false appends.
                if (isClear1 || pageNumber1==1){
                    data1.clear();
                }
                data1.addAll(oRoot.getData().getList());
                adapter1.notifyDataSetChanged();
                isClear1=true;
                // The label shows only when the reply leaves the list empty, for example when page
                // 1 returns no orders.
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderList0":
                oRoot=JSON.parseObject(json,OrderListRoot.class);
                srl2.setEnableLoadMore(oRoot.getData().isHasNextPage());
                Log.e("OrderList1","oRoot2----isHasNextPage---"+oRoot.getData().isHasNextPage());
                if (isClear2 || pageNumber2==1){
                    data2.clear();
                }
                data2.addAll(oRoot.getData().getList());
                adapter2.notifyDataSetChanged();
                isClear2=true;
                tv_empty2.setVisibility(data2.isEmpty() ? View.VISIBLE : View.GONE);

                break;
            case "OrderList1":
                oRoot=JSON.parseObject(json,OrderListRoot.class);
                srl3.setEnableLoadMore(oRoot.getData().isHasNextPage());
                Log.e("OrderList1","oRoot3----isHasNextPage---"+oRoot.getData().isHasNextPage());
                if (isClear3 || pageNumber3==1){
                    data3.clear();
                }
                data3.addAll(oRoot.getData().getList());
                adapter3.notifyDataSetChanged();
                isClear3=true;
                tv_empty3.setVisibility(data3.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderList2":
                oRoot=JSON.parseObject(json,OrderListRoot.class);
                srl4.setEnableLoadMore(oRoot.getData().isHasNextPage());
                Log.e("OrderList1","oRoot4----isHasNextPage---"+oRoot.getData().isHasNextPage());
                if (isClear4 || pageNumber4==1){
                    data4.clear();
                }
                data4.addAll(oRoot.getData().getList());
                adapter4.notifyDataSetChanged();
                isClear4=true;
                tv_empty4.setVisibility(data4.isEmpty() ? View.VISIBLE : View.GONE);

                break;
            case "OrderList3":
                oRoot=JSON.parseObject(json,OrderListRoot.class);
                srl5.setEnableLoadMore(oRoot.getData().isHasNextPage());
                Log.e("OrderList1","oRoot5----isHasNextPage---"+oRoot.getData().isHasNextPage());
                if (isClear5 || pageNumber5==1){
                    data5.clear();
                }
                data5.addAll(oRoot.getData().getList());
                adapter5.notifyDataSetChanged();
                isClear5=true;
                tv_empty5.setVisibility(data5.isEmpty() ? View.VISIBLE : View.GONE);

                break;
            // The untyped tag is the remove reply; after success every tab reloads from page 1
            // before the toast.
            case"OrderOperate":
                refreshAllOrder();
                ToastUtils.showToast(mContext,"删除成功");
                break;
            // The confirm reply, tagged with status "4".
            case"OrderOperate4":
                refreshAllOrder();
                ToastUtils.showToast(mContext,"确认成功");
                break;
            // The cancel reply, tagged with status "6".
            case"OrderOperate6":
                refreshAllOrder();
                ToastUtils.showToast(mContext,"取消成功");
                break;
            default:break;
        }
    }

    /**
     * Resets all five counters, so every reply replaces its list; the clear flags are left as they
     * are because page 1 already forces clearing.
     */
    public void refreshAllOrder(){
        pageNumber1=1;
        pageNumber2=1;
        pageNumber3=1;
        pageNumber4=1;
        pageNumber5=1;
        //加载所有订单刷新订单数据
        getData("4",pageNumber1);
        // Each request carries a different tag, so the five replies can arrive in any order and
        // still reach their own lists.
        getData("0",pageNumber2);
        getData("1",pageNumber3);
        getData("2",pageNumber4);
        getData("3",pageNumber5);
    }

    @Subscribe
    public void event (String flag){
        switch (flag){
            // A posted review, refund, refresh or payment string reloads every tab without sending
            // an order operation.
            case "goodComment":
                Log.e("event","Event_good_comment---全部订单----评论成功");
                refreshAllOrder();
                break;
            case "orderConfirm":
                Log.e("event","Event_good_comment---全部订单----订单确认成功");
                // Uses the id stored by the last tv_btn2 confirm click; the reply reaches flush as
                // "OrderOperate4", which reloads every tab.
                orderOperate(confirmId,"4");
                break;
            case "goodRefund":
            case "orderRefresh":
                Log.e("event","Event_good_comment---全部订单----申请成功");
                refreshAllOrder();
                break;
            case "orderDelete":
                // Empty status selects the remove endpoint, using the id from the last delete
                // popup.
                orderOperate(deleteId,"");
                break;
            case "orderPayOk"://支付成功刷新订单数据
                Log.e("event","支付成功--------------");
                refreshAllOrder();
                break;

            case "orderCancel":
                // Status "6" selects the cancel endpoint, using the id from the last cancel popup.
                orderOperate(cancelId,"6");
                break;
            default:break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}

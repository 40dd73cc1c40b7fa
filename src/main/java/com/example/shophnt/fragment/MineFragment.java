/*
 * Shows the signed-in user's profile page: avatar, nickname, level, points, counts, order-status
 * badges, a sign-in button and a three-column grid of service shortcuts. The view is built once
 * and cached. On every resume the fragment posts two requests through HttpUtil with itself as the
 * callback, and the replies come back to flush, keyed by a flag string. flush parses them with
 * fastjson and fills the views. The parsed profile is kept in mineRoot for later clicks, and the
 * grid's list is rebuilt from it on each profile reply. Tapping sign-in posts a request whose
 * reply refreshes the profile and builds a popup.
 */
package com.example.shophnt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.activity.LoginActivity;
import com.example.shophnt.adapter.MyMineServiceAdapter;
import com.example.shophnt.base.BaseFragment;
import com.example.shophnt.popup.PopupMineSign;
import com.example.shophnt.root.MineOrderNumRoot;
import com.example.shophnt.root.MineRoot;
import com.example.shophnt.root.MineSignRoot;
import com.example.shophnt.utils.ActivityCollector;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 个人界面
 */
public class MineFragment extends BaseFragment {

    /**
     * Root view kept for the life of the fragment instance. onCreateView inflates only while this
     * is null, so init, initService and the first profile request run once per instance, even when
     * the view is recreated.
     */
    private View                    v;
    private LinearLayout            llUserMsg, llRoot;                                //用户信息
    private LinearLayout            llCollect, llInteg, llMoneyPay;                   //收藏，积分，余额
    private LinearLayout            llOrderAll, llMineOrderAll, llOrderPay;
    private LinearLayout            llOrderDeliver, llOrderReceive, llOrderEvaluate; //所有订单，待付款，待发货，待收货，待评价
    private FrameLayout             flSign, flSignDialog;                             //签到
    private RecyclerView            rvMineService;                                    //服务
    private TextView                tvUserNick, tvUserLevel, tvLevelDesc;             //用户昵称、等级
    private TextView                tvSign, tvNumCollect, tvNumInteg, tvNumMoneyPay;  //签到，收藏数，积分，余额
    private TextView                tvAllNum, tvPayNum, tvDeliverNum;                 //所有订单数量
    private TextView                tvReceiveNum, tvEvaluateNum;                      //待收货， 待评价
    private TextView                tvSignNum, tvSignInteg, tvSignClose, tvSignDetail; //连续签到，签到奖励，关闭签到，签到详情
    private ImageView               ivUserImg;                                        //用户头像

    private MyMineServiceAdapter    adapter;                                          //服务适配器
    /**
     * Backing list of the service grid, shared with the adapter. Each entry maps "title" to the
     * menu text and "img" to a drawable id held as a decimal string. flush clears and refills it,
     * and the item click handler reads "title" from it by position.
     */
    private ArrayList<Map<String,String>> data;
    /**
     * Last parsed profile reply. It stays null until the first "GetMineMsg" reply is handled in
     * flush.
     */
    private MineRoot                mineRoot;                                         //个人信息
    private MineOrderNumRoot        numRoot;                                          //个人订单

    /**
     * Parallel arrays: index i of homeMenuTxts goes with index i of homeMenuImgs, and flush walks
     * them together, so both must keep the same length and order.
     */
    private String[]                homeMenuTxts = {"我的推荐","企业公告","文章收藏","分享","设置","资质认证"};
    private int[]                   homeMenuImgs = {R.mipmap.mine1,R.mipmap.mine2,R.mipmap.mine3,R.mipmap.mine4,R.mipmap.mine5,R.mipmap.mine6};

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(v == null){
            v = View.inflate(getActivity(), R.layout.fragment_mine, null);
            init(v);
            initService();
            getMineMsg(true);
        }
        // This runs on every call, including when the cached view is returned. Padding the root by
        // the status bar height makes the content start below the status bar.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llRoot.setPadding(0, getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(lp);
        //视图重建时不重复注册
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return v;
    }

    //初始化组件
    private void init(View v) {
        flSign = v.findViewById(R.id.fl_sign);                    //签到
        flSignDialog = v.findViewById(R.id.fl_sign_dialog);       //签到弹窗
        tvUserNick = v.findViewById(R.id.tv_user_nick);           //用户昵称
        tvSign = v.findViewById(R.id.tv_sign);                    //签到
        tvNumCollect = v.findViewById(R.id.tv_num_collect);       //收藏
        tvNumInteg = v.findViewById(R.id.tv_num_integ);           //积分
        tvNumMoneyPay = v.findViewById(R.id.tv_num_money_pay);    //余额
        tvUserLevel = v.findViewById(R.id.tv_level);              //等级
        tvLevelDesc = v.findViewById(R.id.tv_level_desc);         //等级描述
        tvAllNum = v.findViewById(R.id.tv_order_all_num);         //所有订单数量
        tvPayNum = v.findViewById(R.id.tv_order_pay_num);         //待付款数量
        tvDeliverNum = v.findViewById(R.id.tv_order_deliver_num); //待发货数量
        tvReceiveNum = v.findViewById(R.id.tv_order_receive_num); //待收货数量
        tvEvaluateNum = v.findViewById(R.id.tv_order_evaluate_num); //待评价数量
        tvSignNum = v.findViewById(R.id.tv_num_sign);            //连续签到
        tvSignInteg = v.findViewById(R.id.tv_sign_integ);        //签到奖励
        tvSignClose = v.findViewById(R.id.tv_sign_close);        //关闭签到
        tvSignDetail = v.findViewById(R.id.tv_sign_detail);      //签到详情
        llUserMsg = v.findViewById(R.id.ll_user_msg);            //用户信息
        llRoot = v.findViewById(R.id.ll_root);                   //布局
        llCollect = v.findViewById(R.id.ll_collect);           //收藏
        llInteg = v.findViewById(R.id.ll_integ);               //积分
        llMoneyPay = v.findViewById(R.id.ll_money_pay);        //余额
        llOrderAll = v.findViewById(R.id.ll_order_all);              //所有订单
        llMineOrderAll = v.findViewById(R.id.ll_mine_order_all);              //所有订单
        llOrderPay = v.findViewById(R.id.ll_mine_order_pay);           //待付款
        llOrderDeliver = v.findViewById(R.id.ll_mine_order_deliver);       //待发货
        llOrderReceive = v.findViewById(R.id.ll_mine_order_receive);       //待收货
        llOrderEvaluate = v.findViewById(R.id.ll_mine_order_evaluate);     //待评价
        ivUserImg = v.findViewById(R.id.iv_mine_user);           //用户头像
        rvMineService = v.findViewById(R.id.rv_mine_service);    //服务

        //点击事件
        llUserMsg.setOnClickListener(this);
        // Every clickable view gets this fragment as its listener, and onClick tells them apart by
        // view id.
        flSign.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llInteg.setOnClickListener(this);
        llMoneyPay.setOnClickListener(this);
        llOrderAll.setOnClickListener(this);
        llMineOrderAll.setOnClickListener(this);
        llOrderPay.setOnClickListener(this);
        llOrderDeliver.setOnClickListener(this);
        llOrderReceive.setOnClickListener(this);
        llOrderEvaluate.setOnClickListener(this);
        tvSignClose.setOnClickListener(this);
        tvSignDetail.setOnClickListener(this);
    }

    //初始化服务
    private void initService() {
        // Three columns, so six items fill two full rows and five leave one gap in the second row.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        rvMineService.setLayoutManager(gm);
        // With focus and nested scrolling off, the grid neither takes focus nor scrolls by itself,
        // so scrolling is left to the view that contains it.
        rvMineService.setFocusable(false);
        rvMineService.setNestedScrollingEnabled(false);

        // Starts empty; items are added only when a profile reply is handled in flush.
        data = new ArrayList<>();

        adapter = new MyMineServiceAdapter(getActivity(), data);
        adapter.bindToRecyclerView(rvMineService);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Dispatching on the title ties each action to its text rather than to a position,
                // so reordering homeMenuTxts keeps the actions right. A title not listed here does
                // nothing.
                switch (data.get(position).get("title")) {
                    case "我的推荐":
                        SkipUtils.toRecommendActivity(getActivity());
                        break;
                    case "企业公告":
                        SkipUtils.toSystemNoticeActivity(getActivity());
                        break;
                    case "文章收藏":
                        SkipUtils.toCollectArticleActivity(getActivity());
                        break;
                    case "分享":
                        SkipUtils.toMineCodeActivity(getActivity());
                        break;
                    case "设置":
                        SkipUtils.toSettingActivity(getActivity());
                        break;
                    case "资质认证":
                        // Passes the profile data from the last reply. This item can only be in
                        // the grid after a profile reply has filled data.
                        SkipUtils.toMineApplyActivity(getActivity(), mineRoot.getData());
                        break;
                }
            }
        });
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_sign:           //签到
                // The label text chooses the action. "签到", set in flush when sign is 0, posts the
                // sign-in request; any other text opens the sign-in detail screen.
                if(tvSign.getText().toString().equals("签到")){
                    mineSign();
                }else{
                    SkipUtils.toMineSignActivity(getActivity());
                }
                break;
            case R.id.ll_collect:        //收藏
                SkipUtils.toCollectActivity(getActivity());
                break;
            case R.id.ll_integ:          //积分
                // Guarded because mineRoot stays null until the first profile reply arrives.
                if(mineRoot != null){
                    SkipUtils.toMineIntegActivity(getActivity(), mineRoot.getData());
                }
                break;
            case R.id.ll_money_pay:      //余额
                break;
            // Both "all orders" views share this branch and pass tab index 0. The status branches
            // below pass 1 to 4 for pay, deliver, receive and evaluate, in that order.
            case R.id.ll_order_all:      //所有订单
            case R.id.ll_mine_order_all:   //所有订单
                SkipUtils.toOrderAllActivity(getActivity(), 0);
                break;
            case R.id.ll_mine_order_pay:       //待付款
                SkipUtils.toOrderAllActivity(getActivity(), 1);
                break;
            case R.id.ll_mine_order_deliver:    //待发货
                SkipUtils.toOrderAllActivity(getActivity(), 2);
                break;
            case R.id.ll_mine_order_receive:    //待收货
                SkipUtils.toOrderAllActivity(getActivity(), 3);
                break;
            case R.id.ll_mine_order_evaluate:   //待评价
                SkipUtils.toOrderAllActivity(getActivity(), 4);
                break;
            case R.id.ll_user_msg:       //用户信息
                SkipUtils.toSettingActivity(getActivity());
                break;
            case R.id.tv_sign_close:     //签到关闭
                // Only hides the sign dialog layer; nothing is reloaded.
                flSignDialog.setVisibility(View.GONE);
                break;
            case R.id.tv_sign_detail:     //签到详情
                SkipUtils.toMineSignActivity(getActivity());
                break;
        }
    }

    //获取个人信息
    private void getMineMsg(boolean isShow){
        // Sends userId and token from SharedPreferences as a JSON body, and the reply is handled
        // in flush under "GetMineMsg". isShow is passed on to HttpUtil.loadOk: onCreateView passes
        // true, while onResume and the sign-in reply pass false.
        Map<String,String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("token", SharedPreferencesUtils.getUserToken(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(),"https://shop.example/api/member/user/info",json,this,
                "GetMineMsg", isShow);
    }

    //获取个人订单数量
    private void getOrderNum(boolean isShow){
        // Only userId is sent here, and the reply is handled in flush under "GetOrderNum".
        Map<String,String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(),"https://shop.example/api/order/order/orderNum",json,this,
                "GetOrderNum", isShow);
    }

    //签到
    private void mineSign(){
        // isShow is always true here, and the reply is handled in flush under "MineSign".
        Map<String,String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(),"https://shop.example/api/member/user/signIn",json,this,
                "MineSign", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // flag is the tag string given to loadOk. A flag not matched below has no effect here.
        switch (flag){
            case "GetMineMsg":
                mineRoot = JSON.parseObject(json, MineRoot.class);
                // A reply code of 666 ends the session. The stored user id is set to an empty
                // string, every tracked activity is finished and the login screen is started. No
                // view is updated in this branch.
                if(mineRoot.getCode() == 666){
                    ToastUtils.showToast(mContext,"你的账号在另一台设备登录，可能密码已泄露");
                    SharedPreferencesUtils.saveUserId(mContext,"");
                    if(ActivityCollector.activitys.size() >0){
                        ActivityCollector.finishAll();
                    }
                    Intent in = new Intent(mContext, LoginActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                }else {
                    // A profile reply arrives on every resume, so clearing first keeps repeated
                    // replies from appending duplicate grid items.
                    data.clear();
                    ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivUserImg);
                    tvUserNick.setText(TextUtils.isEmpty(mineRoot.getData().getName()) ? "未设置昵称" : mineRoot.getData().getName());
                    // sign == 0 gives "签到", and onClick reads this label back to decide whether a
                    // tap signs in.
                    tvSign.setText(mineRoot.getData().getSign() == 0 ? "签到" : "已签到");
                    tvNumInteg.setText(mineRoot.getData().getScore());
                    tvNumCollect.setText(mineRoot.getData().getGoodsNum());
                    tvNumMoneyPay.setText(mineRoot.getData().getAllOrderMoney());
                    // Level "0" shows 普通用户; any other value, for example "3", shows "等级3".
                    tvUserLevel.setText(mineRoot.getData().getLevel().equals("0") ? "普通用户" : "等级" + mineRoot.getData().getLevel());
                    tvLevelDesc.setText(mineRoot.getData().getLevelContent());

                    for (int i = 0;i<homeMenuTxts.length;i++){
                        Map<String,String> map = new HashMap<>();
                        map.put("title",homeMenuTxts[i]);
                        // The map holds only strings, so the drawable id is stored as its decimal
                        // string.
                        map.put("img",homeMenuImgs[i]+"");
                        // 资质认证 is added only when checked is not 2, and every other title is
                        // always added. So checked == 2 gives five grid items, and any other value
                        // gives six.
                        if(homeMenuTxts[i].equals("资质认证") && mineRoot.getData().getChecked() != 2){
                            data.add(map);
                        }else if(!homeMenuTxts[i].equals("资质认证")){
                            data.add(map);
                        }
                    }
                    // A full refresh is needed because the whole list was cleared and rebuilt.
                    adapter.notifyDataSetChanged();
                }
                break;
            case "GetOrderNum":
                numRoot = JSON.parseObject(json, MineOrderNumRoot.class);
                // Each count goes through setOrdereNum, which hides the badge or caps its text.
                setOrdereNum(tvPayNum, numRoot.getData().getDaizhifu());
                setOrdereNum(tvDeliverNum, numRoot.getData().getDaifahuo());
                setOrdereNum(tvReceiveNum, numRoot.getData().getDaishouhuo());
                setOrdereNum(tvEvaluateNum, numRoot.getData().getDaipingjia());
                break;
            case "MineSign":
                MineSignRoot signRoot = JSON.parseObject(json, MineSignRoot.class);
                // Refetches the profile without passing true for isShow, so the label changes to
                // 已签到 and the points update. The popup is then built from this reply's parsed data
                // and its onStart is called.
                getMineMsg(false);
                PopupMineSign sign = new PopupMineSign(getActivity(), R.layout.fragment_mine, signRoot);
                sign.onStart();
                break;
        }
    }

    /**
     * Parses the count string as an int. 0 hides the badge, 1 to 99 shows the string as given, and
     * anything above 99 shows "99+": "150" shows "99+", "7" shows "7". A null or non-numeric
     * string makes Integer.valueOf throw NumberFormatException.
     */
    public void setOrdereNum(TextView tv, String num){
        int orderNum = Integer.valueOf(num);
        if(orderNum == 0){
            tv.setVisibility(View.GONE);
        }else {
            num = orderNum > 99 ? "99+" : num;
            tv.setVisibility(View.VISIBLE);
            tv.setText(num);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests pass false for isShow. On first display this runs after onCreateView has
        // already requested the profile with true, so the profile is fetched twice at that point.
        getMineMsg(false);
        getOrderNum(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView. Registration is tied to the
        // fragment rather than its view, so a recreated view does not register it again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag){
        flag.getClass();
    }

}

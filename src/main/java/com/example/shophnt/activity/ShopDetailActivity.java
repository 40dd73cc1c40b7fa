/*
 * Shows one product's detail screen and lets the user pick a spec, add it to the cart, buy it or
 * toggle it as a favourite. On create it requests the product info for the intent's "id", and
 * flush parses the reply into gRoot. From gRoot it fills the banner, the text views, the
 * details/reviews tab pager, the spec list, param and a default product bean. Clicks open a
 * parameter popup or the PopupColor spec popup, each after running openAnimation on rt_parent;
 * onDismiss runs closeAnimation. Confirming the spec popup copies its product into bean and then
 * acts on type, which the opening button set.
 */
package com.example.shophnt.activity;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyTitleFragmentAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.fragment.GoodCommentFragment;
import com.example.shophnt.fragment.GoodDetailImgFragment;
import com.example.shophnt.popup.PopupColor;
import com.example.shophnt.popup.PopupDetail;
import com.example.shophnt.root.GoodCollectRoot;
import com.example.shophnt.root.GoodDetailRoot;
import com.example.shophnt.root.ParamRoot;
import com.example.shophnt.root.SpecRoot;
import com.example.shophnt.utils.EventMsg;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.PicassoImageLoader;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;
import com.example.shophnt.view.Rotate3dxAnimation;
import com.example.shophnt.widget.CustomViewpager;
import com.liyi.viewer.widget.ImageViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements PopupWindow.OnDismissListener so that both popups can hand their dismissal to
 * onDismiss.
 */
public class ShopDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    private ImageViewer ivr;
    private RelativeLayout rt_parent;
    private SmartRefreshLayout srl;
    private LinearLayout ll_toolbar,ll_color,ll_spec_sel,ll_cart,ll_collect;
    private RecyclerView rl;
    private Banner banner;
    private TextView tv_name,tv_sell_num,tv_pj_num,tv_fl,tv_price,tv_price_original,tv_add_cart,tv_go_pay,tv_address,tv_kdf,tv_integ;
    private ImageView iv_collect,iv_collect2;
    private CustomViewpager vpDetail;
    private TabLayout tabLayout;
    private MyTitleFragmentAdapter titleAdapter;
    /**
     * Fixed tab labels, copied into titles in init; setTabTextStyle reads titles by index, so this
     * order must match the fragments added in flush (detail images first, comments second).
     */
    private String[] homeTabTxts = {"详情","评价"};
    private ArrayList<String> titles;// 标题数据
    private ArrayList<Fragment> list;// Fragment数据
    private PopupColor popupColor;
    private List<ParamRoot> param;
    private FrameLayout fl_detail;
    private List<SpecRoot> spec;
    /**
     * id comes from the intent and is sent as goodsId in every request. type is "" when the spec
     * row opened the popup, "1" for add to cart and "2" for buy now. curSpec is the default spec
     * string built in flush.
     */
    private String id,type,curSpec="";
    private GoodDetailRoot gRoot;
    /**
     * Display size in pixels, set in init: width also becomes the banner height, and both are
     * halved as the animation centre.
     */
    private int width,height;
    private Rotate3dxAnimation openAnimation, closeAnimation;
    /**
     * The currently chosen product; null until the first detail reply, which is why the cart and
     * buy handlers return early on null.
     */
    private GoodDetailRoot.DataBean.GoodsProductListBean  bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_detail);
        // Registration is needed for the @Subscribe event method and is undone in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Must be read before getData runs, since id is sent as goodsId.
        id = getIntent().getStringExtra("id");
        // init has to run first because it assigns ll_toolbar, srl and banner, which the next
        // lines use.
        init();
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        ll_toolbar.setPadding(0, getStatusBarHeight(), 0,0);
        ll_toolbar.setLayoutParams(lp);
        // Only pull-to-refresh is used; a refresh re-runs getData, and flush then rebuilds every
        // view from the new reply.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击轮播图查看大图
                if(gRoot!=null && gRoot.getData().getBanners().size()!=0){
                    ArrayList<String> imgs = new ArrayList<>();
                    for (int i = 0; i < gRoot.getData().getBanners().size(); i++)
                        imgs.add(gRoot.getData().getBanners().get(i).getImgurl());
                    SkipUtils.toLookImgActivity(ShopDetailActivity.this,position,imgs);
                }
            }
        });
        getData();

        // Both animations read width and height, so they must be built after init.
        initOpenAnim();
        initCloseAnim();
    }
    private void getData() {
        // Sends {"userId","goodsId"} as JSON; the reply reaches flush under the flag
        // "GetGoodDetail".
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("goodsId", id);
        String json = new JSONObject(params).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/goods/goods/info", json, this, "GetGoodDetail", true);

    }
    //商品收藏
    private void goodCollect() {
        // Same request body as getData, but the reply reaches flush as "GoodCollect", whose data
        // value 1 means the product is now collected.
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("goodsId", id);
        String json = new JSONObject(params).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/goods/collectOrCancel", json, this, "GoodCollect", true);

    }

    private void init() {

        // The display size in pixels, from the deprecated Display getters.
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();

        setTitle(this, "商品详情");
        ivr = findViewById(R.id.ivr);
        rt_parent = findViewById(R.id.rt_parent);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");

        tv_name = findViewById(R.id.tv_name);
        tv_kdf = findViewById(R.id.tv_kdf);
        tv_sell_num = findViewById(R.id.tv_sell_num);
        tv_pj_num = findViewById(R.id.tv_pj_num);


        tv_price = findViewById(R.id.tv_price);
        tv_price_original = findViewById(R.id.tv_price_original);
        tv_address = findViewById(R.id.tv_address);
        tv_integ = findViewById(R.id.tv_integ);

        ll_toolbar = findViewById(R.id.ll_toolbar);
        banner = findViewById(R.id.banner);
        rl = findViewById(R.id.rl);
        ll_color = findViewById(R.id.ll_color);
        ll_cart = findViewById(R.id.ll_cart);
        ll_collect = findViewById(R.id.ll_collect);
        ll_spec_sel = findViewById(R.id.ll_spec_sel);
        tv_fl = findViewById(R.id.tv_fl);
        fl_detail = findViewById(R.id.fl_detail);
        tv_add_cart= findViewById(R.id.tv_add_cart);
        tv_go_pay= findViewById(R.id.tv_go_pay);
        iv_collect= findViewById(R.id.iv_collect);
        iv_collect2= findViewById(R.id.iv_collect2);
        tabLayout = findViewById(R.id.tab);
        vpDetail = findViewById(R.id.vp_detail);
        tv_price_original.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        fl_detail.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_collect2.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
        ll_collect.setOnClickListener(this);

        ll_color.setOnClickListener(this);
        // Using width as the height makes the banner square, e.g. a 1080 px wide screen gives a
        // 1080 px tall banner.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
        banner.setLayoutParams(lp);

        titles = new ArrayList<String>();
        list = new ArrayList<Fragment>();
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        // The fragment list is still empty here; flush fills it and calls notifyDataSetChanged.
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(),list, titles);
        vpDetail.setAdapter(titleAdapter);
        // Pager and tabs are linked both ways so that swiping selects the tab and tapping a tab
        // moves the pager.
        vpDetail.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpDetail));
        tabLayout.setupWithViewPager(vpDetail);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpDetail.setCurrentItem(tab.getPosition(), true);
                // The newly selected tab gets the 16 style and the tab losing selection gets the
                // 14 style, so only the current tab looks enlarged.
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size16_black);
                vpDetail.resetHeight(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size14_black);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vpDetail.setCurrentItem(0);
        // A limit of 2 keeps both pages, details and comments, alive while switching.
        vpDetail.setOffscreenPageLimit(2);
        vpDetail.resetHeight(0);


    }
    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fl_detail:
                // The parameter popup needs param, which is only parsed from a detail reply.
                if(gRoot==null || param== null){
                    return;
                }
                rt_parent.startAnimation(openAnimation);
                PopupDetail popupDetail = new PopupDetail(this, R.layout.activity_shop_detail,param);
                // This activity is set as the window's dismiss listener so that onDismiss plays
                // the close animation.
                w = popupDetail.onStart();
                w.setOnDismissListener(this);
                break;
            case R.id.iv_collect:
            case R.id.ll_collect:
                goodCollect();

                break;
            case R.id.ll_cart:
                SkipUtils.toCartNewActivity(this);
                break;
            case R.id.ll_color:
            // An empty type means confirming the popup only updates the shown selection, with no
            // cart request or order.
            type = "";
                showProduct();
                break;

            case R.id.tv_add_cart:
                if(bean==null){
                    return;
                }
                // With stock of zero or less, a toast is shown and the popup is not opened.
                if(bean.getStock()>0){
                    type = "1";
                    showProduct();
                }else {
                    ToastUtils.showToast(mContext,"商品库存不足，敬请期待");
                }


                break;
            case R.id.tv_go_pay:
                if(bean==null){
                    return;
                }
                if(bean.getStock()>0){
                type = "2";
                showProduct();
                }else {
                ToastUtils.showToast(mContext,"商品库存不足，敬请期待");
                }
                break;
            // On confirm, the popup's product replaces bean and is given the goods id, buy count,
            // icon and postage it does not carry, before the price views are refreshed.
            case R.id.tv_pop_color_ok:
                Log.e("tv_pop_color_ok","tv_pop_color_ok-------------popupColor---" + popupColor + "-------type------" + type);
                if(popupColor!=null){
                    // Dismissing also triggers onDismiss, which plays closeAnimation.
                    w.dismiss();
                    bean =  popupColor.getGoodsProductBean();
                    bean.setGoodsId(id);
                    bean.setBuyNum(popupColor.getNum());
                    bean.setIcon(gRoot.getData().getImgurl());
                    bean.setPostFee(gRoot.getData().getPostFee());
                    // Builds the points line from two product fields, e.g. priceGroup 100 and
                    // priceMarket 1 give "100个积分可抵1元".
                    tv_integ.setText(bean.getPriceGroup()+"个积分可抵"+bean.getPriceMarket()+"元");
                    setProduct();
                // type "1" sends the cart request, "2" opens the order screen with the product
                // name set, and "" does neither.
                if(!TextUtils.isEmpty(type) && type.equals("1")){
                    addCart();

                    }else if(!TextUtils.isEmpty(type) && type.equals("2")) {
                        bean.setName(gRoot.getData().getName());
                        SkipUtils.toOrderActivity(this, bean);
                    }
                }

                break;

            default:
                break;
        }
    }



    private void showProduct() {
        // Without a detail reply there is no spec list to offer, so nothing opens.
        if(gRoot==null || spec==null){
            return;
        }
        rt_parent.startAnimation(openAnimation);
        // The popup is built only once, so later opens and refreshes reuse the curSpec, spec and
        // bean it was first given.
        if (popupColor == null )
            popupColor = new PopupColor(this, R.layout.activity_shop_detail,curSpec,spec,bean,gRoot.getData().getId());

        w = popupColor.onStart();
        w.setOnDismissListener(this);
    }

    private void setProduct() {
        // Reads bean directly, so it is only called after bean has been set.
        tv_fl.setText(bean.getSpec());
        tv_price.setText(Tools.format(bean.getPriceH()));
        tv_price_original.setText("¥" + Tools.format(bean.getPriceF()));
    }
    //加入购物车
    private void addCart() {
        if(bean==null){
            return;
        }


        // Body is {"userId","goodsId","productId","num"}, where num is the buy count as text, e.g.
        // 2 becomes "2"; the reply reaches flush as "AddCart".
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("goodsId", id);
        params.put("productId", bean.getId());
        params.put("num", String.valueOf(bean.getBuyNum()));
        String json = new JSONObject(params).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/cart/add", json, this, "AddCart", true);
    }
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // The flag values match the tags that getData, goodCollect and addCart pass to
        // HttpUtil.loadOk.
        switch (flag) {
            case "GetGoodDetail":
                gRoot = JSON.parseObject(json, GoodDetailRoot.class);
                // The collect state is saved to preferences and then read back to choose both
                // icons.
                SharedPreferencesUtils.saveIsCollect(mContext,gRoot.getData().getCollect()==1);
                iv_collect.setImageResource(SharedPreferencesUtils.getIsCollect(mContext)? R.mipmap.collect_red:R.mipmap.collect_white);
                iv_collect2.setImageResource(SharedPreferencesUtils.getIsCollect(mContext)? R.mipmap.good_collect_sel:R.mipmap.good_collect);
                // Clearing first keeps a refresh from adding the two fragments again; they are
                // re-added in tab order.
                list.clear();
                ArrayList<String> imgs = new ArrayList<>();
                ArrayList<String> banners = new ArrayList<>();
                for (int i = 0; i < gRoot.getData().getDetailImgs().size(); i++) {
                    imgs.add(gRoot.getData().getDetailImgs().get(i).getImgurl());}

                for (int i = 0; i < gRoot.getData().getBanners().size(); i++) {
                    banners.add(gRoot.getData().getBanners().get(i).getImgurl());}

                list.add(GoodDetailImgFragment.newInstance(imgs,vpDetail));
                list.add(GoodCommentFragment.newInstance(id, vpDetail));
                titleAdapter.notifyDataSetChanged();
                // The tabs are rebuilt with the item_tab2 custom view, since setTabTextStyle only
                // styles tabs that have one; the first tab gets the selected style.
                tabLayout.removeAllTabs();
                if(tabLayout.getTabCount()==0){
                   for (int i = 0; i < titles.size(); i++) {
                    //自定义的Tab样式
                    tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab2));
                    //TextView的选中效果
                    setTabTextStyle(i,tabLayout.getTabAt(i).getCustomView(),(i==0?R.style.tv_size16_black:R.style.tv_size14_black));

                }


                }

                banner.setImageLoader(new PicassoImageLoader()).
                        setImages(banners).start();
                tv_name.setText(gRoot.getData().getName());
                tv_sell_num.setText("销量:"+gRoot.getData().getNumSale());
                tv_address.setText(gRoot.getData().getUnit());
                tv_kdf.setText("快递费:"+gRoot.getData().getPostFee());


                // spec arrives as a JSON string; an empty string gives an empty list, so the loops
                // below still work.
                if (!TextUtils.isEmpty(gRoot.getData().getSpec())) {
                    spec = com.alibaba.fastjson.JSONArray.parseArray(gRoot.getData().getSpec(), SpecRoot.class);
                }else {
                    spec = new ArrayList<>();
                }

                // Joins each spec's first value as name:value with "*" between specs, e.g.
                // color/red and size/M give "color:red*size:M".
                curSpec = "";
                for (int i = 0; i < spec.size(); i++) {
                    curSpec= curSpec + spec.get(i).getSpec_name()+":"+spec.get(i).getSpec_values().get(0).getSpec_value_name();
                    if(i!=spec.size()-1){
                        curSpec = curSpec + "*";
                    }

                }
                Log.e("GetGoodDetail","spec-------" + spec.size() + "------curSpec---------" + curSpec);

                // With specs, the product whose spec equals curSpec is chosen; without specs, the
                // first product is used.
                if(spec.size()>0){
                    for (int i = 0; i < gRoot.getData().getGoodsProductList().size(); i++) {
                        if(gRoot.getData().getGoodsProductList().get(i).getSpec().equals(curSpec)){
                            bean = gRoot.getData().getGoodsProductList().get(i);
                            bean.setIcon(gRoot.getData().getImgurl());
                            break;
                        }
                    }
                }else {
                        bean = gRoot.getData().getGoodsProductList().get(0);
                        bean.setIcon(gRoot.getData().getImgurl());

                }
                if(bean==null){// no product has the default spec: the first product and its spec are the default
                    bean = gRoot.getData().getGoodsProductList().get(0);
                    bean.setIcon(gRoot.getData().getImgurl());
                    curSpec = bean.getSpec();
                }
                // Postage is copied onto bean because the order screen receives only bean.
                bean.setPostFee(gRoot.getData().getPostFee());
                tv_integ.setText(bean.getPriceGroup()+"个积分可抵"+bean.getPriceMarket()+"元");
               // param is parsed on every reply so that the parameter popup shows fresh data after
               // a refresh.
               param = com.alibaba.fastjson.JSONArray.parseArray(gRoot.getData().getParam(), ParamRoot.class);

                    setProduct();
                break;

            case "AddCart":
                ToastUtils.showToast(mContext, "加入购物车成功");
                break;
            case "GoodCollect":
            // Posts the plain string "collectUpdate" so that other EventBus subscribers can react
            // to the change.
            EventBus.getDefault().post("collectUpdate");
                GoodCollectRoot r = JSON.parseObject(json, GoodCollectRoot.class);
                // data 1 saves true and shows the selected icons; any other value saves false.
                SharedPreferencesUtils.saveIsCollect(mContext,r.getData()==1);
                iv_collect2.setImageResource(r.getData()==1? R.mipmap.good_collect_sel:R.mipmap.good_collect);
                iv_collect.setImageResource(r.getData()==1? R.mipmap.collect_red:R.mipmap.collect_white);

                break;



            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Subscribe
    public void event(EventMsg em) {
        switch (em.getFlag()) {
            case "area":
                break;


        }
    }

    private void initCloseAnim() {
        // Both animations are centred on the screen midpoint, e.g. 540,960 on a 1080×1920 display,
        // and differ only in the final boolean.
        closeAnimation = new Rotate3dxAnimation(0, 0, width / 2,
                height / 2, 0, false);

        closeAnimation.setDuration(200);
        // fillAfter keeps the rotated state after the 200 ms run until the other animation plays.
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new AccelerateInterpolator());
    }

    private void initOpenAnim() {
        openAnimation = new Rotate3dxAnimation(0, 0, width / 2,
                height / 2, 0, true);
        openAnimation.setDuration(200);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The image viewer gets the key first; the default handling runs only when it returns
        // false.
        boolean ret = ivr.onKeyDown(keyCode, event);
        return ret || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss() {
        //popWindow消失监听方法
        Tools.backgroundAlpha(this, 1.0f);
        // Resets the window background alpha to fully opaque and rotates rt_parent back with the
        // close animation.
        rt_parent.startAnimation(closeAnimation);
    }
    /****
     * 动态设置Tab的样式
     * @param i 索引
     * @param view 选中的view对象
     * @param styleId 样式的id
     */
    private void setTabTextStyle(int i,View view,int styleId) {
        // Tabs without a custom view are skipped; only tabs built with item_tab2 have the
        // tab_item_textview to style.
        if(null!=view){
            TextView tv_title = view.findViewById(R.id.tab_item_textview);
            // setTextAppearance(int) exists only from API 23; older versions need the Context
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_title.setTextAppearance(styleId);
                } else {
                    tv_title.setTextAppearance(getApplicationContext(), styleId);
                }
            tv_title.setText(titles.get(i));
        }

    }
}

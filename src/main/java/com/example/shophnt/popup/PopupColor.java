/*
 * Bottom popup for choosing a goods variant and quantity. The constructor turns the current spec
 * string into one selected index per spec group and binds the groups to MyRlColorAdapter. It also
 * shows the given product. Each value tap rebuilds the spec string from selects and asks the
 * server for the matching product. flush swaps in that product, and setProduct refreshes price,
 * stock, chosen spec and quantity. getGoodsProductBean and getNum give the current choice.
 */
package com.example.shophnt.popup;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlColorAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.GoodDetailRoot;
import com.example.shophnt.root.SpecRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.Tools;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择规格和数量：选中的规格向服务器取对应货品，确定按钮交给页面的 onClick (tv_pop_color_ok)
 */
public class PopupColor implements View.OnClickListener, HttpUtil.Host, MyRlColorAdapter.ItemClick {
    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private List<SpecRoot> spec;
    private GoodDetailRoot.DataBean.GoodsProductListBean bean;
    private String goodsId;
    /**
     * One value index per spec group, in the order of spec. The adapter gets this same list.
     */
    private ArrayList<Integer> selects;
    private MyRlColorAdapter adapter;
    private ImageView iv_icon;
    private TextView tv_price, tv_stock, tv_spec, tv_num;
    /**
     * Quantity chosen with the plus and minus buttons, starting at 1 and limited by the shown
     * product's stock.
     */
    private int num = 1;

    public PopupColor(BaseActivity mContext, int rootView, String curSpec, List<SpecRoot> spec,
                      GoodDetailRoot.DataBean.GoodsProductListBean bean, String goodsId) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.spec = spec;
        this.bean = bean;
        this.goodsId = goodsId;
        View contentView = View.inflate(mContext, R.layout.item_pop_color, null);
        iv_icon = contentView.findViewById(R.id.iv_icon);
        tv_price = contentView.findViewById(R.id.tv_price);
        tv_stock = contentView.findViewById(R.id.tv_stock);
        tv_spec = contentView.findViewById(R.id.tv_spec);
        tv_num = contentView.findViewById(R.id.tv_num);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sub).setOnClickListener(this);
        contentView.findViewById(R.id.tv_add).setOnClickListener(this);
        // The OK button reports to the activity's onClick, not to this class.
        contentView.findViewById(R.id.tv_pop_color_ok).setOnClickListener(mContext);
        // curSpec is "name:value*name:value"; the values it names start selected
        selects = new ArrayList<>();
        String[] parts = curSpec.split("\\*");
        // For each group, selects the last value whose "name:value" equals the part at the same
        // index. It picks index 0 when nothing matches or parts is shorter than spec. For example,
        // "Color:Red*Size:L" with groups Color [Blue, Red] and Size [M, L] gives selects [1, 1].
        for (int i = 0; i < spec.size(); i++) {
            int sel = 0;
            for (int j = 0; j < spec.get(i).getSpec_values().size(); j++) {
                if (i < parts.length && parts[i].equals(spec.get(i).getSpec_name() + ":" + spec.get(i).getSpec_values().get(j).getSpec_value_name())) {
                    sel = j;
                }
            }
            selects.add(sel);
        }
        RecyclerView rl = contentView.findViewById(R.id.rl_color);
        rl.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyRlColorAdapter(mContext, spec, this, selects);
        adapter.bindToRecyclerView(rl);
        ImgUtils.loader(mContext, bean.getIcon(), iv_icon);
        setProduct();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable lets setOutsideTouchable close the popup on taps outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Dims the activity to half alpha and shows the popup at the bottom of the screen, returning
     * the window to the caller.
     */
    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        Tools.backgroundAlpha(mContext, 0.5f);
        popupWindow.showAtLocation(View.inflate(mContext, rootView, null), Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    public GoodDetailRoot.DataBean.GoodsProductListBean getGoodsProductBean() {
        return bean;
    }

    public int getNum() {
        return num;
    }

    private void setProduct() {
        tv_price.setText("¥" + Tools.format(bean.getPriceH()));
        tv_stock.setText("库存" + bean.getStock() + "件");
        tv_spec.setText("已选：" + bean.getSpec());
        // Clamps the quantity to the new product's stock: num 5 with stock 3 becomes 3, and stock
        // 0 gives 1.
        if (num > bean.getStock()) {
            num = Math.max(1, bean.getStock());
        }
        tv_num.setText(String.valueOf(num));
    }

    /**
     * Joins each group's chosen "name:value" with "*" in spec order, the same form the constructor
     * parses, for example "Color:Blue*Size:L". It sends that string with goodsId under the
     * "GetProduct" flag.
     */
    @Override
    public void onItemClickListener(int adapterPosition, SpecRoot.SpecValuesBean data, int position) {
        selects.set(adapterPosition, position);
        adapter.notifyItemChanged(adapterPosition);
        String curSpec = "";
        for (int i = 0; i < spec.size(); i++) {
            curSpec = curSpec + spec.get(i).getSpec_name() + ":" + spec.get(i).getSpec_values().get(selects.get(i)).getSpec_value_name();
            if (i != spec.size() - 1) {
                curSpec = curSpec + "*";
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("spec", curSpec);
        HttpUtil.loadOk(mContext, "https://app.shop.example/api/goods/product/getProduct", new JSONObject(map).toString(), this, "GetProduct", false);
    }

    /**
     * Replaces bean with the product in the reply's "data" field, copying the icon already shown
     * onto the new bean. num stays unless setProduct lowers it to the new stock.
     */
    @Override
    public void flush(String json, String flag) {
        String icon = bean.getIcon();
        bean = JSON.parseObject(JSON.parseObject(json).getString("data"), GoodDetailRoot.DataBean.GoodsProductListBean.class);
        bean.setIcon(icon);
        setProduct();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_sub:
                // The minus button stops at 1.
                if (num > 1) {
                    num--;
                }
                tv_num.setText(String.valueOf(num));
                break;
            case R.id.tv_add:
                // The plus button stops at the stock, so the buttons never raise num past it.
                if (num < bean.getStock()) {
                    num++;
                }
                tv_num.setText(String.valueOf(num));
                break;
        }
    }
}

/*
 * Holds cart lines for an order-confirmation block inside an outer list, keeping its own index in
 * that outer list. It provides a TextWatcher that reports edited text to a callback, together with
 * the row position and that outer index. convert sets no views, so rows show item_rl_order_good as
 * laid out.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.OrderCreateListRoot;

import java.util.HashMap;
import java.util.List;

/**
 * 确定订单list
 */
public class MyRlOrderGoodAdapter extends BaseQuickAdapter<OrderCreateListRoot.DataBean.CartListBean, BaseViewHolder> {

    private Context mContext;
    private List<OrderCreateListRoot.DataBean.CartListBean> data;
    private ItemTextChanged textChanged;
    private ItemClick itemClick;
    /**
     * The index of this adapter's block in the enclosing list; the watcher passes it as
     * parentPosition.
     */
    private int position;
    //保存每个edittext的输入值
    public HashMap<Integer, String> contents = new HashMap<>();

    public interface ItemClick {
        public void onItemClickListener(int position, int parentPosition, int type, String content);
    }

    /**
     * tag names the event behind the report; afterTextChanged sends "textChange".
     */
    public interface ItemTextChanged {
        public void onItemTextChangedListener(int position, int parentPosition, String content, String tag);
    }

    /**
     * textChanged must be non-null before any watcher fires, because afterTextChanged calls it
     * without checking.
     */
    public MyRlOrderGoodAdapter(Context mContext, ItemTextChanged textChanged, ItemClick itemClick, int position, @Nullable List<OrderCreateListRoot.DataBean.CartListBean> data) {
        super(R.layout.item_rl_order_good, data);
        this.mContext = mContext;
        this.textChanged = textChanged;
        this.itemClick = itemClick;
        this.position = position;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCreateListRoot.DataBean.CartListBean item) {
    }

    public class MyTextChangedListener implements TextWatcher {
        public BaseViewHolder holder;
        /**
         * Only null-checked before reporting; the typed text is not written into this map.
         */
        public HashMap<Integer, String> contents;

        public MyTextChangedListener(BaseViewHolder holder, HashMap<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // With no holder or map there is nothing to report, so the change is dropped.
            if (holder == null || contents == null)
                return;
            //点击的位置
            int adapterPosition = holder.getAdapterPosition();
            Log.d(TAG, "adapterPosition===================" + adapterPosition + "------position------" + position + "------et------" + editable.toString());
            // The position is read from the holder when the text changes, so it reflects where the
            // row is now. If the row is no longer bound, it is RecyclerView.NO_POSITION (-1).
            textChanged.onItemTextChangedListener(holder.getAdapterPosition(), position, editable.toString(), "textChange");
        }

    }

}

/*
 * Shows one row for each spec group, with its name and a LabelsView of its values. The owner's
 * list holds the selected value index for each group, read at that group's adapter position. Label
 * clicks go out through ItemClick with the group position, the clicked value bean and its index.
 * The selection in list is applied only when a row is bound, so a change made there shows after
 * the row is bound again.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.example.shophnt.R;
import com.example.shophnt.root.SpecRoot;
import com.example.shophnt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRlColorAdapter extends BaseQuickAdapter<SpecRoot, BaseViewHolder> {
    private Context mContext;
    /**
     * Receiver for label clicks, supplied by the owner.
     */
    private ItemClick click;
    /**
     * Selected label index per group, indexed by adapter position. It must have an entry for each
     * group, or get throws and the toast below shows.
     */
    private ArrayList<Integer> list;

    public MyRlColorAdapter(Context mContext, @Nullable List<SpecRoot> data, ItemClick click, ArrayList<Integer> list) {
        super(R.layout.item_rl_color, data);
        this.mContext = mContext;
        this.click = click;
        this.list = list;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SpecRoot item) {
        try {
            helper.setText(R.id.tv_name, item.getSpec_name());
            LabelsView lab = helper.getView(R.id.lab);
            // Each label shows the value's getSpec_value_name.
            lab.setLabels(item.getSpec_values(), new LabelsView.LabelTextProvider<SpecRoot.SpecValuesBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SpecRoot.SpecValuesBean data) {
                    return data.getSpec_value_name();
                }
            });
            // Exactly one label is marked selected: the index stored for this row.
            lab.setSelects(new int[]{list.get(helper.getAdapterPosition())});
            lab.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it matches where the row sits now.
                    click.onItemClickListener(helper.getAdapterPosition(), (SpecRoot.SpecValuesBean) data, position);
                }
            });
        } catch (Exception e) {
            // Any bind failure, such as a short selection list, is shown as a toast.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Callback carrying the group position, the clicked value and that value's label index.
     */
    public interface ItemClick {
        public void onItemClickListener(int adapterPosition, SpecRoot.SpecValuesBean data, int position);
    }
}

/*
 * Binds each ClassBigListRoot category item into an item_rl_ui2_detail row, with its name in
 * tv_name and its image URL loaded into iv through ImgUtils. Any exception while binding a row is
 * shown as a toast with its message and printed, and the list goes on to bind the next row.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.ClassBigListRoot;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

public class MyUI2Rl2Adapter extends BaseQuickAdapter<ClassBigListRoot.DataBean.ListBean,BaseViewHolder> {
    private Context mContext ;

    public MyUI2Rl2Adapter(Context context,@Nullable List<ClassBigListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_ui2_detail,data);
        // Kept because convert needs a Context for the image loader and for the error toast.
        mContext = context ;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBigListRoot.DataBean.ListBean item) {
        try {
            helper.setText(R.id.tv_name,item.getName());

            ImgUtils.loaderSquare(mContext,item.getImgurl(), (ImageView) helper.getView(R.id.iv));

        }catch (Exception e){
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}

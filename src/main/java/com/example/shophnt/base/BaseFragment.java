/*
 * Fragment counterpart of BaseActivity. It shares that class's preferences file and input filter,
 * and its flush also ends refresh and load-more. mContext and sp are set only in onAttach, so they
 * are null before the fragment is attached.
 */
package com.example.shophnt.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.utils.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseFragment extends Fragment implements HttpUtil.Host, View.OnClickListener {

    /**
     * Package-private so that BaseActivity opens the same preferences file.
     */
    static final String SP_NAME = "shophnt";

    protected Context mContext;
    private SmartRefreshLayout srl;
    protected SharedPreferences sp;
    protected InputFilter inputFilter = BaseActivity.NO_EMOJI;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    // every answer ends the refresh or load-more of the list that setSmartRefreshLayout named
    public void flush(String json, String flag) {
        if (srl != null) {
            srl.finishRefresh(true);
            srl.finishLoadMore(true);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void setTitleTxt(View view, String text) {
        ((TextView) view.findViewById(R.id.title_txt)).setText(text);
    }

    public void setBackGone(View view) {
        view.findViewById(R.id.title_back).setVisibility(View.GONE);
    }

    // the list whose refresh and load-more each answer ends; screens set their own listeners
    public void setSmartRefreshLayout(SmartRefreshLayout srl, String flag) {
        this.srl = srl;
    }

    public int getStatusBarHeight() {
        return BaseActivity.statusBarHeight(mContext);
    }

    /**
     * Uses the window token of the focused view, or of the decor view when nothing has focus, so
     * the keyboard can be closed either way. The fragment must be attached to an activity.
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        imm.hideSoftInputFromWindow((focus != null ? focus : getActivity().getWindow().getDecorView()).getWindowToken(), 0);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
     * user still places the call.
     */
    public void callPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}

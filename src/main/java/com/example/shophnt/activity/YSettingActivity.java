/*
 * Shows and edits the signed-in user's profile settings (avatar, nickname, phone, bank and
 * payment-account numbers) and opens the screens for password, address, agreement, account
 * cancellation and logout. onCreate registers for EventBus, builds the views and the nickname
 * bottom sheet, then requests the profile; every server reply arrives in flush keyed by a string
 * tag. Changing the avatar is a chain in which each callback starts the next step: the picked
 * image is compressed with Luban, uploaded, and the returned value is sent as a profile update.
 * Events posted elsewhere can force logout, refresh the phone number or reload the profile, and
 * onDestroy unregisters from EventBus.
 */
package com.example.shophnt.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.popup.PopupLogout;
import com.example.shophnt.root.ImgFileRoot;
import com.example.shophnt.root.MineRoot;
import com.example.shophnt.utils.ActivityCollector;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.Power;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能描述:设置
 */
public class YSettingActivity extends BaseActivity {

    private LinearLayout llUserImg, llUserPhone, llUserName, llUserPwd, llUserBank, llUserAlipay, llUserTip, llCancel;
    private Button btnLogout;
    private TextView tvUserPhone, tvUserName, tvCode;
    private TextView tvPwd, tvBankNum, tvAlipayNum;
    private ImageView ivUserImg;
    private BottomSheetDialog bsdName;
    private EditText etUserName;
    /**
     * Profile data; starts as the "bean" extra from the Intent and is replaced by each GetMineMsg
     * reply. The bank and payment-account clicks pass its fields on.
     */
    private MineRoot.DataBean mineRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_setting);
        StatusBarUtil.StatusBarLightMode(this);
        // Registered here and unregistered in onDestroy, so event only receives messages while
        // this screen exists.
        EventBus.getDefault().register(this);

        init();
        initDialog();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("设置");
        mineRoot = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        // Must exist before onActivityResult or lubanImg use it; it holds at most one file,
        // because each step clears it before adding.
        image = new ArrayList<>();
        llUserImg = findViewById(R.id.ll_user_img);
        llUserPhone = findViewById(R.id.ll_user_phone);
        llUserName = findViewById(R.id.ll_user_name);
        llUserPwd = findViewById(R.id.ll_user_pwd);
        llUserBank = findViewById(R.id.ll_user_bank);
        llUserAlipay = findViewById(R.id.ll_user_aplipay);
        llUserTip = findViewById(R.id.ll_user_tip);
        llCancel = findViewById(R.id.ll_cancel);
        btnLogout = findViewById(R.id.btn_logout);

        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvUserName = findViewById(R.id.tv_user_name);
        tvCode = findViewById(R.id.tv_code);
        tvPwd = findViewById(R.id.tv_pwd);
        tvBankNum = findViewById(R.id.tv_bank_num);
        tvAlipayNum = findViewById(R.id.tv_aplipay_num);
        ivUserImg = findViewById(R.id.iv_user_img);
        tvCode.setText(getAppVersionName(mContext));

        llUserImg.setOnClickListener(this);
        llUserName.setOnClickListener(this);
        llUserPwd.setOnClickListener(this);
        llUserBank.setOnClickListener(this);
        llUserAlipay.setOnClickListener(this);
        llUserTip.setOnClickListener(this);
        llCancel.setOnClickListener(this);
        findViewById(R.id.ll_user_address).setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    private void initDialog() {
        bsdName = new BottomSheetDialog(this);
        bsdName.setCanceledOnTouchOutside(true);
        LinearLayout llName = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_name, null);
        etUserName = llName.findViewById(R.id.et_dialog_user_name);
        // The sheet's submit button uses this activity's onClick, so its id is handled in the same
        // switch as the screen rows.
        llName.findViewById(R.id.tv_name_submit).setOnClickListener(this);
        bsdName.setContentView(llName);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_user_img:
                //设置-用户头像
                if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                    Matisse.from(YSettingActivity.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.example.shophnt.fileprovider"))
                            .countable(true)
                            .maxSelectable(1)//单选
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Zhihu)
                            .imageEngine(new PicassoEngine())
                            .forResult(1);
                }
                break;
            case R.id.ll_user_name:
                //设置-用户昵称
                bsdName.show();
                break;
            case R.id.ll_user_pwd:
                //设置-修改或设置登录密码
                SkipUtils.toForgetPwdActivity(this);
                break;
            case R.id.ll_user_tip:
                //设置=>用户协议及隐私协议
                SkipUtils.toMyWebActivity(this, "https://api.mall.example/privacy.html", "用户协议及隐私协议");
                break;
            case R.id.tv_name_submit:
                //修改昵称-提交
                userNameNew = etUserName.getText().toString();
                if (TextUtils.isEmpty(userNameNew)) {
                    ToastUtils.showToast(mContext, "昵称不能为空");
                } else {
                    changeData("Name", userNameNew);
                    // The sheet closes at once; the label changes only when the UpdateMineName
                    // reply arrives.
                    bsdName.cancel();
                }
                break;
            case R.id.ll_cancel:
                //设置=>注销账号
                SkipUtils.toYCancelActivity(this);
                break;
            case R.id.ll_user_address:
                SkipUtils.toShopAreaActivity(this, false);
                break;
            case R.id.ll_user_bank:
                SkipUtils.toBankActivity(this, mineRoot.getBankName(), mineRoot.getBankCard(), mineRoot.getBankDesc(), mineRoot.getBankUser());
                break;
            case R.id.ll_user_aplipay:
                SkipUtils.toAlipayActivity(this, mineRoot.getAliCard(), mineRoot.getAliName());
                break;
            case R.id.btn_logout:
                //设置=>退出登录
                PopupLogout logout = new PopupLogout(this, R.layout.activity_mine_setting);
                logout.onStart();
                break;
        }
    }


    /**
     * 选择图片
     */
    private Uri imageUri;
    private int SHOW_PICTURE = 1001;
    private int CUT_PICTURE = 1002;
    private String imgPath = Environment.getExternalStorageDirectory() + "/output_image.png";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker branch: the chosen file replaces the list contents and compression starts; the
        // upload is sent from the compress callback, not here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> r = Matisse.obtainPathResult(data);
            String filePath = r.get(0);
            image.clear();
            image.add(new File(filePath));
            lubanImg();
        } else if (requestCode == SHOW_PICTURE && resultCode == RESULT_OK) {
            uploadImg(imgPath);
        }
    }

    /**
     * 接口--GetImgFile
     */
    private void uploadImg(String pathOld) {
        HttpUtil.loadOk(this, "https://api.mall.example/api/common/upload", this, "GetImgFile", pathOld, true);
    }

    /**
     * 接口--GetImgFile
     */
    private void uploadImg() {
        // Both upload overloads use the tag GetImgFile, so either one ends in the same flush case.
        HttpUtil.loadOk(this, "https://api.mall.example/api/common/upload", this, "GetImgFile", image);
    }

    /**
     * 接口--GetMineMsg
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("token", SharedPreferencesUtils.getUserToken(mContext));
        String json = new JSONObject(map).toString();
        //个人中心
        HttpUtil.loadOk(this, "https://api.mall.example/api/member/user/info", json, this, "GetMineMsg", true);
    }

    private ArrayList<File> image;

    /**
     * 鲁班-压缩图片
     */
    public void lubanImg() {
        File f = new File(Environment.getExternalStorageDirectory() + "/shophnt/");
        if (!f.exists()) {
            f.mkdirs();
        }
        // ignoreBy(100) sets the size, in KB, below which Luban leaves a file uncompressed; the
        // filter rejects empty paths and GIFs, and lower-casing the path catches .GIF too.
        Luban.with(this).load(image).ignoreBy(100).setTargetDir(Environment.getExternalStorageDirectory() + "/shophnt/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The compressed file replaces the original, so uploadImg sends only the smaller
                // copy.
                image.clear();
                image.add(file);
                Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                uploadImg();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("mCamera", "onError-------e------------" + e);
                // On failure the chain stops here: no upload and no profile update are sent.
                ToastUtils.showToast(mContext, "图片过大，请重新拍照");
            }
        }).launch();
    }

    private String userImgNew;
    private String userNameNew;

    /**
     * 接口-UpdateMine修改个人信息Img Name
     */
    private void changeData(String flag, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The flag picks both the JSON key and the reply tag: "Img" sends avator and returns as
        // UpdateMineImg, "Name" sends name and returns as UpdateMineName, and any other flag sends
        // only userId.
        if (flag.equals("Img"))
            map.put("avator", content);
        if (flag.equals("Name"))
            map.put("name", content);
        String json = new JSONObject(map).toString();

        //修改个人中心
        HttpUtil.loadOk(this, "https://api.mall.example/api/member/user/update", json, this, "UpdateMine" + flag, true);
    }


    /**
     * 接口
     * 此处调用，只是告诉你这个接口有返回类型
     * json转实体时注意
     *
     * @param json     参数
     * @param flag     接口
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            //设置-获取个人中心信息
            case "GetMineMsg":
                MineRoot mine = JSON.parseObject(json, MineRoot.class);
                // Assigned before the code check, so even a forced-logout reply replaces the
                // profile held here.
                mineRoot = mine.getData();

                // Code 666 shows the other-device login toast, then blanks the stored user id,
                // finishes every tracked activity and opens the login screen.
                if (mine.getCode() == 666) {
                    ToastUtils.showToast(mContext, "你的账号在另一台设备登录，可能密码已泄露");
                    SharedPreferencesUtils.saveUserId(mContext, "");
                    //关闭所有Activity
                    if (ActivityCollector.activitys.size() > 0) {
                        ActivityCollector.finishAll();
                    }
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    tvUserPhone.setText(mineRoot.getPhone());
                    ImgUtils.loaderSquare(mContext, mineRoot.getAvator(), ivUserImg);
                    // An empty nickname shows the placeholder text instead of a blank row.
                    tvUserName.setText(TextUtils.isEmpty(mineRoot.getName()) ? "未设置" : mineRoot.getName());
                    tvBankNum.setText(mineRoot.getBankCard());
                    tvAlipayNum.setText(mineRoot.getAliCard());
                }
                break;
            //设置-修改个人头像
            case "GetImgFile":
                ImgFileRoot img = JSON.parseObject(json, ImgFileRoot.class);
                userImgNew = img.getData();
                // The upload reply's data value is sent as the new avatar and kept in userImgNew,
                // so the UpdateMineImg reply can display it.
                changeData("Img", userImgNew);
                break;
            //设置-修改个人头像
            case "UpdateMineImg":
                ImgUtils.loaderSquare(mContext, userImgNew, ivUserImg);
                // The userMsg broadcast goes to other subscribers; this activity's own event
                // switch has no case for it.
                EventBus.getDefault().post("userMsg");
                break;
            //设置-昵称修改
            case "UpdateMineName":
                EventBus.getDefault().post("userMsg");
                tvUserName.setText(userNameNew);
                // Updating mineRoot keeps the held profile in line with the label without another
                // GetMineMsg request.
                mineRoot.setName(userNameNew);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each posted String here; messages without a case fall through the switch
     * with no effect.
     */
    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "userLogout":
                Log.e("event", "退出登录设置--------------");
                //清除缓存Id
                SharedPreferencesUtils.saveUserId(mContext, "");
                //关闭所有Activity
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }
                //跳转登录
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case "userPhone":
                Log.e("event", "绑定手机号--------------");
                // Reads the phone from SharedPreferences, not from the event, so the sender has to
                // store it before posting.
                tvUserPhone.setText(SharedPreferencesUtils.getUserPhone(mContext));
                break;
            case "mineAccountNum":
                // Re-requests the whole profile, which refreshes the bank and payment numbers
                // through the GetMineMsg case.
                initData();
                break;
        }
    }
}

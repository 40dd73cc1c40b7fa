/*
 * Shows the signed-in member's profile settings and lets them change their avatar and nickname or
 * open the related account screens. On creation it registers on EventBus, builds the nickname
 * bottom sheet and requests the profile; HttpUtil responses come back through flush, keyed by the
 * tag passed with each request. An avatar change runs in a chain: the Matisse picker returns to
 * onActivityResult, lubanImg compresses the file, uploadImg sends it ("GetImgFile"), and
 * changeData saves the returned reference ("UpdateMineImg"). The String events "userLogout",
 * "userPhone" and "mineAccountNum" are handled in event, and the last one re-runs initData.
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
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MineSettingActivity extends BaseActivity {
    private BottomSheetDialog bsdName;
    private LinearLayout llUserImg, llUserPhone, llUserName, llUserPwd, llUserBank, llUserAlipay, llUserTip, llCancel, llUserAddress, llSuggest;
    private Button btnLogout;
    private TextView tvUserPhone, tvUserName, tvCode, tvPwd,tvBankNum,tvAlipayNum;
    private ImageView ivUserImg;
    private EditText etUserName;
    /**
     * Profile bean passed in the "bean" extra, then replaced by each "GetMineMsg" response; the
     * bank and Alipay rows read their values from it.
     */
    private MineRoot.DataBean mineRoot;
    private Uri imageUri;
    private int SHOW_PICTURE=1001,CUT_PICTURE=1002;
    /**
     * Holds one file at a time: onActivityResult and the compress callback each clear the list
     * before adding, so an upload sends a single image.
     */
    private ArrayList<File> image;
    /**
     * userImgNew and userNameNew keep the value sent to the server until its update response
     * arrives, so flush can show that value only after the save.
     */
    private String userImgNew,userNameNew,imgPath= Environment.getExternalStorageDirectory()+"/output_image.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // Registered here and unregistered in onDestroy; it stays registered while other screens
        // are in front, so their posts still reach event.
        EventBus.getDefault().register(this);//订阅
        init();
        // Must run before any click, because the nickname row shows bsdName and the submit
        // listener is wired here.
        initDialog();
        // Only sends the request; the views stay empty until flush handles "GetMineMsg".
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("设置");
        mineRoot= (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        image=new ArrayList<>();
        llUserImg = findViewById(R.id.ll_user_img);
        llUserPhone = findViewById(R.id.ll_user_phone);
        llUserName = findViewById(R.id.ll_user_name);
        llUserPwd = findViewById(R.id.ll_user_pwd);
        llUserBank = findViewById(R.id.ll_user_bank);
        llUserAlipay = findViewById(R.id.ll_user_aplipay);
        llUserTip = findViewById(R.id.ll_user_tip);
        llCancel = findViewById(R.id.ll_cancel);
        llUserAddress=findViewById(R.id.ll_user_address);
        llSuggest=findViewById(R.id.ll_suggest);
        btnLogout = findViewById(R.id.btn_logout);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvUserName = findViewById(R.id.tv_user_name);
        tvCode = findViewById(R.id.tv_code);
        tvPwd = findViewById(R.id.tv_pwd);
        tvBankNum=findViewById(R.id.tv_bank_num);//绑定的银行卡号
        tvAlipayNum=findViewById(R.id.tv_aplipay_num);//绑定的支付宝账号
        ivUserImg = findViewById(R.id.iv_user_img);


        tvCode.setText(getAppVersionName(mContext));
        llUserImg.setOnClickListener(this);
        llUserName.setOnClickListener(this);
        llUserPwd.setOnClickListener(this);
        llUserBank.setOnClickListener(this);
        llUserAlipay.setOnClickListener(this);
        llUserTip.setOnClickListener(this);
        llCancel.setOnClickListener(this);
        llUserAddress.setOnClickListener(this);
        llSuggest.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    private void initDialog() {
        bsdName = new BottomSheetDialog(this);
        bsdName.setCanceledOnTouchOutside(true);
        // Inflated with no parent and then set as the sheet's whole content.
        LinearLayout llName = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_name, null);
        etUserName=llName.findViewById(R.id.et_dialog_user_name);
        // The sheet's submit button shares this activity's onClick and is handled by the
        // tv_name_submit case.
        llName.findViewById(R.id.tv_name_submit).setOnClickListener(this);
        bsdName.setContentView(llName);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_user_img:
                // The picker opens only when both the camera and write checks return true; if
                // either fails, the click does nothing here.
                if(Power.getCameraPower(this)&&Power.getWritePower(this)){
                    // One JPEG or PNG, picked or captured through the app's file provider; request
                    // code 1 is the value onActivityResult matches.
                    Matisse.from(MineSettingActivity.this)
                            .choose(MimeType.of(MimeType.JPEG,MimeType.PNG))
                            .capture(true)
                            .captureStrategy(
                                    new CaptureStrategy(true, "com.example.shophnt.fileprovider"))
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Zhihu)
                            .imageEngine(new PicassoEngine())
                            .forResult(1);
                }
                break;
            case R.id.ll_user_name:
                bsdName.show();
                break;
            case R.id.ll_user_pwd:
                SkipUtils.toForgetPwdActivity(MineSettingActivity.this);
                break;
            case R.id.ll_user_tip:
                SkipUtils.toMyWebActivity(MineSettingActivity.this,"https://app.shop.example/privacy.html","用户协议及隐私协议");
                break;
            case R.id.ll_cancel:
               SkipUtils.toMineCancelActivity(MineSettingActivity.this);
                break;
            case R.id.ll_suggest:
                SkipUtils.toMineSuggestActivity(MineSettingActivity.this);
                break;
            case R.id.ll_user_address:
                SkipUtils.toShopAreaActivity(MineSettingActivity.this,false);
                break;
            case R.id.ll_user_bank:
                SkipUtils.toBankActivity(MineSettingActivity.this,mineRoot.getBankName(),mineRoot.getBankCard(),mineRoot.getBankDesc(),mineRoot.getBankUser());
                break;
            case R.id.ll_user_aplipay:
                SkipUtils.toAlipayActivity(MineSettingActivity.this,mineRoot.getAliCard(),mineRoot.getAliName());
                break;
            case R.id.btn_logout:
                PopupLogout logout=new PopupLogout(MineSettingActivity.this,R.layout.activity_mine_setting);
                logout.onStart();
                break;
            case R.id.tv_name_submit:
                 // An empty nickname only shows a toast and leaves the sheet open. Otherwise the
                 // sheet closes right away, and the label changes later in the "UpdateMineName"
                 // case.
                 userNameNew=etUserName.getText().toString();
                if(TextUtils.isEmpty(userNameNew)){
                    ToastUtils.showToast(mContext,"昵称不能为空");
                }else {
                    changeData("Name",userNameNew);
                    bsdName.cancel();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // get(0) is enough because maxSelectable(1) limits the result to one path.
            String path= Matisse.obtainPathResult(data).get(0);
            image.clear();
            image.add(new File(path));
            lubanImg();
        } else if (requestCode == SHOW_PICTURE && resultCode == RESULT_OK) {
           uploadImg(imgPath);
        }
    }

    /**
     * Two overloads share the "GetImgFile" tag: one sends a file path, the other sends the image
     * list, so both results go through the same flush case.
     */
    private void uploadImg(String filePath) {
        HttpUtil.loadOk(this, "https://app.shop.example/api/common/upload",this,"GetImgFile",filePath,true);
    }

    private void uploadImg() {
        HttpUtil.loadOk(this, "https://app.shop.example/api/common/upload",this,"GetImgFile",image);
    }

    private void initData() {
        HashMap<String,String> map=new HashMap<>();
        // Both values come from stored preferences and are sent as one JSON body.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("token",SharedPreferencesUtils.getUserToken(mContext));
        String json=new JSONObject(map).toString();
        HttpUtil.loadOk(this,"https://app.shop.example/api/member/user/info",json,this,"GetMineMsg",true);
    }

    public void lubanImg(){
        // Creates the target folder before Luban writes its output there; mkdirs also creates
        // missing parent folders.
        File file = new File(Environment.getExternalStorageDirectory() + "/shophnt/");

        if (!file.exists()) {
            file.mkdirs();
        }
        Luban.with(this)
                .load(image)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/shophnt/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Blank paths and GIFs are kept out of compression; for example "A.GIF"
                        // lowercases to "a.gif" and is skipped.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file replaces the original, so uploadImg sends only the
                        // smaller copy.
                        image.clear();
                        image.add(file);
                        Log.e("mCamera","image-------chenggong------------"+image.size()+"-------"+file.length());
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is uploaded; the user only gets a toast asking them
                        // to take the photo again.
                        Log.e("mCamera","onError-------e------------"+e);
                        ToastUtils.showToast(mContext,"图片过大，请重新拍照");
                    }
                }).launch();
    }

    /**
     * tag picks the body field and the response tag: "Img" sends avator and yields
     * "UpdateMineImg", and "Name" sends name and yields "UpdateMineName". Any other tag sends only
     * userId.
     */
    private void changeData(String tag,String value){
        HashMap<String,String> map=new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        if (tag.equals("Img")) {
            map.put("avator", value);
        }
        if (tag.equals("Name")){
            map.put("name",value);
        }
        String json=new JSONObject(map).toString();
        HttpUtil.loadOk(this,"https://app.shop.example/api/member/user/update",json,this,"UpdateMine"+tag,true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag){
            case "GetImgFile":
                ImgFileRoot imgFileResult= JSON.parseObject(result,ImgFileRoot.class);
                // The data field holds the uploaded image reference, which becomes the new avatar
                // value in the next request.
                userImgNew=imgFileResult.getData();
                changeData("Img",userImgNew);
                break;
            case "GetMineMsg":
                MineRoot mineResult= JSON.parseObject(result,MineRoot.class);
                mineRoot=mineResult.getData();
                // 666: the account was logged in on another device
                if(mineResult.getCode()==666){
                    ToastUtils.showToast(mContext,"你的账号在另一台设备登录，可能密码已泄露");
                    // Same sign-out steps as the "userLogout" event: clear the stored user id,
                    // finish every tracked activity, then start the login screen in a new task.
                    SharedPreferencesUtils.saveUserId(mContext,"");
                    if(ActivityCollector.activitys.size()>0){
                        ActivityCollector.finishAll();
                    }
                    Intent in=new Intent(mContext,LoginActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                }else {
                    tvUserPhone.setText(mineRoot.getPhone());
                    ImgUtils.loaderSquare(mContext,mineRoot.getAvator(),ivUserImg);
                    // An empty name shows the placeholder text instead of a blank label.
                    tvUserName.setText(TextUtils.isEmpty(mineRoot.getName())?"未设置":mineRoot.getName());
                    tvBankNum.setText(mineRoot.getBankCard());
                    tvAlipayNum.setText(mineRoot.getAliCard());
                }
                break;
            case "UpdateMineImg":
                // Shows the image saved in the "GetImgFile" step and posts "userMsg" so
                // subscribers can refresh their user data.
                ImgUtils.loaderSquare(mContext,userImgNew,ivUserImg);
                EventBus.getDefault().post("userMsg");
                break;
            case "UpdateMineName":
                EventBus.getDefault().post("userMsg");
                tvUserName.setText(userNameNew);
                // Keeps the cached bean in step with the label, so later clicks see the new name.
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

    @Subscribe
    public void event(String event){
        switch (event){
            case "userLogout":
                Log.e("event","退出登录设置--------------");
                SharedPreferencesUtils.saveUserId(mContext,"");
                if(ActivityCollector.activitys.size()>0){
                    ActivityCollector.finishAll();
                }
                Intent in=new Intent(mContext,LoginActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                break;
            case "userPhone":
                Log.e("event","绑定手机号--------------");
                tvUserPhone.setText(SharedPreferencesUtils.getUserPhone(mContext));
                break;
            // Posted by the bank and Alipay screens after a successful bind; re-fetching refreshes
            // mineRoot and both account labels.
            case "mineAccountNum":
                initData();
                break;
        }
    }
}

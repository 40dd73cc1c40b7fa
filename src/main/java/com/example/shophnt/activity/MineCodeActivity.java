/*
 * Builds a personal share card and shares it as an image. On create it requests the user's share
 * data, and flush fills the phone, background, avatar, nickname and a generated QR code into the
 * card layout. A tap on the toolbar icon passes Power.getWritePower, opens a loading dialog and
 * draws centershareParentLayout into a bitmap. A worker thread writes that bitmap as a PNG,
 * inserts it into the media store, then opens the Umeng share panel with the same bitmap.
 * showLoading must run before outShareToPhoto, because the worker's callbacks close the dialog it
 * stores.
 */
package com.example.shophnt.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.WxShareRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.Power;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;
import com.example.shophnt.zxing.encode.EncodingHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineCodeActivity extends BaseActivity {
    private ImageView backIv, shareIconSdv, ivShare, shareQRCodeSdv, shareBgi;
    private TextView shareNick, sharePhone;
    /**
     * Card snapshot, assigned on the UI thread before the worker thread starts, then read by the
     * PNG writer and by the share panel.
     */
    private Bitmap bmp;
    /**
     * imgPath holds the PNG path set in outShareToPhoto just before the worker thread that reads
     * it is started.
     */
    private String imgPath, img;
    private RelativeLayout centershareParentLayout;
    private FrameLayout ll_parent;
    private LoadingDialog dialog;
    private WxShareRoot shareRoot;


    /**
     * Handed to ShareAction in outShareToPhoto; onStart only logs, while the other three outcomes
     * each show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("share", "分享------onStart");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(mContext, "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(mContext, "分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(mContext, "取消分享");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_code);
        StatusBarUtil.StatusBarLightMode(this);
        // init runs before initData so the view fields are assigned before flush writes the
        // response into them.
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("分享");
        setRightImgVisible();
        //头像
        shareIconSdv = findViewById(R.id.shareSdv);
        //昵称
        shareNick = findViewById(R.id.shareNick);
        //电话号码
        sharePhone = findViewById(R.id.sharePhone);
        //二维码
        shareQRCodeSdv = findViewById(R.id.shareSdvQRcode);
        //背景
        shareBgi = findViewById(R.id.shareBgi);
        ivShare = findViewById(R.id.iv_right_icon);
        centershareParentLayout = findViewById(R.id.centershareParentLayout);
        ll_parent = findViewById(R.id.ll_parent);
        ivShare.setImageDrawable(getResources().getDrawable(R.mipmap.share_white));

        // The QR view also reports to onClick, but no case matches its id, so tapping it only runs
        // Tools.closeJp.
        shareQRCodeSdv.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.iv_right_icon:
                // When this check returns false nothing else happens: no dialog, no snapshot, no
                // file.
                if (Power.getWritePower(this)) {
                    showLoading();
                    outShareToPhoto();
                }
            break;
            default:
            break;
        }
    }


    //获取接口信息
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The response comes back through flush under the tag GetShareMsg.
        HttpUtil.loadOk(this, "https://app.mall.example/api/member/user/share", json, this, "GetShareMsg", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetShareMsg":
                // All card fields below come from shareRoot.getData(), and an empty nickname shows
                // a placeholder. The later snapshot captures whatever these views hold at the
                // moment of the tap.
                shareRoot = JSON.parseObject(result, WxShareRoot.class);
                //电话号码
                sharePhone.setText(shareRoot.getData().getPhone());
                //背景
                ImgUtils.loaderSquare(mContext, shareRoot.getData().getBackground(), shareBgi);
                //头像
                ImgUtils.loaderSquare(mContext, shareRoot.getData().getAvator(), shareIconSdv);
                //二维码
                createBarCode(shareRoot.getData().getCode());
                //昵称
                shareNick.setText(TextUtils.isEmpty(shareRoot.getData().getName()) ? "未设置昵称" : shareRoot.getData().getName());
                break;
            default:
            break;
        }
    }


    public void outShareToPhoto() {
        // The bitmap matches the laid-out card at 4 bytes per pixel, so a 1080 by 1500 card needs
        // about 6.5 MB; the view tree is then drawn onto it.
        bmp = Bitmap.createBitmap(centershareParentLayout.getWidth(), centershareParentLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        centershareParentLayout.draw(canvas);

        // Creates the shophnt folder if it is absent, so the FileOutputStream below can open a
        // file inside it.
        File file = new File(Environment.getExternalStorageDirectory() + "/shophnt/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp gives each tap its own file instead of overwriting the
        // previous one.
        imgPath = Environment.getExternalStorageDirectory() + "/shophnt/" + System.currentTimeMillis() + ".png";

        // Compression and disk I/O run off the main thread; every view or dialog change afterwards
        // is posted back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    File f = new File(imgPath);
                    FileOutputStream fos = new FileOutputStream(f);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            f.getAbsolutePath(), imgPath, null);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.close();
                            // Shares the in-memory bitmap, not the written file, and offers only
                            // the two WEIXIN targets.
                            UMImage image = new UMImage(MineCodeActivity.this, bmp);
                            new ShareAction(MineCodeActivity.this)
                                    .withMedia(image)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setCallback(shareListener)
                                    .open();
                        }
                    });
                } catch (Exception e) {
                    // Any exception from opening, writing, closing or inserting the file ends
                    // here; the dialog still closes and a failure toast is shown.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.close();
                            ToastUtils.showToast(mContext, "生成图片失败");
                        }
                    });
                }
            }
        }.start();

    }

    public void showLoading() {
        // A fresh dialog is built on every call and stored in the field that the worker thread's
        // callbacks close.
        dialog = new LoadingDialog(MineCodeActivity.this);
        dialog.setLoadingText("正在生成图片，请稍等")
                .setSuccessText("")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);
        dialog.show();
    }

    /**
     * Encodes str with EncodingHandler.create2Code, passing 400 as the second argument, and shows
     * the result in shareQRCodeSdv. On an exception the view keeps its previous image, a toast is
     * shown and null is returned.
     */
    private Bitmap createBarCode(String str) {
        Bitmap bitmap;
        try {
            bitmap = EncodingHandler.create2Code(str, 400);
            shareQRCodeSdv.setImageBitmap(bitmap);
        } catch (Exception e) {
            bitmap = null;
            Toast.makeText(this, "生成二维码失败！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}

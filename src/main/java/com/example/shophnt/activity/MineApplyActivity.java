/*
 * Screen where a user fills in a company name, a contact person, a phone number and up to five
 * license images, then submits them for qualification review. The status in the incoming
 * MineRoot.DataBean decides what is shown: statuses 1 and 3 prefill the form from the bean, 1
 * locks the text fields, and 1 or 2 hide the submit button. Images go from the picker result to
 * onActivityResult, then to lubanImg for compression, then to uploadImg, and the reply reaches
 * flush, which appends the returned URL to the grid list. Submit joins the URLs into one
 * comma-separated field and posts it, and a successful reply closes the screen.
 */
package com.example.shophnt.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyApplyImageAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.ImgFileRoot;
import com.example.shophnt.root.MineRoot;
import com.example.shophnt.utils.EventMsg;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.Power;
import com.example.shophnt.utils.RecyclerItemDecoration;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MineApplyActivity extends BaseActivity {

    private Button btnSubmit;
    private EditText etName, etContactName, etContactPhone;
    private RecyclerView rlLicense;
    private TextView tvTip;
    /**
     * Holds the file handed to Luban and then to the upload; it is cleared and refilled with a
     * single file before each compression, and again with the compressed output.
     */
    private ArrayList<File> image;
    /**
     * Server URLs shown by the grid adapter; while fewer than five images are present it ends with
     * an empty string that serves as the add slot.
     */
    private ArrayList<String> imageUrl;
    /**
     * Local paths kept alongside imageUrl, with the same trailing empty placeholder.
     */
    private ArrayList<String> imageLicense;
    private MyApplyImageAdapter adapter;
    private ImageView ivLicense;
    /**
     * Count of real images, not counting the placeholder; the multi-picker allows 5 - licenseNum
     * more.
     */
    private int licenseNum = 0;
    /**
     * Local path of the image being compressed and uploaded, appended to imageLicense when the
     * upload reply arrives.
     */
    private String curLicensePath;
    private MineRoot.DataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_apply);
        StatusBarUtil.StatusBarLightMode(this);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("资质认证");
        // Every status check below dereferences this bean, so the caller must pass the "bean"
        // extra.
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        image = new ArrayList<>();
        imageLicense = new ArrayList<>();
        imageUrl = new ArrayList<>();
        ivLicense = findViewById(R.id.iv_license);
        etName = findViewById(R.id.et_name);
        etContactName = findViewById(R.id.et_contact_name);
        etContactPhone = findViewById(R.id.et_contact_phone);
        tvTip = findViewById(R.id.tv_tip);
        btnSubmit = findViewById(R.id.btn_submit);
        rlLicense = findViewById(R.id.rl_license);
        ivLicense.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The tip shows for statuses 1 and 3 and the button hides for 1 and 2, so with status 2
        // both are hidden.
        tvTip.setVisibility(bean.getChecked() == 1 || bean.getChecked() == 3 ? View.VISIBLE : View.GONE);
        btnSubmit.setVisibility(bean.getChecked() == 1 || bean.getChecked() == 2 ? View.GONE : View.VISIBLE);
        if (bean.getChecked() == 1 || bean.getChecked() == 3) {
            tvTip.setText(bean.getChecked() == 1 ? "审核中" : "资质认证被拒绝，拒绝原因：" + (TextUtils.isEmpty(bean.getContactValue()) ? "无" : bean.getContactValue()));
            if(bean.getChecked() == 1){
                etName.setEnabled(false);
                etContactName.setEnabled(false);
                etContactPhone.setEnabled(false);
            }
            etName.setText(bean.getContactName());
            etContactName.setText(bean.getContacts());
            etContactPhone.setText(bean.getContactPhone());
            // The stored business string is a comma-joined URL list like the one submit builds,
            // split back into the grid; for example "a,b" gives two entries and licenseNum 2.
            imageLicense.addAll(Arrays.asList(bean.getBusiness().split(",")));
            imageUrl.addAll(Arrays.asList(bean.getBusiness().split(",")));
            licenseNum = imageUrl.size();
        }
        adapter = new MyApplyImageAdapter(this, imageUrl);
        final GridLayoutManager gm = new GridLayoutManager(mContext, 3);
        rlLicense.addItemDecoration(new RecyclerItemDecoration(5, 3));
        rlLicense.setLayoutManager(gm);
        adapter.bindToRecyclerView(rlLicense);
        rlLicense.setNestedScrollingEnabled(false);
        rlLicense.setFocusable(false);
        // The add-slot placeholder is appended only when there is room; with five prefilled images
        // none is added, which is why the delete handler re-adds it when the count drops to 4.
        if (imageUrl.size() < 5) {
            imageLicense.add("");
            imageUrl.add("");
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Deleting and picking are allowed only for statuses 0 and 3.
                        if (bean.getChecked() == 0 || bean.getChecked() == 3) {
                            Log.e("licenseNum", "iv_del---------"+licenseNum);
                            licenseNum--;
                            imageLicense.remove(position);
                            imageUrl.remove(position);
                            adapter.notifyItemRemoved(position);
                            // Reaching 4 means the list was full at 5 with no placeholder, so an
                            // add slot is appended again; at any lower count the placeholder is
                            // still present.
                            if (licenseNum == 4) {
                                imageLicense.add("");
                                imageUrl.add("");
                                adapter.notifyItemInserted(imageUrl.size() - 1);
                            }
                            Log.e("licenseNum", "iv_del------after---"+licenseNum);
                        }
                        break;
                    case R.id.iv_img:
                        if (bean.getChecked() == 0 || bean.getChecked() == 3) {
                            // A tap counts as "add" only when the list ends with a placeholder and
                            // the tapped cell is empty; any other cell opens the preview.
                            if (TextUtils.isEmpty(imageUrl.get(imageUrl.size() - 1)) && imageUrl.get(position).equals("")) {
                                if (Power.getCameraPower(MineApplyActivity.this) && Power.getWritePower(MineApplyActivity.this)) {
                                    // Opens the picker under request code 4, allowing as many
                                    // images as free slots remain, e.g. 2 uploaded allows 3; it
                                    // opens only when both Power checks return true.
                                    Matisse.from(MineApplyActivity.this)
                                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG)).capture(true)
                                            .captureStrategy(new CaptureStrategy(true, "com.example.shophnt.fileprovider"))
                                            .countable(true)
                                            .maxSelectable(5 - licenseNum).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                            .thumbnailScale(0.85f)
                                            .theme(R.style.Matisse_Zhihu)
                                            .imageEngine(new PicassoEngine())
                                            .forResult(4);
                                }
                            } else {
                                if (imageUrl.size() > 0) {
                                    if (!imageUrl.get(position).equals("")) {
                                        // The preview gets a copy so that removing the trailing
                                        // placeholder leaves the adapter's list unchanged; the
                                        // tapped position stays valid because the placeholder is
                                        // always last.
                                        ArrayList<String> lookImgs = new ArrayList<>();
                                        lookImgs.addAll(imageUrl);
                                        if (TextUtils.isEmpty(lookImgs.get(lookImgs.size() - 1))) {
                                            lookImgs.remove(lookImgs.size() - 1);
                                        }
                                        SkipUtils.toLookImgActivity(MineApplyActivity.this, position, lookImgs);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_license:
                //图库
                if (Power.getCameraPower(MineApplyActivity.this) && Power.getWritePower(MineApplyActivity.this)) {
                    // Single-image pick under request code 3, compressed and uploaded with the
                    // type "License" like request code 4.
                    Matisse.from(MineApplyActivity.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG)).capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.example.shophnt.fileprovider"))
                            .countable(true)
                            .maxSelectable(1).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Zhihu)
                            .imageEngine(new PicassoEngine())
                            .forResult(3);
                }
                break;
            case R.id.btn_submit:
                String name = etName.getText().toString().trim();
                String contactName = etContactName.getText().toString().trim();
                String contactPhone = etContactPhone.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入公司名称");
                } else if (TextUtils.isEmpty(contactName)) {
                    ToastUtils.showToast(mContext, "请输入联系人");
                } else if (TextUtils.isEmpty(contactPhone) || contactPhone.length() != 11) {
                    ToastUtils.showToast(mContext, "联系人电话格式错误");
                } else if (imageUrl.size() == 1 && TextUtils.isEmpty(imageUrl.get(imageUrl.size() - 1))) {
                    ToastUtils.showToast(mContext, "请上传资质认证");
                } else {
                    //提交
                    submit(name, contactName, contactPhone);
                }
                break;
        }
    }

    /**
     * shopName is sent as contactName, the same field init reads into the company name box, and
     * name is sent as contact.
     */
    private void submit(String shopName, String name, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        StringBuilder url = new StringBuilder();
        // Joins every entry with commas; a trailing placeholder leaves a trailing comma, e.g.
        // ["a","b",""] builds "a,b,".
        for (int i = 0; i < imageUrl.size(); i++) {
            url.append(imageUrl.get(i)).append(i == imageUrl.size() - 1 ? "" : ",");
        }
        // Strips that trailing comma, giving "a,b"; a full list of five has none to strip.
        map.put("business", url.toString().endsWith(",") ? url.toString().substring(0, url.toString().length() - 1) : url.toString());
        map.put("contactName", shopName);
        map.put("contact", name);
        map.put("contactPhone", phone);
        String data = new JSONObject(map).toString();
        // The reply is routed to flush under the flag "MineApply".
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/authenty", data, this, "MineApply", true);
    }

    /**
     * Uploads the files in image; the reply reaches flush under "GetImgFile" plus the type, so
     * "License" maps to the GetImgFileLicense case.
     */
    private void uploadImg(String type) {
        HttpUtil.loadOk(this, "https://app.shop.example/api/common/upload", this, "GetImgFile" + type, image);
    }

    /**
     * Uploads a single path instead of the image list, using the same flag scheme.
     */
    private void uploadImg(String type, String path) {
        HttpUtil.loadOk(this, "https://app.shop.example/api/common/upload", this, "GetImgFile" + type, path, true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            // Replaces the trailing placeholder with the returned URL and appends a new
            // placeholder, so the add slot stays last. Example: ["a",""] becomes ["a","b",""] and
            // licenseNum goes from 1 to 2.
            case "GetImgFileLicense":
                imageLicense.add(curLicensePath);
                ImgFileRoot root = JSON.parseObject(json, ImgFileRoot.class);
                imageUrl.remove(imageUrl.size() - 1);
                imageUrl.add(root.getData());
                imageUrl.add("");
                licenseNum++;
                Log.e("licenseNum", "GetImgFileLicense---------"+licenseNum);
                // With five images the list holds six entries, so the trailing placeholder is
                // dropped to hide the add slot.
                if (imageUrl.size() > 5) {
                    if (TextUtils.isEmpty(imageUrl.get(imageUrl.size() - 1))) {
                        imageUrl.remove(imageUrl.size() - 1);
                        imageLicense.remove(imageLicense.size() - 1);
                    }
                }
                // A full refresh is used because an item was replaced and others were added or
                // removed.
                adapter.notifyDataSetChanged();

                break;

            // Submission accepted: show a toast and close the screen.
            case "MineApply":
                ToastUtils.showToast(mContext, "提交成功，请耐心等待");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 to 3 use only the first selected path and differ only in the type passed
        // on to compression and upload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            String path = mSelected.get(0);
            image.clear();
            image.add(new File(path));
            lubanImg("Logo");
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            String path = mSelected.get(0);
            image.clear();
            image.add(new File(path));
            lubanImg("Cover");
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            String path = mSelected.get(0);
            image.clear();
            image.add(new File(path));
            lubanImg("License");
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            // Each selected path is compressed and uploaded separately, since image is reset to
            // that single file before each lubanImg call; the contains check skips a path equal to
            // the file just queued.
            for (String path : mSelected) {
                if (!image.contains(new File(path))) {
                    curLicensePath = path;
                    image.clear();
                    image.add(new File(path));
                    lubanImg("License");
                }
            }
        }
    }

    /**
     * luban压缩
     */
    public void lubanImg(final String type) {
        // Creates the output folder under external storage before Luban writes into it.
        File file = new File(Environment.getExternalStorageDirectory() + "/shophnt/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Files below 100 KB are left uncompressed, and the filter also skips empty paths and
        // GIFs; each result is handed to onSuccess.
        Luban.with(this)
                .load(image)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/shophnt/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false leaves that file uncompressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file replaces the source in image, so uploadImg sends the
                        // smaller file.
                        image.clear();
                        image.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                        uploadImg(type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // On failure nothing is uploaded and the user is asked to take the photo
                        // again.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMsg event) {
        switch (event.getFlag()) {

        }
    }

    @Override
    public void goBack(View view) {
        // Back closes the screen without saving anything.
        finish();
    }
}

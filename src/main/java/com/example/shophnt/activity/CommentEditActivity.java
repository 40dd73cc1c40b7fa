/*
 * Lets a user rate one ordered item from one to five stars, write a text review and attach up to
 * six photos, then posts the review. The item arrives as a serialized order-detail bean under the
 * "bean" extra and fills the header views. Picked photo paths go into image, which also backs the
 * grid adapter. Each path goes through Luban and is then uploaded on its own, and the returned URL
 * is stored in imageUrl under that local path. Submitting joins the stored URLs in grid order and
 * sends them with the grade and text. The "CommentEdit" reply posts an EventBus event and closes
 * the screen.
 */
package com.example.shophnt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlImageAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.ImgFileRoot;
import com.example.shophnt.root.OrderDetailRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.Power;
import com.example.shophnt.utils.RecyclerItemDecoration;
import com.example.shophnt.utils.SharedPreferencesUtils;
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
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CommentEditActivity extends BaseActivity {

    private ImageView iv1,iv2,iv3,iv4,iv5,ivGood,ivAnonymous,iv_pic;
    /**
     * Star rating sent as "grade". It starts at 5, and only the five star views change it.
     */
    private int grade = 5;
    private TextView tvGoodName,tvGoodSpec,tvGoodPrice,tvGoodNum,tv_pj_ok;
    private EditText et_msg;
    private LinearLayout llUpload;
    private OrderDetailRoot.DataBean.DetailListBean bean;
    private RecyclerView rl;
    /**
     * Local paths of picked photos, in grid order. The same list instance is handed to the
     * adapter, so every change here needs a notify call.
     */
    private ArrayList<String> image;
    /**
     * Upload URL per local path. Entries arrive asynchronously, so the map can hold fewer entries
     * than image.
     */
    private HashMap<String,String> imageUrl;
    /**
     * Holds the file for the next upload. It is cleared and refilled on each compression success.
     */
    private ArrayList<File> imageFile;
    private MyRlImageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_edit);
        init();
        image = new ArrayList<>();
        imageUrl = new HashMap<>();
        imageFile = new ArrayList<>();
        adapter = new MyRlImageAdapter(this,image);
        // Three-column grid for the photo thumbnails.
        GridLayoutManager gm = new GridLayoutManager(mContext,3);
        rl.addItemDecoration(new RecyclerItemDecoration(5,3));
        rl.setLayoutManager(gm);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // image holds local paths added at pick time, while imageUrl keeps each upload's
                // URL under its path once the upload replies, so a path may have no URL yet.
                if(image.size() > position){
                    imageUrl.remove(image.remove(position));
                    adapter.notifyItemRemoved(position);
                    // The upload row hides only once more than five URLs are stored, that is, at
                    // six.
                    llUpload.setVisibility(imageUrl.size() > 5 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("评价");
        // Callers must pass the item as a Serializable "bean" extra, because every header field
        // below reads from it.
        bean = (OrderDetailRoot.DataBean.DetailListBean) getIntent().getSerializableExtra("bean");
        ivGood = findViewById(R.id.iv_good);
        ivAnonymous = findViewById(R.id.iv_anonymous);
        iv_pic = findViewById(R.id.iv_pic);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        iv5 = findViewById(R.id.iv5);
        tvGoodName = findViewById(R.id.tv_good_name);
        tvGoodSpec = findViewById(R.id.tv_good_spec);
        tvGoodPrice = findViewById(R.id.tv_good_price);
        tvGoodNum = findViewById(R.id.tv_good_num);
        tv_pj_ok = findViewById(R.id.tv_pj_ok);
        et_msg = findViewById(R.id.et_msg);
        llUpload = findViewById(R.id.ll_upload);
        rl = findViewById(R.id.rl);
        //加载真实数据
        ImgUtils.loaderSquare(mContext,bean.getImgurl(),ivGood);
        tvGoodName.setText(bean.getGoodsName());
        tvGoodSpec.setText(bean.getSpec());
        tvGoodPrice.setText("￥" + bean.getPriceH());
        tvGoodNum.setText("x" + bean.getTotal());


        // This activity is the single click listener for the stars, the upload row and the submit
        // button, and onClick dispatches on view id.
        llUpload.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        tv_pj_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each star sets grade to its own position and hands that value to Tools.setStar
            // together with this activity.
            case R.id.iv1:
                grade = 1;
                Tools.setStar(this,grade);
                break;
            case R.id.iv2:
                grade = 2;
                Tools.setStar(this,grade);
                break;
            case R.id.iv3:
                grade = 3;
                Tools.setStar(this,grade);
                break;
            case R.id.iv4:
                grade = 4;
                Tools.setStar(this,grade);
                break;
            case R.id.iv5:
                grade = 5;
                Tools.setStar(this,grade);
                break;
            case R.id.ll_upload:
                // The picker offers only the remaining slots: with 4 photos, 6-4 gives
                // maxSelectable 2. With 6 photos, the toast shows instead.
                if(6-image.size() > 0){
                    // The picker opens only when both Power checks return true. Otherwise this tap
                    // does nothing further here.
                    if(Power.getCameraPower(this) && Power.getWritePower(this)){
                        // Request code 1 is what onActivityResult matches. Capture writes new
                        // photos through the app's FileProvider authority.
                        Matisse.from(this)
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                .capture(true)
                                .captureStrategy(
                                        new CaptureStrategy(true,"com.example.shophnt.fileprovider"))
                                .countable(true)
                                .maxSelectable(6-image.size())
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .theme(R.style.Matisse_Zhihu)
                                .imageEngine(new PicassoEngine())
                                .forResult(1);
                    }

                }else{
                    ToastUtils.showToast(mContext,"最多只能选6张图片");
                }
                break;
            case R.id.tv_pj_ok:
                // Blank or whitespace-only text blocks submission, but commentOk sends the
                // untrimmed text.
                if(TextUtils.isEmpty(et_msg.getText().toString().trim())){
                    ToastUtils.showToast(mContext,"您还没有填写评价内容");
                }else{
                    commentOk();
                }
                break;
            default:
                break;
        }
    }

    private void commentOk(){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId",bean.getOrderId());
        map.put("goodsId",bean.getGoodsId());
        map.put("productId",bean.getProductId());
        map.put("grade",String.valueOf(grade));
        map.put("content",et_msg.getText().toString());
        StringBuilder builder = new StringBuilder();
        // Joins the uploaded URLs in grid order with commas and no trailing comma: [a, b] gives
        // "a,b". Paths without a URL are left out; with no uploads, "imgs" is an empty string.
        for(String path : image){
            if(imageUrl.containsKey(path)){
                builder.append(builder.length() == 0 ? "" : ",").append(imageUrl.get(path));
            }
        }
        map.put("imgs",builder.toString());
        // org.json builds the body from the map and escapes quotes and control characters in the
        // review text.
        String json = new JSONObject(map).toString();
        // The reply returns to flush with the flag "CommentEdit".
        HttpUtil.loadOk(this, "https://app.shop.example/api/order/order/comment",json,
                this,"CommentEdit",true);
    }

    private void uploadImg(String path){
        // Sends one path as is, without compression, with this activity as host and the flag
        // "GetImgFile".
        HttpUtil.loadOk(this, "https://app.shop.example/api/common/upload",this,"GetImgFile",path,true);
    }

    /**
     * Sends everything in imageFile. lubanImg keeps that list at exactly one file, so each call
     * uploads a single compressed image; its reply goes to host.
     */
    private void uploadImg(HttpUtil.Host host){
        HttpUtil.loadOk(this, "https://app.shop.example/api/common/upload",host,"GetImgFile",imageFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request (code 1) with a confirmed selection is handled, so a cancelled
        // picker changes nothing.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            List<String> mSelected;
            mSelected = Matisse.obtainPathResult(data);
            for(String path : mSelected){
                if(!image.contains(path)){//判断起来，防止重复
                    image.add(path);
                    // Compression and upload start for each new path, while the grid shows the
                    // local path right away.
                    lubanImg(path);
                }
            }
            // One full refresh after the loop covers every path added in it.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void flush(String json, String flag) {
        // Base handling runs first, then the flag picks the follow-up.
        super.flush(json, flag);

        switch (flag){
           case "CommentEdit":
               // Posts the string "goodComment" to the default EventBus, then shows a toast and
               // closes this screen.
               EventBus.getDefault().post("goodComment");
               ToastUtils.showToast(mContext,"提交评论成功");
               finish();
               break;
            case "GetImgFile":
                // Reached through each upload's host after its URL has been stored, so the upload
                // row reflects the new count.
                llUpload.setVisibility(imageUrl.size() > 5 ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void lubanImg(final String path){
        // Compressed output goes to a shophnt folder on external storage, which is created here if
        // absent.
        File file = new File(Environment.getExternalStorageDirectory()+"/shophnt/");
        if (!file.exists()){
            file.mkdirs();
        }
        // Luban leaves images under 100 KB uncompressed, and the filter also skips compression for
        // empty paths and GIFs.
        Luban.with(this).load(path).ignoreBy(100).setTargetDir(Environment.getExternalStorageDirectory()+"/shophnt/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // imageFile is shared by every upload, so it is emptied before holding
                        // this single result.
                        imageFile.clear();
                        imageFile.add(file);
                        Log.e("mCamera", "image-------chenggong------------"+image.size() +"-------" + file.length());
                        // The anonymous host captures path, so each reply is matched to the photo
                        // it came from even when several uploads overlap.
                        uploadImg(new HttpUtil.Host() {
                            @Override
                            public void flush(String json, String flag) {
                                // The URL is kept under the path it was compressed from, unless
                                // that photo has left the grid meanwhile.
                                if(image.contains(path)){
                                    // The reply is parsed as ImgFileRoot, and its data is taken as
                                    // the URL.
                                    imageUrl.put(path, JSON.parseObject(json,ImgFileRoot.class).getData());
                                }
                                CommentEditActivity.this.flush(json, flag);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------"+e);
                        // Any compression failure shows this toast, and the image leaves the grid.
                        ToastUtils.showToast(mContext,"图片过大，请重新拍照");
                        // Removing by value drops this path wherever it now sits in the grid.
                        image.remove(path);
                        adapter.notifyDataSetChanged();
                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's EventBus registration when the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

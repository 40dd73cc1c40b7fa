/*
 * Shows one article. The id from the launching intent drives a detail request and a hot-list
 * request, sent back to back, and both replies come back through flush under the tags passed with
 * them. The detail reply fills the cover, avatar, title, time and author views, renders the HTML
 * body in the WebView and is kept in root, which the share button reads. The recommendation reply
 * refills the list below, whose items open further detail screens. The collect button can be
 * hidden by the intent; it sends a toggle request, and on success it flips its label and posts an
 * EventBus event.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyArticleRecommendAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.ArticleDetailRoot;
import com.example.shophnt.root.ArticleRecommendRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//文章详情
public class ArticleDetailActivity extends BaseActivity{

    private ImageView iv_img_author,iv_right_icon,article_cover;
    private TextView tv_collect,tv_t,tv_time,tv_author_name;
    private WebView web;
    private RecyclerView rl;
    /**
     * Article id read from the launching intent; both the detail request and the collect toggle
     * send it as articleId.
     */
    private String id="";
    private boolean isShow;
    /**
     * Parsed detail reply; it stays null until the detail request answers, which is why the share
     * click checks it before reading anything.
     */
    private ArticleDetailRoot root;

    /**
     * This is the same list instance the adapter was built on, so refreshes must clear and refill
     * it rather than assign a new list.
     */
    private List<ArticleRecommendRoot.DataBean> data;//推荐数据
    private MyArticleRecommendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Neither request waits for the other, so their replies can reach flush in either order;
        // each case writes only its own views.
        getData();
        getRecommend();
    }

    private  void init(){
        setBtnBackEnable();
        setTitleTxt("文章详情");
        setRightImgVisible();
        id=getIntent().getStringExtra("id");
        // Defaults to true, so a caller that omits the extra still gets the collect button.
        isShow=getIntent().getBooleanExtra("isShow",true);

        article_cover=findViewById(R.id.article_cover);
        iv_img_author=findViewById(R.id.iv_img_author);
        iv_right_icon=findViewById(R.id.iv_right_icon);
        tv_time=findViewById(R.id.tv_time);
        tv_t=findViewById(R.id.tv_t);
        tv_author_name=findViewById(R.id.tv_author_name);
        tv_collect=findViewById(R.id.tv_collect);
        web=findViewById(R.id.web);
        rl=findViewById(R.id.rl);

        tv_collect.setVisibility(isShow==true?View.VISIBLE:View.GONE);
        tv_collect.setOnClickListener(this);
        iv_right_icon.setOnClickListener(this);

        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);

        data=new ArrayList<>();
        adapter=new MyArticleRecommendAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens another detail screen for the tapped recommendation with the collect
                // button shown, stacked on top of this one.
                SkipUtils.toArticleDetailActivity(ArticleDetailActivity.this,data.get(position).getId(),true);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_right_icon:
                if(root==null) break;// the article has not answered yet
                // Builds a web-link share from the loaded article's url, logo, title and intro,
                // and offers only the two platforms in the display list.
                UMWeb webShare = new UMWeb(root.getData().getUrl());//连接地址
                UMImage thumb = new UMImage(this, root.getData().getLogo());//分享封面图片
                webShare.setTitle(root.getData().getTitle());//标题
                webShare.setThumb(thumb);  //缩略图
                webShare.setDescription(root.getData().getIntro());//描述
                new ShareAction(this).withMedia(webShare)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
                break;
            case R.id.tv_collect:
                articleCollect();
                break;
            default:
                break;
        }
    }

    //获取数据
    private void getData(){
        HashMap<String,String> map=new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("articleId",id);
        String mapParams = new JSONObject(map).toString();
        // The final boolean is passed through to HttpUtil unchanged; the reply returns through
        // flush and is matched by this tag.
        HttpUtil.loadOk(this,"https://app.shop.example/api/cms/article/info",mapParams,this,"YGetHomeArticleDetail",true);

    }

    //获取热门文章
    private void getRecommend(){
        HashMap<String,String> map=new HashMap<>();
        // Sends an empty JSON object, so the hot list depends neither on the user nor on this
        // article.
        String mapParams = new JSONObject(map).toString();
        HttpUtil.loadOk(this,"https://app.shop.example/api/cms/article/hotList",mapParams,this,"YGetHomeArticleRecommend",true);
    }

    //文章收藏取消收藏
    private void articleCollect(){
        HashMap<String,String> map=new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("articleId",id);
        String mapParams = new JSONObject(map).toString();
        // One endpoint serves both collecting and uncollecting, so the request carries no target
        // state; the label changes only when the reply arrives.
        HttpUtil.loadOk(this,"https://app.shop.example/api/member/article/collectOrCancel",mapParams,this,"YArticleCollect",true);
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            //文章详情
            case "YGetHomeArticleDetail":
                // Kept in the field so that a later share tap can read the url, logo, title and
                // intro.
                root= JSON.parseObject(json,ArticleDetailRoot.class);

                ImgUtils.loaderSquare(mContext,root.getData().getImg(),article_cover);
                ImgUtils.loaderSquare(mContext,root.getData().getAvator(),iv_img_author);

                // A collect value of 0 shows the uncollected label; any other value shows the
                // collected one.
                tv_collect.setText(root.getData().getCollect()==0?"收藏":"已收藏");

                try {
                    web.getSettings().setJavaScriptEnabled(true);//支持javascript
                    web.getSettings().setLoadsImagesAutomatically(true); // 设置运行加载图片
                    web.requestFocus();
                    // Link taps inside the article load in this same WebView; returning true keeps
                    // the system from handing the URL to another app.
                    web.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    // The body is an HTML string rather than a URL, so it is loaded as inline data
                    // with an explicit MIME type and encoding and no base URL.
                    web.loadDataWithBaseURL(null, root.getData().getContent(), "text/html", "UTF-8", null);//这种写法可以正确解码
                }catch(Exception e){
                    // A failure while setting up the WebView is shown as a toast, and the time,
                    // author and title below are still filled in.
                    ToastUtils.showToast(mContext,e.getMessage());
                    e.printStackTrace();
                }
                tv_time.setText("时间:"+root.getData().getCreateAt());
                tv_author_name.setText(root.getData().getAuthor());
                tv_t.setText(root.getData().getTitle());
                break;
            //文章收藏
            case "YArticleCollect":
                // Posts a plain string event so that other registered subscribers can react to the
                // collect change.
                EventBus.getDefault().post("articleCollect");
                // The new label comes from the current text rather than from the reply: the
                // uncollected label turns into the collected one, and the reverse.
                tv_collect.setText(tv_collect.getText().toString().equals("收藏")?"已收藏":"收藏");
                break;
            //推荐文章
            case "YGetHomeArticleRecommend":
                ArticleRecommendRoot recommendRoot=JSON.parseObject(json,ArticleRecommendRoot.class);
                // Clearing before adding makes a repeated reply replace the list instead of
                // appending to it.
                data.clear();
                data.addAll(recommendRoot.getData());
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

}

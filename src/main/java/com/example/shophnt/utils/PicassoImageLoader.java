/*
 * Adapts the banner library's ImageLoader to ImgUtils as IvrImageLoader does, with two
 * differences: goods-detail banners go through loaderSquare for square placeholders, and the view
 * is set to CENTER_CROP. Loading uses the context the banner passes in, and an unrecognised path
 * loads nothing but is still cropped.
 */
package com.example.shophnt.utils;

import android.content.Context;
import android.widget.ImageView;

import com.example.shophnt.root.BannerRoot;
import com.example.shophnt.root.GoodDetailRoot;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            int img = (int) path;
            ImgUtils.loader(context, img, imageView);
        } else if (path instanceof GoodDetailRoot.DataBean.BannersBean) {
            GoodDetailRoot.DataBean.BannersBean bannersBean = (GoodDetailRoot.DataBean.BannersBean) path;
            ImgUtils.loaderSquare(context, bannersBean.getImgurl(), imageView);
        } else if (path instanceof BannerRoot.DataBean) {
            BannerRoot.DataBean dataBean = (BannerRoot.DataBean) path;
            ImgUtils.loader(context, dataBean.getImgHead(), imageView);
        } else if (path instanceof String) {
            ImgUtils.loader(context, path.toString(), imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}

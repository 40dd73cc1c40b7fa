/*
 * Adapts the viewer library's ImageLoader to ImgUtils: displayImage checks the runtime type of
 * path and sends a resource id, a goods-detail banner's image URL, a banner's head image or a
 * plain string to the matching ImgUtils.loader overload, then sets FIT_CENTER.
 */
package com.example.shophnt.utils;

import android.widget.ImageView;

import com.example.shophnt.root.BannerRoot;
import com.example.shophnt.root.GoodDetailRoot;
import com.liyi.viewer.ImageLoader;

public class IvrImageLoader implements ImageLoader {

    @Override
    public void displayImage(int position, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            int img = (int) path;
            ImgUtils.loader(imageView.getContext(), img, imageView);
        } else if (path instanceof GoodDetailRoot.DataBean.BannersBean) {
            GoodDetailRoot.DataBean.BannersBean bannersBean = (GoodDetailRoot.DataBean.BannersBean) path;
            ImgUtils.loader(imageView.getContext(), bannersBean.getImgurl(), imageView);
        } else if (path instanceof BannerRoot.DataBean) {
            BannerRoot.DataBean dataBean = (BannerRoot.DataBean) path;
            ImgUtils.loader(imageView.getContext(), dataBean.getImgHead(), imageView);
        } else if (path instanceof String) {
            ImgUtils.loader(imageView.getContext(), path.toString(), imageView);
        }
        // Runs for every path, so a null or unrecognised type loads nothing yet still sets the
        // scale type.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}

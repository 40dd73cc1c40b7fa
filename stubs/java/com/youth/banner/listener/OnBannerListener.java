// Stand-in for the banner library (com.youth.banner), not served here.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

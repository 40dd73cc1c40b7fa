// Stand-in for the image viewer library (com.liyi.viewer), not served here.
package com.liyi.viewer;

import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(int position, Object path, ImageView imageView);
}

// Stand-in for Matisse (com.zhihu.matisse), not served here. The system picker draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

public class PicassoEngine {
}

package com.example.shophnt;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

// lets Glide's annotation processor generate com.example.shophnt.GlideApp
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}

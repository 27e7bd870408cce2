/*
 * Glide picks up this annotated module when it builds its instance. The module sets a 100 MB disk
 * cache under the app's Glide cache path, plus a memory cache and a bitmap pool sized in screens
 * of pixels.
 */
package com.solsato.licaieduplatform.bases.util;

import android.content.Context;

import com.solsato.licaieduplatform.bases.MainApplication;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

import app.core.crash.LogUtils;

/**
 * 利用Glide ModuleAPI配置全局缓存
 */
@GlideModule
public class GiphyGlideModule extends AppGlideModule{
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024L * 1024 * 100 = 104,857,600 bytes; the L suffix makes the product a long.
        long diskCacheSizeBytes = 1024L * 1024 * 100;//100Mb
        builder.setDiskCache(new DiskLruCacheFactory(MainApplication.glideCachePath,diskCacheSizeBytes));
        //设置内存和BitmapPool缓存大小为2和3屏
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2.0F)
                .setBitmapPoolScreens(3.0F)
                .build();
        // The calculator turns 2 screens and 3 screens of pixel memory into byte limits, so both
        // caches grow with display size and density.
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        LogUtils.error("Check","GiphyGlideModule's applyOptions called.....");
    }
}

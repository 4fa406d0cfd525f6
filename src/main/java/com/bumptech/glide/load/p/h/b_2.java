package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Uses the Resources given at construction for every bitmap; options are ignored.
 */
public class b_2 implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    private final Resources a;

    public b_2(Resources resources) {
        Preconditions.checkNotNull(resources);
        this.a = resources;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        return LazyBitmapDrawableResource.obtain(a, resource);
    }
}

/*
 * Converts a decoded Bitmap resource into a BitmapDrawable resource tied to the Resources passed
 * to the constructor. LazyBitmapDrawableResource creates the drawable only when it is first
 * needed.
 */
package com.bumptech.glide.load.resource.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

/**
 * Uses the Resources given at construction for every bitmap; options are ignored.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    /**
     * These Resources are shared by every transcode call and set the density the drawables use.
     */
    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        // Checking here makes a null fail at construction rather than at the first transcode.
        Preconditions.checkNotNull(resources);
        this.resources = resources;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }
}

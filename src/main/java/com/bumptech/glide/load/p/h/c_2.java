package com.bumptech.glide.load.p.h;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Picks the transcoder by drawable type; a drawable of any other type yields null.
 */
public final class c_2 implements ResourceTranscoder<Drawable, byte[]> {

    private final ResourceTranscoder<Bitmap, byte[]> b;
    private final ResourceTranscoder<com.bumptech.glide.load.resource.gif.GifDrawable, byte[]> c;
    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool a;

    public c_2(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, ResourceTranscoder<com.bumptech.glide.load.resource.gif.GifDrawable, byte[]> gifTranscoder) {
        this.a = bitmapPool;
        this.b = bitmapTranscoder;
        this.c = gifTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped with the pool before it goes to the bitmap transcoder.
            return b.transcode(com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), a), options);
        } else if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            // The cast is unchecked, so it relies only on the instanceof test just above.
            return c.transcode(b(toTranscode), options);
        } else {
            return null;
        }
    }

    // The drawable is known to be a GIF drawable here, so the resource is reinterpreted unchecked.
    private static Resource<com.bumptech.glide.load.resource.gif.GifDrawable> b(Resource<Drawable> toCast) {
        return (Resource<com.bumptech.glide.load.resource.gif.GifDrawable>) (Resource) toCast;
    }
}

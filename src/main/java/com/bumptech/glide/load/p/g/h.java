package com.bumptech.glide.load.p.g;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

/**
 * Ignores width, height and options; the bitmap from source.getNextFrame() is paired with the pool given at
 * construction.
 */
public final class h implements com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.gifdecoder.GifDecoder, Bitmap> {

    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool a;

    public h(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        this.a = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(com.bumptech.glide.gifdecoder.GifDecoder source, int width, int height, com.bumptech.glide.load.Options options) {
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(source.getNextFrame(), a);
    }

    @Override
    public boolean handles(com.bumptech.glide.gifdecoder.GifDecoder source, com.bumptech.glide.load.Options options) {
        // Accepts every source.
        return true;
    }
}

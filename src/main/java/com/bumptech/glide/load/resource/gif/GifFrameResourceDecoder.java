/*
 * Wraps the next frame of a GIF decoder as a Bitmap resource so that Glide can treat a single
 * animation frame like any decoded bitmap, with the frame tied to the shared bitmap pool.
 */
package com.bumptech.glide.load.resource.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Ignores width, height and options; the bitmap from source.getNextFrame() is paired with the pool given at
 * construction.
 */
public final class GifFrameResourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {

    private final BitmapPool bitmapPool;

    public GifFrameResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) {
        // BitmapResource.obtain gives null when getNextFrame returns null, so a frame that cannot
        // be read yields no resource instead of one that wraps null.
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }

    @Override
    public boolean handles(GifDecoder source, Options options) {
        // Any GifDecoder is accepted.
        return true;
    }
}

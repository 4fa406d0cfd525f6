/*
 * Converts a decoded Drawable resource to bytes by choosing, from the drawable's runtime class,
 * one of two transcoders given at construction. Bitmap drawables go through the bitmap transcoder
 * and GIF drawables through the GIF transcoder. The bitmap pool is used only to wrap the bitmap
 * that is taken out of a BitmapDrawable.
 */
package com.bumptech.glide.load.resource.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    private final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifDrawableBytesTranscoder;
    private final BitmapPool bitmapPool;

    public DrawableBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapBytesTranscoder = bitmapTranscoder;
        this.gifDrawableBytesTranscoder = gifTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap transcoder takes a Resource<Bitmap>, so the drawable's bitmap is wrapped
            // in a new BitmapResource that is bound to bitmapPool.
            return bitmapBytesTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // The same resource object is passed on and only its type changes, because it already
            // holds the GifDrawable that the GIF transcoder needs.
            return gifDrawableBytesTranscoder.transcode(toGifDrawableResource(toTranscode), options);
        } else {
            // Any other Drawable subclass gives null, so a caller has to handle a null result.
            return null;
        }
    }

    // The drawable is known to be a GIF drawable here, so the resource is reinterpreted unchecked.
    private static Resource<GifDrawable> toGifDrawableResource(Resource<Drawable> toCast) {
        // Java has no direct cast between the two parameterized types, so the cast goes through
        // the raw Resource type.
        return (Resource<GifDrawable>) (Resource) toCast;
    }
}

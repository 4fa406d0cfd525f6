package com.bumptech.glide.load.p.h;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.u;

/**
 * Picks the transcoder by drawable type; a drawable of any other type yields null.
 */
public final class c_2 implements e<Drawable, byte[]> {

    private final e<Bitmap, byte[]> b;
    private final e<com.bumptech.glide.load.p.g.c_2, byte[]> c;
    private final com.bumptech.glide.load.n.z.e a;

    public c_2(com.bumptech.glide.load.n.z.e bitmapPool, e<Bitmap, byte[]> bitmapTranscoder, e<com.bumptech.glide.load.p.g.c_2, byte[]> gifTranscoder) {
        this.a = bitmapPool;
        this.b = bitmapTranscoder;
        this.c = gifTranscoder;
    }

    @Override
    public u<byte[]> a(u<Drawable> toTranscode, i options) {
        Drawable drawable = toTranscode.c();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped with the pool before it goes to the bitmap transcoder.
            return b.a(com.bumptech.glide.load.p.c.d.g(((BitmapDrawable) drawable).getBitmap(), a), options);
        } else if (drawable instanceof com.bumptech.glide.load.p.g.c_2) {
            // The cast is unchecked, so it relies only on the instanceof test just above.
            return c.a(b(toTranscode), options);
        } else {
            return null;
        }
    }

    // The drawable is known to be a GIF drawable here, so the resource is reinterpreted unchecked.
    private static u<com.bumptech.glide.load.p.g.c_2> b(u<Drawable> toCast) {
        return (u<com.bumptech.glide.load.p.g.c_2>) (u) toCast;
    }
}

package com.bumptech.glide.load.p.g;

import android.graphics.Bitmap;

import com.bumptech.glide.load.n.u;

/**
 * Ignores width, height and options; the bitmap from source.d() is paired with the pool given at
 * construction.
 */
public final class h implements com.bumptech.glide.load.j<b.b.a.m.a_2, Bitmap> {

    private final com.bumptech.glide.load.n.z.e a;

    public h(com.bumptech.glide.load.n.z.e bitmapPool) {
        this.a = bitmapPool;
    }

    @Override
    public u<Bitmap> a(b.b.a.m.a_2 source, int width, int height, com.bumptech.glide.load.i options) {
        return com.bumptech.glide.load.p.c.d.g(source.d(), a);
    }

    @Override
    public boolean b(b.b.a.m.a_2 source, com.bumptech.glide.load.i options) {
        // Accepts every source.
        return true;
    }
}

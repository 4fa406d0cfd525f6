package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import b.b.a.s.h;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.u;
import com.bumptech.glide.load.p.c.p;

/**
 * Uses the Resources given at construction for every bitmap; options are ignored.
 */
public class b_2 implements e<Bitmap, BitmapDrawable> {

    private final Resources a;

    public b_2(Resources resources) {
        h.d(resources);
        this.a = resources;
    }

    @Override
    public u<BitmapDrawable> a(u<Bitmap> resource, i options) {
        return p.g(a, resource);
    }
}

package com.bumptech.glide.load.p.h;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.u;

import java.nio.ByteBuffer;

/**
 * Builds the result from the buffer returned by gifData.c(); options are ignored.
 */
public class d implements e<com.bumptech.glide.load.p.g.c_2, byte[]> {

    @Override
    public u<byte[]> a(u<com.bumptech.glide.load.p.g.c_2> toTranscode, i options) {
        com.bumptech.glide.load.p.g.c_2 gifData = toTranscode.c();
        ByteBuffer byteBuffer = gifData.c();
        return new com.bumptech.glide.load.p.d.b_2(b.b.a.s.a_2.c(byteBuffer));
    }

}

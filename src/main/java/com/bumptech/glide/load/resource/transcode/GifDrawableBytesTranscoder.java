/*
 * Turns a GIF drawable resource into a byte-array resource holding the GIF's encoded data, which
 * ByteBufferUtil copies out of the drawable's buffer.
 */
package com.bumptech.glide.load.resource.transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * Builds the result from the buffer returned by gifData.getBuffer(); options are ignored.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        // The input GIF resource is not released here; only a new bytes resource is returned.
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }

}

/*
 * Tests a chain of Glide decoders and transcoders on a tiny GIF. StandardGifDecoder reads the
 * bytes, and GifFrameResourceDecoder takes the first frame as a bitmap. BitmapDrawableTranscoder
 * wraps that bitmap in a BitmapDrawable. DrawableBytesTranscoder then dispatches on the drawable's
 * class: a BitmapDrawable becomes PNG bytes, a GifDrawable gives back its GIF bytes, and any other
 * drawable gives null. BitmapPoolAdapter pools nothing, so each bitmap the chain needs is newly
 * allocated.
 */
package com.bumptech.glide.load.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder;
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GlideTranscodersTest {

    /** A 1x1 GIF whose one pixel is red. */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xff, 0, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, ';'};

    /**
     * The unchecked raw cast below is needed because a Resource of BitmapDrawable is not a
     * Resource of Drawable under Java generics.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void gifFrameBitmapDrawableAndBytesTranscode() {
        Context context = RuntimeEnvironment.getApplication();
        BitmapPool pool = new BitmapPoolAdapter();
        Options options = new Options();
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(pool));
        // read only parses the data; advance moves the decoder to the first frame, which the frame
        // decoder then renders with getNextFrame.
        decoder.read(GIF);
        decoder.advance();
        // The 1 by 1 size requested matches the image, so the frame comes back unscaled.
        Bitmap frame = new GifFrameResourceDecoder(pool).decode(decoder, 1, 1, options).get();
        assertEquals(Color.RED, frame.getPixel(0, 0));

        Resource<BitmapDrawable> drawable = new BitmapDrawableTranscoder(context.getResources()).transcode(BitmapResource.obtain(frame, pool), options);
        // assertSame shows that the transcoder wraps the very bitmap it was given rather than a
        // copy.
        assertSame(frame, drawable.get().getBitmap());

        // PNG at quality 100 is lossless, so the red pixel survives the encode and decode round
        // trip.
        DrawableBytesTranscoder toBytes = new DrawableBytesTranscoder(pool, new BitmapBytesTranscoder(Bitmap.CompressFormat.PNG, 100), new GifDrawableBytesTranscoder());
        byte[] png = toBytes.transcode((Resource<Drawable>) (Resource) drawable, options).get();
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
        GifDrawable gif = new GifDrawable(context, decoder, UnitTransformation.<Bitmap>get(), 1, 1, frame);
        // The GifDrawable is built on the same decoder, and the GIF branch hands back the bytes
        // that decoder read, equal to the input array.
        assertArrayEquals(GIF, toBytes.transcode(new SimpleResource<Drawable>(gif), options).get());
        // A ColorDrawable matches neither branch, so the result is null rather than an exception.
        assertNull(toBytes.transcode(new SimpleResource<Drawable>(new ColorDrawable()), options));
    }
}

package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;

/**
 * Wraps the bitmap of a {@link GifDecoder} in a pool-backed resource.
 */
public final class ImageDecoderAdapter implements ResourceDecoder {
    public final BitmapPool bitmapPool;

    public ImageDecoderAdapter(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object img, Options options) throws IOException {
        // Accepts every input. decode casts to GifDecoder, so other types fail there with
        // ClassCastException.
        return true;
    }

    @Override
    public Resource decode(
            Object img, int width, int height, Options options)
            throws IOException {
        // Width and height are not applied; the decoded bitmap is wrapped as it is.
        Bitmap bitmap = ((GifDecoder) img).getNextFrame();
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}

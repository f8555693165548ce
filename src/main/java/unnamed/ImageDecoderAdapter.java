package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Wraps the bitmap of a {@link DecodedImage} in a pool-backed resource.
 */
public final class ImageDecoderAdapter implements ResourceDecoder {
    public final BitmapPool bitmapPool;

    public ImageDecoderAdapter(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean canDecode(Object img, Options options) throws IOException {
        // Accepts every input. decode casts to DecodedImage, so other types fail there with
        // ClassCastException.
        return true;
    }

    @Override
    public Resource decode(
            Object img, int width, int height, Options options)
            throws IOException {
        // Width and height are not applied; the decoded bitmap is wrapped as it is.
        Bitmap bitmap = ((DecodedImage) img).getBitmap();
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}

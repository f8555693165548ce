/*
 * Lets Glide apply a Bitmap transformation to an animated GIF. The GIF's first frame is run
 * through the wrapped transformation. The transformation and its output frame are then handed to
 * the GifDrawable, which applies them to its frames. Disk cache keys, equality and hash code all
 * come from the wrapped transformation, so two wrappers around equal transformations share cache
 * entries.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class GifBitmapTransformation implements Transformation<GifDrawable> {

    public final Transformation<Bitmap> wrappedTransformation;

    public GifBitmapTransformation(Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.wrappedTransformation = transformation;
    }

    @Override
    public final Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int i, int i2) {
        GifDrawable gifDrawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap firstFrame = gifDrawable.getFirstFrame();
        BitmapResource bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> resourceTransform = this.wrappedTransformation.transform(context, bitmapResource, i, i2);
        // The temporary resource around the first frame is recycled only when the transformation
        // returned a different resource. Recycling the returned resource would free the bitmap
        // that is used next.
        if (!bitmapResource.equals(resourceTransform)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = resourceTransform.get();
        Transformation<Bitmap> transformation = this.wrappedTransformation;
        gifDrawable.setFrameTransformation(transformation, bitmap);
        // The same resource is returned; the drawable now carries the transformation itself.
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrappedTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GifBitmapTransformation) {
            GifBitmapTransformation gifBitmapTransformation = (GifBitmapTransformation) obj;
            if (this.wrappedTransformation.equals(gifBitmapTransformation.wrappedTransformation)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrappedTransformation.hashCode();
    }

}

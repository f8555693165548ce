/*
 * Loads Android resources by integer id. It rewrites the id into an android.resource URI built
 * from the resource's package, type and entry names, then hands that URI to a wrapped URI loader.
 * Each nested factory gets its URI loader from the multi-factory for its output type, except the
 * URI factory, which uses IdentityUriLoader.instance. An id that Resources cannot resolve produces
 * null load data instead of an exception.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.InputStream;

/** A {@link ModelLoader} for resource ids. */
public final class ResourceLoader<Data> implements ModelLoader {
  /**
   * Log tag used both for the WARN level check and for the warning itself.
   */
  private static final String TAG = "ResourceLoader";
  public final Resources resources;
  public final ModelLoader<Uri, Data> uriLoader;

  public ResourceLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
    this.resources = resources;
    this.uriLoader = uriLoader;
  }

  @Override
  public LoadData buildLoadData(
      Object model, int width, int height, Options options) {
    Uri uri = getResourceUri((Integer) model);
    // A null URI means the id was not found, so no load data is produced.
    return uri != null ? uriLoader.buildLoadData(uri, width, height, options) : null;
  }

  private Uri getResourceUri(Integer model) {
    Uri uri = null;
      try {
        // Any of the three name lookups throws NotFoundException for an unknown id, which leaves
        // uri null.
        uri = Uri.parse("android.resource://"
              + resources.getResourcePackageName(model) + "/"
              + resources.getResourceTypeName(model) + "/"
              + resources.getResourceEntryName(model));
      } catch (Resources.NotFoundException e) {
        // The warning is written only when the tag is loggable at WARN.
        if (Log.isLoggable(TAG, Log.WARN)) {
          Log.w(TAG, "Received invalid resource id: " + model, e);
        }
      }
    return uri;
  }

  @Override
  public boolean handles(Object model) {
    // Claims every model; the Integer cast happens later, in buildLoadData.
    return true;
  }

  /** Factory for producing {@link InputStream}s from {@link Integer} resource ids. */
  public static final class StreamFactory implements ModelLoaderFactory<Integer, InputStream> {
    public final Resources resources;

    public StreamFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The multi-factory supplies the loader that turns the built URI into an InputStream.
      return new ResourceLoader<InputStream>(resources, multiFactory.build(Uri.class, InputStream.class));
    }
  }

  /** Factory for producing {@link ParcelFileDescriptor}s from {@link Integer} resource ids. */
  public static final class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
    public final Resources resources;

    public ParcelFileDescriptorFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new ResourceLoader<ParcelFileDescriptor>(
          resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }
  }

  /** Factory for producing {@link AssetFileDescriptor}s from {@link Integer} resource ids. */
  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
    public final Resources resources;

    public AssetFileDescriptorFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader<Integer, AssetFileDescriptor> build(
        MultiModelLoaderFactory multiFactory) {
      return new ResourceLoader<AssetFileDescriptor>(
          resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }
  }

  /** Factory for producing {@link Uri}s from {@link Integer} resource ids. */
  public static final class UriFactory implements ModelLoaderFactory<Integer, Uri> {
    public final Resources resources;

    public UriFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiFactory) {
      // Unlike the other factories, this one ignores multiFactory and passes
      // IdentityUriLoader.instance as the URI loader.
      return new ResourceLoader<Uri>(resources, IdentityUriLoader.instance);
    }
  }
}

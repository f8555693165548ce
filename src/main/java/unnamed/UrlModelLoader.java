/*
 * Resolves each URL model through an optional shared cache, so later equal models reuse the first
 * stored instance. It then wraps the result in load data with a UrlFetcher and a timeout taken
 * from the options. Each Factory owns one cache shared by every loader it builds.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayDeque;

public final class UrlModelLoader implements ModelLoader {
  public static final class Factory implements ModelLoaderFactory<UrlModel, InputStream> {
    public final ModelCache<UrlModel, UrlModel> cache = new ModelCache<>(500L);

    @Override
    public ModelLoader<UrlModel, InputStream> build(
        MultiModelLoaderFactory multiFactory) {
      return new UrlModelLoader(cache);
    }
  }

  public static final Option<Integer> TIMEOUT_OPTION =
      Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  public final ModelCache<UrlModel, UrlModel> cache;

  public UrlModelLoader() {
    // Without a cache, buildLoadData uses each model as given.
    this(null);
  }

  public UrlModelLoader(ModelCache<UrlModel, UrlModel> cache) {
    this.cache = cache;
  }

  @Override
  public LoadData buildLoadData(
      Object model, int width, int height, Options options) {
    UrlModel resolvedModel = (UrlModel) model;
    if (cache != null) {
      ModelCache.ModelKey key = ModelCache.ModelKey.get(resolvedModel);
      Object cached = cache.cache.get(key);
      // The lookup key goes back to the shared key pool.
      ArrayDeque queue = ModelCache.ModelKey.KEY_QUEUE;
      // The key pool is a plain ArrayDeque shared across loaders, so access to it is locked on the
      // pool.
      synchronized (queue) {
        queue.offer(key);
      }
      UrlModel cachedModel = (UrlModel) cached;
      if (cachedModel == null) {
        // On a miss a new key is taken, since the lookup key was already returned to the pool.
        cache.cache.put(ModelCache.ModelKey.get(resolvedModel), resolvedModel);
      } else {
        resolvedModel = cachedModel;
      }
    }
    int timeout = options.get(TIMEOUT_OPTION);
    return new LoadData<>(resolvedModel, new UrlFetcher(resolvedModel, timeout));
  }

  @Override
  public boolean handles(Object model) {
    return true;
  }
}

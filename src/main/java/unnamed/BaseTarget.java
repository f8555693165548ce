/*
 * Glide Target base whose lifecycle and load callbacks do nothing; it only stores the Request
 * given to setRequest for getRequest to return. onDestroy is final, so subclasses cannot override
 * it.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class BaseTarget<Z>
  implements Target<Z>
{
  public Request request;

  @Override
  public void onStart() {}

  @Override
  public void onStop() {}

  @Override
  public final void onDestroy() {}

  @Override
  public void onLoadStarted(Drawable drawable) {}

  @Override
  public void setRequest(Request request) {
    this.request = request;
  }

  @Override
  public void onLoadFailed(Drawable drawable) {}

  @Override
  public Request getRequest() {
    return this.request;
  }

  @Override
  public void onLoadCleared(Drawable drawable) {}
}

/*
 * Image decoder for ParcelFileDescriptor sources that delegates the work to a Downsampler. On
 * devices whose manufacturer is HUAWEI or HONOR (compared case-insensitively), handles accepts a
 * descriptor only if its stat size is at most 536870912 bytes; on other devices it accepts every
 * descriptor. decode wraps the descriptor in a FileDescriptorReader built from the downsampler's
 * header parsers and array pool.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.Objects;

public final class ParcelFileDescriptorDecoder implements ResourceDecoder {
  public final Downsampler downsampler;

  public ParcelFileDescriptorDecoder(Downsampler downsampler) {
    this.downsampler = downsampler;
  }

  @Override
  public final boolean handles(Object source, Options options) throws IOException {
    ParcelFileDescriptor descriptor = (ParcelFileDescriptor) source;
    String manufacturer = Build.MANUFACTURER;
    // On HUAWEI and HONOR devices only files up to 512 MB are handled
    if (!("HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer))
        || descriptor.getStatSize() <= 536870912L) {
      // Throws NullPointerException instead of returning true when the decoder was built without a
      // downsampler.
      Objects.requireNonNull(downsampler);
      return true;
    }
    return false;
  }

  @Override
  public final Resource decode(Object source, int width, int height, Options options)
      throws IOException {
    ParcelFileDescriptor descriptor = (ParcelFileDescriptor) source;
    return downsampler.decode(new ImageReader.FileDescriptorReader(descriptor, downsampler.headerParsers, downsampler.arrayPool), width, height, options, Downsampler.DEFAULT_CALLBACKS);
  }
}

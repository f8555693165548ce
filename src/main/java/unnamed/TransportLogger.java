/*
 * Static helpers that send formatted messages to Android's Log, with every tag prefixed by
 * "TransportRuntime.".
 */
package unnamed;

import android.util.Log;

public final class TransportLogger {
  public static String prefixTag(String tag) {
    return "TransportRuntime." + tag;
  }

  private TransportLogger() {}

  public static void logDebug(String tag, String format, Object arg) {
    String newTag = TransportLogger.prefixTag(tag);
    // Formatting happens before Log.d is called, so a mismatched format string throws here.
    String message = String.format(format, arg);
    Log.d(newTag, message);
  }

  /**
   * Varargs form of logDebug for formats that take several arguments.
   */
  public static void logDebugFormatted(String tag, String format, Object ... args) {
    String newTag = TransportLogger.prefixTag(tag);
    String message = String.format(format, args);
    Log.d(newTag, message);
  }

  public static void logError(String tag, String message, Throwable throwable) {
    String newTag = TransportLogger.prefixTag(tag);
    Log.e(newTag, message, throwable);
  }

  /**
   * Always logs under the one fixed tag built from "CctTransportBackend".
   */
  public static void logInfo(String message) {
    String tag = TransportLogger.prefixTag("CctTransportBackend");
    Log.i(tag, message);
  }
}

/*
 * Holds DEFAULT_FLAGS, fixed at 0, and an empty serializable Token class.
 */
package unnamed;

import java.io.Serializable;

public final class Constants {

  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
    new Token();
  }

  public static final class Token implements Serializable {}
}

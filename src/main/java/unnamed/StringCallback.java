package unnamed;

/**
 * Single-method callback that takes a String.
 */
public interface StringCallback {

  /**
   * Performs this operation on the given argument.
   *
   * @param string the input argument
   */
  void accept(String string);

}

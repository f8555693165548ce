/*
 * Single-method contract that yields a FrameworkApiResolver3 from supply.
 */
package unnamed;

public interface ResultSupplier {
  FrameworkApiResolver3 supply();
}

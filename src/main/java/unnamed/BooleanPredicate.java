/*
 * Single-method test on a primitive boolean, so callers pass values without boxing.
 */
package unnamed;

public interface BooleanPredicate {

	boolean test(boolean value);

}

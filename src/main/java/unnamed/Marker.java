/*
 * Empty generic interface; implementing it adds no methods, only the type and T.
 */
package unnamed;

public interface Marker<T>{

}

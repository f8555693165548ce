/*
 * Contract for turning a Packet into a value of type T.
 */
package unnamed;

public interface Converter<T> {
  T convert(Packet packet);
}

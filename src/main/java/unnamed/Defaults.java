/*
 * Abstract type whose shared instance, empty, is an anonymous subclass with no members.
 */
package unnamed;

public abstract class Defaults {

    public static final Defaults empty = new Defaults() {};
}

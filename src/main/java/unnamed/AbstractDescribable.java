/*
 * Gives every subclass a final toString of the class name with its description in parentheses.
 */
package unnamed;

public abstract class AbstractDescribable extends DescribableBase
{
  @Override
  public final String toString() {
    return this.getClass().getName() + "(" + this.getDescription() + ")";
  }
}

/*
 * Converts a FrameworkApiResolutionStrategy to and from its enum constant name.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class FrameworkApiResolutionStrategyMapper {

  /**
   * The name must match exactly; any other string makes valueOf throw IllegalArgumentException.
   */
  fun fromString(src: String): FrameworkApiResolutionStrategy {
    return FrameworkApiResolutionStrategy.valueOf(src)
  }

  fun toName(src: FrameworkApiResolutionStrategy): String {
    return src.name
  }

}

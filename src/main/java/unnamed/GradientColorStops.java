package unnamed;

import java.util.List;

public final class GradientColorStops {
  /**
   * An array of color ints for each color stop in the gradient.
   *
   * This will be the same size as the [positions] array and contain the ARGB int representation
   * for the color at the corresponding index in the [positions] array.
   */
  public final int[] colors;

  /**
   * A float array containing the positions of the color stops in the gradient.
   *
   * This will be the same size as the [colors] array with each value in this array corresponding
   * to the color in the [colors] array at the same index.
   */
  public final float[] positions;

  public GradientColorStops(int startColorInt, int endColorInt) {
    colors = new int[] { startColorInt, endColorInt };
    // The two colors sit at the very ends of the gradient.
    positions = new float[] { 0.0f, 1.0f };
  }

  public GradientColorStops(int startColorInt, int centerColorInt, int endColorInt) {
    colors = new int[] { startColorInt, centerColorInt, endColorInt };
    // The center color sits exactly halfway.
    positions = new float[] { 0.0f, 0.5f, 1.0f };
  }

  /**
   * The size follows colors. positions needs at least as many entries or get() throws, and extra
   * positions are ignored. A null element throws NullPointerException on unboxing.
   */
  public GradientColorStops(List<Integer> colors, List<Float> positions) {
    final int size = colors.size();
    this.colors = new int[size];
    this.positions = new float[size];

    for (int i = 0; i < size; i++) {
      this.colors[i] = colors.get(i);
      this.positions[i] = positions.get(i);
    }
  }
}

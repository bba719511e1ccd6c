package shape;

import com.google.android.material.shape.ShapePath;

public class CornerTreatment {

  public CornerTreatment() {}

  /**
   * Package-private, so only treatments in this package can override it.
   */
  boolean isRounded() {
    return false;
  }

  /**
   * Adds this treatment's segment to the given {@link ShapePath}; by default a straight line to
   * ({@code length}, 0).
   */
  public void getCornerPath(
      float length,
      float center,
      float angle,
      ShapePath shapePath) {
    shapePath.lineTo(length, 0);
  }
}

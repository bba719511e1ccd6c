package shape;

import com.google.android.material.shape.ShapePath;

public final class TriangleCornerTreatment extends CornerTreatment {

  private final float radius;

  public TriangleCornerTreatment(float radius) {
    this.radius = radius - .001f;
  }

  @Override
  boolean isRounded() {
    return true;
  }

  @Override
  public void getCornerPath(
      float length,
      float center,
      float angle,
      ShapePath shapePath) {
    // With radius 10, both legs are about 7.07 and the apex sits at y about -4.14, so the peak is
    // at center and both ends at y about 2.93.
    float triangleLegLength = (float) (radius * Math.sqrt(2) / 2);
    float triangleHypotenuse =
        (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(triangleLegLength, 2));

    shapePath.reset(
        center - triangleLegLength, (float) -(radius * Math.sqrt(2) - radius) + triangleHypotenuse);

    shapePath.lineTo(
        center, (float) -(radius * Math.sqrt(2) - radius));

    shapePath.lineTo(
        center + triangleLegLength, (float) -(radius * Math.sqrt(2) - radius) + triangleHypotenuse);
  }
}

package shape;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

import androidx.core.math.MathUtils;

public final class RelativeCornerSize implements CornerSize {

  private final float target;

  /** @param target The target value, clamped to half the smaller side of the bounds. */
  public RelativeCornerSize(float target) {
    this.target = target;
  }

  /**
   * Factory method for getting a corner size with the absolute corner size's value.
   */
  public static RelativeCornerSize fromAbsolute(AbsoluteCornerSize size) {
    // Passes the pixel value through as the target, unscaled.
    return new RelativeCornerSize(size.getSize());
  }

  private static float minHalfDimension(RectF bounds) {
    // Half the smaller side, the largest corner that fits: a 40 by 100 rect gives 20.
    return Math.min(bounds.width() / 2, bounds.height() / 2);
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // Target 30 on that rect yields 20; a negative target or an empty rect yields 0.
    return MathUtils.clamp(target, 0, minHalfDimension(bounds));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RelativeCornerSize)) {
      return false;
    }
    RelativeCornerSize that = (RelativeCornerSize) o;
    return target == that.target;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] { target });
  }
}

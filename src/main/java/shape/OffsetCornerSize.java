package shape;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {

  private final CornerSize wrapped;
  private final float offset;

  /**
   * @param offset The offset to be added to the corner value; the value may be negative.
   * @param wrapped The {@link CornerSize} to be wrapped in this {@code OffsetCornerSize}.
   */
  public OffsetCornerSize(float offset, CornerSize wrapped) {
    // Flattens nesting so wrapped is never an OffsetCornerSize: offset 2 around offset 3 around x
    // stores offset 5 around x.
    while (wrapped instanceof OffsetCornerSize) {
      offset += ((OffsetCornerSize) wrapped).offset;
      wrapped = ((OffsetCornerSize) wrapped).wrapped;
    }
    this.wrapped = wrapped;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // Clamped at zero: wrapped 4 with offset -6 gives 0, not -2.
    return Math.max(0, wrapped.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OffsetCornerSize)) {
      return false;
    }
    OffsetCornerSize that = (OffsetCornerSize) o;
    return wrapped.equals(that.wrapped) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] { wrapped, offset });
  }
}

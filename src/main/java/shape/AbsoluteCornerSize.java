/*
 * Fixed corner size in pixels that ignores the bounds it is given; equality, hashing and the text
 * form all come from the one stored float.
 */
package shape;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {

  private final float size;

  /** @param size The rect-independent value of this corner size, in pixels. */
  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    return size;
  }

  public float getSize() {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AbsoluteCornerSize)) {
      return false;
    }
    AbsoluteCornerSize that = (AbsoluteCornerSize) o;
    return size == that.size;
  }

  @Override
  public int hashCode() {
    // Boxes the float into a one-element array, so the hash follows Float.hashCode of size.
    return Arrays.hashCode(new Object[] { size });
  }

  @Override
  public String toString() {
    // A size of 8 prints as 8.0px.
    return getSize() + "px";
  }
}

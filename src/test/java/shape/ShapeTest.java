/*
 * Checks the corner sizes and corner treatments used with Material's ShapePath, on a 40 by 100
 * rect. An absolute size ignores the rect. A relative size is clamped between 0 and half the
 * shorter side. An offset size adds to the size it wraps, never goes below 0, and nested offsets
 * equal a single offset of their sum. Treatments write the start and end points of a corner into
 * the path.
 */
package shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.RectF;

import com.google.android.material.shape.ShapePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeTest {
    private final RectF rect = new RectF(0, 0, 40, 100);

    @Test
    public void absoluteSizeIsTheSameForAnyRect() {
        assertEquals(8f, new AbsoluteCornerSize(8).getCornerSize(rect), 0f);
        assertEquals(8f, new AbsoluteCornerSize(8).getCornerSize(new RectF()), 0f);
        assertEquals("8.0px", new AbsoluteCornerSize(8).toString());
    }

    @Test
    public void relativeSizeIsClampedToHalfTheSmallerSide() {
        // Half of the shorter side, 40, is 20, so 30 is clamped to 20, while 12 stays 12. A
        // negative size gives 0, and so does an empty rect.
        assertEquals(20f, new RelativeCornerSize(30).getCornerSize(rect), 0f);
        assertEquals(12f, new RelativeCornerSize(12).getCornerSize(rect), 0f);
        assertEquals(0f, new RelativeCornerSize(-5).getCornerSize(rect), 0f);
        assertEquals(0f, new RelativeCornerSize(12).getCornerSize(new RectF()), 0f);
        // fromAbsolute keeps the number: absolute 8 becomes relative 8.
        assertEquals(new RelativeCornerSize(8), RelativeCornerSize.fromAbsolute(new AbsoluteCornerSize(8)));
    }

    @Test
    public void offsetSizeAddsToTheWrappedSizeButNotBelowZero() {
        OffsetCornerSize nested = new OffsetCornerSize(2, new OffsetCornerSize(3, new RelativeCornerSize(30)));
        // 2 + 3 + min(30, 40 / 2) = 25.
        assertEquals(25f, nested.getCornerSize(rect), 0f);
        assertEquals(new OffsetCornerSize(5, new RelativeCornerSize(30)), nested);
        // Equality also compares the wrapped size, so a relative 30 and an absolute 30 differ.
        assertNotEquals(new OffsetCornerSize(5, new AbsoluteCornerSize(30)), nested);
        // 4 − 6 = −2, which is clamped to 0.
        assertEquals(0f, new OffsetCornerSize(-6, new AbsoluteCornerSize(4)).getCornerSize(rect), 0f);
    }

    @Test
    public void treatmentsDrawTheirCorner() {
        ShapePath path = new ShapePath();
        new CornerTreatment().getCornerPath(90, 0.5f, 90, path);
        assertEquals(90f, path.endX, 0f);
        assertEquals(0f, path.endY, 0f);

        new TriangleCornerTreatment(10).getCornerPath(90, 50, 90, path);
        // 7.071 is 10 × √2 / 2, and 2.93 is 10 − 7.071. The corner starts and ends at the same y,
        // on either side of 50.
        assertEquals(50 - 7.071f, path.startX, 1e-2f);
        assertEquals(50 + 7.071f, path.endX, 1e-2f);
        assertEquals(2.93f, path.startY, 1e-2f);
        assertEquals(2.93f, path.endY, 1e-2f);
    }
}

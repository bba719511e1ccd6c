// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served) com.rd.animation.data.Value: one
// step of an indicator animation.
package com.rd.animation.data;

public interface Value {
}

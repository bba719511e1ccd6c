// Stand-in for PageIndicatorView com.rd.draw.data.Indicator: the indicator's state (no member is called).
package com.rd.draw.data;

public class Indicator {
}

// Stand-in for PageIndicatorView com.rd.draw.DrawManager: holds the indicator and the animation value to draw next.
package com.rd.draw;

import com.rd.animation.data.Value;
import com.rd.draw.data.Indicator;

public class DrawManager {
    private final Indicator indicator = new Indicator();
    private Value value;

    public Indicator indicator() {
        return indicator;
    }

    public void updateValue(Value value) {
        this.value = value;
    }
}

// Stand-in for PageIndicatorView com.rd.animation.AnimationManager: animates the indicator, reporting each value to
// its listener.
package com.rd.animation;

import com.rd.animation.controller.ValueController;
import com.rd.draw.data.Indicator;

public class AnimationManager {
    private final Indicator indicator;
    private final ValueController.UpdateListener listener;

    public AnimationManager(Indicator indicator, ValueController.UpdateListener listener) {
        this.indicator = indicator;
        this.listener = listener;
    }
}

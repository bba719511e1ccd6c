// Stand-in for PageIndicatorView com.rd.animation.controller.ValueController (only its listener is used).
package com.rd.animation.controller;

import com.rd.animation.data.Value;

public class ValueController {
    public interface UpdateListener {
        void onValueUpdated(Value value);
    }
}

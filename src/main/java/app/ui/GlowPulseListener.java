/*
 * Forwards each frame of a pulse ValueAnimator to CustomGlowButton.onPulseUpdate for the one
 * button fixed at construction, so attach it to that button's animator.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.cyvaro.wallpapers.util.ui.CustomGlowButton;

/**
 * Pulse animator update.
 */
public final class GlowPulseListener implements ValueAnimator.AnimatorUpdateListener {
  public final CustomGlowButton button;

  public GlowPulseListener(CustomGlowButton button) {
    this.button = button;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    CustomGlowButton.onPulseUpdate(button, animation);
  }
}

/*
 * Forwards each frame of a color-transition ValueAnimator to CustomGlowButton.onColorUpdate for
 * the one button fixed at construction, so attach it to that button's animator.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.cyvaro.wallpapers.util.ui.CustomGlowButton;

/**
 * Color transition animator update.
 */
public final class GlowColorListener implements ValueAnimator.AnimatorUpdateListener {
  public final CustomGlowButton button;

  public GlowColorListener(CustomGlowButton button) {
    this.button = button;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    CustomGlowButton.onColorUpdate(button, animation);
  }
}

package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.adapters.WallAdapter;

import java.util.List;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

public class LikeItemAnimator extends BaseItemAnimator {

    public LikeItemAnimator(Interpolator interpolator) {
        // This one interpolator is shared by every animation chain below.
        setInterpolator(interpolator);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.animate()
                .alpha(1)
                .setDuration(getAddDuration())
                .setInterpolator(getInterpolator())
                .setListener(new DefaultAddAnimatorListener(holder))
                .setStartDelay(getAddDelay(holder))
                .start();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.animate()
                .alpha(0)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .setDuration(getRemoveDuration())
                .setInterpolator(getInterpolator())
                .setListener(new DefaultRemoveAnimatorListener(holder))
                .setStartDelay(getRemoveDelay(holder))
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        // Only in-place changes, where the same holder is reused, that carry a string payload get
        // custom handling; all others use the default.
        if (newHolder == oldHolder) {
            if (preLayoutInfo instanceof PayloadChange) {
                PayloadChange changeInfo = (PayloadChange) preLayoutInfo;

                if ("payload_color_update".equals(changeInfo.payload)) {
                    dispatchChangeFinished(newHolder, true);
                    // Returning false tells RecyclerView that no pending animation needs a
                    // runPendingAnimations call.
                    return false;
                } else if ("action_like_image_button".equals(changeInfo.payload)) {
                    if (newHolder instanceof WallAdapter.WallHolder) {
                        animateLikeExplore((WallAdapter.WallHolder) newHolder);
                    } else if (newHolder instanceof WallAdapter.WallHolder) {
                        animateLikeWall((WallAdapter.WallHolder) newHolder);
                    }
                    // Holders of other types get no animation but still return false.
                    return false;
                }
            }
        }
        return super.animateChange(oldHolder, newHolder, preLayoutInfo, postLayoutInfo);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(final RecyclerView.ViewHolder item, List<Object> payloads) {
        // Reusing the holder whenever payloads exist is what makes newHolder == oldHolder above.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(item, payloads);
    }

    @Override
    public RecyclerView.ItemAnimator.ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder, int changeFlags, List<Object> payloads) {
        // This applies only when FLAG_CHANGED is the sole flag, and only the first String payload
        // is captured.
        if (changeFlags == FLAG_CHANGED) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    return new PayloadChange((String) payload);
                }
            }
        }
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    private void animateLikeWall(final WallAdapter.WallHolder holder) {
        // The favOn tag holds the current state and must be set, or equals throws. "on" fades
        // favOn out and sets the tag to "off".
        final boolean wasLiked = holder.favOn.getTag().equals("on");

        // Based on the state, we now know, which icon is to be faded out, and which to be faded in:

        View primary = wasLiked ? holder.favOn : holder.favOff;
        View secondary = wasLiked ? holder.favOff : holder.favOn;

        String newTag = wasLiked ? "off" : "on";

        // Cancel any animations that may have been running:

        primary.animate().cancel();
        // Cancelling lets a rapid second tap restart from a known state instead of stacking
        // animations.
        secondary.animate().cancel();

        // Before animation begins, we turn both images on, such that they are fading in (and out) together:

        holder.favOn.setVisibility(View.VISIBLE);
        holder.favOff.setVisibility(View.VISIBLE);

        // The tag is updated to the new state once the fade-in has ended.

        primary.animate()
                .scaleX(0f).scaleY(0f).alpha(0)
                .setDuration(200)
                .start();

        secondary.setScaleX(0f);
        secondary.setScaleY(0f);
        secondary.setAlpha(0f);

        secondary.animate()
                .scaleX(1f).scaleY(1f).alpha(1)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The tag flips only when the fade ends, so a tap during the 200 ms reads
                        // the old state.
                        holder.favOn.setTag(newTag);
                        dispatchChangeFinished(holder, true);
                    }
                })
                .start();
    }

    private void animateLikeExplore(final WallAdapter.WallHolder holder) {
        // This mirrors animateLikeWall, for the same WallAdapter.WallHolder.
        final boolean wasLiked = holder.favOn.getTag().equals("on");

        // Based on the state, we now know, which icon is to be faded out, and which to be faded in:

        View primary = wasLiked ? holder.favOn : holder.favOff;
        View secondary = wasLiked ? holder.favOff : holder.favOn;

        String newTag = wasLiked ? "off" : "on";

        // Cancel any animations that may have been running:

        primary.animate().cancel();
        secondary.animate().cancel();

        // Before animation begins, we turn both images on, such that they are fading in (and out) together:

        holder.favOn.setVisibility(View.VISIBLE);
        holder.favOff.setVisibility(View.VISIBLE);

        // The tag is updated to the new state once the fade-in has ended.

        primary.animate()
                .scaleX(0f).scaleY(0f).alpha(0)
                .setDuration(200)
                .start();

        secondary.setScaleX(0f);
        secondary.setScaleY(0f);
        secondary.setAlpha(0f);

        secondary.animate()
                .scaleX(1f).scaleY(1f).alpha(1)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.favOn.setTag(newTag);
                        dispatchChangeFinished(holder, true);
                    }
                })
                .start();
    }

    public static class PayloadChange extends RecyclerView.ItemAnimator.ItemHolderInfo {

        public String payload;

        public PayloadChange(String payload) {
            this.payload = payload;
        }
    }
}

package app.ui;

import H.Y_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.adapters.ExploreListAdapter;
import com.cyvaro.wallpapers.adapters.WallAdapter;

import java.util.List;

public class LikeItemAnimator extends F6.a_2 {

    public LikeItemAnimator(Interpolator interpolator) {
        // This one interpolator is shared by every animation chain below.
        s = interpolator;
    }

    @Override
    protected void a0(RecyclerView.ViewHolder holder) {
        Y_2.e(holder.itemView)
                .b(1)
                .g(l())
                .h(s)
                .i(new F6.a_2.h_2(holder))
                .k(l0(holder))
                .m();
    }

    @Override
    protected void d0(RecyclerView.ViewHolder holder) {
        Y_2.e(holder.itemView)
                .b(0)
                .e(1.5f)
                .f(1.5f)
                .g(o())
                .h(s)
                .i(new F6.a_2.i_2(holder))
                .k(m0(holder))
                .m();
    }

    @Override
    protected void o0(RecyclerView.ViewHolder holder) {
        Y_2.q0(holder.itemView, 0);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        // Only in-place changes, where the same holder is reused, that carry a string payload get
        // custom handling; all others use the default.
        if (newHolder == oldHolder) {
            if (preLayoutInfo instanceof PayloadChange) {
                PayloadChange changeInfo = (PayloadChange) preLayoutInfo;

                if ("payload_color_update".equals(changeInfo.payload)) {
                    C(newHolder, true);
                    // Returning false tells RecyclerView that no pending animation needs a
                    // runPendingAnimations call.
                    return false;
                } else if ("action_like_image_button".equals(changeInfo.payload)) {
                    if (newHolder instanceof ExploreListAdapter.WallHolder) {
                        animateLikeExplore((ExploreListAdapter.WallHolder) newHolder);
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
        final boolean becomingLiked = holder.favOn.getTag().equals("on");

        // Based on the state, we now know, which icon is to be faded out, and which to be faded in:

        View primary = becomingLiked ? holder.favOn : holder.favOff;
        View secondary = becomingLiked ? holder.favOff : holder.favOn;

        String newTag = becomingLiked ? "off" : "on";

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

        l5.a_2.b(secondary,0f);
        l5.a_2.c(secondary,0f);
        l5.a_2.a(secondary,0f);

        secondary.animate()
                .scaleX(1f).scaleY(1f).alpha(1)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The tag flips only when the fade ends, so a tap during the 200 ms reads
                        // the old state.
                        holder.favOn.setTag(newTag);
                        C(holder, true);
                    }
                })
                .start();
    }

    private void animateLikeExplore(final ExploreListAdapter.WallHolder holder) {
        // This mirrors animateLikeWall for the explore list holder.
        final boolean becomingLiked = holder.favOn.getTag().equals("on");

        // Based on the state, we now know, which icon is to be faded out, and which to be faded in:

        View primary = becomingLiked ? holder.favOn : holder.favOff;
        View secondary = becomingLiked ? holder.favOff : holder.favOn;

        String newTag = becomingLiked ? "off" : "on";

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

        l5.a_2.b(secondary,0f);
        l5.a_2.c(secondary,0f);
        l5.a_2.a(secondary,0f);

        secondary.animate()
                .scaleX(1f).scaleY(1f).alpha(1)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.favOn.setTag(newTag);
                        C(holder, true);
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

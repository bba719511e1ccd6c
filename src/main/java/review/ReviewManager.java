/*
 * Declares a two-step in-app review flow: requestReviewInfo yields a ReviewInfo asynchronously as
 * a Task, which is then passed with the current Activity to launchReviewFlow.
 */
package review;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public interface ReviewManager {
    @NonNull
    Task<ReviewInfo> requestReviewInfo();

    @NonNull
    Task<Void> launchReviewFlow(@NonNull Activity activity,
                                @NonNull ReviewInfo reviewInfo);
}

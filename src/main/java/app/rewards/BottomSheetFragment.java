/*
 * Inflates bottom_sheet_streaks as the sheet's content and dismisses the sheet when its action
 * view is tapped.
 */
package app.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaro.wallpapers.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The note shown the first time the Streaks page opens: what the daily streaks are for.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.bottom_sheet_streaks, container, false);
        view.findViewById(R.id.bottom_sheet_action).setOnClickListener(v -> dismiss());
        return view;
    }
}

/*
 * A bottom sheet that inflates reward_sheet and keeps its balance text in step with the coin
 * LiveData of the activity-scoped WalletViewModel. An optional WalletListener, which must be set
 * before the view is created, gets onLoad once per view creation and onUpdate after each balance
 * shown.
 */
package app.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cyvaro.wallpapers.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import rewards.WalletListener;
import rewards.WalletViewModel;

/**
 * The bottom sheet about coins, opened from the Streaks page's coin ticker and toolbar coin: the balance and how coins
 * are earned and spent.
 */
public class RewardSheetFragment extends BottomSheetDialogFragment {

    private WalletListener listener;

    public void setListener(WalletListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reward_sheet, container, false);
        TextView balance = view.findViewById(R.id.reward_sheet_balance);
        // The ViewModel is scoped to the activity, so every screen of that activity sees the same
        // wallet. Observing with the view's lifecycle owner stops updates once the view is
        // destroyed.
        new ViewModelProvider(requireActivity()).get(WalletViewModel.class).getCoinsLiveData()
                .observe(getViewLifecycleOwner(), coins -> {
                    // A null coin count is shown as 0.
                    balance.setText(getString(R.string.reward_sheet_balance, coins == null ? 0 : coins));
                    if (listener != null) listener.onUpdate();
                });
        // Runs before the first balance arrives, since LiveData delivers only once the view's
        // lifecycle has started.
        if (listener != null) listener.onLoad();
        return view;
    }
}

/*
 * Shows the daily coin reward screen: a coin ticker, a claim button that turns into a countdown
 * once used, and a grid of premium collections bought with coins. Coin balance, claim eligibility,
 * Pro status, purchased SKUs and dialogs come from an activity-scoped WalletViewModel, whose
 * LiveData observers (wired in onCreateView) drive refreshClaimButton, the ticker and the adapter.
 * Non-Pro users must watch a rewarded ad: the coin is claimed in the reward callback and
 * celebrated only when the ad is dismissed, after which the next ad is preloaded. A reminder
 * toggle in the options menu stores a flag in SharedPreferences and schedules or cancels one
 * unique WorkManager job timed to the next claim. Sign-in changes and system clock or timezone
 * changes feed back into the view model's eligibility and time checks.
 */
package app.rewards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.foreground.Px.vknwsO;

import butterknife.ButterKnife;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.activities.MainActivity;
import com.cyvaro.wallpapers.adapters.MiniCollectionsAdapter;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.core.item.CollectionListItems;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.fragment.PremiumWallFrag;
import com.cyvaro.wallpapers.detail.DeviceHelper;
import com.cyvaro.wallpapers.services.ConsentManager;
import com.cyvaro.wallpapers.streaks.ReminderWorker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.core.models.Size;
import nl.dionsegijn.konfetti.xml.KonfettiView;
import nl.dionsegijn.konfetti.xml.image.ImageUtil;

import app.ui.GridSpacingDecoration;
import app.ui.LikeItemAnimator;
import purchase.BasePurchaseActivity;
import utils.DialogUtils;
import listeners.CollectionListener;
import rewards.ClaimResult;
import rewards.DialogInfo;
import rewards.WalletListener;
import rewards.WalletViewModel;
import theme.ThemeAware;
import theme.ThemedFragment;
import theme.ThemeManager;

/**
 * Serves as the WalletListener handed to each RewardSheetFragment in showSheet, and as the
 * CollectionListener the adapter calls through onCollectionSelected.
 */
public class DailyRewardFragment extends ThemedFragment implements ThemeAware, WalletListener, CollectionListener{

    /**
     * Assigned in onAttach by casting the host context, so attaching to any host other than
     * MainActivity fails with a ClassCastException.
     */
    private MainActivity activity;
    private FirebaseAuth auth;
    /**
     * Kept as a field so onDestroy removes the very instance that onCreate registered.
     */
    private FirebaseAuth.AuthStateListener authListener;

    private TickerView coinTicker;
    private MaterialButton claimButton;

    /**
     * Null until onCreateView, which is why onResume and onAuthStateChanged check it. Being scoped
     * to the host activity, it outlives this fragment's view and is returned again when the view
     * is rebuilt.
     */
    private WalletViewModel viewModel;

    /**
     * Set on every options-menu pass and null before the first one, a case awardFirstCoin checks.
     */
    private MenuItem reminderMenuItem;

    private NestedScrollView scrollView;

    private RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    MiniCollectionsAdapter adapter;


    /**
     * Filled once in onCreate and handed to the adapter in onViewCreated. onCollectionClicked
     * indexes it by adapter position, so its order must match what the adapter shows.
     */
    ArrayList<CollectionListItems> collections = new ArrayList<>();

    /**
     * At most one timer is live. Every start goes through cancelCountdown first, so ticks from an
     * older timer never overwrite the button text.
     */
    private CountDownTimer countdownTimer;


    private KonfettiView confettiView = null;
    /**
     * Stays null if the drawable can't be loaded, yet it is still passed in the shape list built
     * by showConfetti.
     */
    private Shape.DrawableShape confettiShape = null;

    /**
     * Holds a loaded ad that has not been shown yet. While it is non-null, loadRewardedAd requests
     * nothing. It is reset to null after dismissal, a show failure or a load failure.
     */
    private RewardedAd rewardedAd;
    /**
     * Set by handleReward while the ad is still on screen, then read and reset in
     * onAdDismissedFullScreenContent. The celebration therefore plays once, after the ad closes.
     */
    private boolean coinEarned = false;

    /**
     * Shown in place of claimButton once today's coin is claimed, and carries the countdown text.
     */
    private MaterialButton claimedButton;

    @Override
    public void applyTheme(ThemeManager manager) {

    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Every later call that shows toasts, fragments or menus goes through this MainActivity
        // reference.
        activity = (MainActivity) context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The column count depends on the new screen size, so the grid is rebuilt here rather than
        // waiting for the view to be recreated.
        updateGridColumns();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag, onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);

        // The drawable is converted once into a Konfetti shape, so each showConfetti call reuses
        // it.
        Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.confetti_shape);
        if (icon != null) {
            confettiShape = ImageUtil.loadDrawable(icon, true, true);
        }

        auth = FirebaseAuth.getInstance();
        authListener = this::onAuthStateChanged;
        // Registered before any view exists, so the listener can run while viewModel is still
        // null; onAuthStateChanged guards against that case.
        auth.addAuthStateListener(authListener);

        // If the fragment instance is reused, the list is already filled, and this check keeps the
        // items from being appended a second time.
        if (collections.isEmpty()) {
            loadCollections(
                    R.array.collection_names_alt,
                    R.array.collection_icons_alt,
                    getString(R.string.type_collections),
                    R.drawable.pro,
                    collections,
                    R.array.collection_costs_alt,
                    R.array.skuListCollections
            );
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.daily_reward_layout, container, false);
        ButterKnife.bind(this, view);

        recyclerView = view.findViewById(R.id.recycler_col);
        scrollView = view.findViewById(R.id.reward_scroll);


        coinTicker = view.findViewById(R.id.coinTicker);
        // The ticker animates between characters from this list, so only digit text animates digit
        // by digit.
        coinTicker.setCharacterLists(TickerUtils.provideNumberList());
        coinTicker.setAnimationDuration(1200);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/gilroy_bold.otf");

        coinTicker.setTypeface(typeface);

        confettiView = view.findViewById(R.id.confetti_view);

        claimButton = view.findViewById(R.id.rewardClaimButton);
        claimedButton = view.findViewById(R.id.rewardCooldownButton);

        // Started as soon as the view exists, so an ad is likely ready by the time the user taps
        // claim.
        loadRewardedAd();


        recyclerView.setHasFixedSize(true);

        int columns = getColumnCount();

        int spacing = DeviceHelper.dpToPx(requireContext(), 3);

        GridSpacingDecoration itemDecoration =
                new GridSpacingDecoration(columns, spacing, true);

        // This is the only decoration added here. updateGridColumns relies on it sitting at index
        // 0 when it swaps in a new one for a different column count.
        recyclerView.addItemDecoration(itemDecoration);


        layoutManager = new GridLayoutManager(getActivity(), getColumnCount());

        recyclerView.setItemAnimator(new LikeItemAnimator(new OvershootInterpolator(1.0f)));
        // Every item takes exactly one column, so rows hold getColumnCount items.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        viewModel = new ViewModelProvider(requireActivity()).get(WalletViewModel.class);

        // Observe wallet and reward state
        viewModel.getCoinsLiveData().observe(getViewLifecycleOwner(), this::updateTicker);

        coinTicker.setOnClickListener(this::onTickerClicked);

        // These observers follow the view lifecycle, so they stop when the view is destroyed and
        // re-register with current values when it is rebuilt. Both the claim-state and Pro-flag
        // observers end in refreshClaimButton.
        viewModel.getPurchasedSkus().observe(getViewLifecycleOwner(), this::syncPurchases);
        viewModel.getCanClaim().observe(getViewLifecycleOwner(), this::onClaimStateChanged);
        viewModel.getDialogInfo().observe(getViewLifecycleOwner(), this::showDialogState);
        viewModel.getProFlag().observe(getViewLifecycleOwner(), this::onProFlagChanged);
        viewModel.getProUpdates().observe(getViewLifecycleOwner(), this::onProChanged);
        claimButton.setOnClickListener(this::onClaimClicked);


        return view;

    }



    /**
     * The adapter position maps straight into collections, and the item's SKU and coin cost go to
     * the activity, which handles the unlock offer.
     */
    private void onCollectionClicked(View v, int position){

        CollectionListItems item = collections.get(position);

        activity.offerCollectionUnlock(item.getSkuForPremiumCollection(), item.getCollectionCost());

    }


    /**
     * Hides the cooldown button first, then takes one of three routes: sign-in, an ad-free claim
     * for Pro users, or a rewarded ad. Button state is restored later through refreshClaimButton.
     */
    private void onClaimClicked(View view) {
        DialogUtils.hapticFeedback(view);
        // Step 1: Ensure user is signed in
        claimedButton.setVisibility(View.GONE);

        if (auth.getCurrentUser() == null) {
            openSignIn();
            return;
        }

        // Step 2: Check if user is Pro
        if (DatabaseObserver.isPro()) {
            // Pro users can claim without ads
            ClaimResult result = viewModel.claimCoin();
            // Only a successful claim gives feedback and first-coin handling. Either way the
            // button is disabled, and it stays so until refreshClaimButton runs again from an
            // observer or an auth change.
            if (result == ClaimResult.SUCCESS) {
                showConfetti(); // visual feedback
                Toast.makeText(activity, "Yay, you earned a free coin for being Pro!\u26a1", Toast.LENGTH_SHORT).show();

                awardFirstCoin();
            }

            claimButton.setEnabled(false);
            return;
        }

        // Step 3: For non-Pro users, require ad before claiming
        if (rewardedAd != null){
            // handleReward receives the reward. The ad's dismissal or show-failure callback later
            // calls refreshClaimButton, which re-enables or replaces this button.
            rewardedAd.show(activity, this::handleReward);
            claimButton.setEnabled(false);
        }
        else {
            // rewardedAd is null while a load is in flight, after a failed load, or when
            // loadRewardedAd skipped loading because of Pro status or missing consent.
            Toast.makeText(activity, "The rewarded ad wasn't ready yet.", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onCollectionSelected(CollectionListItems collection) {
        // The activity's back callback is turned on before the collection screen opens on top of
        // this one.
        activity.enableBackCallback();
        openWallPack(collection);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onPause() {
        super.onPause();

        // Registration happens in onResume and removal in onPause, which keeps the pair balanced.
        // Clock changes made while paused are covered by revalidateTime in onResume.
        requireContext().unregisterReceiver(timeReceiver);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The menu is rebuilt from scratch on every prepare pass, and updateTicker triggers one on
        // each coin change, so the coin count and the reminder title always reflect current
        // values.
        menu.clear();  // nuke everything in this menu
        requireActivity().getMenuInflater().inflate(R.menu.main_reward, menu);

        MenuItem coinItem = menu.findItem(R.id.action_coins);

        View coins = LayoutInflater.from(requireContext())
                .inflate(R.layout.menu_coin, null, false);

        TextView coinText = coins.findViewById(R.id.daily_coins);
        ImageView coinLogo = coins.findViewById(R.id.coin_logo);


        // Tapping the logo scales it up and then back down, and the scale-down end action opens
        // the reward sheet.
        coinLogo.setOnClickListener(clicked -> animateScaleUp(coinLogo, clicked));
        coinText.setText(String.valueOf(viewModel.getCoins()));
        coinText.setClickable(false);
        coinItem.setActionView(coins);

        reminderMenuItem = menu.findItem(R.id.action_reminder);
        setupReminderMenu(reminderMenuItem);

        super.onPrepareOptionsMenu(menu);
    }


    /**
     * Besides animating the ticker, this invalidates the menu so the toolbar coin count is rebuilt
     * in onPrepareOptionsMenu.
     */
    private void updateTicker(Integer coins) {
        setTickerText(coinTicker, coins);
        this.activity.invalidateMenu();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Eligibility, reminder time and clock validity are checked again each time the screen
        // returns to the foreground.
        if (viewModel != null) {
            viewModel.refreshEligibility();
            viewModel.refreshReminderTime();
            viewModel.revalidateTime();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        requireContext().registerReceiver(timeReceiver, filter);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The adapter gets the same collections list this fragment indexes, and the layoutManager
        // from onCreateView is applied again with it.
        adapter = new MiniCollectionsAdapter(activity, false, collections);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setCollectionListener(this);
        adapter.setOnItemClickListener(this::onCollectionClicked);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null adapter means the view exists. Only then is reselecting a bottom-nav item
        // routed to onMenuItemClicked.
        if (adapter != null && isVisibleToUser) {
            BottomNavigationView nav = activity.findViewById(R.id.nav_view);
            nav.setOnItemReselectedListener(this::onMenuItemClicked);
        }
    }

    /**
     * Given to the activity as its app bar listener in onMenuItemClicked.
     */
    private void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Remove the auth listener when the Fragment is destroyed (only if it wasn't null)
        if (auth != null && authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
        // Stops the countdown so its onTick no longer writes to claimedButton after the fragment
        // is gone.
        cancelCountdown();
    }


    private void onMenuItemClicked(MenuItem item){
        int id = item.getItemId();
        // Only the action_back item reacts. Depending on shouldHandleBack, the activity either
        // goes back or gets a listener that scrolls this screen to the top, and the scroll
        // position is reset in both cases.
        if (id == R.id.action_back) {

            if (!this.activity.shouldHandleBack()) {
                this.activity.onBackPressed();
            } else {
                this.activity.setAppBarListener(this::scrollToTop);
            }
            DialogUtils.resetScroll(scrollView, true);

        }
    }


    /**
     * A fresh GridLayoutManager and spacing decoration are built for the new column count. Before
     * onCreateView, recyclerView is null and nothing happens.
     */
    public void updateGridColumns() {
        if (recyclerView == null) return; // safety check

        int columns = getColumnCount();
        layoutManager = new GridLayoutManager(getContext(), columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Removes the decoration added in onCreateView (or by an earlier call here), so exactly
        // one spacing decoration stays attached.
        recyclerView.removeItemDecorationAt(0);
        recyclerView.addItemDecoration(new GridSpacingDecoration(columns, DeviceHelper.dpToPx(requireContext(), 3), true));

        // Post to ensure items remeasure correctly after rotation
        recyclerView.post(this::refreshAdapter);


    }


    /**
     * Only skuRes[0] is used. The SKU array must have exactly as many entries as titles; for
     * example, 4 titles with 3 SKUs throws. Cost strings are parsed only for entries with a SKU
     * and must be integers there, or Integer.parseInt throws NumberFormatException.
     */
    private void loadCollections(int titlesRes, int iconsRes, String name, int drawable, ArrayList<CollectionListItems> dataHolderList, int costsRes, int... skuRes) {


        // TypedArray is AutoCloseable, so try-with-resources recycles it on every exit, including
        // when the length check throws.
        TypedArray icons = getResources().obtainTypedArray(iconsRes);

        try (icons) {
            String[] titles = getResources().getStringArray(titlesRes);
            String[] costArray = getResources().getStringArray(costsRes);
            String[] skuNames;

            if (skuRes.length > 0) {
                skuNames = getResources().getStringArray(skuRes[0]);
            } else {
                // Without an SKU array every entry is null and each item uses the plain
                // constructor; for example, three titles and no skuRes give three items with no
                // SKU or cost.
                skuNames = new String[titles.length]; // default all nulls
            }

            if (skuNames.length != titles.length) {
                throw new IllegalArgumentException("SKU array length must match titles array length");
            }

            for (int i = 0; i < titles.length; i++) {
                // An entry with a SKU carries its parsed cost; for example, a cost string "12"
                // becomes a collection priced at 12 coins.
                if (skuNames[i] != null) {
                    dataHolderList.add(new CollectionListItems(
                            titles[i],
                            name,
                            icons.getResourceId(i, -1),
                            drawable,
                            skuNames[i],
                            Integer.parseInt(costArray[i])
                    ));
                } else {
                    dataHolderList.add(new CollectionListItems(
                            titles[i],
                            name,
                            icons.getResourceId(i, -1),
                            drawable
                    ));
                }
            }
        }

    }

    /**
     * Called while the ad is still on screen. The visible celebration waits for
     * onAdDismissedFullScreenContent, which reads coinEarned.
     */
    private void handleReward(RewardItem reward) {
        // Reward triggered. Only a claim that succeeded counts as a coin earned: the "Congrats" and the
        // first-coin handling follow it.
        coinEarned = viewModel.claimCoin() == ClaimResult.SUCCESS;

        if (coinEarned) awardFirstCoin();
    }

    private void loadRewardedAd() {

        // Nothing is loaded when isProUser returns true, since Pro claims never show an ad.
        if (isProUser()) return;
        // Prevent double loading
        if (rewardedAd != null) return;

        // Check consent before loading
        boolean canLoadAds = ConsentManager
                .getInstance(activity)
                .canRequestAds();

        // Without consent no request is made, rewardedAd stays null, and a claim tap shows the
        // "not ready" toast.
        if (!canLoadAds) return;

        AdRequest adRequest = new AdRequest.Builder().build();

        String adUnitId = getString(R.string.rewarded_ad_unit_id);

        RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        // The full-screen callback is attached here, before any show call, so
                        // dismissal and failure are always caught.
                        rewardedAd = ad;

                        rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {

                                    @Override
                                    public void onAdClicked() {}

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // An ad shows only once. Clearing the reference lets the
                                        // loadRewardedAd call below pass its double-load guard.
                                        rewardedAd = null;

                                        // For example, the user watches to the end: handleReward
                                        // sets the flag after a successful claim, and on dismissal
                                        // the ticker animates, confetti plays and the toast shows.
                                        // The flag is then reset, so a dismissal without a reward
                                        // shows nothing.
                                        if (coinEarned) {
                                            coinEarned = false;
                                            // This overrides the 1200 ms set in onCreateView, and
                                            // the longer duration stays in effect for later ticker
                                            // updates.
                                            coinTicker.setAnimationDuration(1500);
                                            coinTicker.setText(String.valueOf(viewModel.getCoins()));
                                            showConfetti();
                                            Toast.makeText(activity, "Congrats! You earned a coin!", Toast.LENGTH_SHORT).show();
                                        }

                                        // The next ad is preloaded, and the claim button is
                                        // re-enabled or switched to the countdown to match the
                                        // current claim state.
                                        loadRewardedAd();
                                        refreshClaimButton();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(
                                            @NonNull AdError adError) {
                                        // An ad that failed to show is dropped, so the
                                        // loadRewardedAd call below is not blocked by the stale
                                        // reference.
                                        rewardedAd = null;
                                        loadRewardedAd();
                                        refreshClaimButton();
                                    }

                                    @Override
                                    public void onAdImpression() {}

                                    @Override
                                    public void onAdShowedFullScreenContent() {}
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A later loadRewardedAd call, such as the one in onCreateView when the
                        // view is rebuilt, can try again.
                        rewardedAd = null;
                    }
                };
        RewardedAd.load(activity, adUnitId, adRequest, loadCallback);
    }


    /**
     * Active only between onResume and onPause. A manual clock or timezone change can shift claim
     * eligibility, so the view model re-checks time.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (Intent.ACTION_TIME_CHANGED.equals(action)
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {

                // Time was manually changed
                // Revalidate reminder + claim state
                viewModel.revalidateTime();
            }
        }
    };

    private void onTickerClicked(View ticker){
        showSheet();
    }


    /**
     * The argument is not used, because refreshClaimButton reads the current LiveData value
     * itself.
     */
    private void onClaimStateChanged(Boolean canClaim) {
        refreshClaimButton();
    }

    private void onProFlagChanged(Boolean isPro) {
        refreshClaimButton();
    }

    /**
     * Second half of the logo tap animation: it returns to normal size over 150 ms and then opens
     * the reward sheet.
     */
    private void animateScaleDown(ImageView icon) {
        icon.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(150)
                .withEndAction(this::showSheet)
                .start();
    }

    /**
     * The haptic tick fires at once, and the icon grows to 110% over 150 ms before
     * animateScaleDown takes over.
     */
    private void animateScaleUp(ImageView icon, View clicked){
        DialogUtils.hapticFeedback(clicked);
        icon.animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(150)
                .withEndAction(() -> animateScaleDown(icon))
                .start();
    }



    private void openSignIn() {
        activity.startSignIn();
    }

    /**
     * A new sheet is created on every call, so repeated taps can stack sheets.
     */
    private void showSheet() {
        RewardSheetFragment sheet = new RewardSheetFragment();

        // Defer attaching the sheet until after the layout pass
        sheet.setListener(this);
        new Handler().post(() -> showFragment(sheet));
    }

    private void showFragment(RewardSheetFragment sheet){
        FragmentTransaction transaction = activity
                .getSupportFragmentManager()
                .beginTransaction();
        transaction.add(sheet, sheet.getTag());
        // Unlike commit, this does not throw if the activity has already saved its state; the
        // addition may just be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    private void setupReminderMenu(MenuItem item) {

        // The icon and title come from the stored flag, so they stay correct after the menu is
        // rebuilt.
        setReminderIcon(item, isReminderEnabled());
        setReminderTitle(item);

        item.setOnMenuItemClickListener(clicked -> onReminderToggled(item, clicked));

    }

    /**
     * Flips the stored flag and updates the menu item. When the flag is now on, it schedules the
     * reminder; when off, it cancels the pending work. The click is always reported as handled.
     */
    private boolean onReminderToggled(MenuItem item, MenuItem menuItem) {

        boolean enabled = isReminderEnabled();
        enabled = !enabled;

        requireContext()
                .getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("daily_reminder_enabled", enabled)
                .apply();

        setReminderIcon(item, enabled);
        setReminderTitle(item);

        if (enabled) {

            long delay = viewModel.getNextClaimDelay();

            // The view model's delay of Long.MAX_VALUE is the same value setReminderTitle labels
            // as time tampering. Here it skips scheduling and shows a notice, while the flag still
            // stays enabled.
            if (delay == Long.MAX_VALUE) {
                Toast.makeText(getContext(),
                        vknwsO.lQS,
                        Toast.LENGTH_SHORT).show();
            } else {
                scheduleReminder(delay);
            }

            Toast.makeText(
                    getContext(),
                    "Daily reminder enabled",
                    Toast.LENGTH_SHORT
            ).show();

        } else {

            // Uses the same unique name as scheduleReminder, so this cancels whatever reminder is
            // pending.
            WorkManager.getInstance(requireContext().getApplicationContext())
                    .cancelUniqueWork("NextDailyRewardReminderWork");

            Toast.makeText(
                    getContext(),
                    "Daily reminder disabled",
                    Toast.LENGTH_SHORT
            ).show();
        }
        return true;
    }

    /**
     * Pending work is cancelled first, so a disabled flag or a non-positive delay leaves no
     * reminder at all. Otherwise one request runs ReminderWorker no earlier than the delay; for
     * example, 3,600,000 ms gives about one hour. REPLACE under the unique name keeps a single
     * reminder queued.
     */
    private void scheduleReminder(long delayMillis) {

        WorkManager workManager =
                WorkManager.getInstance(requireContext().getApplicationContext());

        workManager.cancelUniqueWork("NextDailyRewardReminderWork");

        if (!isReminderEnabled()) return;
        if (delayMillis <= 0) return;

        OneTimeWorkRequest reminderRequest =
                new OneTimeWorkRequest.Builder(ReminderWorker.class)
                        .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                        .build();

        workManager.enqueueUniqueWork(
                "NextDailyRewardReminderWork",
                ExistingWorkPolicy.REPLACE,
                reminderRequest
        );
    }


    /**
     * Defaults to false, so reminders stay off until the user toggles them or awardFirstCoin turns
     * them on.
     */
    private boolean isReminderEnabled() {
        return requireContext()
                .getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getBoolean("daily_reminder_enabled", false);
    }

    /**
     * Picks one of four states, in order: signed out, loading, claimable, claimed. The sign-in
     * check comes first, so a signed-out user sees the sign-in prompt even when claim state is
     * known. Any running countdown is cancelled up front, so only the claimed branch ends with a
     * timer.
     */
    private void refreshClaimButton() {
        boolean signedIn = auth.getCurrentUser() != null;

        Boolean state = viewModel.getCanClaim().getValue();

        cancelCountdown();

        // Not signed in
        if (!signedIn) {
            claimButton.setText("Sign In to Claim Coins");
            claimButton.setVisibility(View.VISIBLE);
            claimButton.setEnabled(true);

            claimedButton.setVisibility(View.GONE);
            return;
        }

        // Loading state
        if (state == null) {
            claimButton.setText("Loading...");
            claimButton.setEnabled(false);
            claimButton.setVisibility(View.VISIBLE);

            claimedButton.setVisibility(View.GONE);
            return;
        }

        // Signed in but not claimed
        if (state) {

            // The label follows Pro status, matching the ad-free path in onClaimClicked.
            if (DatabaseObserver.isPro()) {
                claimButton.setText("Claim 1 Coin");
            } else {
                claimButton.setText("Watch Ad & Claim 1 Coin");
            }

            claimButton.setVisibility(View.VISIBLE);
            claimButton.setEnabled(true);

            claimedButton.setVisibility(View.GONE);
            return;
        }

        // Already claimed
        claimButton.setVisibility(View.GONE);

        claimedButton.setVisibility(View.VISIBLE);
        claimedButton.setText("Coin Claimed!");

        startCountdown();
    }

    private void startCountdown() {

        cancelCountdown();

        long delay = viewModel.getNextClaimDelay();

        // A sentinel or non-positive delay starts no timer, and the button keeps the "Coin
        // Claimed!" text.
        if (delay == Long.MAX_VALUE || delay <= 0) {
            return;
        }

        // Ticks once per second, updating the label. When the timer finishes, the view model
        // re-checks time, and the button can then change through the claim-state observer.
        countdownTimer = new CountDownTimer(delay, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                String formatted = formatDuration(millisUntilFinished);

                claimedButton.setText("Next coin in " + formatted);
            }

            @Override
            public void onFinish() {
                viewModel.revalidateTime();
            }

        }.start();
    }

    /**
     * Hours are not wrapped at 24. For example, 3,725,000 ms gives hours 1, minutes 62 - 60 = 2,
     * seconds 3725 - 3720 = 5, so "01:02:05"; 90,000,000 ms gives "25:00:00".
     */
    private String formatDuration(long millis) {

        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long mins = TimeUnit.MILLISECONDS.toMinutes(millis)
                - TimeUnit.HOURS.toMinutes(hours);
        long secs = TimeUnit.MILLISECONDS.toSeconds(millis)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

        return String.format(Locale.getDefault(),
                "%02d:%02d:%02d",
                hours,
                mins,
                secs);
    }


    /**
     * Safe to call repeatedly; the field is nulled so a second call does nothing.
     */
    private void cancelCountdown() {

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

    }

    public void showConfetti() {

        // Emit particles in a short window
        EmitterConfig emitterConfig =
                new Emitter(1500L, TimeUnit.MILLISECONDS)
                        .max(250);

        // Up to 250 particles over 1.5 s, thrown in every direction.
        PartyFactory party =
                new PartyFactory(emitterConfig)
                        .spread(360);

        // The burst starts after a 1000 ms delay, from the horizontal center and 30% down the
        // confetti view, and the particles fade out.
        confettiView.start(
                party
                        .shapes(
                                Arrays.asList(new Shape[]{
                                        Shape.Square.INSTANCE,
                                        Shape.Circle.INSTANCE,
                                        confettiShape
                                })
                        )
                        .colors(
                                Arrays.asList(new Integer[]{
                                        16700721,
                                        2342606,
                                        5755935,
                                        16198209,
                                        9896078
                                })
                        )
                        .setSpeedBetween(0f, 40f)
                        .delay(1000)
                        .fadeOutEnabled(true)
                        .sizes(new Size(8, 5f, 0.2f))
                        .position(new Position.Relative(0.5, 0.3))
                        .build());
    }

    /**
     * Opens the collection screen with its title, subtitle, SKU and coin cost stored as fragment
     * arguments. For items built in loadCollections, the subtitle is the shared type_collections
     * string.
     */
    private void openWallPack(CollectionListItems collection){

        PremiumWallFrag premiumWallFrag = new PremiumWallFrag();

        Bundle bundle = new Bundle();  // Create a new Bundle
        bundle.putString("wall_pack", collection.getTitle());  // Add dynamic data (String)
        bundle.putString("category_type", collection.getSubTitle());
        bundle.putString("category_sku", collection.getSkuForPremiumCollection());
        bundle.putInt("category_coin_cost", collection.getCollectionCost());
        premiumWallFrag.setArguments(bundle);  // Attach the Bundle to the Fragment

        activity.showFragmentDelayed(premiumWallFrag, "unlocked_wall", true, true, collection.getTitle());


    }

    /**
     * Runs its body only once per install: the first successful claim, by ad or Pro, turns the
     * reminder on whatever its earlier value, schedules it and updates the menu item if the menu
     * exists.
     */
    private void awardFirstCoin() {

        SharedPreferences prefs =
                requireContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);

        boolean alreadyUnlocked =
                prefs.getBoolean("first_coin_claimed", false);

        if (!alreadyUnlocked) {

            // The first_coin_claimed flag is written before anything else, so a second claim never
            // repeats this block.
            prefs.edit().putBoolean("first_coin_claimed", true).apply();

            // Auto-enable reminder when feature unlocks
            prefs.edit()
                    .putBoolean("daily_reminder_enabled", true)
                    .apply();

            // Schedule immediately
            long delay = viewModel.getNextClaimDelay();
            if (delay > 0) {
                scheduleReminder(delay);
            }

            // Update UI
            if (reminderMenuItem != null) {
                setReminderIcon(reminderMenuItem, true);
                setReminderTitle(reminderMenuItem);
            }

            Toast.makeText(getContext(), "Daily reminder enabled!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The menu is invalidated even before the view exists. Button and ticker updates need the view
     * and the view model, so they run only after onCreateView.
     */
    private void onAuthStateChanged(FirebaseAuth auth) {
        // Called whenever the user signs in or out

        if (viewModel != null) {
            viewModel.refreshEligibility();
            viewModel.refreshReminderTime();
        }

        activity.invalidateMenu();
        // Before onCreateView there is no view yet; its observers refresh the button and ticker.
        if (viewModel == null) return;
        refreshClaimButton();

        int coins = viewModel.getCoins();
        setTickerText(coinTicker, coins);

    }

    /**
     * Only a switch to Pro reacts here: it reschedules the reminder and recomputes claim state. A
     * false value is ignored.
     */
    private void onProChanged(Boolean isPro){
        if (Boolean.TRUE.equals(isPro)) {
            long delay = viewModel.getNextClaimDelay();
            if (delay > 0) {
                scheduleReminder(delay);
            }

            // recompute claimability
            viewModel.recomputeClaimState();
        }
    }

    /**
     * Makes the local purchase table match the cloud set, for each SKU in COLLECTION_SKUS only. A
     * pack in the cloud but not local is added under a random token; a pack local but not in the
     * cloud is removed under its stored token, or a random one if none is stored. For example,
     * cloud {A} and local {B} add A and remove B. The adapter then receives the cloud set.
     */
    private void syncPurchases(Set<String> skus) {

        for (String pack : BasePurchaseActivity.COLLECTION_SKUS) {

            boolean inCloud = skus.contains(pack);
            boolean localPurchased = ThemeApp.getDatabase().getPurchased(pack);

            if (inCloud && !localPurchased) {

                ItemPurchased item =
                        new ItemPurchased(
                                pack,
                                UUID.randomUUID().toString()
                        );

                ThemeApp.getDatabase().AddtoPurchased(item);

            } else if (!inCloud && localPurchased) {

                String token = ThemeApp.getDatabase().getToken(pack);

                if (token == null) {
                    token = UUID.randomUUID().toString();
                }

                ItemPurchased item =
                        new ItemPurchased(
                                pack,
                                token
                        );

                ThemeApp.getDatabase().removePurchase(item);
            }
        }

        adapter.setPurchasedSkus(skus);
        adapter.notifyDataSetChanged();

    }

    /**
     * A null info is ignored. Each non-null one is shown in an "Okay" dialog and then cleared
     * through the view model.
     */
    private void showDialogState(DialogInfo info) {

        if (info != null) {
            DialogUtils.createDialog(activity, info.getTitle(), info.getMessage())
                    .setPositiveButton("Okay", (dialog, which) -> dialog.dismiss()).show();  // Build dialog
            viewModel.clearDialog();
        }

    }

    private void setTickerText(TickerView tickerView, int coins) {

        tickerView.setText(String.valueOf(coins));

    }

    /**
     * Chooses the icon from the given flag, while setReminderTitle reads the stored flag itself.
     */
    private void setReminderIcon(MenuItem item, boolean enabled) {

        if (item == null) return;

        if (enabled) {
            item.setIcon(R.drawable.rounded_not_reminder);
        } else {
            item.setIcon(R.drawable.ic_reminder);
        }
    }

    /**
     * The title counts down to the next claim. For example, 5,405,000 ms gives 1 h, 30 m and 5 s,
     * shown as "Reminder in 01h:30m:05s". A delay of Long.MAX_VALUE replaces that text with the
     * tampering message.
     */
    private void setReminderTitle(MenuItem item) {

        if (item == null) return;

        boolean enabled = isReminderEnabled();

        if (enabled) {

            long remainingMillis = viewModel.getNextClaimDelay();

            long hours = TimeUnit.MILLISECONDS.toHours(remainingMillis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
                    - TimeUnit.HOURS.toMinutes(hours);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis)
                    - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
            );

            String formatted = String.format(
                    Locale.getDefault(),
                    "Reminder in %02dh:%02dm:%02ds",
                    hours,
                    minutes,
                    seconds
            );

            if (remainingMillis== Long.MAX_VALUE) {
                item.setTitle("System time tampering detected!!");

            } else {
                item.setTitle(formatted);
            }

        } else {
            item.setTitle(R.string.daily_reward_reminder);
        }
    }


}

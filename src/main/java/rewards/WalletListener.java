/*
 * Callback pair for wallet events: one for the initial load, one for each later update.
 */
package rewards;

public interface WalletListener {
    void onLoad();
    void onUpdate();
}

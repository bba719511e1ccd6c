/*
 * Lists the outcomes a reward claim or spend can report, from success and errors to a pending
 * state.
 */
package rewards;

public enum ClaimResult {
    SUCCESS,
    ERROR,
    NOT_SIGNED_IN,
    ALREADY_CLAIMED,
    INSUFFICIENT_BALANCE,
    PENDING
}

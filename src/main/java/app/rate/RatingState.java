/*
 * A static star count shared by the rate dialog's listeners.
 */
package app.rate;

/**
 * The star count chosen in the open rate dialog (1 to 5, 0 when none), set by StarRatingListener
 * and read by RateNowListener.
 */
public class RatingState {
    public static int rate = 0;
}

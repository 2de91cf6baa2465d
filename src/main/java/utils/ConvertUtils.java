/*
 * Converts dp to pixels using the app's display density.
 */
package utils;

public class ConvertUtils {

    public static int dp2px(float dpValue) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 10dp at density 1.5 gives 15.
        return (int) (dpValue * scale + 0.5f);
    }
}

// Stand-in for the Android support library (android.support), which no reachable registry serves:
// SmartRefreshLayout 2.0.x was built against it. Maps the part it uses onto androidx.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Only checked against with instanceof; never laid out by the app. */
public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Drops the listener; the real AppBarLayout calls it whenever its vertical offset changes.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}

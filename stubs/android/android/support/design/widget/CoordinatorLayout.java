// Stand-in for the Android support library (android.support), which no reachable registry serves:
// SmartRefreshLayout 2.0.x was built against it. Maps the part it uses onto androidx.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Only checked against with instanceof. */
public class CoordinatorLayout extends FrameLayout {

    /**
     * A FrameLayout here; the real CoordinatorLayout is a ViewGroup that runs its children's
     * Behaviors.
     */
    public CoordinatorLayout(Context context) {
        super(context);
    }
}

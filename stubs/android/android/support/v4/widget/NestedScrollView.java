// Stand-in for the Android support library (android.support), which no reachable registry serves:
// SmartRefreshLayout 2.0.x was built against it. Maps the part it uses onto androidx.
package android.support.v4.widget;

import android.content.Context;

/** Only checked against with instanceof; the app uses androidx.core. */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    /**
     * Only this constructor, so unlike the real NestedScrollView it cannot be inflated from XML.
     */
    public NestedScrollView(Context context) {
        super(context);
    }
}

// Stand-in for the Android support library (android.support), which no reachable registry serves:
// SmartRefreshLayout 2.0.x was built against it. Maps the part it uses onto androidx.
package android.support.v7.widget;

import android.content.Context;

/** Only checked against with instanceof; the app uses androidx.recyclerview. */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    /**
     * Only this constructor, so unlike the real RecyclerView it cannot be inflated from XML.
     */
    public RecyclerView(Context context) {
        super(context);
    }
}

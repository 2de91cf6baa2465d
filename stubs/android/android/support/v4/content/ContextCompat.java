// Stand-in for the Android support library (android.support), which no reachable registry serves:
// SmartRefreshLayout 2.0.x was built against it. Maps the part it uses onto androidx.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
}

/*
 * The start command's host: runs the app under Robolectric against the stand-in school server,
 * follows the screens the launcher opens, writes a screenshot of each to target/screens/ and
 * prints each activity's name and visible texts. Run with: mvn -q test -Dtest=StartApp
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/**
 * NATIVE graphics mode lets views draw real pixels into the bitmaps used for screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Relative to the working directory; created in start.
     */
    private final File screens = new File("target/screens");
    /**
     * Running count that gives each screenshot file its two-digit prefix.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port, and the app is pointed at the server's address before any
        // activity is built.
        SchoolServer server = SchoolServer.start(0);
        WeldemexApp.app.setHost(server.url());
        screens.mkdirs();
        try {
            Activity activity = show(Robolectric.buildActivity(
                    com.weldemex.jingtongxue.KuozhiActivity.class).setup().get());
            Intent next;
            // Follows the chain: each activity the current one started is built next, until one
            // starts nothing.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                activity = show(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get());
                // Only a screen with splash_pager is paged through: page 0 was already captured by
                // show above, so pages from 1 on are captured, then the start button is clicked so
                // the loop finds the activity it starts.
                ViewPager pager = activity.findViewById(R.id.splash_pager);
                if (pager != null) {
                    for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                        pager.setCurrentItem(page, false);
                        show(activity);
                    }
                    activity.findViewById(R.id.splash_start_btn).performClick();
                }
            }
        } finally {
            // Stops the server even when a step throws.
            server.stop();
        }
    }

    private Activity show(Activity activity) throws IOException {
        // Lets 300 ms pass and runs the main looper's pending work so the screen settles before
        // drawing.
        SystemClock.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Only the latest dialog is drawn, and only if it is showing and belongs to this activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // Centres the dialog over the activity before drawing it; e.g. a 600-wide dialog on a
            // 1080-wide screen moves 240 to the right.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            collectTexts(dialogRoot, texts);
        }
        // e.g. the third capture gives "03-" followed by the activity's simple name and ".png".
        File file = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " -> " + file);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; texts are collected depth-first in view order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

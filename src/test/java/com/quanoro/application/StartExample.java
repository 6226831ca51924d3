/*
 * A runnable walkthrough rather than a check: it asserts nothing and passes unless launching,
 * drawing or writing the file fails. start() launches one activity, then keeps launching the first
 * start the current screen queued, stopping after ten hops or when nothing was started. collect()
 * prints the final screen's visible texts in tree order. The decor view is then drawn into a
 * bitmap saved as PNG, and NATIVE graphics mode makes that drawing produce real pixels under
 * Robolectric.
 */
package com.quanoro.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric stands in for the Android host. Launches the activity named by the
 * system property start.activity (default: the launcher entry), follows the activities it starts
 * as Android would, and prints the screen it ends on; a screenshot goes to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppHost.startProviders();
        // Pass -Dstart.activity with a fully qualified class name; the intent's package is always
        // com.quanoro.application.
        String name = System.getProperty("start.activity", "com.quanoro.application.LauncherActivity");
        Intent intent = new Intent().setClassName("com.quanoro.application", name);
        Activity activity = launch(intent);
        // Ten hops bound the walk, so screens that keep starting each other still end.
        // getNextStartedActivity takes only the first queued start of each screen.
        for (int hops = 0; hops < 10; hops++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            activity = launch(next);
        }
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        List<String> lines = new ArrayList<>();
        collect(root, lines);
        for (String line : lines) {
            System.out.println(line);
        }
        File out = new File("target/screenshot.png");
        // An unmeasured decor view has width or height 0, so a 1080x1920 canvas is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Class.forName throws ClassNotFoundException for a class missing from the test classpath.
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs posted work, so starts made from it are queued before the caller reads them.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void collect(View view, List<String> lines) {
        // A hidden view ends the walk for its whole subtree, e.g. a visible button inside a GONE
        // layout prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button is tested before TextView because Button extends TextView. Buttons print even
        // with empty text, other TextViews only when they have text.
        if (view instanceof Button) {
            lines.add("button: " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }
}

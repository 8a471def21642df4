/*
 * Starts the app from its manifest launcher activity and follows each activity that screen starts
 * until one starts none, then prints the last screen's class name and the texts of its visible
 * views. The main looper is idled 1500 ms per screen so that a delayed start, such as a splash
 * screen's, fires before getNextStartedActivity is read.
 */
package com.talvefen.dongyuan.bigualu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone would (README: the start command): the launcher activity of the
 * manifest, then each screen it opens once the splash delay has passed; prints the screen that
 * shows and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity finds the activity declared for MAIN and LAUNCHER in this package, and
        // its name becomes the first intent's target.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        Intent intent = launch.setClassName(context, launcher.activityInfo.name);
        Activity screen = null;
        // Each pass builds the target activity with the intent that started it; the loop ends when
        // a screen starts nothing within its idle time.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped with its whole subtree. A
     * TextView prints its text, or its hint when the text is empty, and prints nothing if both are
     * empty or the hint is null.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

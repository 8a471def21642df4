/*
 * Runs the splash screen under Robolectric, advances the main looper and checks that the next
 * screen it starts is the login screen, which is then built to be sure it can start from that
 * intent.
 */
package com.talvefen.dongyuan.bigualu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvefen.dongyuan.bigualu.ui.activity.LoginActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensLoginWhenSignedOut() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the main-thread tasks due within 1.5 seconds, so a delayed start posted by the
        // splash during setup fires; without it no activity has been started yet, next is null and
        // the assertion throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        // Building the login screen from the captured intent makes it start with whatever extras
        // the splash put in.
        Robolectric.buildActivity(LoginActivity_.class, next).setup();
    }
}

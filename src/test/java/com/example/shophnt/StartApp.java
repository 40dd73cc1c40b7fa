package com.example.shophnt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shophnt.activity.SplashActivity;

import org.junit.Test;


import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The start command (see README): launches the app from its launcher against the stand-in shop
 * server, lets the splash countdown run out, and prints the screen it reaches and the texts on it.
 */
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("shop server: " + server.origin());
        Activity splash = launch(SplashActivity.class);
        print(splash);
        idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        idleFor(500);
        print(screen);
    }

    private static void print(Activity a) {
        System.out.println("== screen: " + a.getClass().getSimpleName());
        texts(a.getWindow().getDecorView());
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText(), h = ((TextView) v).getHint();
            if (t.length() > 0) System.out.println("   " + t);
            else if (h != null) System.out.println("   [" + h + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}

/*
 * Checks where the splash screen leads. After the countdown, a signed-out user reaches a login
 * screen with phone and password fields. A signed-in shopper who taps skip reaches HomeActivity,
 * and a signed-in level-1 user reaches YHomeActivity once the countdown ends.
 */
package com.example.shophnt;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.example.shophnt.activity.HomeActivity;
import com.example.shophnt.activity.LoginActivity;
import com.example.shophnt.activity.SplashActivity;
import com.example.shophnt.activity.YHomeActivity;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class StartTest extends ShopTestBase {

    @Test
    public void launcherLeadsASignedOutUserToTheLoginScreenAfterTheCountdown() {
        Activity splash = launch(SplashActivity.class);
        // Three seconds of looper time let the splash countdown finish without waiting in real
        // time.
        idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        LoginActivity login = next(splash, LoginActivity.class);
        assertTrue(login.findViewById(R.id.et_login_phone) instanceof EditText);
        assertTrue(login.findViewById(R.id.et_login_pwd) instanceof EditText);
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
    }

    @Test
    public void skippingTheSplashTakesASignedInUserHome() {
        signIn(SHOPPER);
        Activity splash = launch(SplashActivity.class);
        // The skip view leaves at once; no looper time passes before the splash finishes.
        click(splash, R.id.tv_finish);
        assertTrue(splash.isFinishing());
        next(splash, HomeActivity.class);
    }

    @Test
    public void launcherTakesASignedInLevel1UserToYHomeAfterTheCountdown() {
        signIn(LEVEL1);
        Activity splash = launch(SplashActivity.class);
        idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        next(splash, YHomeActivity.class);
    }
}

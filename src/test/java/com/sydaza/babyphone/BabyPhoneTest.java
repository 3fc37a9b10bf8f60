/*
 * Robolectric tests that drive the BabyPhone activity and its static JNI_ methods, then check the
 * window, the engine's GL view, the ads, the analytics tracker, dialogs and started intents. Each
 * test first builds an activity through launch() or its own controller, because the static fields
 * read back (mTracker, interstitialWin) are only checked after that launch. The JNI_ calls take no
 * activity argument, yet their effects show up on the activity just built. The helpers read the
 * next started intent or press a button on the newest dialog and run the posted work.
 */
package com.sydaza.babyphone;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BabyPhoneTest {

    /**
     * The decor view's visibility is compared to this exact union, so one extra or missing flag
     * makes the test fail.
     */
    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;

    static BabyPhone launch() {
        // setup() takes the activity through create, start, resume and visible, so window flags,
        // ads and the immersive state are already applied when get() returns.
        return Robolectric.buildActivity(BabyPhone.class).setup().get();
    }

    static void assertOpened(BabyPhone activity, String url) {
        // Each call takes the next queued intent off the shadow, so two calls in a row check two
        // separate launches in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work the click posted, so its effects are visible before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTheGameAndTheBannerFullScreen() {
        BabyPhone activity = launch();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNotNull(BabyPhone.mTracker);
        Cocos2dxGLSurfaceView gameView = activity.findViewById(R.id.game_gl_surfaceview);
        // These are private GLSurfaceView fields read by reflection; a client version of 2 means
        // an OpenGL ES 2 context.
        assertEquals(2, (int) ReflectionHelpers.getField(gameView, "mEGLContextClientVersion"));
        assertTrue(ReflectionHelpers.getField(gameView, "mRenderer") instanceof Cocos2dxRenderer);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void engineViewHasTheGameConfig() {
        Object chooser = ReflectionHelpers.getField(launch().onCreateView(), "mEGLConfigChooser");
        // The two arrays pair by index: red 5, green 6, blue 5, alpha 0 form a 16-bit colour
        // format, with a 16-bit depth buffer and an 8-bit stencil buffer.
        int[] sizes = {5, 6, 5, 0, 16, 8};
        String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(names[i], sizes[i], (int) ReflectionHelpers.getField(chooser, names[i]));
        }
    }

    @Test
    public void interstitialIsShownOnlyOnceLoaded() {
        launch();
        InterstitialAd interstitial = BabyPhone.interstitialWin;
        assertEquals("ca-app-pub-3940256099942544/1033173712", interstitial.getAdUnitId());
        assertTrue(interstitial.isLoading());

        // The ad is still loading here, so this call must leave it unloaded rather than show it.
        BabyPhone.JNI_displayInterstitial();
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void analyticReportNamesOnlyScreenZero() {
        launch();
        BabyPhone.JNI_analyticReport(0);
        // Screen 0 sets the screen name "&cd" to an empty string, and after a report for 7 the
        // same key reads null.
        assertEquals("", BabyPhone.mTracker.get("&cd"));
        BabyPhone.JNI_analyticReport(7);
        assertNull(BabyPhone.mTracker.get("&cd"));
    }

    @Test
    public void openUrlOpensTheStoreAndIgnoresUnknownNumbers() {
        BabyPhone activity = launch();
        BabyPhone.JNI_openUrl(1);
        assertOpened(activity, BabyPhone.URL_MARKET_SYDAZA);
        BabyPhone.JNI_openUrl(2);
        assertOpened(activity, BabyPhone.URL_MARKET_GAME);

        // Number 0 starts no activity and shows no dialog.
        BabyPhone.JNI_openUrl(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void rateDialogSpeaksTheDeviceLanguageAndReportsTheAnswer() {
        BabyPhone activity = launch();
        BabyPhone.JNI_openUrl(3);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please, rate this application", shadowOf(dialog).getTitle());
        assertEquals("No, thanks", dialog.getButton(BUTTON_NEGATIVE).getText());

        click(BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The default locale is changed between two calls, so the second dialog's German title
        // shows its text is chosen each time it is shown.
        Locale.setDefault(Locale.GERMAN);
        BabyPhone.JNI_openUrl(3);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Bewerten Sie diese Anwendung", shadowOf(dialog).getTitle());
        // The expected label keeps its trailing space, and the comparison is exact.
        assertEquals("Bewerten ", dialog.getButton(BUTTON_POSITIVE).getText());

        // The screen name is set just before the click so the assertion after it shows that the
        // positive answer clears it.
        BabyPhone.JNI_analyticReport(0);
        click(BUTTON_POSITIVE);
        assertNull(BabyPhone.mTracker.get("&cd"));
        assertOpened(activity, BabyPhone.URL_MARKET_GAME);
    }

    @Test
    public void immersiveFlagsComeBack() {
        ActivityController<BabyPhone> controller = Robolectric.buildActivity(BabyPhone.class).setup();
        BabyPhone activity = controller.get();
        View decor = activity.getWindow().getDecorView();

        decor.setSystemUiVisibility(0);
        BabyPhone.JNI_fullScreen();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        decor.setSystemUiVisibility(0);
        // Losing focus leaves the flags as they are; only regaining focus applies them again.
        activity.onWindowFocusChanged(false);
        assertEquals(0, decor.getSystemUiVisibility());
        activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        decor.setSystemUiVisibility(0);
        // A change to the brightness setting reaches the activity's observer, which applies the
        // flags again once the looper runs.
        activity.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        // A destroyed activity's observer is gone: a later change no longer reaches it.
        controller.destroy();
        decor.setSystemUiVisibility(0);
        activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, decor.getSystemUiVisibility());
    }
}

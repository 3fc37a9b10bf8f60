package com.sydaza.babyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BabyPhoneTest {

    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;

    static BabyPhone launch() {
        return Robolectric.buildActivity(BabyPhone.class).setup().get();
    }

    @Test
    public void launchShowsTheGameAndTheBannerFullScreen() {
        BabyPhone activity = launch();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNotNull(BabyPhone.mTracker);
        Cocos2dxGLSurfaceView gameView = activity.findViewById(R.id.game_gl_surfaceview);
        assertEquals(2, (int) ReflectionHelpers.getField(gameView, "mEGLContextClientVersion"));
        assertTrue(ReflectionHelpers.getField(gameView, "mRenderer") instanceof Cocos2dxRenderer);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}

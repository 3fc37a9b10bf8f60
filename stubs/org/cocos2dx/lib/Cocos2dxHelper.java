/*
 * Stand-in for the cocos2d-x engine's helper, which no registry serves. The real init hands the
 * activity to the engine's native side, which is not part of this project, so here it does nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    public static void init(Activity activity, Cocos2dxActivity listener) {
    }
}

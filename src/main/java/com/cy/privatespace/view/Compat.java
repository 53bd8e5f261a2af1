/*
 * Posts the runnable after one 60 fps frame interval, which integer division makes 16 ms.
 */
package com.cy.privatespace.view;

import android.view.View;

public class Compat {

    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }
}

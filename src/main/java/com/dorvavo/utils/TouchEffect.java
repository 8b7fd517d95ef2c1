/*
 * Gives a view pressed feedback by changing its transparency from a touch listener, which replaces
 * any touch listener set on the view before.
 */
package com.dorvavo.utils;

import android.view.MotionEvent;
import android.view.View;

public class TouchEffect {
    /**
     * Dims the view while it is pressed; the touch still reaches the view.
     */
    public static void attach(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down dims the view to 60% opacity. Both up and cancel restore full opacity, so a
                // gesture that ends in a cancel does not leave the view dimmed.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setAlpha(0.6f);
                else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    v.setAlpha(1f);
                return false;
            }
        });
    }
}

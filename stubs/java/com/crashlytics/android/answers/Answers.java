package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Fabric Answers, which is not served here: it writes each event to the log.
 */
public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    /**
     * Each method here only logs; real Answers sends events to Fabric.
     */
    public void logShare(ShareEvent event) {
        Log.i("Answers", "Share " + event);
    }

    public void logRating(RatingEvent event) {
        Log.i("Answers", "Rating " + event);
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "Custom " + event);
    }
}

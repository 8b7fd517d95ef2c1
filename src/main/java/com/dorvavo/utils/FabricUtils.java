/*
 * Thin static wrappers over the Answers instance. Share and rating events carry whether the action
 * succeeded, as a Success attribute with the text "true" or "false".
 */
package com.dorvavo.utils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.crashlytics.android.answers.ShareEvent;

/**
 * Records the user's actions with Fabric Answers.
 */
public class FabricUtils {
    public static void shareEvent(boolean isSuccess) {
        Answers.getInstance().logShare(new ShareEvent().putCustomAttribute("Success", String.valueOf(isSuccess)));
    }

    public static void rateEvent(boolean isSuccess) {
        Answers.getInstance().logRating(new RatingEvent().putCustomAttribute("Success", String.valueOf(isSuccess)));
    }

    /**
     * Custom events carry only their name, with no attributes.
     */
    public static void customEvent(String name) {
        Answers.getInstance().logCustom(new CustomEvent(name));
    }
}

package com.crashlytics.android.answers;

/**
 * Stand-in for Fabric Answers' rating event.
 */
public class RatingEvent extends AnswersEvent<RatingEvent> {
}

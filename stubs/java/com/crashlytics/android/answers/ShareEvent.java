package com.crashlytics.android.answers;

/**
 * Stand-in for Fabric Answers' share event.
 */
public class ShareEvent extends AnswersEvent<ShareEvent> {
}

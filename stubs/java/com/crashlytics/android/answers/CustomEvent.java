package com.crashlytics.android.answers;

/**
 * Stand-in for Fabric Answers' custom event, named by the app.
 */
public class CustomEvent extends AnswersEvent<CustomEvent> {
    private final String name;

    public CustomEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " " + super.toString();
    }
}

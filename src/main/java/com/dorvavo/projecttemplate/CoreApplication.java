/*
 * Holds process-wide state: the Application instance in a static field for global access, the
 * settings store, and the in-memory god mode flag.
 */
package com.dorvavo.projecttemplate;

import android.app.Application;

import com.dorvavo.utils.TinyDB;

public class CoreApplication extends Application {
    /**
     * Assigned only in onCreate, so getInstance returns null before the application has been
     * created.
     */
    private static CoreApplication instance;
    public TinyDB tinyDB;
    /**
     * On only while the store says the premium item is owned; BaseActivity sets it.
     */
    private boolean godMode;

    public static CoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tinyDB = new TinyDB(this);
    }

    public boolean isGodMode() {
        return godMode;
    }

    /**
     * The flag lives only in memory, so it starts false in each new process until a store query
     * sets it.
     */
    public void setGodMode(boolean godMode) {
        this.godMode = godMode;
    }
}

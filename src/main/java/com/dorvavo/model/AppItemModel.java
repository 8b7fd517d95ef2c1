/*
 * Pairs an installed app's ApplicationInfo, fixed at construction, with a ticked flag that starts
 * false and is changed through setSelected.
 */
package com.dorvavo.model;

import android.content.pm.ApplicationInfo;

/**
 * One installed app in a list, and whether the user ticked it.
 */
public class AppItemModel {
    private final ApplicationInfo applicationInfo;
    private boolean isSelected;

    public AppItemModel(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

/*
 * Holds, as a single shared instance, the lists of enabled and disabled apps that the tab
 * fragments display. The setters swap in whole lists, and the getters return those same list
 * objects, so changes made to a returned list appear here too.
 */
package com.dorvavo.session;

import com.dorvavo.model.AppItemModel;

import java.util.ArrayList;
import java.util.List;

public class Session {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static Session ourInstance = new Session();
    private List<AppItemModel> enableList = new ArrayList<>();
    private List<AppItemModel> disableList = new ArrayList<>();
    public static Session getInstance() {
        return ourInstance;
    }

    public List<AppItemModel> getDisableList() {
        return disableList;
    }

    public void setDisableList(List<AppItemModel> disableList) {
        this.disableList = disableList;
    }

    public List<AppItemModel> getEnableList() {
        return enableList;
    }

    public void setEnableList(List<AppItemModel> enableList) {
        this.enableList = enableList;
    }

    /**
     * Reads selections from the enabled list: those are the apps picked to be disabled, returned
     * as package names.
     */
    public ArrayList<String> getSelectedDisableList() {
        ArrayList<String> selectedList = new ArrayList<String>();
        for(AppItemModel item : enableList) {
            if(item.isSelected()) {
                selectedList.add(item.getApplicationInfo().packageName);
            }
        }
        return selectedList;
    }

    /**
     * Reads selections from the disabled list: those are the apps picked to be enabled.
     */
    public ArrayList<String> getSelectedEnableList() {
        ArrayList<String> selectedList = new ArrayList<String>();
        for(AppItemModel item : disableList) {
            if(item.isSelected()) {
                selectedList.add(item.getApplicationInfo().packageName);
            }
        }
        return selectedList;
    }

    /**
     * Private so the only instance is ourInstance.
     */
    private Session() {

    }
}

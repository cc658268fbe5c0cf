/*
 * Navigation commands with lowercase labels; fromLabel matches case-insensitively, e.g. "Back"
 * gives BACK, and returns null rather than NONE for null or unknown labels.
 */
package com.bravator.ui.controls;

public enum NavigationAction {

    NONE("none"), CLOSE("close"), BACK("back"), FORWARD(
            "forward"), REFRESH("refresh");

    private String label;

    private NavigationAction(String str) {
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }

    public static NavigationAction fromLabel(String label) {
        if (label != null) {
            for (NavigationAction action : NavigationAction.values()) {

                if (label.equalsIgnoreCase(action.label)) {
                    return action;
                }
            }
        }
        return null;
    }
}

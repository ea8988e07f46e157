// Stand-in for the engine: an item of the app menu.
package com.solvavo.api.ui;

public class AppMenuItem {
    private final String title;

    public AppMenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

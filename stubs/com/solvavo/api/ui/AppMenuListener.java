// Stand-in for the engine: the listener that the app menu hands a selected item to.
package com.solvavo.api.ui;

public interface AppMenuListener {
    void onItemSelected(AppMenuItem item);
}

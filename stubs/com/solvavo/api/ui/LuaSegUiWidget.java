// Stand-in for the engine: a paged segment, with its row data.
package com.solvavo.api.ui;

import com.solvavo.api.ui.segui2.KonySegUIPageView;
import com.solvavo.vm.LuaTable;

public class LuaSegUiWidget extends LuaWidget {
    private final LuaTable data;

    public LuaSegUiWidget(String type, KonySegUIPageView view, LuaTable data) {
        super(type, view);
        this.data = data;
    }

    public LuaTable getData() {
        return data;
    }

    public KonySegUIPageView getSegUi() {
        return (KonySegUIPageView) getWidget();
    }
}

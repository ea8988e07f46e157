// Stand-in for the engine: the slider widget, with the listener that hands its events to JavaScript.
package com.solvavo.api.ui;

import android.widget.SeekBar;

public class LuaSeekBarWidget extends LuaWidget {
    public boolean tracking;
    private final SeekBar.OnSeekBarChangeListener listener;

    public LuaSeekBarWidget(String type, KonySeekBar seekBar, SeekBar.OnSeekBarChangeListener listener) {
        super(type, seekBar);
        this.listener = listener;
    }

    public SeekBar.OnSeekBarChangeListener getSeekBarListener() {
        return listener;
    }
}

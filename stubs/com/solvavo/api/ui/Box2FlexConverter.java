// Stand-in for the engine: converts forms laid out as boxes to flex layout (a debug tool). The
// stand-in has no box layouts, so it changes nothing.
package com.solvavo.api.ui;

public class Box2FlexConverter {
    public void convert(Object[] forms) {
    }
}

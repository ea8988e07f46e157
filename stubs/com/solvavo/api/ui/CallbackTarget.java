// Stand-in for the engine: the native object of a JavaScript instance that a library's methods act on.
package com.solvavo.api.ui;

public interface CallbackTarget {
    void runFirstAction();

    void runSecondAction();

    void runThirdAction();

    void runFourthAction();

    void runFifthAction();

    Object getResult();
}

// Stand-in for the engine: a native library that JavaScript calls as namespace.method(args).
package com.solvavo.libintf;

public interface Library {
    String getNameSpace();

    Object[] execute(String methodName, Object[] args);
}

// Stand-in for the engine: the error that a library throws back to JavaScript.
package com.solvavo.vm;

public class LuaError extends RuntimeException {
    private final int code;
    private final String name;

    public LuaError(int code, String name, String message) {
        super(message);
        this.code = code;
        this.name = name;
    }

    public LuaError(String message, int code) {
        this(code, null, message);
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for the engine: an exception thrown by JavaScript, with where it was thrown.
package com.solvavo.vm;

public class KonyJSException extends Exception {
    public String message;
    public String fileName;
    public String sourceLine;
    public int lineNumber;
    public String stackTrack;
}

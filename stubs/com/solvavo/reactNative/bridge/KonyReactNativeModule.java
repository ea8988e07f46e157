// Stand-in for the engine: its React Native module, which hands results to React Native's JavaScript.
package com.solvavo.reactNative.bridge;

import com.solvavo.vm.LuaTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KonyReactNativeModule {
    /** The results handed to React Native, by key. */
    public static final Map<String, LuaTable> results = new ConcurrentHashMap<>();

    public static void sendResultToReactNative(String key, LuaTable result) {
        results.put(key, result);
    }
}

// Stand-in for the engine: a JavaScript object backed by a native object.
package com.solvavo.js.api;

import com.solvavo.vm.LuaTable;

public class KonyJSObject extends LuaTable {
}

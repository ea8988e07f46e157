package app.tables;

import com.solvavo.libintf.BaseLibrary;
import com.solvavo.libintf.Library;

/** The engine's base library, to which the forwarding libraries hand their calls; each factory name makes one. */
public class LibraryFactory extends BaseLibrary {
    public static Library create() {
        return new LibraryFactory();
    }

    public static Library createLibrary() {
        return create();
    }

    public static Library createBaseLibrary() {
        return create();
    }

    public static Library createForwardBaseLibrary() {
        return create();
    }
}

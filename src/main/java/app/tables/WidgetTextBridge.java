/*
 * Bridges script calls about widget text. One method name returns the text of a LuaWidget passed
 * as the first argument. Two other names are rejected with null, and every remaining name is
 * forwarded to a Library shared by all instances. That delegate is created by LibraryFactory
 * during the first constructor call and reused afterwards.
 */
package app.tables;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class WidgetTextBridge extends JSLibrary {
    /**
     * Static, so one delegate serves every bridge instance. Within this class it is only assigned
     * by the constructor and never reset.
     */
    private static Library delegate;
    public static final String EXPORTED_STRING = StringDecoder.decodePair("", (char) (KeyEd8c.value() ^ 0xed8cee40), (char) (KeyCfc2.value() ^ 0xcfc29de6));
    private static final String RESERVED_STRING = StringDecoder.decodeTriple("", (char) (KeyEd8c.value() ^ 0xed8ceeda), (char) (Key3d04.value() ^ 0x3d043ac7), (char) (Key3d04.value() ^ 0x3d043ad8));
    private static final String SPARE_STRING = StringDecoder.decodeTriple("", (char) (KeyEd8c.value() ^ 0xed8ceefb), (char) (KeyEd8c.value() ^ 0xed8ceebf), (char) (Key3d04.value() ^ 0x3d043ade));
    private static final String EXTRA_STRING = StringDecoder.decodeTriple("", (char) (KeyEd8c.value() ^ 0xed8ceee9), (char) (KeyEd8c.value() ^ 0xed8cee07), (char) (Key1596.value() ^ 0x15966c62));

    public WidgetTextBridge() {
        super();
        // The delegate library is created only once
        if (WidgetTextBridge.delegate != null) {
            return;
        }
        // Later constructions return early above, so this runs only while no delegate exists yet.
        WidgetTextBridge.delegate = LibraryFactory.create();
    }

    @Override
    public String getNameSpace() {
        // The bridge's namespace
        return StringDecoder.decodePair("", (char) (KeyEd8c.value() ^ 0xed8ceefe), (char) (KeyCfc2.value() ^ 0xcfc29de5));
    }

    /**
     * Declared final, so subclasses cannot change this dispatch.
     */
    @Override
    public final Object[] execute(String methodName, Object[] arguments) {
        Object[] result = null;
        // Interned names are compared by identity; two names always return null
        final String intern = methodName.intern();
        // The two excluded names also skip the delegate, so it never receives them.
        if (intern != StringDecoder.decodeTriple("", (char) (KeyCfc2.value() ^ 0xcfc29d50), (char) (KeyCfc2.value() ^ 0xcfc29de9), (char) (KeyCfc2.value() ^ 0xcfc29de2)) && intern != StringDecoder.decodePair("", (char) (KeyCfc2.value() ^ 0xcfc29da4), (char) (Key1596.value() ^ 0x15966c64))) {
            if (intern == StringDecoder.decodePair("", (char) (Key3d04.value() ^ 0x3d043aae), (char) (Key1596.value() ^ 0x15966c68))) {
                // Reads the text of the given widget
                if (arguments != null && arguments.length > 0 && arguments[0] instanceof LuaWidget) {
                    // If the first argument is missing or is not a LuaWidget, the result stays
                    // null and the call is not forwarded to the delegate either.
                    final String widgetText = ((LuaWidget)arguments[0]).ѳѳ0473ѳ0473ѳѳ0473();
                    result = new Object[]{ widgetText };
                }
            }
            else {
                // Forwards to the delegate library
                result = WidgetTextBridge.delegate.execute(intern, arguments);
            }
        }
        // The delegate's array is returned unchanged, so its contents, or null, pass straight to
        // the caller.
        return result;
    }
}

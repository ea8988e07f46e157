/*
 * Exposes list operations to scripts through the JSLibrary interface: getMethods and getNameSpace
 * report decoded names, createInstance makes a TableOperations object, and execute expects that
 * object back as args[0] on every call. execute matches the interned method name against decoded
 * strings and dispatches to one TableOperations method after checking argument count and types.
 * Bad or missing table and callback arguments raise LuaError with code 100, and a call with no
 * arguments at all raises code 101. Every string here is produced by StringDecoder from an empty
 * string and chars made by XORing a key() value with a constant and narrowing it to 16 bits.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class TableListLibrary extends JSLibrary {
    /**
     * Built once during class initialization, so its value depends on what the key classes return
     * at that moment; the decodeWithTwoKeys or decodeWithThreeKeys variant is picked by how many
     * chars follow the empty string.
     */
    public static final String firstExportedString = StringDecoder.decodeWithThreeKeys(""
            , (char)(XorKeyCfc.key() ^ 0xcfc29d38)
            , (char)(XorKey3d04.key() ^ 0x3d043aa1)
            , (char)(XorKey1596.key() ^ 0x15966c61));

    public static final String secondExportedString = StringDecoder.decodeWithTwoKeys(""
            , (char)(XorKeyEd8c.key() ^ 0xed8cee9a)
            , (char)(XorKey3d04.key() ^ 0x3d043ad9));

    public static final String thirdExportedString = StringDecoder.decodeWithTwoKeys(""
            , (char)(XorKey1596.key() ^ 0x15966c76)
            , (char)(XorKeyCfc.key() ^ 0xcfc29de7));

    public static final String fourthExportedString = StringDecoder.decodeWithTwoKeys(""
            , (char)(XorKeyCfc.key() ^ 0xcfc29dd8)
            , (char)(XorKey3d04.key() ^ 0x3d043ad9));

    public static final String fifthExportedString = StringDecoder.decodeWithThreeKeys(""
            , (char)(XorKeyEd8c.key() ^ 0xed8cee1f)
            , (char)(XorKeyCfc.key() ^ 0xcfc29d89)
            , (char)(XorKeyEd8c.key() ^ 0xed8cee0b));

    public static final String sixthExportedString = StringDecoder.decodeWithTwoKeys(""
            , (char)(XorKeyCfc.key() ^ 0xcfc29daf)
            , (char)(XorKey1596.key() ^ 0x15966c69));

    public static final String seventhExportedString = StringDecoder.decodeWithTwoKeys(""
            , (char)(XorKeyEd8c.key() ^ 0xed8ceec0)
            , (char)(XorKey1596.key() ^ 0x15966c64));

    public static final String eighthExportedString = StringDecoder.decodeWithThreeKeys(""
            , (char)(XorKey1596.key() ^ 0x15966c33)
            , (char)(XorKey1596.key() ^ 0x15966c71)
            , (char)(XorKey1596.key() ^ 0x15966c64));

    public static final String ninthExportedString = StringDecoder.decodeWithTwoKeys(""
            , (char)(XorKey3d04.key() ^ 0x3d043ae6)
            , (char)(XorKey1596.key() ^ 0x15966c64));

    /**
     * Four entries, built the same way as the exported strings; their order is the order
     * getMethods reports them in.
     */
    public static final String[] methodNames = new String[]{
            StringDecoder.decodeWithTwoKeys(""
                    , (char)(XorKey1596.key() ^ 0x15966c54)
                    , (char)(XorKey1596.key() ^ 0x15966c64)),

            StringDecoder.decodeWithTwoKeys(""
                    , (char)(XorKeyEd8c.key() ^ 0xed8cee47)
                    , (char)(XorKey3d04.key() ^ 0x3d043ada)),

            StringDecoder.decodeWithThreeKeys(""
                    , (char)(XorKey1596.key() ^ 0x15966c9e)
                    , (char)(XorKey3d04.key() ^ 0x3d043a9b)
                    , (char)(XorKeyCfc.key() ^ 0xcfc29de7)),

            StringDecoder.decodeWithTwoKeys(""
                    , (char)(XorKey1596.key() ^ 0x15966ccc)
                    , (char)(XorKey1596.key() ^ 0x15966c69)),
    };


    /**
     * Returns the static array itself, so any caller that writes into it changes what every later
     * call sees.
     */
    @Override
    public String[] getMethods() {
        return methodNames;
    }

    /**
     * Runs the decoder again on each call instead of keeping the result in a field.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys(""
                , (char)(XorKey3d04.key() ^ 0x3d043a5e)
                , (char)(XorKeyEd8c.key() ^ 0xed8cee0f));
    }

    /** JavaScript's new of the library's class: the list object that its calls take. */
    @Override
    public Object createInstance(Object[] args, long jsObject) {
        // Both args and jsObject are ignored, so every instance starts from the no-argument
        // constructor with no state taken from the script.
        return new TableOperations();
    }

    /**
     * Dispatches one script call; args[0] is cast to TableOperations in every branch, so it must
     * be the object createInstance returned.
     */
    @Override
    public Object[] execute(String methodName, Object[] args)
    {
        Object[] returnValue = null;
        // Interning yields the canonical instance of the name, and each branch below matches it by
        // reference identity with a decoded string.
        String name = methodName.intern();

        // Takes a table as args[1] but uses only the first element of its list part, which must be
        // a table itself; a script passing a one-element table holding t therefore hands t to
        // addFirst.
        if (name == StringDecoder.decodeWithThreeKeys(""
                , (char)(XorKeyCfc.key() ^ 0xcfc29dca)
                , (char)(XorKeyCfc.key() ^ 0xcfc29df8)
                , (char)(XorKeyEd8c.key() ^ 0xed8cee08)))
        {
            // The length test comes first, so args[1] is never read when fewer than two arguments
            // arrive.
            if(args.length < 2 || !(args[1] instanceof LuaTable))
                throw new LuaError(StringDecoder.decodeWithThreeKeys(""
                        , (char)(XorKey3d04.key() ^ 0x3d043a15)
                        , (char)(XorKeyCfc.key() ^ 0xcfc29d07)
                        , (char)(XorKey1596.key() ^ 0x15966c66)), 100);

            // An empty list part is rejected here, before get(0), which on an empty Vector would
            // throw ArrayIndexOutOfBoundsException instead of a LuaError.
            if(((LuaTable)args[1]).list.size() <= 0)
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKey3d04.key() ^ 0x3d043a90)
                        , (char)(XorKey1596.key() ^ 0x15966c61)), 100);

            Object currentTableElem = ((LuaTable)args[1]).list.get(0);
            // Nil is detected by identity with the LuaNil.nil sentinel; only that sentinel counts
            // as a missing element here.
            if(currentTableElem == LuaNil.nil)
                throw new LuaError(StringDecoder.decodeWithThreeKeys(""
                        , (char)(XorKeyCfc.key() ^ 0xcfc29d06)
                        , (char)(XorKey1596.key() ^ 0x15966c00)
                        , (char)(XorKeyEd8c.key() ^ 0xed8cee08)), 100);

            ((TableOperations)args[0]).addFirst((LuaTable)currentTableElem);
        }
        else if (name == StringDecoder.decodeWithTwoKeys(""
                , (char)(XorKey3d04.key() ^ 0x3d043aa0)
                , (char)(XorKeyCfc.key() ^ 0xcfc29de4)))
        {
            // The whole table is passed to addAll, with no check here for an empty list or nil
            // elements.
            if(args.length < 2 || !(args[1] instanceof LuaTable))
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKey1596.key() ^ 0x15966c4b)
                        , (char)(XorKeyEd8c.key() ^ 0xed8cee0e)), 100);

            ((TableOperations) args[0]).addAll((LuaTable)args[1]);
        }
        else if (name == StringDecoder.decodeWithTwoKeys(""
                , (char)(XorKey1596.key() ^ 0x15966c39)
                , (char)(XorKeyCfc.key() ^ 0xcfc29de2)))
        {
            // Only the receiver is needed, so the sole check is that some argument exists; failure
            // uses code 101, not 100.
            if(args.length < 1)
                throw new LuaError(StringDecoder.decodeWithThreeKeys(""
                        , (char)(XorKey3d04.key() ^ 0x3d043a03)
                        , (char)(XorKeyCfc.key() ^ 0xcfc29d52)
                        , (char)(XorKeyCfc.key() ^ 0xcfc29de7)), 101);

            ((TableOperations) args[0]).clear();
        }
        else if (name == StringDecoder.decodeWithTwoKeys(""
                , (char)(XorKeyCfc.key() ^ 0xcfc29d50)
                , (char)(XorKeyCfc.key() ^ 0xcfc29de2)))
        {
            // Same receiver-only check as the branch above, before removeFirst.
            if(args.length < 1)
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKey3d04.key() ^ 0x3d043ab1)
                        , (char)(XorKeyCfc.key() ^ 0xcfc29de7)), 101);

            ((TableOperations) args[0]).removeFirst();
        }
        else if (name == StringDecoder.decodeWithTwoKeys(""
                , (char)(XorKeyEd8c.key() ^ 0xed8cee52)
                , (char)(XorKeyEd8c.key() ^ 0xed8cee0f)))
        {
            // Needs three arguments in order: the receiver, a table, and a Function callback; a
            // wrong type in either slot fails with code 100.
            if(args.length < 3 || !(args[1] instanceof LuaTable) || !(args[2] instanceof com.solvavo.vm.Function))
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKeyEd8c.key() ^ 0xed8cee50)
                        , (char)(XorKeyEd8c.key() ^ 0xed8cee09)), 100);

            // The table's own Vector is passed along as is, unlike the single-element branches,
            // which take only element 0.
            Vector currTbl = ((LuaTable)args[1]).list;

            // An empty list is refused before forEach is reached, so the callback is never handed
            // an empty Vector from this path.
            if(currTbl.size() <= 0)
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKeyCfc.key() ^ 0xcfc29d9b)
                        , (char)(XorKey1596.key() ^ 0x15966c69)), 100);

            ((TableOperations)args[0]).forEach(currTbl, (com.solvavo.vm.Function)args[2]);
        }
        else if (name == StringDecoder.decodeWithThreeKeys(""
                , (char)(XorKey1596.key() ^ 0x15966cab)
                , (char)(XorKey3d04.key() ^ 0x3d043a15)
                , (char)(XorKeyEd8c.key() ^ 0xed8cee0f)))
        {
            // Receiver-only check before pop, mirroring the clear and removeFirst branches.
            if(args.length < 1)
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKeyEd8c.key() ^ 0xed8ceeaf)
                        , (char)(XorKey1596.key() ^ 0x15966c66)), 101);

            ((TableOperations) args[0]).pop();
        }
        else if (name == StringDecoder.decodeWithThreeKeys(""
                , (char)(XorKeyCfc.key() ^ 0xcfc29d0c)
                , (char)(XorKey1596.key() ^ 0x15966c27)
                , (char)(XorKeyCfc.key() ^ 0xcfc29de6)))
        {
            // Same unwrapping as the addFirst branch: one table argument whose first list element
            // is passed to removeLast.
            if(args.length < 2 || !(args[1] instanceof LuaTable))
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKey3d04.key() ^ 0x3d043af3)
                        , (char)(XorKeyCfc.key() ^ 0xcfc29de1)), 100);

            // Guards get(0) below against an empty list, as in the first branch.
            if(((LuaTable)args[1]).list.size() <= 0)
                throw new LuaError(StringDecoder.decodeWithThreeKeys(""
                        , (char)(XorKeyCfc.key() ^ 0xcfc29d99)
                        , (char)(XorKey1596.key() ^ 0x15966cff)
                        , (char)(XorKeyCfc.key() ^ 0xcfc29de5)), 100);

            // The first element, not the outer table, is the value removeLast receives.
            Object currentTableElem = ((LuaTable)args[1]).list.get(0);
            if(currentTableElem == LuaNil.nil)
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKeyEd8c.key() ^ 0xed8ceecd)
                        , (char)(XorKey3d04.key() ^ 0x3d043ad9)), 100);

            ((TableOperations)args[0]).removeLast((LuaTable)currentTableElem);
        }
        else if (name == StringDecoder.decodeWithTwoKeys(""
                , (char)(XorKeyEd8c.key() ^ 0xed8cee39)
                , (char)(XorKeyCfc.key() ^ 0xcfc29de6)))
        {
            // Same pattern again, this time for setAll: a table argument, a non-empty list, and a
            // non-nil first element.
            if(args.length < 2 || !(args[1] instanceof LuaTable))
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKey3d04.key() ^ 0x3d043a57)
                        , (char)(XorKey1596.key() ^ 0x15966c65)), 100);

            if(((LuaTable)args[1]).list.size() <= 0)
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKeyEd8c.key() ^ 0xed8ceec7)
                        , (char)(XorKey3d04.key() ^ 0x3d043ad8)), 100);

            // Only element 0 is read; any further elements of the list are ignored by this branch.
            Object currentTableElem = ((LuaTable)args[1]).list.get(0);
            if(currentTableElem == LuaNil.nil)
                throw new LuaError(StringDecoder.decodeWithTwoKeys(""
                        , (char)(XorKey1596.key() ^ 0x15966c50)
                        , (char)(XorKey1596.key() ^ 0x15966c66)), 100);

            ((TableOperations)args[0]).setAll((LuaTable)currentTableElem);
        }

        // No branch assigns returnValue, so every call returns null, including a name that matches
        // no branch, which also raises no error.
        return returnValue;
    }
}

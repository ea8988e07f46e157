/*
 * Exposes one native operation to the script layer: execute checks the requested method name and,
 * on a match, hands the argument array to unzip. unzip checks that there are two string paths and
 * passes them to AppLoader.unzipArchive. Failed checks surface as LuaError codes: 100 for a
 * missing argument or a missing file, and 101 for a path that is not a String. execute wraps the
 * work in two calls on the application logger instance and returns null for every name.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.File;

public class FileCopyLibrary extends JSLibrary {

    private static final String LABEL_PRIMARY = StringDecoder.decode("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29d70), (char) (XorKeyTableB.keyThree() ^ 0xed8cee2b), (char) (XorKeyTableB.keyThree() ^ 0xed8cee0b));
    private static final String LABEL_SECONDARY = StringDecoder.decodeShort("", (char) (XorKeyTableC.keyOne() ^ 0x15966c39), (char) (XorKeyTableC.keyOne() ^ 0x15966c61));

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeShort("", (char) (XorKeyTableC.keyOne() ^ 0x15966c98), (char) (XorKeyTableD.keyFour() ^ 0xcfc29de5));
    }

    /**
     * A name other than the one matched below skips unzip, yet both logger calls still run. The
     * caller always gets null, so no result or status reaches the script.
     */
    @Override
    public Object[] execute(String s, Object[] args) {
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeShort("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29d78), (char) (XorKeyTableC.keyOne() ^ 0x15966c61)), StringDecoder.decode("", (char) (XorKeyTableC.keyOne() ^ 0x15966c81), (char) (XorKeyTableB.keyThree() ^ 0xed8cee36), (char) (XorKeyTableB.keyThree() ^ 0xed8cee0a)));
        // Method names are matched by identity against interned decoded strings
        if (s.intern() == StringDecoder.decodeShort("", (char) (XorKeyA.keyTwo() ^ 0x3d043a22), (char) (XorKeyTableD.keyFour() ^ 0xcfc29de2))) {
            unzip(args);
        }
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeShort("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29d31), (char) (XorKeyTableB.keyThree() ^ 0xed8cee0b)), StringDecoder.decodeShort("", (char) (XorKeyTableC.keyOne() ^ 0x15966c95), (char) (XorKeyA.keyTwo() ^ 0x3d043ad9)));
        return null;
    }

    /**
     * Checks run in a fixed order, and each one throws before any later check runs: argument
     * count, then argument types, then source existence, then target existence. For example,
     * arguments {"a.zip", 5} pass the count check but leave targetPath null, so the call fails
     * with code 101.
     */
    private void unzip(Object[] arguments) {
        String sourcePath = null;
        String targetPath = null;
        if (arguments.length < 2) {
            throw new LuaError(100, StringDecoder.decode("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29d6d), (char) (XorKeyTableD.keyFour() ^ 0xcfc29d90), (char) (XorKeyTableC.keyOne() ^ 0x15966c62)), StringDecoder.decodeShort("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29d5b), (char) (XorKeyA.keyTwo() ^ 0x3d043ad5)));
        }
        if ((arguments.length > 0) && (arguments[0] instanceof String)) {
            sourcePath = (String) arguments[0];
        }
        if ((arguments.length > 1) && (arguments[1] instanceof String)) {
            targetPath = (String) arguments[1];
        }
        if (sourcePath == null || targetPath == null) {
            throw new LuaError(101, StringDecoder.decodeShort("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29d4e), (char) (XorKeyA.keyTwo() ^ 0x3d043ad4)), StringDecoder.decode("", (char) (XorKeyTableC.keyOne() ^ 0x15966cfb), (char) (XorKeyTableD.keyFour() ^ 0xcfc29ddd), (char) (XorKeyTableB.keyThree() ^ 0xed8cee08)));
        }
        // Only existence is checked, not the file type, so a directory also passes as the source.
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            throw new LuaError(100, StringDecoder.decodeShort("", (char) (XorKeyA.keyTwo() ^ 0x3d043aae), (char) (XorKeyTableB.keyThree() ^ 0xed8cee09)), StringDecoder.decode("", (char) (XorKeyTableB.keyThree() ^ 0xed8ceee3), (char) (XorKeyA.keyTwo() ^ 0x3d043a34), (char) (XorKeyTableC.keyOne() ^ 0x15966c63)));
        }
        File targetFile = new File(targetPath);
        // The target must already exist before the call; unzip does not create it.
        if (!targetFile.exists()) {
            throw new LuaError(100, StringDecoder.decodeShort("", (char) (XorKeyA.keyTwo() ^ 0x3d043ab0), (char) (XorKeyTableC.keyOne() ^ 0x15966c64)), StringDecoder.decode("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29de6), (char) (XorKeyTableC.keyOne() ^ 0x15966c81), (char) (XorKeyA.keyTwo() ^ 0x3d043add)));
        }
        // Only the source is passed as a File; the target goes on as the caller's original path
        // string.
        AppLoader.unzipArchive(sourceFile, targetPath);
    }
}

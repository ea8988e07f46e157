package app.tables;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;

/** A list of files for JavaScript (FileLibrary): each entry is a file object of FileLibrary2. */
public class FileSet extends KonyJSObject {
    private final File[] files;

    public FileSet(File[] files, long jsRef) {
        this.files = files;
        ИИ0418ИИИ0418И = jsRef;
    }

    /** The file at index (from 0) as a JavaScript file object; null when there is none. */
    public FileHandle getEntry(int index) {
        if (index < 0 || index >= files.length) {
            return null;
        }
        return (FileHandle) KonyJSVM.createJSObject(new FileLibrary2().getNameSpace(), new Object[]{files[index]});
    }
}

package app.tables;

import java.io.File;

/** Finds the file of a resource name in a folder of the child app. */
public class AssetHelper {
    public File resolveFile(String folder, String name) {
        return new File(folder, name);
    }
}

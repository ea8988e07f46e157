// Stand-in for the engine: raw bytes held by JavaScript, as a byte array (type 1005) or a content Uri (1003).
package com.solvavo.api.io;

import android.net.Uri;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawBytes extends LuaTable {
    private final int contentType;
    private Object content;

    public RawBytes(int contentType, Object content) {
        this.contentType = contentType;
        this.content = content;
    }

    public RawBytes(byte[] bytes) {
        this(1005, bytes);
    }

    public int getContentType() {
        return contentType;
    }

    /** The content: the byte array or the Uri. */
    public Object ѧ0467ѧ04670467ѧ04670467() {
        return content;
    }

    /** The content as a stream. */
    public InputStream ѧѧ046704670467ѧ04670467() throws IOException {
        if (content instanceof byte[]) {
            return new ByteArrayInputStream((byte[]) content);
        }
        return KonyMain.getAppContext().getContentResolver().openInputStream((Uri) content);
    }

    /** Lets go of the content. */
    public void clear() {
        content = null;
    }
}

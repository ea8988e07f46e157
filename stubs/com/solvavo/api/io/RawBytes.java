// Stand-in for the engine: binary data that JavaScript hands in (a blob), read as a stream.
package com.solvavo.api.io;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class RawBytes {
    private final byte[] bytes;

    public RawBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A new stream over the data. */
    public InputStream ѧѧ046704670467ѧ04670467() {
        return new ByteArrayInputStream(bytes);
    }
}

package app.tables;

import com.solvavo.js.api.KonyJSObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A file for JavaScript (FileLibrary2; FileLibrary's entries): a stream over one real file with a
 * position. Calls before open() open it for reading and writing. Sizes and positions are numbers
 * (Double) as JavaScript has them.
 */
public class FileHandle extends KonyJSObject {
    private final File file;
    private RandomAccessFile stream;
    private Charset charset = StandardCharsets.UTF_8;
    private boolean binary;

    public FileHandle(String path, long id) {
        this(new File(path), id);
    }

    public FileHandle(File file, long id) {
        this.file = file;
        ИИ0418ИИИ0418И = id;
    }

    private RandomAccessFile stream() throws IOException {
        if (stream == null) {
            stream = new RandomAccessFile(file, "rw");
        }
        return stream;
    }

    private Charset charset(String encoding) {
        return encoding != null ? Charset.forName(encoding) : charset;
    }

    /** mode as RandomAccessFile takes it (null: read and write); encoding: of the text calls (null: UTF-8). */
    public Object open(String mode, String encoding) throws IOException {
        close();
        stream = new RandomAccessFile(file, mode != null ? mode : "rw");
        charset = encoding != null ? Charset.forName(encoding) : StandardCharsets.UTF_8;
        return Boolean.TRUE;
    }

    /** Writes text at the end; returns the new size. */
    public Object append(String text, String encoding) throws IOException {
        RandomAccessFile s = stream();
        s.seek(s.length());
        s.write(text.getBytes(charset(encoding)));
        return (double) s.length();
    }

    /** In binary mode readBytes() gives bytes, else text. */
    public void setBinary(Boolean binary) {
        this.binary = binary;
    }

    /** The whole file as text. */
    public Object readText(String encoding) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), charset(encoding));
    }

    public Object flush() throws IOException {
        if (stream != null) {
            stream.getFD().sync();
        }
        return Boolean.TRUE;
    }

    public Object close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
        }
        return Boolean.TRUE;
    }

    /** Back to the start; returns the position. */
    public Object rewind() throws IOException {
        stream().seek(0);
        return 0.0;
    }

    /** To the end; returns the position. */
    public Object seek() throws IOException {
        RandomAccessFile s = stream();
        s.seek(s.length());
        return (double) s.getFilePointer();
    }

    /** From the position to the end. */
    public Object readBytes() throws IOException {
        RandomAccessFile s = stream();
        byte[] bytes = new byte[(int) (s.length() - s.getFilePointer())];
        s.readFully(bytes);
        return binary ? bytes : new String(bytes, charset);
    }

    public Object size() {
        return (double) file.length();
    }

    /** Cuts the file at the position; returns the new size. */
    public Object truncate() throws IOException {
        RandomAccessFile s = stream();
        s.setLength(s.getFilePointer());
        return (double) s.length();
    }

    /** Writes data (bytes, or text) at the position, or at the end with append; returns the bytes written. */
    public Object writeAt(Object data, Boolean append) throws IOException {
        RandomAccessFile s = stream();
        if (append) {
            s.seek(s.length());
        }
        byte[] bytes = data instanceof byte[] ? (byte[]) data : String.valueOf(data).getBytes(charset);
        s.write(bytes);
        return (double) bytes.length;
    }
}

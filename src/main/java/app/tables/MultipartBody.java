/*
 * Builds a multipart HTTP entity from either a table of named binary parts taken from a PartSource
 * or, when no parts are loaded, a single byte buffer. Parts win over the buffer when both are set.
 * Every input stream that build opens is kept in a shared list so that closeStreams can pass each
 * one to a CommonUtil helper once the entity has been sent. Callers load data first, then build,
 * then call closeStreams.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.hc.client5.http.entity.mime.HttpMultipartMode;
import org.apache.hc.client5.http.entity.mime.MultipartEntityBuilder;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;

public class MultipartBody {

    private final static String separator = StringDecoder.decodeTriple("",
            (char) (KeySeed.value() ^ 0xed8cee53),
            (char) (CharSeed.value() ^ 0xcfc29d25),
            (char) (CharSeed.value() ^ 0xcfc29de2));

    /**
     * Maps each form field name to its data. It stays null until loadParts gets a non-null source,
     * and it becomes null if that source returns null.
     */
    private Hashtable<String, RawBytes> parts = null;

    //bytes to be send
    private RawBytes bytes = null;

    /**
     * Holds the streams opened by each build call. Calling build twice adds to this list, so the
     * list grows with every call.
     */
    private ArrayList<InputStream> streams;

    public MultipartBody(){
        streams = new ArrayList<>(4);
    }

    /**
     * A null source leaves any parts loaded earlier in place.
     */
    public void loadParts(PartSource source){
        if (source != null){
            parts = source.getParts();
        }
    }

    public void setBytes(RawBytes bytes){
        this.bytes = bytes;
    }

    public void closeStreams(){
        if (streams != null && streams.size() != 0){
            for (InputStream is : streams) {
                CommonUtil.Ч04270427042704270427Ч0427(is);
            }
        }
    }

    public HttpEntity build(){
        try{
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

            if (parts != null && parts.size() > 0){
                // Hashtable iteration order is not insertion order, so parts may appear in the
                // body in any order.
                for (String key : parts.keySet())
                {

                    RawBytes binaryData = parts.get(key);

                    InputStream isBinary = binaryData.ѧѧ046704670467ѧ04670467();
                    // The stream is recorded before it is added, so it is still released if a
                    // later step throws.
                    streams.add(isBinary);

                    builder.addBinaryBody(key,
                            isBinary, ContentType.APPLICATION_OCTET_STREAM,
                            StringDecoder.decodePair("",
                            (char) (MaskSeed.value() ^ 0x15966c5f),
                            (char) (MaskSeed.value() ^ 0x15966c61)));
                }
            }
            else if (bytes != null) {
                InputStream isBinary = bytes.ѧѧ046704670467ѧ04670467();
                streams.add(isBinary);

                // This single part gets the builder's default binary content type.
                builder.addBinaryBody(StringDecoder.decodePair("",
                        (char) (MaskSeed.value() ^ 0x15966c4f),
                        (char) (CharSeed.value() ^ 0xcfc29de1)), isBinary);
            }

            builder.setMode(HttpMultipartMode.LEGACY);
            return builder.build();
        } catch (Exception e){
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodePair("",
                            (char) (MaskSeed.value() ^ 0x15966c3e),
                            (char) (MaskSeed.value() ^ 0x15966c64)),
                    StringDecoder.decodeTriple("",
                            (char) (MaskSeed.value() ^ 0x15966c7c),
                            (char) (CharSeed.value() ^ 0xcfc29dc0),
                            (char) (OffsetSeed.value() ^ 0x3d043adb)) + e.toString());
        }
        // A null return means building failed. Callers must check for it, and the streams opened
        // before the failure still need closeStreams.
        return null;

    }  // end of build

}  // end of MultipartBody

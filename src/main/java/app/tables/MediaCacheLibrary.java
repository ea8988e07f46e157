/*
 * Deletes a media item referenced by a RawBytes argument passed in from the scripting runtime
 * through this JSLibrary. execute logs each call, matches the method name against one decoded
 * name, drops a leading callback target and hands the remaining argument to deleteMediaFiles. That
 * method reads a Uri from the RawBytes and, depending on its scheme, removes a file by path,
 * removes a cache file and its companion, or deletes a MediaStore row after removing the file it
 * points to. Unless the argument is missing or nil, or a step throws, the RawBytes is cleared at
 * the end whichever branch ran.
 */
package app.tables;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.CallbackTarget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

import java.io.File;

public class MediaCacheLibrary
  extends JSLibrary
{
  /**
   * primaryName, secondaryName and fallbackNames are each computed once, at class initialization,
   * from decoded characters; getNameSpace builds its string the same way on every call instead of
   * reading these fields.
   */
  public static final String primaryName = StringDecoder.decodeTriple("",
    (char)(SeedProvider.seed() ^ 0x15966c15),
    (char)(MaskProvider.mask() ^ 0x3d043aa7),
    (char)(SeedProvider.seed() ^ 0x15966c62));
  public static final String secondaryName = StringDecoder.decodeTriple("",
    (char)(KeyProvider.key() ^ 0xed8ceeac),
    (char)(KeyProvider.key() ^ 0xed8ceec4),
    (char)(OffsetProvider.offset() ^ 0xcfc29de5));
  public static final String[] fallbackNames = { StringDecoder.decodePair("",
    (char)(KeyProvider.key() ^ 0xed8cee49),
    (char)(MaskProvider.mask() ^ 0x3d043ad9)) };
  
  @Override
  public String getNameSpace()
  {
    return StringDecoder.decodePair("",
      (char)(KeyProvider.key() ^ 0xed8ceec4),
      (char)(MaskProvider.mask() ^ 0x3d043adf));
  }
  
  /**
   * result is never assigned, so execute always returns null; any method name other than the
   * single matched one is only logged.
   */
  @Override
  public final Object[] execute(String methodName, Object[] args)
  {
    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
      StringDecoder.decodePair("",
        (char)(SeedProvider.seed() ^ 0x15966c39),
        (char)(SeedProvider.seed() ^ 0x15966c66)),
      StringDecoder.decodeTriple("",
        (char)(KeyProvider.key() ^ 0xed8ceebf),
        (char)(KeyProvider.key() ^ 0xed8cee9d),
        (char)(SeedProvider.seed() ^ 0x15966c64)) + methodName);
    Object[] result = null;
    if (methodName.intern() == StringDecoder.decodePair("",
      (char)(KeyProvider.key() ^ 0xed8cee55),
      (char)(OffsetProvider.offset() ^ 0xcfc29de2)))
    {
      // A leading callback target is skipped; only the following argument is passed on
      if ((args.length > 1) && ((args[0] instanceof CallbackTarget))) {
        args = new Object[] { args[1] };
      }
      deleteMediaFiles(args);
    }
    return result;
  }
  
  /**
   * args[0] must be a RawBytes or the cast throws ClassCastException; null, empty or nil input
   * returns early without clearing anything.
   */
  private void deleteMediaFiles(Object[] args)
  {
    if ((args == null) || (args.length == 0) || (args[0] == LuaNil.nil)) {
      return;
    }
    RawBytes rawBytes = (RawBytes)args[0];
    // Only content type 1003 is read as a Uri; any other type is just logged and then cleared.
    if (rawBytes.getContentType() == 1003)
    {
      Uri uri = (Uri)rawBytes.ѧ0467ѧ04670467ѧ04670467();
      // In this scheme branch, a uri whose string contains the decoded marker is treated as a
      // direct file path; any other uri is resolved by its last path segment inside the app cache
      // directory.
      if (StringDecoder.decodeTriple("",
        (char)(KeyProvider.key() ^ 0xed8cee6b),
        (char)(SeedProvider.seed() ^ 0x15966c98),
        (char)(OffsetProvider.offset() ^ 0xcfc29de6)).equals(uri.getScheme()))
      {
        if (uri.toString().contains(StringDecoder.decodePair("",
          (char)(KeyProvider.key() ^ 0xed8cee4b),
          (char)(OffsetProvider.offset() ^ 0xcfc29deb))))
        {
          File file = new File(uri.getPath());
          if (file.exists()) {
            // The boolean from delete is ignored, so the log call below runs whether or not the
            // file was removed.
            file.delete();
          }
          KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(3,
            StringDecoder.decodePair("",
              (char)(OffsetProvider.offset() ^ 0xcfc29dfb),
              (char)(MaskProvider.mask() ^ 0x3d043ad4)),
            StringDecoder.decodePair("",
              (char)(MaskProvider.mask() ^ 0x3d043a7f),
              (char)(OffsetProvider.offset() ^ 0xcfc29de3)));
        }
        else
        {
          File cacheDir = KonyMain.getAppContext().getCacheDir();
          File file = new File(cacheDir, uri.getLastPathSegment());
          // The companion file is looked for only when the main cache file existed and its delete
          // returned true; if that delete fails, the companion is left in place.
          if (file.exists() && file.delete())
          {
            // Also remove the companion file whose name has an extra part inserted at the separator
            String lastPathSegment = uri.getLastPathSegment();
            int separatorIndex = lastPathSegment.indexOf(StringDecoder.decodeTriple("",
              (char)(OffsetProvider.offset() ^ 0xcfc29d05),
              (char)(OffsetProvider.offset() ^ 0xcfc29d7c),
              (char)(OffsetProvider.offset() ^ 0xcfc29de2)));
            // indexOf finds the first separator. For a segment of length 8 with the separator at
            // index 5, the new name keeps chars 0 to 4, adds the inserted text, then chars 5 to 7,
            // including the separator itself. A missing separator (-1) skips the companion.
            if (separatorIndex >= 0)
            {
              String renamedSegment = lastPathSegment.substring(0, separatorIndex)
                + StringDecoder.decodeTriple("",
                  (char)(MaskProvider.mask() ^ 0x3d043a42),
                  (char)(KeyProvider.key() ^ 0xed8cee59),
                  (char)(MaskProvider.mask() ^ 0x3d043ada))
                + lastPathSegment.substring(separatorIndex, lastPathSegment.length());
              File renamedFile = new File(cacheDir, renamedSegment);
              if (renamedFile.exists()) {
                renamedFile.delete();
              }
            }
          }
          KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(3,
            StringDecoder.decodeTriple("",
              (char)(MaskProvider.mask() ^ 0x3d043a28),
              (char)(OffsetProvider.offset() ^ 0xcfc29da2),
              (char)(MaskProvider.mask() ^ 0x3d043ad8)),
            StringDecoder.decodeTriple("",
              (char)(OffsetProvider.offset() ^ 0xcfc29d0a),
              (char)(SeedProvider.seed() ^ 0x15966c6e),
              (char)(SeedProvider.seed() ^ 0x15966c67)));
        }
      }
      else if (StringDecoder.decodeTriple("",
        (char)(SeedProvider.seed() ^ 0x15966c00),
        (char)(KeyProvider.key() ^ 0xed8ceebe),
        (char)(OffsetProvider.offset() ^ 0xcfc29de0)).equals(uri.getScheme()))
      {
        // The id from the uri's trailing segment is later appended to a fixed external MediaStore
        // collection, so the delete targets that collection rather than the uri as given.
        long mediaId = ContentUris.parseId(uri);
        ContentResolver contentResolver = KonyMain.getAppContext().getContentResolver();
        Uri deleteUri;
        // Only when the uri contains this marker is the row's path column read, so that the
        // backing file is removed before the row, and the row delete goes to the video collection;
        // otherwise the images collection is used with no file lookup.
        if (uri.toString().contains(StringDecoder.decodeTriple("",
          (char)(SeedProvider.seed() ^ 0x15966cff),
          (char)(KeyProvider.key() ^ 0xed8cee88),
          (char)(SeedProvider.seed() ^ 0x15966c65))))
        {
          Cursor cursor = contentResolver.query(uri, new String[] { StringDecoder.decodeTriple("",
            (char)(SeedProvider.seed() ^ 0x15966c61),
            (char)(OffsetProvider.offset() ^ 0xcfc29d7d),
            (char)(KeyProvider.key() ^ 0xed8cee0a)) }, null, null, null);
          if ((cursor != null) && (cursor.moveToFirst()))
          {
            String filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeTriple("",
              (char)(MaskProvider.mask() ^ 0x3d043a3c),
              (char)(OffsetProvider.offset() ^ 0xcfc29d2d),
              (char)(MaskProvider.mask() ^ 0x3d043ad9))));
            // The cursor is closed on both the found and the empty-result paths; a null cursor
            // just skips file removal, and the row delete below still runs.
            cursor.close();
            if (filePath != null)
            {
              File file = new File(filePath);
              if (file.exists()) {
                file.delete();
              }
            }
          }
          else if (cursor != null)
          {
            cursor.close();
          }
          deleteUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + mediaId);
        }
        else
        {
          deleteUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + mediaId);
        }
        // The number of rows deleted is ignored, and the log call follows regardless.
        contentResolver.delete(deleteUri, null, null);
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(3,
          StringDecoder.decodePair("",
            (char)(OffsetProvider.offset() ^ 0xcfc29dff),
            (char)(OffsetProvider.offset() ^ 0xcfc29de2)),
          StringDecoder.decodePair("",
            (char)(OffsetProvider.offset() ^ 0xcfc29d13),
            (char)(MaskProvider.mask() ^ 0x3d043ad5)));
      }
    }
    else
    {
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(3,
        StringDecoder.decodeTriple("",
          (char)(KeyProvider.key() ^ 0xed8cee78),
          (char)(OffsetProvider.offset() ^ 0xcfc29d30),
          (char)(SeedProvider.seed() ^ 0x15966c60)),
        StringDecoder.decodePair("",
          (char)(KeyProvider.key() ^ 0xed8cee6d),
          (char)(OffsetProvider.offset() ^ 0xcfc29de4)));
    }
    // Clearing runs after both handled and unhandled content types, so the caller's RawBytes is
    // emptied even when nothing was deleted.
    rawBytes.clear();
  }
}

package app.tables;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vmintf.KonyJSVM;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InAppReviewLibrary extends JSLibrary{

private Object[] compressImageToBytes(Object[] param) {
    try {
        int index_image = 0;
        int index_format = 2;
        int index_quality = 3;
        int index_dpi = 4;
        final int FORMAT_JPEG = 2;
        final int FORMAT_PNG = 1;
        if (param != null && param.length == 5 && (param[0] != LuaNil.nil)  && ((param[0] != null))) {
            Bitmap img = null;
            int formatOfImage = FORMAT_JPEG;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            int quality = 100;
            int dpiOfImage = 100;
            if ((param[index_format] != LuaNil.nil)  && ((param[index_format] != null))) {
                formatOfImage = ((Double) param[index_format]).intValue();
                switch (formatOfImage) {
                    case FORMAT_JPEG:
                        compressFormat = Bitmap.CompressFormat.JPEG;
                        break;
                    case FORMAT_PNG:
                        compressFormat = Bitmap.CompressFormat.PNG;
                        break;
                }
            }
            if ((param[index_quality] != LuaNil.nil)  && ((param[index_quality] != null))) {
                quality = 100 - ((Double) param[index_quality]).intValue();
            }
            if ((param[index_dpi] != LuaNil.nil)  && ((param[index_dpi] != null))) {
                dpiOfImage = ((Double) param[index_dpi]).intValue();
                if(dpiOfImage <= 0) {
                	dpiOfImage = 1;
                } else if(dpiOfImage > 100) {
                	dpiOfImage = 100;
                }
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 100 / dpiOfImage;
            
            RawBytes imageBytes = (RawBytes) param[index_image];
            int rawType = imageBytes.getContentType();
            InputStream callResStream = null;
            
            if(rawType == 1003) {
            	
            	Uri filePath = (Uri) imageBytes.ѧ0467ѧ04670467ѧ04670467();
    	    	try {
        	        callResStream = KonyMain.getAppContext().getContentResolver().openInputStream(filePath);
        	        img = BitmapFactory.decodeStream(callResStream, null, opts);
        	        if(img == null) {
        	        	KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
        	        			StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8cee17), (char) (MaskTable.key() ^ 0x3d043ad4)),
        	        			StringDecoder.decodeTriple("", (char) (CharKeyTableC.key() ^ 0x15966c8c), (char) (MaskTable.key() ^ 0x3d043ad5), (char) (MaskTable.key() ^ 0x3d043add)));
        	        	return null;
        	        }
        	        img = BitmapTransformer.adjustFromUri(filePath, img);
    	    	} catch(FileNotFoundException e) {
    	            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
    	            		StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8cee58), (char) (XorKeyA.key() ^ 0xed8cee06)), "" + e.getMessage());
    	    	} catch (IOException e) {
    	            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
    	            		StringDecoder.decodeTriple("", (char) (MaskTable.key() ^ 0x3d043ade), (char) (XorKeyB.key() ^ 0xcfc29d1c), (char) (MaskTable.key() ^ 0x3d043ada)), "" + e.getMessage());
    	    	}  finally {
    	    	        try {
    	    	        	if(callResStream != null)
    	    	        	    callResStream.close();
    	    	        }catch(IOException e){
    	    	                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
    	    	                		StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xcfc29d14), (char) (XorKeyA.key() ^ 0xed8cee89), (char) (XorKeyA.key() ^ 0xed8cee0e)), "" + e.getMessage());
    	    	        }
    	    	}
            } else if(rawType == 1005){
                byte[] imageData = (byte[]) imageBytes.ѧ0467ѧ04670467ѧ04670467();
                if(imageData != null && imageData.length > 0) {
                    img = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
                    if(img == null){ 
                        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                        		StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xcfc29de0), (char) (CharKeyTableC.key() ^ 0x15966c66)),
                        		StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8ceecd), (char) (XorKeyB.key() ^ 0xcfc29de6)));
                        return null;
                    }
                    img = BitmapTransformer.adjustFromBytes(imageData, img);
                }
            }
            
            if(img != null) {
            	FileOutputStream fos = null;
            	FileInputStream fis = null;
            	boolean writeToFile = false;
            	try {
            		String fileName = StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8ceec5), (char) (XorKeyB.key() ^ 0xcfc29de4));
            		// opaque check; the branch has no effect
            		if ((checkSeed() + checkOffset()) * checkSeed() % checkModulus() != checkTarget()) {
            			int filler = (104 + 50) * -125;
            		}
					fos = KonyMain.getAppContext().openFileOutput(fileName, 0);
	                writeToFile = img.compress(compressFormat, quality, fos);
	                img.recycle();
	        	    if(writeToFile){
	                    System.gc();
	                    Context appContext = KonyMain.getAppContext();
	                    // opaque check; the branch has no effect
	                    if ((checkSeed() + checkOffset()) * checkSeed() % checkModulus() != checkTarget()) {
	                    	int filler = 1 + 2;
	                    }
	                    File filePath = appContext.getFilesDir();
	                    filePath = new File(filePath, fileName);
	                    int fileSize = (int) filePath.length();
	                    // opaque check; the branch has no effect
	                    if ((checkSeed() + checkOffset()) * checkSeed() % checkModulus() != checkTarget()) {
	                    	int filler = 1 + 2;
	                    }
	                    byte[] cmpImageRaw = new byte[fileSize];
	                    fis = new FileInputStream(filePath);
	                    int offset = 0;
	                    int bytesRead;
	                    int lenToRead = fileSize;
	                    while((bytesRead = fis.read(cmpImageRaw, offset, lenToRead)) != -1 && offset !=  fileSize) {
	                    	offset += bytesRead;
	                    	lenToRead = fileSize - offset;
	                    }
	                    return new Object[]{ KonyJSVM.createJSObject(
	                    		StringDecoder.decodePair("", (char) (CharKeyTableC.key() ^ 0x15966cbe), (char) (CharKeyTableC.key() ^ 0x15966c65)),
	                    		new Object[]{cmpImageRaw})};
	                } else {
	                    return null;
	                }
				} catch (FileNotFoundException e) {
		            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
		            		StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xcfc29d64), (char) (XorKeyA.key() ^ 0xed8cee07)), "" + e.getMessage());
					return null;
				} catch (IOException e) {
		            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
		            		StringDecoder.decodeTriple("", (char) (MaskTable.key() ^ 0x3d043a7e), (char) (MaskTable.key() ^ 0x3d043aac), (char) (MaskTable.key() ^ 0x3d043adf)), "" + e.getMessage());
					return null;
				} finally {
	                CommonUtil.Ч04270427042704270427Ч0427(fos);
	                CommonUtil.Ч04270427042704270427Ч0427(fis);
				}
            	
            }
            return null;
        } else {
            return null;
        }
    } catch (Throwable undeclared) {
        throw rethrow(undeclared);
    }
}


}

package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BitmapSaver {
    // get null if file don't exit or error happened
    public static String readAssetText(Context context, String name) {
        // These are declared outside the try so finally can close whichever streams were opened.
        InputStream isPaste = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            // build the input stream and read
            isPaste = context.getAssets().open(name);
            inputStreamReader = new InputStreamReader(isPaste, "UTF-8");
            br= new BufferedReader(inputStreamReader);
            StringBuilder b = new StringBuilder();
            String line;
            while ((line= br.readLine()) != null) {
                // Every line, the last included, ends with "\n". An empty asset gives an empty
                // string.
                b.append(line).append("\n");
            }
            return b.toString();

        } catch (Exception e) {
            // file don't exit or not read and return null
            e.printStackTrace();
        } finally {
            // close all resources
            if (isPaste != null) try { isPaste.close(); } catch (IOException ignored) {}
            if (inputStreamReader != null) try { inputStreamReader.close(); } catch (IOException ignored) {}
            if (br != null) try { br.close(); } catch (IOException ignored) {}
        }
        // Reached only when opening or reading threw.
        return null;
    }

    // handle the saving of a Bitmap to a png file.
    public static void saveBitmapAsPng(Bitmap image, File targetFile){
        // A null targetFile does nothing. Write errors are printed, not reported to the caller.
        if(targetFile != null) {
            // if file exists then delete that file.
            if(targetFile.exists()) targetFile.delete();
            FileOutputStream fileOutputStream = null;
            // PNG is lossless, so the quality value of 100 passed below has no effect.
            try {
                // make a new file output stream.
                fileOutputStream = new FileOutputStream(targetFile);
                // compress the given image and the stream to the file as png.
                image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                // clear out the stream before closing it.
                fileOutputStream.flush();
                fileOutputStream.close(); // close the stream.
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                try{
                    if(fileOutputStream != null)
                        fileOutputStream.close(); // close the stream.
                }catch (IOException ex){
                    ex.printStackTrace();
                }
            }
        }
    }
}

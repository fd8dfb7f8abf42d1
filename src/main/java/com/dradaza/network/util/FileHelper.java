/*
 * Loads asset files from a directory under BASE_PATH, resolved against the process working
 * directory, and returns their whole contents as text.
 */
package com.dradaza.network.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public class FileHelper {

    public static final String BASE_PATH = "src/test/assets/";

    private FileHelper() {
    }

    public static File getAssetBasePath(String path){
        return new File(BASE_PATH + path);
    }

    public static File getAssetFile(File parent, String child){
        return new File(parent, child);
    }

    public static String loadAssetFile(File f)throws IOException{
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(f, "r");
            // The buffer is sized to the file length, so the whole file is read in one readFully
            // call and decoded with the platform default charset.
            byte[] buffer = new byte[(int) raf.length()];
            raf.readFully(buffer);
            return new String(buffer, Charset.defaultCharset());
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }
}

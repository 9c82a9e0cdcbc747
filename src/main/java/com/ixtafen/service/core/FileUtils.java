/*
 * Static file helpers: copying a stream to a file, creating directories based on an extension
 * check, deleting, checking existence and renaming. A nested Reader loads a file or stream into
 * bytes or a string. Errors are printed and returned as false or null rather than thrown.
 */
package com.ixtafen.service.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * Returns false for a null stream or any IOException. Both streams are closed, including the
     * input the caller passed in.
     */
    public static boolean copyStream(InputStream inputStream, String filePath) {
        if (inputStream == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                // Ends on -1 (end of stream) and also on a zero-length read.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeQuietly(inputStream, fileOutputStream);
        }
    }

    // A path without an extension is created as a directory; otherwise its parent directory is created.
    public static void ensureParentDir(String path) {
        if (path != null && !path.equals("")) {
            File file = new File(path);
            // Example: /a/b.txt has extension txt, so /a is created; /a/b/ has none and is created
            // itself, as is /a.b/c, whose text after the last dot holds a slash.
            String extension = getExtension(path);
            if (extension == null) {
                file.mkdirs();
            } else if (!file.exists()) {
                int lastIndexOf = path.lastIndexOf("/");
                if (lastIndexOf != -1) {
                    String substring = path.substring(0, lastIndexOf);
                    if (substring != null) {
                        new File(substring).mkdirs();
                    }
                }
            }
        }
    }

    /**
     * False both when the file is absent and when deletion fails.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists() || !file.delete()) {
            return false;
        }
        return true;
    }

    /**
     * Null or empty paths give false without touching the file system.
     */
    public static boolean fileExists(String path) {
        return (path == null || path.equals("")) ? false : new File(path).exists();
    }

    /**
     * Same rule as FileDownloader.getPrefix, but a null path throws here. Example: x/y.jpg?s=1
     * gives jpg, while x.d/y gives null.
     */
    public static String getExtension(String path) {
        int indexOf = path.lastIndexOf(".");
        if (indexOf != -1 && path.length() > indexOf + 1) {
            String extension = path.substring(indexOf + 1);
            if (!extension.contains("/")) {
                if (extension.contains("?")) {
                    return extension.substring(0, extension.indexOf("?"));
                }
                return extension;
            }
        }
        return null;
    }

    /**
     * File.renameTo returns false on failure, for example across file systems, so FileFetcher
     * deletes the target first.
     */
    public static boolean renameFile(File file, File target) {
        return file.renameTo(target);
    }

    /**
     * Each reader returns null after printing an IOException; whole contents are held in memory.
     */
    public static class Reader {
        public static byte[] readBytes(File file) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                return Reader.readStreamBytes(fileInputStream);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                CloseUtils.closeQuietly(fileInputStream);
            }
        }

        /**
         * Reads to end of stream, then closes the caller's input stream.
         */
        public static byte[] readStreamBytes(InputStream inputStream) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[16384];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                CloseUtils.closeQuietly(inputStream, byteArrayOutputStream);
            }
        }

        /**
         * Decodes with the platform default charset, which is UTF-8 on Android.
         */
        public static String readString(File file) {
            byte[] readBytes = Reader.readBytes(file);
            return readBytes != null ? new String(readBytes) : null;
        }

        public static String readStreamString(InputStream inputStream) {
            byte[] readStreamBytes = Reader.readStreamBytes(inputStream);
            return readStreamBytes != null ? new String(readStreamBytes) : null;
        }

        public static String readStringFromPath(String path) {
            return Reader.readString(new File(path));
        }
    }
}

package com.ixtafen.service.core;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {
    /**
     * Null entries are skipped and close errors are ignored.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

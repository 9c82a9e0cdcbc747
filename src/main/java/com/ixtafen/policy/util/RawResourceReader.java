/*
 * Reads a raw Android resource fully into a UTF-8 decoded string, returning null if opening or
 * reading fails.
 */
package com.ixtafen.policy.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader {

  public static String readRawResource(Context context, int resource) {
    InputStream inputStream = null;
    InputStreamReader inputStreamReader = null;
    BufferedReader bufferedReader = null;

    try {
      inputStream = context.getResources().openRawResource(resource);
      // Decodes as UTF-8 whatever the platform default charset is.
      inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
      bufferedReader = new BufferedReader(inputStreamReader);

      StringBuilder sb = new StringBuilder();
      String line;
      while ((line = bufferedReader.readLine()) != null) {
        // readLine strips each line terminator, so every line gets exactly one "\n": the resource
        // "a\r\nb" yields "a\nb\n", and an empty resource yields an empty string.
        sb.append(line).append("\n");
      }

      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      // each one is closed on its own so a failing close does not skip the rest
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException ignored) {
      }
      try {
        if (inputStreamReader != null) {
          inputStreamReader.close();
        }
      } catch (IOException ignored) {
      }
      try {
        if (bufferedReader != null) {
          bufferedReader.close();
        }
      } catch (IOException ignored) {
      }
    }
  }
}

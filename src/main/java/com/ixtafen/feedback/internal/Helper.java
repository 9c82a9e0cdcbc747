/*
 * Static helpers for the feedback screens: screenshot files in the app cache, bitmap sizing,
 * hashing, theme colors, locale keys, and inflating and swapping page views. Screenshots live in
 * an "images" folder under "feedback" in the cache directory. saveScaledBitmap writes a file
 * there, and loadImage reads back a reduced copy. Page switching animates the old page out and
 * removes it from its container once the animation ends.
 */
package com.ixtafen.feedback.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class Helper {

  /**
   * Throws, so the class cannot be instantiated even through reflection.
   */
  private Helper() {
    throw new AssertionError();
  }

  private static File ensureImageDir(Context context) {
    File dir = getImageDir(context);
    if (dir.isDirectory()) {
      return dir;
    }
    // A plain file sitting at the folder's path is deleted before the folders are created.
    if (dir.exists()) {
      dir.delete();
    }
    dir.mkdirs();
    return dir;
  }

  /**
   * Decodes the image twice, because the first stream is used up reading only the bounds. The full
   * decode is written to output as PNG, and a thumbnail at most 64dp wide is returned; when
   * decoding fails it returns null and writes nothing.
   */
  public static Bitmap saveScaledBitmap(Context context, Uri uri, File output) throws IOException {
    final ContentResolver resolver = context.getContentResolver();
    final BitmapFactory.Options options = new BitmapFactory.Options();

    Bitmap scaled;
    try (InputStream is = resolver.openInputStream(uri)) {
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(is, null, options);

      // Example: a 4000x3000 image gives (4000+1200)/2000 = 2, a half-size decode; a longest side
      // under 800 px gives 0, which BitmapFactory treats as 1.
      int sz = (Math.max(options.outHeight, options.outWidth) + 1200) / 2000;
      options.inSampleSize = sz;
      options.inJustDecodeBounds = false;
    }

    try (InputStream is = resolver.openInputStream(uri)) {
      Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
      if (bitmap == null) {
        return null;
      }

      try (FileOutputStream fos = new FileOutputStream(output)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      }

      int maxWidth = dpToPx(context, 64);
      int width = Math.min(maxWidth, bitmap.getWidth());
      // Height keeps the aspect ratio: a 1000x800 bitmap with maxWidth 128 gives scale 7.8125 and
      // height 102.
      float scale = (float) bitmap.getWidth() / width;
      int height = (int) (bitmap.getHeight() / scale);
      scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
      // The full bitmap is recycled here, so only the thumbnail is kept in memory; an image no
      // wider than maxWidth is its own thumbnail and is kept.
      if (scaled != bitmap) bitmap.recycle();
    }
    return scaled;
  }

  public static int dpToPx(Context context, float dp) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Adding 0.5 before truncating rounds to the nearest pixel: 64dp at density 1.5 gives 96.5, so
    // 96.
    return (int) (dp * metrics.density + 0.5f);
  }

  /**
   * Null arguments throw a NullPointerException; an unknown algorithm surfaces as a
   * RuntimeException wrapping the checked exception.
   */
  public static byte[] digest(String algorithm, byte[] input) {
    Objects.requireNonNull(algorithm);
    Objects.requireNonNull(input);
    MessageDigest instance;
    try {
      instance = MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
    return instance.digest(input);
  }

  public static File getFeedbackDir(Context context) {
    return new File(context.getCacheDir(), "feedback");
  }

  public static File getImageDir(Context context) {
    return new File(getFeedbackDir(context), "images");
  }

  /**
   * With preRead the image folder is created if missing; without it only the path is built and
   * nothing on disk changes.
   */
  public static File getImageFile(Context context, String name, boolean preRead) {
    Objects.requireNonNull(name);
    if (preRead) {
      File dir = ensureImageDir(context);
      return new File(dir, name);
    } else {
      return new File(getImageDir(context), name);
    }
  }

  public static int getScreenHeight(Window window) {
    Display display = window.getWindowManager().getDefaultDisplay();
    Point point = new Point();
    display.getSize(point);
    return point.y;
  }

  //region Localization

  static List getLanguageCodes(Context context) {
    // Builds lookup keys from most to least specific. Example: locales fr-FR, zh-CN, en-US give
    // fr-FR, fr, zh-CN, zhCN, zh, en, and the English entry ends the list early. Without any
    // English locale, "en" is appended last.
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();
    List<Locale> locales = new ArrayList<>();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      locales.add(configuration.locale);
    } else {
      LocaleList localeList = configuration.getLocales();
      for (int i = 0; i < localeList.size(); i++) {
        locales.add(localeList.get(i));
      }
    }
    List<String> results = new ArrayList<>();
    for (Locale locale : locales) {
      String lang = locale.getLanguage();
      String country = locale.getCountry();
      if ("en".equals(lang)) {
        // Early break on English
        results.add("en");
        return results;
      }

      results.add(lang + "-" + country);
      if ("zh".equals(lang) && "CN".equals(country)) {
        results.add("zhCN");
      }
      results.add(lang);
    }
    // Fallback for missed entries
    results.add("en");
    return results;
  }

  /**
   * Returns the value of the first key, in list order, that maps to non-null; null when none does
   * or keys is empty.
   */
  static String findFirstMatch(List<String> keys, Map<String, String> map) {
    for (String key : keys) {
      String string = map.get(key);
      if (string != null) {
        return string;
      }
    }
    return null;
  }

  //endregion

  static FeedbackPage inflatePage(LayoutInflater inflater, ViewGroup parent, int page, boolean
      addParentScroll) {
    // Inflated without attaching, so it can be wrapped before being added. The return value is the
    // inflated view itself, never the scroll wrapper, and the layout root must implement
    // FeedbackPage or the cast fails.
    View pageView = inflater.inflate(page, parent, false);

    // In landscape the page is wrapped in a scroll view when requested
    if (pageView.getContext().getResources().getConfiguration().orientation ==
        Configuration.ORIENTATION_LANDSCAPE && addParentScroll) {
      NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
      scrollView.addView(pageView);
      parent.addView(scrollView);
    } else {
      parent.addView(pageView);
    }

    return (FeedbackPage) pageView;
  }

  public static boolean isTablet(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    // A smallest width of 600dp is the tablet threshold.
    return configuration.smallestScreenWidthDp >= 600;
  }

  private static void removePage(ViewGroup parent, FeedbackPage page) {
    parent.removeView(page.getView());
  }

  public static Bitmap loadImage(Context context, String name) throws IOException {
    File file = getImageFile(context, name, false);
    // Returns null when no file with that name exists.
    if (!file.exists()) {
      return null;
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    try (InputStream is = new FileInputStream(file)) {
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(is, null, options);
      // Example: a 512 px wide file at density 2 gives 512/128 = 4, a quarter-size decode; images
      // narrower than the target give 0 and decode at full size.
      options.inSampleSize = options.outWidth / dpToPx(context, 64);
      options.inJustDecodeBounds = false;
    }

    try (InputStream is = new FileInputStream(file)) {
      return BitmapFactory.decodeStream(is, null, options);
    }
  }

  public static String md5(byte[] buffer) {
    byte[] hash = digest("MD5", buffer);
    return toHex(hash);
  }

  /**
   * Evicts the eldest entry once size exceeds count. The map keeps insertion order, so the eldest
   * is the first inserted and reads do not refresh an entry. Example: with count 3, a fourth put
   * drops the first key.
   */
  public static Map lruCache(final int count) {
    return new LinkedHashMap<String, Bitmap>() {
      @Override
      protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
        return size() > count;
      }
    };
  }

  /**
   * getAttribute (without throw exception).
   *
   * @param context  Theme wrapper.
   * @param attrResId Attribute resource's ID.
   */
  @Nullable
  public static TypedValue resolveAttribute2(Context context, int attrResId) {
    TypedValue result = new TypedValue();
    // Passing true follows references to the final value; an undefined attribute returns null
    // instead of throwing.
    if (context.getTheme().resolveAttribute(attrResId, result, true)) {
      return result;
    } else {
      return null;
    }
  }

  /**
   * Resolve color resource's integer from theme.
   *
   * @param context   Theme wrapper.
   * @param attrResId Attribute resource's ID.
   * @return Returns {@code defaultColor} if theme has not defined given attribute.
   */
  public static int resolveColor(Context context, int attrResId, int defaultColor) {
    TypedValue typedValue = resolveAttribute2(context, attrResId);
    // For a color attribute, data holds the resolved color int.
    return typedValue == null ? defaultColor : typedValue.data;
  }

  static void switchPage(FeedbackPage outPage, FeedbackPage inPage, ViewGroup container) {
    // A null outPage means nothing is animated, including inPage.
    if (outPage == null) {
      return;
    }
    final int duration = 200;
    // The outgoing page is removed from the container only after its exit animation ends, so it
    // stays visible while it animates.
    Runnable end = () -> removePage(container, outPage);
    LayoutAnimator.animateOut(outPage.getView(), (short) 3, duration, end);
    LayoutAnimator.animateIn(inPage.getView(), (short) 1, duration);
  }

  private static String toHex(byte[] buf) {
    if (buf.length == 0) {
      return "";
    }
    final StringBuilder result = new StringBuilder();
    for (byte byteData : buf) {
      // Masking with 0xFF stops sign extension, so byte -1 becomes 255, "ff"; one-digit values get
      // a leading zero, so 0x0A gives "0a".
      String encode = Integer.toHexString(0xFF & byteData);
      if (encode.length() < 2) {
        result.append(0);
      }
      result.append(encode);
    }
    return result.toString();
  }
}

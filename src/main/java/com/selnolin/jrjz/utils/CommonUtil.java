package com.selnolin.jrjz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolin.jrjz.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers the screens share.
 */
public class CommonUtil {

    /**
     * Mainland mobile numbers: 11 digits, starting with 1 and then 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static void showToask(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Decodes the literal \\uXXXX escapes the server sends for title, content and repContent.
     * Characters outside an escape are kept as they are, and null gives "".
     * For example "\\u4f60\\u597d!" gives "你好!".
     */
    public static String unicode2String(String unicode) {
        if (unicode == null) {
            return "";
        }
        StringBuilder string = new StringBuilder(unicode.length());
        int i = 0;
        while (i < unicode.length()) {
            char c = unicode.charAt(i);
            if (c == '\\' && i + 1 < unicode.length() && unicode.charAt(i + 1) == 'u'
                    && isHex(unicode, i + 2, i + 6)) {
                string.append((char) Integer.parseInt(unicode.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                string.append(c);
                i++;
            }
        }
        return string.toString();
    }

    private static boolean isHex(String s, int from, int to) {
        if (to > s.length()) {
            return false;
        }
        for (int i = from; i < to; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits a multi-image string into its relative paths. The paths are separated by commas,
     * as the app joins its id lists; blanks around them and empty pieces are dropped, so ""
     * gives an empty list and "a.jpg,b.jpg" gives [a.jpg, b.jpg].
     */
    public static List<String> getArr(String str) {
        List<String> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        for (String part : str.split(",")) {
            String path = part.trim();
            if (!path.isEmpty()) {
                list.add(path);
            }
        }
        return list;
    }

    /**
     * Colours every occurrence of keyword in the text the view shows now with the main colour,
     * ignoring case. An empty keyword leaves the view as it is.
     */
    public static void changecolor2(TextView textView, String keyword, Context context) {
        if (textView == null || keyword == null || keyword.isEmpty()) {
            return;
        }
        String text = textView.getText().toString();
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        if (lowerText.length() != text.length() || lowerKey.length() != keyword.length()) {
            lowerText = text;
            lowerKey = keyword;
        }
        int color = ContextCompat.getColor(context, R.color.mainColor);
        SpannableString span = new SpannableString(text);
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + lowerKey.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKey, start + lowerKey.length());
        }
        textView.setText(span);
    }

    /**
     * The field's text with surrounding blanks removed.
     */
    public static String getEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * The view's text with surrounding blanks removed.
     */
    public static String getTextView(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Writes the bitmap as a JPEG (quality 80) to path, replacing any file there. Returns the
     * file, or null when there was no bitmap or it could not be written.
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Static helpers for the current time in a given pattern and for a random five-digit string.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.Utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Utils {
    @SuppressLint("SimpleDateFormat")
    public static String getDateTime(String format) {
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat Format = new SimpleDateFormat(format);
        Date date = new Date();
        return Format.format(date);
    }

    public static String getRandomCode(int amount) {
        // nextInt(89999) yields 0 to 89998, so the result runs from 10000 to 99998, always five
        // digits.
        long randomcode = 10000 + new Random().nextInt(89999);
        return String.valueOf(randomcode);
    }
}

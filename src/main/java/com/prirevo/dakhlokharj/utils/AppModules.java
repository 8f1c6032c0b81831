/*
 * Static helpers shared across the app: toDB turns values into SQL literal text, a few string
 * helpers join and splice text, and the rest map week-day codes and icon names to resources,
 * filter model lists by substring, control the soft keyboard, build a fade animation, save a view
 * as a JPEG and parse Persian date strings. The methods keep no state of their own. takeScreenShot
 * and getScreenShotPath share one path rule, so a saved image can be found again by its name. The
 * Android helpers need a Context from the caller for resources, assets or system services.
 */
package com.prirevo.dakhlokharj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.Bank;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.TalabBedehi;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.x_utils.X_LanguageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class AppModules {
    /**
     * Builds the text of a SQL literal for the given type. Null gives NULL, and for the non-string
     * types an empty-string value also gives NULL. A type not listed here gives an empty string.
     */
    public static String toDB(Object value, EnumsAndConstants.Types type) {
        String result = "NULL";
        if(value != null) {
            if(type == EnumsAndConstants.Types.STRING) {
                // Text that is blank after trimming becomes ''. Anything else is kept untrimmed
                // and quoted, with each single quote doubled, so O'Neil becomes 'O''Neil'.
                result = value.toString().trim().isEmpty() ? "''" : "'" + value.toString().replace("'", "''") + "'";
            } else if(type == EnumsAndConstants.Types.INTEGER) {
                result = "".equals(value) ? result : X_LanguageHelper.toEnglishDigit(String.valueOf(value));
            } else if(type == EnumsAndConstants.Types.LONG) {
                result = "".equals(value) ? result : X_LanguageHelper.toEnglishDigit(String.valueOf(value));
            } else if(type == EnumsAndConstants.Types.DOUBLE) {
                // Rounds to two decimals with a US locale, so 3.14159 becomes 3.14, and then turns
                // any Arabic decimal separator into a dot. The value must parse as a double, or
                // parseDouble throws NumberFormatException.
                result = "".equals(value) ? result : X_LanguageHelper.toEnglishDigit(String.format(Locale.US,"%.2f", Double.parseDouble(String.valueOf(value))).replace("٫", "."));
            } else if(type == EnumsAndConstants.Types.BOOLEAN) {
                // Only the exact text "true" maps to 1; any other value, including "TRUE" or
                // "yes", maps to 0.
                result = "".equals(value) ? result : value.toString().equals("true") ? "1" : "0";
            } else if(type == EnumsAndConstants.Types.FLOAT) {
                result = "".equals(value) ? result : X_LanguageHelper.toEnglishDigit(String.valueOf(value));
            } else {
                result = "";
            }
        }
        return result;
    }
    /**
     * Adds the separator after every item and then cuts the final character, so ["a","b"] with ","
     * gives "a,b". Only one character is removed, so a longer separator leaves part of itself at
     * the end. An empty list makes substring(0, -1) throw.
     */
    public static String makeStringFromArrayListStrings(ArrayList<String> list, String seperator) {
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            result += list.get(i) + seperator;
        }
        return result.substring(0, result.length() - 1);
    }
    /**
     * Replaces the last literal occurrence found by lastIndexOf, not a regular-expression match.
     * For example, replaceLast("a,b,c", ",", " and ") gives "a,b and c", and the text is returned
     * unchanged when the target is absent.
     */
    public static String replaceLast(String text, String regex, String replacement) {
        int foundIndex = text.lastIndexOf(regex);
        if (foundIndex < 0)
            return text;
        return text.substring(0, foundIndex) + replacement
                + text.substring(foundIndex + regex.length());
    }
    /**
     * Does the same literal splice as replaceLast but at the first occurrence, so ("a,b,c", ",", "
     * and ") gives "a and b,c".
     */
    public static String replaceFirst(String text, String regex, String replacement) {
        int foundIndex = text.indexOf(regex);
        if (foundIndex < 0)
            return text;
        return text.substring(0, foundIndex) + replacement
                + text.substring(foundIndex + regex.length());
    }
    /**
     * The codes start at Saturday: "0" is Saturday through "6" Friday. An empty string gives " - "
     * as a placeholder, and any other code gives "?".
     */
    public static String dayWeekToString(Context context, String day) {
        switch (day) {
            case "0":
                return context.getResources().getString(R.string.app_modules_saturday);
            case "1":
                return context.getResources().getString(R.string.app_modules_sunday);
            case "2":
                return context.getResources().getString(R.string.app_modules_monday);
            case "3":
                return context.getResources().getString(R.string.app_modules_tuesday);
            case "4":
                return context.getResources().getString(R.string.app_modules_wednesday);
            case "5":
                return context.getResources().getString(R.string.app_modules_thursday);
            case "6":
                return context.getResources().getString(R.string.app_modules_friday);
            case "":
                return " - ";
        }
        return "?";
    }
    public static void setTypeFace(Context context, TextView textView, String fontFilename) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFilename));
    }
    /**
     * HIDE_IMPLICIT_ONLY asks the system to hide the keyboard only when it was not opened
     * explicitly, so a keyboard the user forced open may stay visible.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    public static void showSoftKeyboard(Context context, View view) {
        // The show request is made only when the view actually took focus, because the input
        // method targets the focused view.
        if(view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    public static int convertIconFromString(Context context, String iconStr) {
        // Lowercases the name and swaps hyphens for underscores to form a drawable resource name,
        // so "Food-Cart" looks up food_cart. getIdentifier returns 0 when no such drawable exists,
        // which triggers the empty_icon fallback.
        int resId = context.getResources().getIdentifier(iconStr.toLowerCase().replaceAll("-", "_"), "drawable", context.getPackageName());
        if (resId != 0) {
            return resId;
        }
        return R.drawable.empty_icon;
    }
    /**
     * Keeps items whose payee name contains the filter as a case-sensitive substring. An empty
     * filter keeps every item, and the result is a new list with the input list unchanged.
     * filterBank and filterAccount follow the same rule.
     */
    public static ArrayList<Payee> filterPayee(String filter, ArrayList<Payee> payees) {
        ArrayList<Payee> filteredPayees = new ArrayList<>();
        for(int i = 0; i < payees.size(); i++) {
            Payee payee = payees.get(i);
            if(payee.getPyeName().contains(filter)) {
                filteredPayees.add(payee);
            }
        }
        return filteredPayees;
    }
    public static ArrayList<Bank> filterBank(String filter, ArrayList<Bank> banks) {
        ArrayList<Bank> filteredBanks = new ArrayList<>();
        for(int i = 0; i < banks.size(); i++) {
            Bank bank = banks.get(i);
            if(bank.getBnkTitle().contains(filter)) {
                filteredBanks.add(bank);
            }
        }
        return filteredBanks;
    }
    public static ArrayList<Account> filterAccount(String filter, ArrayList<Account> accounts) {
        ArrayList<Account> filteredAccounts = new ArrayList<>();
        for(int i = 0; i < accounts.size(); i++) {
            Account account = accounts.get(i);
            if(account.getAcnName().contains(filter)) {
                filteredAccounts.add(account);
            }
        }
        return filteredAccounts;
    }
    public static ArrayList<TalabBedehi> filterTalabBedehies(String filter, ArrayList<TalabBedehi> talabBedehies) {
        ArrayList<TalabBedehi> filteredTalabBedehies = new ArrayList<>();
        for(int i = 0; i < talabBedehies.size(); i++) {
            TalabBedehi tb = talabBedehies.get(i);
            // The payee is always dereferenced here, so it must not be null, while the account is
            // optional. An entry is kept if either name contains the filter.
            if(tb.getPayee().getPyeName().contains(filter) || (tb.getAccount() != null && tb.getAccount().getAcnName().contains(filter))) {
                filteredTalabBedehies.add(tb);
            }
        }
        return filteredTalabBedehies;
    }
    public static AnimationSet fadeInAndFadeOut() {
        Animation a1 = new AlphaAnimation(0.0f, 1.0f);
        a1.setInterpolator(new DecelerateInterpolator());
        a1.setDuration(1000);
        Animation a2 = new AlphaAnimation(1.0f, 0.0f);
        a2.setInterpolator(new AccelerateInterpolator());
        a2.setStartOffset(1000);
        a2.setDuration(1000);
        // Passing false lets each child keep its own interpolator. The fade-in runs from 0 to 1000
        // ms, and the fade-out starts at its 1000 ms offset and ends at 2000 ms.
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(a1);
        as.addAnimation(a2);
        return as;
    }
    /**
     * Writes to getScreenShotPath(screenShotName) and replaces any file already there. Failures
     * are only printed, so the caller gets no signal when nothing was written.
     */
    public static void takeScreenShot(Context context, View view, String screenShotName) {
        try {
            String path = getScreenShotPath(screenShotName);
            view.setDrawingCacheEnabled(true);
            // createBitmap copies the cached image, so the bitmap remains usable after the drawing
            // cache is turned off on the next line.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            File imageFile = new File(path);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                int quality = 100;
                // 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (Throwable e) {
            // Bitmap creation or file handling may fail
            e.printStackTrace();
        }
    }
    /**
     * Holds the path rule shared with takeScreenShot: the app's external cache directory, then the
     * name, then ".jpg". Callers can therefore rebuild the path from the name alone.
     */
    public static String getScreenShotPath(String screenShotName) {
        String path = Dakhlokharj.appExternalCacheDir + "/" + screenShotName + ".jpg";
        return path;
    }
    /**
     * Expects a Persian date such as "1399/05/12 14:30", which gives y=1399, m=5, D=12, h=14 and
     * mm=30; seconds and milliseconds are always 0. With no time part, or one without ':', the
     * hour and minute stay 0. Non-numeric parts throw NumberFormatException, and the result is
     * PersianDate.getTime() as text.
     */
    public static String string2TimeStamp(String dateStr) {
        String[] s1 = dateStr.split(" ");
        String date = s1[0];
        String[] d = date.split("/");
        int y = Integer.parseInt(d[0]),
                m = Integer.parseInt(d[1]),
                D = Integer.parseInt(d[2]),
                h = 0,
                mm = 0,
                s = 0,
                ms = 0;
        if(s1.length > 1) {
            if (s1[1].contains(":")) {
                String time = s1[1];
                String[] t = time.split(":");
                h = Integer.parseInt(t[0]);
                mm = Integer.parseInt(t[1]);
            }
        }
        PersianDate pd = new PersianDate(y, m, D, h, mm, s, ms);
        return String.valueOf(pd.getTime());
    }
}

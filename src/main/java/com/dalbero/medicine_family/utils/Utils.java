package com.dalbero.medicine_family.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.dalbero.medicine_family.MRApplication;
import com.dalbero.medicine_family.activity.LoginActivity;
import com.dalbero.medicine_family.http.Constants;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers used across the app: the stored login, device and network state, formatting,
 * keyboard, clipboard and images.
 */
public class Utils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final long DOUBLE_CLICK_INTERVAL = 800;
    private static long lastClickTime;
    private static List<Integer> emojiDraRes;
    private static List<Integer> emojiGifRes;

    //****************************登录信息*****************************

    /**
     * The login is the LoginBean that AppUtils.loginSuccess stores; Constants.userLoginInfo holds
     * it in memory.
     */
    public static boolean isLogin() {
        return Constants.userLoginInfo != null;
    }

    /**
     * True when logged in. Otherwise opens the login page and answers false, so the caller stops.
     */
    public static boolean isLoginToLoginPage(Context context) {
        if (isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * -1 when logged out.
     */
    public static long getUserId() {
        return isLogin() ? Constants.userLoginInfo.getUser_id() : -1;
    }

    /**
     * The access token sent as the Authorization header; empty when logged out.
     */
    public static String getAccessTolen() {
        return isLogin() ? Constants.userLoginInfo.getAccess_token() : "";
    }

    public static String getUserAvatar(Context context) {
        return SpUtil.getString(context, Constants.USER_AVATAR, "");
    }

    public static String getUserName(Context context) {
        return SpUtil.getString(context, Constants.USER_NAME, "");
    }

    //****************************请求参数*****************************

    /**
     * 0 and -1 mean "no filter": the query parameter is then left out.
     */
    public static String intToNull(int value) {
        return value <= 0 ? null : String.valueOf(value);
    }

    /**
     * -1 means "none" (e.g. the first page of chat messages): the query parameter is then left out.
     */
    public static String longToNull(long value) {
        return value <= 0 ? null : String.valueOf(value);
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String msgToMd5(String msg) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(msg.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    //****************************设备与网络*****************************

    public static boolean isConnectNetWork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile" (another mobile kind) or "none".
     */
    public static String checkNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * True during a phone call (or another app's voice call), when a video or audio consultation
     * cannot take the microphone.
     */
    public static boolean phoneIsInUse(Context context) {
        android.media.AudioManager audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        return mode == android.media.AudioManager.MODE_IN_CALL || mode == android.media.AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the remote version is newer than the local one, comparing the dot-separated
     * numbers in turn ("1.10.0" is newer than "1.9.3").
     */
    public static boolean compareVersion(String remote, String local) {
        String[] r = remote.split("\\.");
        String[] l = local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? parseVersionPart(r[i]) : 0;
            int b = i < l.length ? parseVersionPart(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int parseVersionPart(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void goToSetNotification(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Night mode is on when the chosen theme (ThemeActivity) or the system says so.
     */
    public static boolean isNightMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES || SpUtil.getBoolean(context, Constants.IS_NIGHT_MODE, false);
    }

    //****************************界面*****************************

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String getPrice2f(float price) {
        return String.format(Locale.CHINA, "%.2f", price);
    }

    /**
     * Whole calendar days from date1 to date2, e.g. 23:00 one day to 01:00 the next is 1.
     */
    public static int differentDays(Date date1, Date date2) {
        return (int) Math.round((startOfDay(date2) - startOfDay(date1)) / (24 * 60 * 60 * 1000.0));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True for a second tap within 800 ms of the previous one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts the text on the clipboard and shows the toast text.
     */
    public static void CopyText(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            showToast(context, toast);
        }
    }

    public static void openSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The chat emoji pictures: drawables emoji_1, emoji_2, … up to the first missing number.
     */
    public static List<Integer> getEmojiDraRes() {
        if (emojiDraRes == null) {
            emojiDraRes = numberedDrawables("emoji_");
        }
        return emojiDraRes;
    }

    /**
     * The animated forms of the emoji pictures, in the same order: emoji_gif_1, emoji_gif_2, …
     */
    public static List<Integer> getEmojiGifRes() {
        if (emojiGifRes == null) {
            emojiGifRes = numberedDrawables("emoji_gif_");
        }
        return emojiGifRes;
    }

    private static List<Integer> numberedDrawables(String prefix) {
        Context context = MRApplication.getInstance();
        List<Integer> list = new ArrayList<>();
        for (int i = 1; ; i++) {
            int id = context.getResources().getIdentifier(prefix + i, "drawable", context.getPackageName());
            if (id == 0) {
                return list;
            }
            list.add(id);
        }
    }

    //****************************图片*****************************

    /**
     * Opens the cropper for the picture; the result comes back to the activity with
     * UCrop.REQUEST_CROP and UCrop.getOutput.
     */
    public static void initUCrop(Activity activity, Uri uri) {
        UCrop.of(uri, cropDestination(activity)).start(activity);
    }

    /**
     * As initUCrop(activity, uri), square and at most width by height pixels (avatars).
     */
    public static void initUCrop(Activity activity, Uri uri, int width, int height) {
        UCrop.of(uri, cropDestination(activity))
                .withAspectRatio(1, 1)
                .withMaxResultSize(width, height)
                .start(activity);
    }

    private static Uri cropDestination(Activity activity) {
        return Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    public interface ImageCompressListener {
        void onSuccess(File file);

        void onError(String e);
    }

    /**
     * Re-encodes the picture at filePath as JPEG of the given quality (0-100) into the app cache
     * as fileName.jpg, off the calling thread, and hands over the new file. A file that is not a
     * picture (e.g. a voice clip) is handed over as it is.
     */
    public static void qualityCompress(String filePath, String fileName, int quality, ImageCompressListener listener) {
        new Thread(() -> {
            File source = new File(filePath);
            if (!source.isFile()) {
                listener.onError("文件不存在：" + filePath);
                return;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                listener.onSuccess(source);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                listener.onError("图片读取失败：" + filePath);
                return;
            }
            File out = new File(MRApplication.getInstance().getCacheDir(), fileName + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } catch (Exception e) {
                listener.onError("图片压缩失败：" + e.getMessage());
                return;
            } finally {
                bitmap.recycle();
            }
            listener.onSuccess(out);
        }).start();
    }
}

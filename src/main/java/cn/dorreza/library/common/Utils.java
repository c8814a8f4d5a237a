package cn.dorreza.library.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.MallCommonH5Activity;

import com.brarovik.library.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONObject;

/**
 * The app's common helpers: messages, logs, times and prices, screen sizes, images, files and the
 * screens that many places open.
 */
public class Utils {

    /** Whether the debug logs (and the debug-only rows) show. */
    public static boolean LOG_FLAG = true;

    private static final String NET_ERROR = "网络不给力，请稍后重试";

    public static void ToastError(Context context) {
        ToastError(context, NET_ERROR);
    }

    public static void ToastError(Context context, String msg) {
        ToastUtils.showTextToast(context, isBlank(msg) ? NET_ERROR : msg);
    }

    public static void ToastSuccess(Context context, String msg) {
        ToastUtils.showTextToast(context, msg);
    }

    public static void ToastWarning(Context context, String msg) {
        ToastUtils.showTextToast(context, msg);
    }

    /** A dialog with a title, a message and one button that closes it. */
    public static void warnMessage(Context context, String title, String msg, String button) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(button, null).show();
    }

    public static void TLog(String tag, String msg) {
        if (LOG_FLAG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void MyLog(String tag, String msg) {
        if (LOG_FLAG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void netLog(String url, String response) {
        if (LOG_FLAG) {
            Log.d("net", url + " => " + response);
        }
    }

    /** Usage events: logged, as no statistics service is in the app. */
    public static void trackCustomKVEvent(Context context, String eventId) {
        trackCustomKVEvent(context, eventId, null);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        TLog("event", eventId + (properties == null ? "" : " " + properties));
    }

    /** The MD5 digest of a text (UTF-8) in 32 lower-case hex digits. */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double toDouble(String str, double defValue) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /** A logged-in user has a token (logging out clears it). */
    public static boolean checkLogin() {
        return !isBlank(FFApp.getInstance().getSharePreference().getTonken());
    }

    public static void goToLoginActivity(Context context) {
        goToLoginActivity(context, false);
    }

    /** Opens the login screen; with needCallback it comes back to the caller when done. */
    public static void goToLoginActivity(Context context, boolean needCallback) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.IS_NEED_CALL_BACK, needCallback);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Back to the home screen, closing the screens above it. */
    public static void goToMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Opens an H5 page of the mall (or any address) in the app's web screen. */
    public static void startMallActivity(Context context, String url) {
        Intent intent = new Intent(context, MallCommonH5Activity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether url is a page of the app's own servers (all under .example): only these get the user's fid and token and open the app's screens through the web screens' bridges. */
    public static boolean isAppPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.toLowerCase(Locale.US).endsWith(".example");
    }

    /** A title bar (back arrow and centred title) put into the given top layout. */
    public static void AddTittle(final Activity activity, ViewGroup top, String title) {
        TextView back = new TextView(activity);
        back.setText("<");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setPadding(dip2pix(activity, 15), 0, dip2pix(activity, 15), 0);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(back, backParams);
        TextView text = new TextView(activity);
        text.setText(title);
        text.setTextColor(Color.BLACK);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        top.addView(text, textParams);
    }

    /** The local clock, in seconds (as the back end counts time). */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The server's clock in milliseconds: the local one plus the offset (in seconds) that the
     * start and login screens stored.
     */
    public static long getCurrentTimeMillis() {
        return (getCurrentTime() + FFApp.getInstance().getSharePreference().getTime()) * 1000;
    }

    /** A time given in seconds, written with pattern. */
    public static String formatTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** A play position in milliseconds as minutes:seconds. */
    public static String formatTime(long millis) {
        return formatPlayTime(millis);
    }

    public static String formatPlayTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A length in seconds as minutes:seconds. */
    public static String localDubTimeLength(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getFormatTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getDate(long millis) {
        return getFormatTime(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTime(Date date) {
        return getFormatTime(date, "yyyy年MM月dd日");
    }

    /** A date written yyyy-MM-dd, as the app shows dates; the text itself if it is no such date. */
    public static String getTime(String date) {
        try {
            return getTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** A time written yyyy-MM-dd HH:mm:ss in milliseconds; 0 if it is no such time. */
    public static long dateFormat(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whole days between two times given in milliseconds. */
    public static long getDistanceDays(String time1, String time2) {
        return Math.abs(Long.parseLong(time2) - Long.parseLong(time1)) / (24L * 3600 * 1000);
    }

    /** How long ago a time was: just now, minutes, hours or days ago, else its date. */
    public static String getInterval(Date date) {
        long seconds = (getCurrentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30L * 24 * 3600) {
            return seconds / (24 * 3600) + "天前";
        }
        return getFormatTime(date, "yyyy-MM-dd");
    }

    /** A count as shown: 12345 is "1.2万". */
    public static String formatPlayNum(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new DecimalFormat("0.#").format(count / 10000.0) + "万";
    }

    /** An amount with two decimals; the text itself if it is no number. */
    public static String formatPrice(String price) {
        try {
            return doubleFormat(Double.parseDouble(price));
        } catch (Exception e) {
            return price;
        }
    }

    public static String doubleFormat(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static float formatFloat(double value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** The discount (in tenths) of a price against the original: 100 and 78 give "7.8". */
    public static String percent(double original, double current) {
        if (original == 0) {
            return "";
        }
        return new DecimalFormat("0.#").format(current * 10 / original);
    }

    /** Keeps at most two decimals in an amount field. */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                if (point == 0) {
                    s.insert(0, "0");
                } else if (point > 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, s.length());
                }
            }
        });
    }

    /** Whether version a is above version b (or the same, with orEqual): "1.10.0" is above "1.9". */
    public static boolean compareNumberString(String a, String b, boolean orEqual) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? toInt(x[i], 0) : 0;
            int n = i < y.length ? toInt(y[i], 0) : 0;
            if (m != n) {
                return m > n;
            }
        }
        return orEqual;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The highest of a user's member types, 0 for none. */
    public static int checkUserType(List<Integer> types) {
        int max = 0;
        if (types != null) {
            for (Integer type : types) {
                if (type != null && type > max) {
                    max = type;
                }
            }
        }
        return max;
    }

    /** The label of a member type (see checkUserType). */
    public static String getMemberType(int type) {
        if (type >= 8) {
            return "特邀主播";
        }
        switch (type) {
            case 4:
                return "认证主播";
            case 5:
                return "金牌主播";
            case 6:
                return "热门主播";
            case 7:
                return "新晋主播";
            default:
                return "";
        }
    }

    /** The label picture of a member type: the colours that the lists give each type. */
    public static int getLableType(int type) {
        if (type >= 8 || type == 5) {
            return R.drawable.label_yellow;
        } else if (type == 6) {
            return R.drawable.label_orange;
        } else if (type == 7) {
            return R.drawable.label_green;
        }
        return 0;
    }

    /** A colour written with or without its '#'. */
    public static String getColorStr(String color) {
        return color.startsWith("#") ? color : "#" + color;
    }

    /** The operation tip that the app's configuration gives for key, "" if none. */
    public static String getOptionTip(String key) {
        return configValue(FFApp.getInstance().getSharePreference().getOperationTips(), key);
    }

    /** The page address that the app's configuration gives for key, "" if none. */
    public static String getUrlIndex(String key) {
        return configValue(FFApp.getInstance().getSharePreference().getUrlConfig(), key);
    }

    private static String configValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<String>();
        if (!isBlank(str)) {
            for (String s : str.split(",")) {
                if (s.length() > 0) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /** The address of an image: the image server's for a stored path, the address itself for one. */
    public static String getImgUriStr(String path) {
        if (path == null || path.startsWith("http") || path.startsWith("file:") || path.startsWith("res:")) {
            return path;
        }
        return ApiClient.getCommunityPhotoUrl(path.startsWith("/") ? path.substring(1) : path);
    }

    public static Uri getImgUri(String path) {
        String url = getImgUriStr(path);
        return url == null ? null : Uri.parse(url);
    }

    /** The picture that a person without a portrait shows. */
    public static Uri getResPath(Context context) {
        return getResPath(context, R.drawable.defaul_head);
    }

    public static Uri getResPath(Context context, int resId) {
        return Uri.parse("res://" + context.getPackageName() + "/" + resId);
    }

    /** Shows the first of a recommendation's pictures. */
    public static void setRecommendPic(SimpleDraweeView view, List<String> pictures) {
        view.setImageURI(pictures == null || pictures.isEmpty() ? null : getImgUri(pictures.get(0)));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) or SCREEN_ORIENTATION_PORTRAIT (1). */
    public static int getScreenOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static int dip2pix(Context context, float dip) {
        return (int) (dipTpix(context, dip) + 0.5f);
    }

    public static float dipTpix(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    /** Dips in pixels, by the screen's density. */
    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Sets a view's height, in pixels or (with isDip) in dips. */
    public static void height(Context context, View view, int height, boolean isDip) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = isDip ? dip2pix(context, height) : height;
        view.setLayoutParams(params);
    }

    /** Gives a view the height of the screen's width divided by ratio. */
    public static void recalculateHeight(Context context, View view, float ratio) {
        height(context, view, (int) (getScreenWidth(context) / ratio), false);
    }

    public static void tryHideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean verifyConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Hands the user's cookies (separated by ';') to the web pages of a domain. */
    public static void syncCookie(Context context, String domain, String cookies) {
        if (isBlank(domain) || isBlank(cookies)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies.split(";")) {
            cookieManager.setCookie(domain, cookie.trim());
        }
        cookieManager.flush();
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFiles(String... paths) {
        for (String path : paths) {
            if (path != null) {
                new File(path).delete();
            }
        }
    }

    /** Saves a picture as a JPEG file, making its folder. */
    public static void saveBitmap(String path, Bitmap bitmap) {
        writeBitmap(path, bitmap, Bitmap.CompressFormat.JPEG);
    }

    /** Saves a picture for sharing, as a PNG file. */
    public static void saveshareBitmap(String path, Bitmap bitmap) {
        writeBitmap(path, bitmap, Bitmap.CompressFormat.PNG);
    }

    private static void writeBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getDiskBitmap(String path) {
        return fileIsExists(path) ? BitmapFactory.decodeFile(path) : null;
    }

    /** Turns a photo upright as its file's orientation says. */
    public static Bitmap rotateBitmap(Uri uri, Bitmap bitmap) {
        if (uri == null || bitmap == null || uri.getPath() == null) {
            return bitmap;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(uri.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The file path of a picked picture's address. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}

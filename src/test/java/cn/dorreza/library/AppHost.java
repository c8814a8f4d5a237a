package cn.dorreza.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, shared by the start command (Start) and
 * the tests: opens a screen with an intent, lets its calls and timers run, follows the activities
 * that it starts, reads what a person sees, saves a picture, types and clicks by id name.
 */
public final class AppHost {
    private final List<Activity> stack = new ArrayList<>();
    /** A screen started for a result, with its caller: the result goes back when it finishes. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /** The intent that each of them was started with, as its caller sent it. */
    private final Map<Activity, Intent> requests = new HashMap<>();
    private CharSequence lastToast;

    /** Starts the back end's stand-in with its seed's data and points the app's HTTP calls at it. */
    public AppHost() {
        try {
            System.setProperty("app.server", server.Server.start());
            // a window is placed as a device's window manager places it: at its own size, kept on the display
            System.setProperty("robolectric.windowManager.useRequestedSize", "true");
            // the screens of an earlier test stay subscribed to the app's event bus: a new one for each run
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // a file that the app plays (a recorded take) lasts as long as its bytes at 128 kbit/s,
            // an address the stand-in's half-second tone
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
                File file = new File(org.robolectric.util.ReflectionHelpers.<String>getField(source, "dataSource"));
                return file.isFile() ? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (file.length() / 16), 0) : new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0);
            });
        } catch (java.io.IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code that the stand-in sent to this phone, as its owner reads it. */
    public static String smsCode(String phone) {
        return server.Server.smsCode(phone);
    }

    /** Logs in as the app's login screen does, for a screen behind the login: the session goes into the settings. */
    public void login(String phone, String password) {
        String[] session = server.Server.login(phone, password);
        FFApp.getInstance().getSharePreference().setTonken(session[0]);
        FFApp.getInstance().getSharePreference().setUcToken(session[0]);
        FFApp.getInstance().getSharePreference().setFID(session[1]);
        FFApp.getInstance().getSharePreference().setPhone(phone);
        FFApp.getInstance().getSharePreference().setAccount(phone);
        FFApp.getInstance().getSharePreference().setLoginStatus(true);
    }

    /**
     * After login: the libraries and the children into the settings, as the login screen goes on
     * to load them (the start command's -Dlogin does this too).
     */
    public void loadFamily() throws ClassNotFoundException {
        Activity loader = Robolectric.buildActivity(Activity.class).setup().get();
        cn.dorreza.library.common.LibraryManager.getInstance().getLibrary(loader, false);
        cn.dorreza.library.common.BabyManager.getInstance().getBabyList(loader, false);
        try {
            settle(1500);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A permission that the user has allowed (as on the system's dialog). */
    public void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** Opens the screen that the intent names and lets it settle. */
    public Activity open(Intent intent, long settleMs) throws ClassNotFoundException {
        // as on a device, the screen gets a copy of the intent and its extras, not the caller's own
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        if (stack.isEmpty() && !intent.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            // A screen opened directly: the SDKs that the launcher screen sets up at each start
            // (once the agreement is accepted) are set up here, and the configuration that it
            // loads at each start (the club's floors, the flower options, ...) is loaded.
            FFApp.getInstance().initSDK();
            Robolectric.buildActivity(SplashActivity.class).get().getValidate();
            for (int i = 0; i < 40 && FFApp.getInstance().getSharePreference().getNGClubConfiguration().isEmpty(); i++) {
                settle(50);
            }
        }
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        if (info == null) {
            // as on a device: a screen that the manifest does not declare can't be started
            throw new android.content.ActivityNotFoundException(intent.getComponent().getClassName());
        }
        for (Activity task : stack) {
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && task.getClass().getName().equals(info.name) && !task.isFinishing()) {
                // a singleTask screen comes back to the top with the new intent
                for (Activity above : stack.subList(stack.indexOf(task) + 1, stack.size())) {
                    if (!above.isFinishing()) {
                        above.finish();
                    }
                }
                controllers.get(task).newIntent(intent);
                settle(settleMs);
                return current();
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // the screen below pauses while this one shows, and resumes when it is on top again
        Activity below = current();
        if (below != null && below == resumed) {
            controllers.get(below).pause();
        }
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        controllers.put(activity, controller);
        resumed = activity;
        stack.add(activity);
        settle(settleMs);
        return current();
    }

    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    private Activity resumed;

    public Activity open(Class<? extends Activity> cls, Intent extras, long settleMs) throws ClassNotFoundException {
        Intent intent = extras == null ? new Intent() : new Intent(extras);
        intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName());
        return open(intent, settleMs);
    }

    /** The screen on top: the newest one that is not finishing. */
    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i);
            }
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Runs the main looper in real time for about ms milliseconds, so that network answers and
     * timers arrive, and opens each activity that the current one starts.
     */
    public void settle(long ms) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + ms;
        do {
            runMainLooper(50);
            // a device draws its windows all along, each after its layout: what moves as it draws (a pager's scroll, a picture's fade-in) moves on
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window.isShown() && !window.isLayoutRequested()) {
                    android.graphics.Picture frame = new android.graphics.Picture();
                    window.draw(frame.beginRecording(window.getWidth(), window.getHeight()));
                    frame.endRecording();
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                lastToast = ShadowToast.getTextOfLatestToast();
            }
            for (Activity done : new ArrayList<>(callers.keySet())) {
                if (done.isFinishing()) {
                    Activity caller = callers.remove(done);
                    shadowOf(caller).receiveResult(requests.remove(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            }
            if (resumed != null && resumed.isFinishing()) {
                // a screen that finishes pauses at once, as on a device
                controllers.get(resumed).pause();
                resumed = null;
            }
            Activity top = current();
            if (top != null && top != resumed && !top.isFinishing() && controllers.containsKey(top)) {
                controllers.get(top).resume();
                resumed = top;
            }
            ShadowActivity.IntentForResult started = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            Intent next = started == null ? null : started.intent;
            if (next != null) {
                // an implicit intent goes to the activity that answers it; the request stays as sent
                Intent target = next.getComponent() != null ? next
                        : new Intent(next).setComponent(next.resolveActivity(top.getPackageManager()));
                if (target.getComponent() != null) {
                    // the screen opened, even one that answers and finishes at once (a camera app)
                    int at = stack.size();
                    Activity shown = open(target, 0);
                    Activity opened = stack.size() > at ? stack.get(at) : shown;
                    if (started.requestCode >= 0) {
                        callers.put(opened, top);
                        requests.put(opened, next);
                    }
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Runs the main looper's tasks due within the next ms of its clock, one at a time; each task
     * takes a millisecond, as on a device, so that a task that posts itself again at once (a poll
     * of a player's position) sees the clock move.
     */
    private static void runMainLooper(long ms) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long until = android.os.SystemClock.uptimeMillis() + ms;
        for (long next = looper.getNextScheduledTaskTime().toMillis(); next != 0 && next <= until
                && android.os.SystemClock.uptimeMillis() <= until; next = looper.getNextScheduledTaskTime().toMillis()) {
            looper.runOneTask();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        long left = until - android.os.SystemClock.uptimeMillis();
        if (left > 0) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(left));
        }
    }

    /** The newest toast since the screen opened, or null. */
    public CharSequence toast() {
        return lastToast;
    }

    /** The root of what shows on top: the newest dialog or popup window of the current screen, else the screen. */
    public View root() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            Context context = window.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (window.isShown() && context == current()) {
                return window;
            }
        }
        return current().getWindow().getDecorView();
    }

    /** The visible texts of what shows on top, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getWidth() > 0 && view.getHeight() > 0) {
            // a word that measures 0 x 0 (over a picture that the code hides) shows nothing
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 || !(tv instanceof EditText) ? tv.getText() : tv.getHint();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Saves a picture of what shows on top as target/screens/name.png. */
    public File picture(String name) throws Exception {
        View root = root();
        if (root.isLayoutRequested()) {
            // a device draws a window after its layout
            runMainLooper(50);
        }
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The view with this id name on top; "list#2" names the third item of a list. */
    public View view(String idName) {
        String name = idName.contains("#") ? idName.substring(0, idName.indexOf('#')) : idName;
        int id = root().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = id == 0 ? null : shown(root(), id, true);
        view = view != null || id == 0 ? view : shown(root(), id, false);
        view = view != null || id == 0 ? view : root().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + current().getClass().getSimpleName());
        }
        return view;
    }

    /**
     * The first view with this id that shows (with onWindow, that shows on its window), as a person
     * finds it among rows or pages that repeat the id; else null.
     */
    private static View shown(View view, int id, boolean onWindow) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        } else if (view.getId() == id && (!onWindow || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id, onWindow);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the view, which must be shown. */
    public void type(String idName, String text) {
        View view = view(idName);
        reach(idName, view);
        ((TextView) view).setText(text);
    }

    /**
     * Taps the view as a person taps, or with "#n" row n of a list or recycler (on a pager it swipes
     * to page n), then lets the screen settle.
     */
    public void click(String idName, long settleMs) throws ClassNotFoundException {
        if (root().isLayoutRequested()) {
            // a person taps what the window has laid out and shows
            runMainLooper(50);
        }
        View view = view(idName);
        if (view instanceof PullToRefreshBase) {
            // a pull-to-refresh list: its rows are in the list that it wraps
            view = ((PullToRefreshBase<?>) view).getRefreshableView();
        }
        int n = idName.contains("#") ? Integer.parseInt(idName.substring(idName.indexOf('#') + 1)) : -1;
        if (n >= 0 && view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(n, false);
        } else {
            if (n >= 0 && view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                if (n < list.getFirstVisiblePosition() || n > list.getLastVisiblePosition()) {
                    list.setSelection(n);
                    runMainLooper(50);
                }
                view = list.getChildAt(n - list.getFirstVisiblePosition());
            } else if (n >= 0 && view instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) view;
                if (list.findViewHolderForAdapterPosition(n) == null) {
                    list.scrollToPosition(n);
                    runMainLooper(50);
                }
                view = list.findViewHolderForAdapterPosition(n) == null ? null : list.findViewHolderForAdapterPosition(n).itemView;
            } else if (n >= 0) {
                view = ((ViewGroup) view).getChildAt(n);
            }
            // a touch down and up at the centre of the view as it shows on its window goes to whatever lies there
            Rect shown = reach(idName, view);
            long down = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, shown.exactCenterX(), shown.exactCenterY(), 0);
                view.getRootView().dispatchTouchEvent(touch);
                touch.recycle();
            }
            // the click comes as the pressed state ends
            runMainLooper(100);
        }
        settle(settleMs);
    }

    /** Scrolls the view into its window and answers the part of it that shows there; refuses one that a person can't reach. */
    private static Rect reach(String name, View view) {
        Rect shown = new Rect();
        if (view != null && view.isShown()) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        String why = view == null ? "there is no such row" : !view.isShown() ? "it is not shown"
                : view.getWidth() == 0 || view.getHeight() == 0 ? "it measures " + view.getWidth() + " x " + view.getHeight()
                : !view.getGlobalVisibleRect(shown) ? "it lies outside its window" : null;
        if (why != null) {
            System.out.println("   can't reach " + name + ": " + why);
            throw new AssertionError("can't reach " + name + ": " + why);
        }
        return shown;
    }
}

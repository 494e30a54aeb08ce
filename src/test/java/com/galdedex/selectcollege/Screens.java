package com.galdedex.selectcollege;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.galdedex.selectcollege.activity.user.LoginActivity;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.galdedex.wzh_lib.http.WzhOkHttp;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;

import standin.server.StandInServer;

/**
 * Test helpers: start the screens the app starts, and read what a screen shows.
 */
public final class Screens {

    private static StandInServer sServer;
    private static long sNextPhone = 13800000000L;
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> sControllers =
            new java.util.WeakHashMap<>();

    private Screens() {
    }

    /**
     * The stand-in server, on the port that wzh.server names (the build reserves it). Called before
     * each test, it also lets the last test's requests finish and forgets the app's cached user,
     * which a new process would not have.
     */
    public static StandInServer server() throws Exception {
        java.lang.reflect.Field client = WzhOkHttp.class.getDeclaredField("sOkHttpClient");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(WzhOkHttpManager.getInstance())).dispatcher();
        for (int i = 0; i < 500; i++) {
            boolean quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            idle();
            // an answer may have sent the next request
            if (quiet && calls.runningCallsCount() + calls.queuedCallsCount() == 0) {
                break;
            }
            Thread.sleep(10);
        }
        // the last test's screens, still subscribed to the app's event bus, are gone in a new process
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // what the last test's screens did with those answers is no part of this test
        while (Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        com.galdedex.wzh_lib.util.WzhSpUtil.removeSp("userModel");
        MainApp.setUserModel(null);
        if (sServer == null) {
            sServer = StandInServer.start(java.net.URI.create(System.getProperty("wzh.server")).getPort());
        }
        return sServer;
    }

    /** A phone number no test has used yet (the server outlives each test). */
    public static String newPhone() {
        return String.valueOf(sNextPhone++);
    }

    /** Grants what the app asks the user for (phone state, location, storage, camera). */
    public static void grantPermissions() {
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }

    /** Lets the main looper and the network run until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; toast: " + toast());
            }
            Thread.sleep(20);
        }
    }

    /** Lets the requests a screen made on opening come back (about half a second). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the screen the app starts next and opens it. */
    public static Activity awaitNext(Activity from) throws Exception {
        final Activity[] next = new Activity[1];
        waitFor(() -> {
            try {
                return (next[0] = next(from)) != null;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return next[0];
    }

    /**
     * Waits for the app to start a screen of that class and opens it; screens that other, earlier
     * screens of the test start meanwhile are passed over.
     */
    public static Activity awaitNext(Activity from, Class<? extends Activity> expected) throws Exception {
        final Activity[] next = new Activity[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    try {
                        next[0] = open(intent);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the list dialog on screen. */
    public static void choose(int index) {
        AlertDialog dialog = (AlertDialog) dialog();
        dialog.getListView().performItemClick(null, index, index);
        idle();
    }

    /** Clicks the row or control that shows the text. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the row or control that shows the text, in a dialog or pop-up's view. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Registers a user through the app's register screens (code by SMS, password abc123, the role
     * at that index, 北京市第四中学 picked by area and name); returns the screen the app lands on.
     */
    public static Activity registerUser(String phone, int role) throws Exception {
        Activity login = open(new Intent(MainApp.getContext(), LoginActivity.class));
        click(login, R.id.tv_login_register);
        Activity register = awaitNext(login);
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_send_code);
        waitFor(() -> sServer.lastCode(phone) != null);
        type(register, R.id.et_code, sServer.lastCode(phone));
        type(register, R.id.et_pwd, "abc123");
        click(register, R.id.wie_register_user_type);
        choose(role);
        click(register, R.id.wie_register_school);
        Activity area = awaitNext(register);
        clickText(area, "北京市");
        clickText(area, "北京市");
        clickText(area, "西城区");
        Activity search = awaitNext(area);
        type(search, R.id.et_ss_search, "第四中学");
        ((TextView) search.findViewById(R.id.et_ss_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> text(search).contains("北京市第四中学"));
        clickText(search, "北京市第四中学");
        newIntent(register, Shadows.shadowOf(search).getNextStartedActivity());
        click(register, R.id.btn_register);
        return awaitNext(register, com.galdedex.selectcollege.activity.main.MainActivity.class);
    }

    /** Starts the launcher activity of the manifest, as the system does. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = MainApp.getContext().getPackageManager()
                .getLaunchIntentForPackage(MainApp.getContext().getPackageName());
        return open(intent);
    }

    /** Starts the activity an intent names and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, intent).setup();
        sControllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Opens the activity that the given one started last, or returns null. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** Brings a running screen to the front with a new intent, as the system does for singleTask / singleTop. */
    public static void newIntent(Activity activity, Intent intent) throws Exception {
        int launchMode = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode;
        if (launchMode != ActivityInfo.LAUNCH_SINGLE_TASK && launchMode != ActivityInfo.LAUNCH_SINGLE_TOP) {
            throw new AssertionError(activity.getClass().getSimpleName() + " would be started anew");
        }
        sControllers.get(activity).newIntent(intent);
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Types into a field as a user does. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The texts a screen shows, top to bottom, one line each. */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (shown != null && shown.length() > 0) {
                sb.append(view instanceof EditText ? "[" + shown + "]" : shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}

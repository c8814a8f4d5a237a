package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start command (see the README): runs the app under Robolectric from the launcher screen, or
 * from -Dscreen=class with -Dextras=name=value;name:int=1;name:bool=true;name:list=a,b, types
 * -Dtype=idName=text;... and taps -Dclick=idName,list#2,... in turn as a person taps (one hidden or
 * 0 x 0 is refused and the run fails; an idName=text item there types between taps; the text
 * @sms:phone is the code that the stand-in last sent to that phone),
 * and for each screen that shows prints its visible texts and saves its picture under
 * target/screens/. -Dwait=ms is how long each step settles (default 3000). -Dlogin=phone:password
 * starts behind the login of that account. -Dgrant=RECORD_AUDIO,CAMERA,... are permissions that the
 * user has allowed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final AppHost host = new AppHost();
    private final long wait = Long.getLong("wait", 3000);
    private int step;

    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
        }
        for (String extra : split(System.getProperty("extras", ""), ";")) {
            String[] kv = extra.split("=", 2);
            String[] nameType = kv[0].split(":");
            String type = nameType.length > 1 ? nameType[1] : "string";
            switch (type) {
                case "int": intent.putExtra(nameType[0], Integer.parseInt(kv[1])); break;
                case "bool": intent.putExtra(nameType[0], Boolean.parseBoolean(kv[1])); break;
                case "list": intent.putStringArrayListExtra(nameType[0], new ArrayList<>(Arrays.asList(kv[1].split(",")))); break;
                default: intent.putExtra(nameType[0], kv[1]);
            }
        }
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            host.login(login.split(":", 2)[0], login.split(":", 2)[1]);
            host.loadFamily();
        }
        for (String permission : split(System.getProperty("grant", ""), ",")) {
            host.grant("android.permission." + permission);
        }
        host.open(intent, wait);
        show("open");
        for (String typed : split(System.getProperty("type", ""), ";")) {
            type(typed);
        }
        for (String click : split(System.getProperty("click", ""), ",")) {
            if (click.contains("=")) {
                type(click);
                continue;
            }
            host.click(click, wait);
            show("click " + click);
        }
    }

    /** Types "idName=text"; the text "@sms:phone" is the code that the stand-in last sent to that phone. */
    private void type(String typed) {
        String[] kv = typed.split("=", 2);
        host.type(kv[0], kv[1].startsWith("@sms:") ? AppHost.smsCode(kv[1].substring(5)) : kv[1]);
    }

    private void show(String what) throws Exception {
        Activity top = host.current();
        String name = String.format("%02d-%s", ++step, top.getClass().getSimpleName());
        System.out.println("== " + what + ": " + top.getClass().getName() + (top.isFinishing() ? " (finished)" : ""));
        for (String text : host.texts()) {
            System.out.println("   " + text);
        }
        if (host.toast() != null) {
            System.out.println("   toast: " + host.toast());
        }
        System.out.println("   picture: " + host.picture(name).getAbsolutePath());
    }

    private static String[] split(String s, String sep) {
        return s.isEmpty() ? new String[0] : s.split(sep);
    }
}

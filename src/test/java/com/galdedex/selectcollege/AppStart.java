package com.galdedex.selectcollege;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): MainApp, then the launcher activity and each screen it leads to,
 * printing what each screen shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + Screens.server().url());
        Activity activity = Screens.launch();
        while (activity != null) {
            System.out.println("==== " + activity.getClass().getSimpleName());
            System.out.print(Screens.text(activity));
            activity = Screens.next(activity);
        }
    }
}

// Stand-in for the Mob SDK application base class: a plain Application (no Mob services here).
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}

// Replacement for the B4A runtime's ServiceHelper: the starter service needs no wait here, so the activity goes on.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted, boolean service) {
            return true;
        }
    }
}

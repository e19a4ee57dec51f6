// Replacement for the B4A runtime's ActivityWrapper: the activity's content (its BALayout), into which layouts load.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
    }

    public void LoadLayout(String name, BA ba) throws Exception {
        loadLayout(getObject(), name, ba);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        setObject(ba.vg);
    }
}

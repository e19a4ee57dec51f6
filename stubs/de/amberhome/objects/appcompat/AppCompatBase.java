// Replacement for the AppCompat library's AppCompatBase: reads a colour attribute of the framework theme.
package de.amberhome.objects.appcompat;

import android.util.TypedValue;

import anywheresoftware.b4a.BA;

public class AppCompatBase {
    public int GetThemeAttribute(BA ba, String name) {
        int attr = ba.context.getResources().getIdentifier(name, "attr", "android");
        TypedValue tv = new TypedValue();
        ba.context.getTheme().resolveAttribute(attr, tv, true);
        return tv.data;
    }
}

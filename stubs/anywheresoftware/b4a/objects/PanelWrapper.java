// Replacement for the B4A runtime's PanelWrapper: a view group that layouts can load into.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void LoadLayout(String name, BA ba) throws Exception {
        loadLayout(getObject(), name, ba);
    }
}

// Replacement for the B4A runtime's ViewWrapper: size, position and state of a view, and LoadLayout's binding of views and events.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public void setWidth(int width) {
        getObject().getLayoutParams().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
    }

    public void setHeight(int height) {
        getObject().getLayoutParams().height = height;
        getObject().requestLayout();
    }

    public int getTop() {
        return getObject().getTop();
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    /**
     * Inflates res/layout/(name in lower case) into parent, binds each view whose id matches a field
     * "_id" of the module into that field, wires the events that the module handles, and lays the new
     * views out to the parent's size at once.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadLayout(ViewGroup parent, String name, final BA ba) throws Exception {
        Activity activity = ba.activity;
        int res = activity.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", activity.getPackageName());
        if (res == 0)
            throw new RuntimeException("Layout not found: " + name);
        View root = LayoutInflater.from(activity).inflate(res, parent, false);
        parent.addView(root);
        bind(root, ba, activity);
        int w = parent.getWidth(), h = parent.getHeight();
        boolean scrolls = parent.getParent() instanceof ScrollView || h == 0;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                scrolls ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View v, final BA ba, Object module) throws Exception {
        if (v.getId() != View.NO_ID) {
            final String id = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            try {
                Field f = module.getClass().getField("_" + id);
                AbsObjectWrapper w = (AbsObjectWrapper) f.get(module);
                if (w == null) {
                    w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
                    f.set(module, w);
                }
                w.setObject(v);
            } catch (NoSuchFieldException e) {
                // a view that the module does not bind
            }
            if (v instanceof Spinner) {
                if (ba.subExists(id + "_itemclick"))
                    SpinnerWrapper.listen((Spinner) v, ba, id);
            } else if (v instanceof ListView) {
                ListView lv = (ListView) v;
                if (ba.subExists(id + "_itemclick"))
                    lv.setOnItemClickListener((p, view, pos, rowId) -> ba.raiseEvent(lv, id + "_itemclick", pos, p.getItemAtPosition(pos)));
                if (ba.subExists(id + "_itemlongclick"))
                    lv.setOnItemLongClickListener((p, view, pos, rowId) -> {
                        ba.raiseEvent(lv, id + "_itemlongclick", pos, p.getItemAtPosition(pos));
                        return true;
                    });
            } else if (ba.subExists(id + "_click")) {
                v.setOnClickListener(view -> ba.raiseEvent(view, id + "_click"));
            }
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                bind(g.getChildAt(i), ba, module);
        }
    }
}

// Replacement for the B4A runtime's SpinnerWrapper: a Spinner of strings; a pick by the user raises <id>_itemclick.
package anywheresoftware.b4a.objects;

import android.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> adapter() {
        Spinner s = getObject();
        if (s.getAdapter() == null) {
            ArrayAdapter<String> a = new ArrayAdapter<String>(s.getContext(), R.layout.simple_spinner_item);
            a.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            s.setAdapter(a);
        }
        return (ArrayAdapter<String>) s.getAdapter();
    }

    /** The last position set by the code or raised, so that only the user's picks raise the event. */
    private static int known(Spinner s) {
        Object tag = s.getTag();
        return tag instanceof Integer ? (Integer) tag : 0;
    }

    static void listen(final Spinner s, final BA ba, final String id) {
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                if (position == known(s))
                    return;
                s.setTag(position);
                ba.raiseEvent(s, id + "_itemclick", position, parent.getItemAtPosition(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void Clear() {
        adapter().clear();
        getObject().setTag(0);
    }

    public void Add(String item) {
        adapter().add(item);
        if (getSelectedIndex() < 0)
            setSelectedIndex(0);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setTag(index);
        getObject().setSelection(index);
    }

    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 ? "" : adapter().getItem(i);
    }
}

// Replacement for the B4A JSON library over org.json: objects become Map.MyMap, arrays java.util.List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject(toMap((JSONObject) tokener.nextValue()));
        return m;
    }

    private static Map.MyMap toMap(JSONObject o) throws JSONException {
        Map.MyMap m = new Map.MyMap();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, toJava(o.get(k)));
        }
        return m;
    }

    private static Object toJava(Object v) throws JSONException {
        if (v instanceof JSONObject)
            return toMap((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            ArrayList<Object> l = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++)
                l.add(toJava(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    private static Object toJson(Object v) throws JSONException {
        if (v instanceof java.util.Map) {
            JSONObject o = new JSONObject();
            for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet())
                o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
            return o;
        }
        if (v instanceof java.util.List) {
            JSONArray a = new JSONArray();
            for (Object x : (java.util.List<?>) v)
                a.put(toJson(x));
            return a;
        }
        return v == null ? JSONObject.NULL : v;
    }

    /** Writes a List as JSON text. */
    public static class JSONGenerator {
        private Object value;

        public void Initialize2(List list) {
            value = list.getObject();
        }

        public String ToString() throws JSONException {
            return toJson(value).toString();
        }
    }

    /** A wrapped Map or List, written as JSON text. */
    public static class JSONConverter extends AbsObjectWrapper<Object> {
        public String ToString() throws JSONException {
            return toJson(getObject()).toString();
        }
    }
}

// Replacement for the B4A JavaObject library: calls a method of the wrapped object (or class) by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
        int count = args == null ? 0 : args.length;
        for (Method m : cls.getMethods()) {
            // Takes the first public method with this name and argument count, whatever the
            // argument types; B4A's JavaObject also checks argument types, so overloads with the
            // same count may resolve differently here.
            if (m.getName().equals(name) && m.getParameterCount() == count)
                return m.invoke(o instanceof Class ? null : o, args == null ? new Object[0] : args);
        }
        throw new NoSuchMethodException(name);
    }
}

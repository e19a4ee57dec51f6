/*
 * Activity class with a static current-instance slot; getObject hands out the class itself, and
 * the process-globals hook returns an empty string.
 */
package com.android.tcronline;

import androidx.appcompat.app.AppCompatActivity;

/** Activity that the screens start; its own content is not part of this project. */
public class numberpos extends AppCompatActivity {
public static numberpos mostCurrent;
public static Class<?> getObject() {
return numberpos.class;
}
public static String _process_globals() throws Exception{
return "";
}
}

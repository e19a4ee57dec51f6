/*
 * Activity class exposing a static current-instance slot and a process-globals hook that returns
 * an empty string.
 */
package com.android.tcronline;

import androidx.appcompat.app.AppCompatActivity;

/** Activity that the screens start; its own content is not part of this project. */
public class ventas extends AppCompatActivity {
public static ventas mostCurrent;
public static String _process_globals() throws Exception{
return "";
}
}

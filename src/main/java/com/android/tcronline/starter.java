/*
 * Process-globals hook only; it does nothing but return an empty string.
 */
package com.android.tcronline;

/** Module whose process globals the start runs; the screens here call nothing else of it. */
public class starter {
public static String _process_globals() throws Exception{
return "";
}
}

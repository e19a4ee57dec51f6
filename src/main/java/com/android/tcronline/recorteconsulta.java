/*
 * Static slot holding the current instance, and a process-globals hook that returns an empty
 * string.
 */
package com.android.tcronline;

/** Screen of the sales part, not in this project: main only checks whether it is visible and runs its process globals. */
public class recorteconsulta {
public static recorteconsulta mostCurrent;
public static String _process_globals() throws Exception{
return "";
}
}

/*
 * Stateless static string and connectivity helpers; only _isconnected reads its BA argument, using
 * its context to reach the connectivity service.
 */
package com.android.tcronline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anywheresoftware.b4a.BA;

/** Text and network helpers shared by the screens. */
public class fn {
public static String _process_globals() throws Exception{
return "";
}
/** The text, or "" when it is null. */
public static String  _validanulo(BA _ba,String _valor) throws Exception{
return _valor == null ? "" : _valor;
}
/**
 * No active network gives null and so false, not an exception.
 */
public static boolean  _isconnected(BA _ba) throws Exception{
ConnectivityManager _cm = (ConnectivityManager) _ba.context.getSystemService(Context.CONNECTIVITY_SERVICE);
NetworkInfo _ni = _cm.getActiveNetworkInfo();
return _ni != null && _ni.isConnected();
}
public static String  _ucase(BA _ba,String _texto) throws Exception{
return _texto.toUpperCase(BA.cul);
}
public static String  _replace(BA _ba,String _texto,String _buscar,String _reemplazo) throws Exception{
return _texto.replace(_buscar,_reemplazo);
}
public static int  _len(BA _ba,String _texto) throws Exception{
return _texto.length();
}
/** The index of _buscar in _texto as text, "-1" when it is absent. */
public static String  _instr(BA _ba,String _texto,String _buscar) throws Exception{
return BA.NumberToString(_texto.indexOf(_buscar));
}
public static boolean  _esemail(BA _ba,String _texto) throws Exception{
return _texto.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
}
/** Pads _texto with zeros to _largo characters, on the left for "I" (izquierda), else on the right. */
public static String  _rellenocero(BA _ba,String _texto,int _largo,char _lado) throws Exception{
String _ceros = "";
// Starts at the current length, so text at or past _largo gets no zeros and is never cut; '42', 5,
// 'I' gives '00042'.
for (int _i = _texto.length(); _i < _largo; _i++) {
_ceros = _ceros + "0";
}
return _lado == 'I' ? _ceros + _texto : _texto + _ceros;
}
/** Centres _texto in _largo characters by padding it with spaces on the left. */
public static String  _rellenoizq(BA _ba,String _texto,int _largo) throws Exception{
// Integer division rounds the gap down: 'AB' in 7 gets 2 spaces, giving '  AB'; a negative gap
// gives none.
return _relleno(_ba,"",(_largo - _texto.length()) / 2) + _texto;
}
/** Pads _texto with spaces on the right to _largo characters. */
public static String  _relleno(BA _ba,String _texto,int _largo) throws Exception{
StringBuilder _sb = new StringBuilder(_texto);
while (_sb.length() < _largo) {
_sb.append(' ');
}
return _sb.toString();
}
/** Splits _texto at each match of the regular expression; empty text gives no parts. */
public static String[]  _split(BA _ba,String _texto,String _patron) throws Exception{
// String.split on empty text would return one empty part.
return _texto.length() == 0 ? new String[0] : _texto.split(_patron);
}
}

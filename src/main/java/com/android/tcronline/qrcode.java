/*
 * Encodes text with ZXing into a module matrix, scales it to a pixel array and saves it as a PNG,
 * replacing the same file on every call.
 */
package com.android.tcronline;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/** Draws QR codes into File.DirRootExternal/pictures/QRcode.png. */
public class qrcode {
public static String _process_globals() throws Exception{
return "";
}
/**
 * Encodes _text with error-correction level _level ("L", "M", "Q" or "H") and mask pattern _mask,
 * and draws it with square modules of _foreground on _background, with a quiet zone of 4 modules.
 */
public static String  _draw_qr_code(BA _ba,String _text,String _level,int _mask,int _background,int _foreground,String _shape) throws Exception{
Map<EncodeHintType, Object> _hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
_hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
_hints.put(EncodeHintType.QR_MASK_PATTERN, _mask);
// valueOf throws for any level name other than L, M, Q or H.
ByteMatrix _matrix = Encoder.encode(_text, ErrorCorrectionLevel.valueOf(_level), _hints).getMatrix();
int _scale = 10;
int _quiet = 4;
// Each module is a 10-pixel square with 4 blank modules per side; a 21-module code gives (21 + 8)
// × 10 = 290 pixels a side.
int _size = (_matrix.getWidth() + 2 * _quiet) * _scale;
int[] _pixels = new int[_size * _size];
for (int _y = 0; _y < _size; _y++) {
for (int _x = 0; _x < _size; _x++) {
// Pixel to module by integer division, shifted by the quiet zone: x = 45 gives 4 − 4 = module 0,
// while x = 5 gives −4 and stays background.
int _mx = _x / _scale - _quiet;
int _my = _y / _scale - _quiet;
boolean _dark = _mx >= 0 && _my >= 0 && _mx < _matrix.getWidth() && _my < _matrix.getHeight() && _matrix.get(_mx, _my) == 1;
_pixels[_y * _size + _x] = _dark ? _foreground : _background;
}
}
Bitmap _bmp = Bitmap.createBitmap(_pixels, _size, _size, Bitmap.Config.ARGB_8888);
// Created first so the stream below can open the file.
Common.File.MakeDir(Common.File.getDirRootExternal(),"pictures");
try (OutputStream _out = new FileOutputStream(Common.File.Combine(Common.File.getDirRootExternal()+"/pictures","QRcode.png"))) {
_bmp.compress(Bitmap.CompressFormat.PNG, 100, _out);
}
return "";
}
}

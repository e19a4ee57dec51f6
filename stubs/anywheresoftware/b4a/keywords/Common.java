// Replacement for the B4A runtime's Common keywords: dialogs, toasts, conversions, bitmaps, activities and WaitFor.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /**
     * This stub keeps 1 unless code sets it, unlike the B4A runtime, where Density reports the
     * display's scale.
     */
    public static float Density = 1;
    public static DateTime DateTime;
    public static File File;
    public static Colors Colors;
    public static TypefaceWrapper Typeface;
    public static Gravity Gravity;
    public static DialogResponse DialogResponse;
    private static ProgressDialog progress;

    public static char Chr(int code) {
        return (char) code;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BALayout.getDeviceScale());
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(Arrays.asList(items)));
        return l;
    }

    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMinimumIntegerDigits(minInt);
        nf.setMaximumFractionDigits(maxFrac);
        nf.setMinimumFractionDigits(minFrac);
        nf.setGroupingUsed(grouping);
        return nf.format(number);
    }

    public static void LogImpl(String id, String message, int color) {
        // The id and color arguments are dropped here and every message goes to Log.i, unlike the
        // B4A runtime, where LogColor's color reaches the IDE log.
        Log.i("B4A", message);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs, sender);
    }

    private static Context context(BA ba) {
        Activity a = ba.activityBA().activity;
        return a != null ? a : BA.applicationContext;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progress = new ProgressDialog(context(ba));
        progress.setMessage(text);
        progress.setCancelable(cancelable);
        progress.show();
    }

    public static void ProgressDialogHide() {
        if (progress != null)
            progress.dismiss();
        progress = null;
    }

    /** Shows a dialog and returns the button that closed it, once it is answered. */
    private static int showModal(AlertDialog.Builder b, String positive, String cancel, String negative) {
        final int[] result = {DialogResponse.CANCEL};
        final boolean[] done = {false};
        android.content.DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        Msgbox.showAndWait(b.create(), done);
        return result[0];
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        showModal(new AlertDialog.Builder(context(ba)).setTitle(title).setMessage(message), "OK", "", "");
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        // This stub ignores the icon, unlike the B4A runtime, which shows it in the dialog.
        return showModal(new AlertDialog.Builder(context(ba)).setTitle(title).setMessage(message), positive, cancel, negative);
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        // This stub returns nothing and raises no Msgbox_Result event, unlike the B4A runtime,
        // whose MsgboxAsync answer a Wait For can receive.
        new AlertDialog.Builder(context(ba)).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        final int[] result = {DialogResponse.CANCEL};
        final boolean[] done = {false};
        CharSequence[] names = new CharSequence[items.getSize()];
        for (int i = 0; i < names.length; i++)
            names[i] = BA.ObjectToCharSequence(items.Get(i));
        AlertDialog dialog = new AlertDialog.Builder(context(ba)).setTitle(title)
                .setSingleChoiceItems(names, checkedItem, (d, which) -> {
                    result[0] = which;
                    d.dismiss();
                }).create();
        Msgbox.showAndWait(dialog, done);
        return result[0];
    }

    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Context c = context(ba);
        Intent i;
        if (activity instanceof Intent)
            i = (Intent) activity;
        else {
            Class<?> cls = activity instanceof Class ? (Class<?>) activity
                    : Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul));
            i = new Intent(c, cls);
        }
        if (!(c instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int width, int height) throws java.io.IOException {
        // This stub scales to exactly width by height and so can stretch the image, unlike the B4A
        // runtime, which subsamples the file and keeps its proportions.
        return LoadBitmapResize(dir, fileName, width, height, false);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = LoadBitmap(dir, fileName);
        Bitmap src = b.getObject();
        int w = Math.max(1, width), h = Math.max(1, height);
        if (keepAspectRatio) {
            float scale = Math.min((float) w / src.getWidth(), (float) h / src.getHeight());
            w = Math.max(1, Math.round(src.getWidth() * scale));
            h = Math.max(1, Math.round(src.getHeight() * scale));
        }
        b.setObject(Bitmap.createScaledBitmap(src, w, h, true));
        return b;
    }
}

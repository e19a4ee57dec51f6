/*
 * Runs a settings screen backed by the parametros table, where each group of settings is one row
 * found by its id. On create it opens the database, lists paired Bluetooth devices and fills the
 * form; the save button writes each group back by update or insert. The download button chains
 * resumable subs: one fetches the vendor's record from the typed server address and stores it in
 * the 'IDS' row, then starts three that read 'IDS' to fetch sorteos, restricciones and moneda
 * data. All subs are static, reach views through mostCurrent and share _sql1 and the _registro
 * cursor.
 */
package com.android.tcronline;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import com.rootsoft.imageprocessing.RSImageEffects;
import com.rootsoft.imageprocessing.RSImageProcessing;

import de.amberhome.objects.appcompat.ACSwitchCompatWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class parametros extends AppCompatActivity implements B4AActivity{
	/**
	 * Set to this in onCreate and onResume, and cleared in onPause unless dontPause is set. The
	 * static subs below read every view and wrapper through it, so they assume some instance is
	 * current when they run.
	 */
	public static parametros mostCurrent;
	/**
	 * Cleared in onCreate and set by WaitForLayout once the root layout has a size. Until then,
	 * each WaitForLayout run reposts itself; after it, any further posted run returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout in the process has raised activity_create, and passed
	 * as FirstTime. That is why _activity_create initializes the Bluetooth admin and the serial
	 * port only once while the process lives.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once by the first onCreate from the application context and kept in a static field, so
	 * it outlives each activity instance. activityBA, by contrast, is rebuilt for every instance
	 * in afterFirstLayout.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still logs and raises activity_pause, but it does not mark the activity
     * paused and it keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Caches whether activity_keypress exists. null means it has not been checked yet; the lookup
     * happens on the first key press. onKeyUpSubExist caches activity_keyup the same way.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public parametros() {
}
/**
 * Passed to each httpjob's _initialize in the download subs, where it names this class for the
 * job.
 */
public static Class<?> getObject() {
    return parametros.class;
}
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    mostCurrent = this;
    // Only the first creation in the process builds processBA and loads this class's subs. Later
    // creations reuse processBA and instead finish a stale previous instance that is still alive.
    if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.android.tcronline", "com.android.tcronline.parametros");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
        
    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (parametros).");
			p.finish();
		}
    }
    // The paused flag stays set until afterFirstLayout clears it after raising activity_create.
    // This covers the stretch in which the layout has no size yet.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
	
        // The old activityBA link is dropped here and replaced in afterFirstLayout, so between the
        // two calls it is null.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true. In the other
        // case this method does not post it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then pins the measured size
	 * into the layout params and calls afterFirstLayout once per create. It stops early when a
	 * previous run already finished or when no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been measured yet. For example, the first run, 5
			// ms after onCreate, may still see 0 and posts itself again for another 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance activityBA and activity wrapper, runs both global setups, then
	 * raises activity_create and activity_resume in that order. The second mostCurrent check skips
	 * the resume when mostCurrent changed while activity_create ran.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.android.tcronline", "com.android.tcronline.parametros");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode only: SHELL is raised on the first create and CREATE on every create, and
        // then the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.android.tcronline.parametros", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // _activity_create reads _sql1, _impresora and the view wrappers, so the process globals
        // and the globals event must come before it.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (parametros) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (parametros) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and later, so
        // onCreateOptionsMenu runs again and can add items registered during activity_create. A
        // failure is printed, not thrown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created lazily. It stays null when no item is ever added, and
        // onCreateOptionsMenu then returns false.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection only when activity_actionbarhomeclick
            // exists. onOptionsItemSelected raises that event for android.R.id.home.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
            // When the hook returns true, it owns the menu and the items collected by addMenuItem
            // are not added.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;        
       if (menuItems == null)
			return false;
		// Items are added in the order they were registered. Each listener gets the event name
		// lower-cased, so an item whose eventName is SaveItem raises saveitem_click.
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // setShowAsAction with SHOW_AS_ACTION_IF_ROOM is tried only for items marked
                    // addToBar, and only on API 11 and later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item title as sender and always reports the click as
	 * consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order: the hook, then activity_keypress if the sub exists, then the default handling. A
        // true result from the hook stops everything after it, including the keypress sub.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Applies only on API 18 and later. On older versions the back key goes through
			// runDirectly like any other key.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				// the back key is handled after the current event completes
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// A true result stops the key here; false lets the superclass handling see it.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress with the key code. A null or true result counts as handled. A false
     * result for the back key finishes the activity and also counts as handled. A false result for
     * any other key returns false, so onKeyDown falls through to the default.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // res == true unboxes res. The null test before it short-circuits, so a null result
            // never reaches the unboxing.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
        
    }
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    /**
     * Printer name read from the 'IMP' row by _leeparametros. _btnsalvarpa writes it back
     * unchanged when no Bluetooth device was listed.
     */
    public static String _vnomimpre = "";
/**
 * Set by _leeparametros from 'EMP' valor5, or from main._vdevideid when no 'EMP' row exists.
 */
public static String _viddisp = "";
/**
 * Reset to false in _globals and set true inside the paired-device loop, so it stays false when no
 * device is paired. It decides where _btnsalvarpa takes the printer name from.
 */
public static boolean _vhaydispositivosbt = false;
public static String _informacion = "";
public static String _vnomarchivo = "";
/**
 * Text that _drawqrcode encodes. _btnqrid_click copies the device id field into it first.
 */
public static String _messageqr = "";
public static String _err = "";
/**
 * _drawqrcode sets this to 3 and _shape to "s", then passes both to qrcode._draw_qr_code.
 */
public static int _mask_pattern = 0;
public static String _shape = "";
public static anywheresoftware.b4a.net.FTPWrapper _ftp = null;
public static anywheresoftware.b4a.objects.Serial _impresora = null;
/**
 * The one connection every query in this class runs on. _base_datos opens it at each
 * activity_create.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static anywheresoftware.b4a.sql.SQL _sql2 = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimeperm = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview4 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonespa = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtiddispositivo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtnombrenegocio = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edttelefononegocio = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtclientedflt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtmensajefactura = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edturlws = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtidcliente = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcodvendedor = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnimpresora = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnpapel = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnreportsize = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnmoneda = null;
/**
 * Cursor shared by every sub and every download state machine. Each query replaces its object and
 * closes it before the next query runs.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
/**
 * Holds what _impresora.GetPairedDevices returns. Its keys, in index order, fill _l and the
 * printer spinner.
 */
public anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
/**
 * Reused for each currency row in _leeparametros. In _btnsalvarpa it is rebound to the entry of
 * _listamoneda that matches the selected spinner item.
 */
public anywheresoftware.b4a.objects.collections.Map _listamonedamap = null;
/**
 * Paired-device keys in the same order as the printer spinner, so index idx in _l is spinner item
 * idx when _leeparametros restores the saved printer.
 */
public anywheresoftware.b4a.objects.collections.List _l = null;
/**
 * One map per row of monedas, keyed CMON, NMON, DMON and SMON. Entry i backs spinner item i of
 * _spnmoneda.
 */
public anywheresoftware.b4a.objects.collections.List _listamoneda = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _swtimprime = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _swtrevcero = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _swtcompartir = null;
public anywheresoftware.b4a.objects.StringUtils _encode = null;
public com.rootsoft.imageprocessing.RSImageEffects _rsie = null;
public com.rootsoft.imageprocessing.RSImageProcessing _rsip = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _brect = null;
public b4a.example.dateutils _dateutils = null;
public com.android.tcronline.main _main = null;
public com.android.tcronline.ventas _ventas = null;
public com.android.tcronline.fn _fn = null;
public com.android.tcronline.recorteconsulta _recorteconsulta = null;
public com.android.tcronline.reportes _reportes = null;
public com.android.tcronline.consultas _consultas = null;
public com.android.tcronline.comisiones _comisiones = null;
public com.android.tcronline.ganadores _ganadores = null;
public com.android.tcronline.numberpos _numberpos = null;
public com.android.tcronline.qrcode _qrcode = null;
public com.android.tcronline.recortenumero _recortenumero = null;
public com.android.tcronline.recortesorteo _recortesorteo = null;
public com.android.tcronline.restringe _restringe = null;
public com.android.tcronline.sorteos _sorteos = null;
public com.android.tcronline.starter _starter = null;
public com.android.tcronline.httputils2service _httputils2service = null;
public com.android.tcronline.xuiviewsutils _xuiviewsutils = null;

private static void initializeGlobals() {
    
    processBA.raiseEvent2(null, true, "globals", false, null);
}
public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        // One event is raised per permission, in request order.
        Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent. The hook receives the same
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    
    /**
     * Returns early before afterFirstLayout has built _activity, and for an instance that is no
     * longer current. The pause event receives isFinishing as UserClosed. Unless dontPause is set,
     * the activity is marked paused and mostCurrent is cleared. An instance that is not finishing
     * is kept in previousOne for the next onCreate.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (parametros) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (parametros) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
@Override
public void onDestroy() {
    super.onDestroy();
	// Clears previousOne whichever instance it points to, so the next onCreate has nothing to
	// finish.
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume is posted rather than run here. ResumeMessage checks again, when it runs,
        	// that this instance is still the current one.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and drops the resume when mostCurrent is null or is another
     * instance by the time the message runs. The check is repeated after the paused flag is
     * cleared, just before activity_resume is raised.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (parametros) Resume **");
		    if (mostCurrent != activity.get())
		        return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The result goes to processBA first. The hook then receives only the request and result
        // codes, not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	

/**
 * Looks up <package>.main by reflection and invokes its static initializeProcessGlobals. Any
 * failure, such as a missing class or method, is rethrown as a RuntimeException, which ends
 * afterFirstLayout before activity_create.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        
       }
/**
 * Order matters: the database opens first because _leeparametros at the end queries it. Both
 * layouts load before any view wrapper is touched. The spinners are filled before _leeparametros
 * selects saved entries in them by index.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_base_datos();
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btadmin.Initialize(processBA,"BlueTooth");
_impresora.Initialize("Printer");
 };
mostCurrent._activity.LoadLayout("layout4",mostCurrent.activityBA);
mostCurrent._scrollview4.getPanel().LoadLayout("lay_svParametros",mostCurrent.activityBA);
// Makes the scroll panel just tall enough to end 8 dip below the button panel. For example, with
// _pnlbotonespa at top 900, height 120, and 8 dip converting to 16 px, the panel height is 1036.
mostCurrent._scrollview4.getPanel().setHeight((int) (mostCurrent._pnlbotonespa.getTop()+mostCurrent._pnlbotonespa.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
// Sets the process-wide DateTime date format to day/month/year.
DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._edttelefononegocio.setInputType(InputType.TYPE_CLASS_PHONE);
mostCurrent._edtiddispositivo.setText(BA.ObjectToCharSequence(mostCurrent._main._vdevideid));
mostCurrent._spnimpresora.Clear();
mostCurrent._spnpapel.Clear();
mostCurrent._spnreportsize.Clear();
mostCurrent._paireddevices.Initialize();
mostCurrent._paireddevices = _impresora.GetPairedDevices();
mostCurrent._l.Initialize();
{
final int step20 = 1;
// limit is size-1. With no paired device it is -1, so the body never runs and _vhaydispositivosbt
// keeps the false set in _globals. With three devices, i runs 0, 1, 2 and each key lands in _l and
// in the spinner at the same index.
final int limit20 = (int) (mostCurrent._paireddevices.getSize()-1);
for (int i = (int) (0) ;(step20 > 0 && i <= limit20) || (step20 < 0 && i >= limit20) ;i = ((int)(0 + i + step20)) ) {
mostCurrent._l.Add(mostCurrent._paireddevices.GetKeyAt(i));
mostCurrent._spnimpresora.Add(BA.ObjectToString(mostCurrent._l.Get(i)));
_vhaydispositivosbt = anywheresoftware.b4a.keywords.Common.True;
 }
};
// Paper index 0 is 58mm and index 1 is 72mm. _leeparametros relies on that order when it maps the
// stored value back to an index.
mostCurrent._spnpapel.Add("58mm");
mostCurrent._spnpapel.Add("72mm");
// Report size is saved as its index, "0" or "1", in the 'RPS' row, so these two items must keep
// their positions.
mostCurrent._spnreportsize.Add("Normal");
mostCurrent._spnreportsize.Add("Pequeña");
// Must run after all three spinners above are filled, because it selects saved values by index.
_leeparametros();
return "";
}
/**
 * Opens _sql1 on main's database path and name with the create flag set, so a missing database
 * file is created instead of failing.
 */
public static String  _base_datos() throws Exception{
_sql1.Initialize(mostCurrent._main._sqldatabasepath,mostCurrent._main._sqldatebasename,anywheresoftware.b4a.keywords.Common.True);
return "";
}

/**
 * Requires both the client id and the vendor code. When either is empty, the message box is the
 * only result and no request is made.
 */
public static String  _btndescargar_click() throws Exception{
if ((mostCurrent._edtidcliente.getText().equals(""))||(mostCurrent._edtcodvendedor.getText().equals(""))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El código de cliente y de vendedor deben ser digitados"),BA.ObjectToCharSequence("A T E N C I O N"),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Descargando datos desde NumberPOS..."),anywheresoftware.b4a.keywords.Common.True);
// The sorteos, restricciones and moneda downloads read the IDS row at the moment they start, so
// _descargadatos starts them once its answer has been stored.
_descargadatos();
// _descargadatos returns as soon as its resumable sub reaches its first WaitFor. The dialog is
// therefore hidden and the toast shown once the first request has been issued, not once the
// responses have been stored.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Descarga finalizada!"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * The device id field's text is what gets encoded. _rsip is initialized first because _drawqrcode
 * scales a bitmap with it.
 */
public static String  _btnqrid_click() throws Exception{
mostCurrent._rsip.Initialize();
_messageqr = mostCurrent._edtiddispositivo.getText();
_drawqrcode();
return "";
}
/**
 * Writes each settings group to its own parametros row, testing for the row and then updating or
 * inserting, in this order: 'EMP', 'IMP', 'REV0', 'CRS', 'RPS', 'MND', 'WWW', 'CDV'. A failed
 * check on the address or the vendor code skips only that row; rows before it are already written
 * and later ones still run.
 */
public static String  _btnsalvarpa_click() throws Exception{
String _imprime = "";
String _revcero = "";
String _compartir = "";
String _nombreimpresora = "";
_imprime = "";
_revcero = "";
_compartir = "";
_nombreimpresora = "";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Guardando los datos..."),anywheresoftware.b4a.keywords.Common.True);
// 'EMP' valor5 is selected but never written here, so the value _leeparametros reads into _viddisp
// survives a save.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5  FROM parametros WHERE id = 'EMP'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ?, valor2 = ?, valor3 = ?, valor4 = ? WHERE id = 'EMP'",Common.ArrayToList(new Object[] {mostCurrent._edtnombrenegocio.getText(),mostCurrent._edttelefononegocio.getText(),mostCurrent._edtmensajefactura.getText(),mostCurrent._edtclientedflt.getText()}));
 }else {
_sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1, valor2, valor3, valor4) VALUES ('EMP', ?, ?, ?, ?)",Common.ArrayToList(new Object[] {mostCurrent._edtnombrenegocio.getText(),mostCurrent._edttelefononegocio.getText(),mostCurrent._edtmensajefactura.getText(),mostCurrent._edtclientedflt.getText()}));
 };
mostCurrent._registro.Close();
// Switch states are stored as "S" or "N". _leeparametros treats any value other than "S" as off.
if (mostCurrent._swtimprime.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_imprime = "S";
 }else {
_imprime = "N";
 };
// With no paired device the spinner is empty, so the name read earlier from 'IMP' is written back
// unchanged instead of a selection.
if (_vhaydispositivosbt==anywheresoftware.b4a.keywords.Common.True) { 
_nombreimpresora = mostCurrent._spnimpresora.getSelectedItem();
 }else {
_nombreimpresora = _vnomimpre;
 };
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5  FROM parametros WHERE id = 'IMP'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ?, valor2 = ?, valor3 = ? WHERE id = 'IMP'",Common.ArrayToList(new Object[] {_imprime,mostCurrent._spnpapel.getSelectedItem(),_nombreimpresora}));
 }else {
_sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1, valor2, valor3) VALUES ('IMP', ?, ?, ?)",Common.ArrayToList(new Object[] {_imprime,mostCurrent._spnpapel.getSelectedItem(),_nombreimpresora}));
 };
mostCurrent._registro.Close();
if (mostCurrent._swtrevcero.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_revcero = "S";
 }else {
_revcero = "N";
 };
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'REV0'")));
if (mostCurrent._registro.getRowCount()>0) { 
// The text joined into this statement can only be "S" or "N", taken from the switch above. The
// same holds for 'CRS' below.
_sql1.ExecNonQuery("UPDATE parametros SET valor1 = '"+_revcero+"' WHERE id = 'REV0'");
 }else {
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('REV0','"+_revcero+"')");
 };
mostCurrent._registro.Close();
if (mostCurrent._swtcompartir.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_compartir = "S";
 }else {
_compartir = "N";
 };
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CRS'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery("UPDATE parametros SET valor1 = '"+_compartir+"' WHERE id = 'CRS'");
 }else {
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('CRS','"+_compartir+"')");
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'RPS'")));
if (mostCurrent._registro.getRowCount()>0) { 
// The selected index is stored as text. For example, choosing the second entry stores "1", which
// _leeparametros parses back into that index.
_sql1.ExecNonQuery("UPDATE parametros SET valor1 = '"+BA.NumberToString(mostCurrent._spnreportsize.getSelectedIndex())+"' WHERE id = 'RPS'");
 }else {
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('RPS','"+BA.NumberToString(mostCurrent._spnreportsize.getSelectedIndex())+"')");
 };
mostCurrent._registro.Close();
// With no currency listed the spinner has no selection, and MND is left as it is.
if (mostCurrent._spnmoneda.getSelectedIndex()>-1) { 
// Entry i of _listamoneda was built from the same row as spinner item i, so the selected index
// picks that currency's map. Only an UPDATE is issued, so without an 'MND' row the database stays
// as it is, while main's four currency globals still change.
mostCurrent._listamonedamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._listamoneda.Get(mostCurrent._spnmoneda.getSelectedIndex())));
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ?,                       valor2 = ?,                       valor3 = ?,                       valor4 = ? WHERE id = 'MND'",Common.ArrayToList(new Object[] {BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("CMON"))),BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("NMON"))),BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("DMON"))),BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("SMON")))}));
mostCurrent._main._vgcodmoneda = BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("CMON")));
mostCurrent._main._vgnombremoneda = BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("NMON")));
mostCurrent._main._vgdescrimoneda = BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("DMON")));
mostCurrent._main._vgsimbolomoneda = BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("SMON")));
 };
// When _fn._instr of the address text and "@" gives 0 or more and _fn._esemail returns False, a
// message is shown and 'WWW' is not written. In every other case the text is stored as typed.
if ((Double.parseDouble(mostCurrent._fn._instr(mostCurrent.activityBA,mostCurrent._edturlws.getText(),"@"))>=0) && (mostCurrent._fn._esemail(mostCurrent.activityBA,mostCurrent._edturlws.getText())==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El email está incorrecto, favor verificarlo"),BA.ObjectToCharSequence("A T E N C I O N"),mostCurrent.activityBA);
 }else {
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'WWW'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ? WHERE id = 'WWW'",Common.ArrayToList(new Object[] {mostCurrent._edturlws.getText()}));
 }else {
_sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1) VALUES ('WWW', ?)",Common.ArrayToList(new Object[] {mostCurrent._edturlws.getText()}));
 };
mostCurrent._registro.Close();
 };
// The vendor code is passed through _fn._ucase before storage, the same call descargaDatos uses
// for its request. The client id is stored beside it in valor2.
if ((mostCurrent._fn._len(mostCurrent.activityBA,mostCurrent._edtcodvendedor.getText())<1)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El código de vendedor debe ser digitado, favor corregirlo"),BA.ObjectToCharSequence("A T E N C I O N"),mostCurrent.activityBA);
 }else {
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE id = 'CDV'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ?, valor2 = ? WHERE id = 'CDV'",Common.ArrayToList(new Object[] {mostCurrent._fn._ucase(mostCurrent.activityBA,mostCurrent._edtcodvendedor.getText()),mostCurrent._edtidcliente.getText()}));
 }else {
_sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1, valor2) VALUES ('CDV', ?, ?)",Common.ArrayToList(new Object[] {mostCurrent._fn._ucase(mostCurrent.activityBA,mostCurrent._edtcodvendedor.getText()),mostCurrent._edtidcliente.getText()}));
 };
mostCurrent._registro.Close();
 };
return "";
}
/**
 * Starts the state machine on processBA with a null parent. It runs synchronously until its first
 * WaitFor and then returns to the caller.
 */
public static void  _descargadatos() throws Exception{
ResumableSub_descargaDatos rsub = new ResumableSub_descargaDatos(null);
rsub.resume(processBA, null);
}
/**
 * State machine for one download. State 0 builds the URL and starts the request. WaitFor then
 * registers this object and returns, and a later resume arrives with the finished httpjob in
 * result[0]. State -1 ends the sub, and every path releases the job first, then starts the
 * sorteos, restricciones and moneda downloads.
 */
public static class ResumableSub_descargaDatos extends BA.ResumableSub {
public ResumableSub_descargaDatos(com.android.tcronline.parametros parent) {
this.parent = parent;
}
/**
 * Always null here, as in the other three state machines. Every access through parent reaches a
 * static member, so Java resolves it without dereferencing the null.
 */
com.android.tcronline.parametros parent;
int _vidcliente = 0;
int _vidbanca = 0;
int _vidpuesto = 0;
String _vidusuario = "";
String _vdescripcion = "";
String _vurlapi = "";
httpjob _hj = null;
String _st = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
/**
 * Loop bookkeeping is kept in fields, so it persists as the switch moves between cases 4, 23, 6
 * and 24.
 */
BA.IterableList group15;
int index15;
int groupLen15;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the switch. Only state 0 returns partway,
    // after WaitFor, and state -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_vidcliente = 0;
_vidbanca = 0;
_vidpuesto = 0;
_vidusuario = "";
_vdescripcion = "";
_vurlapi = "";
// Built from the typed address, the client id and the vendor code after _fn._ucase. None of the
// values is encoded, so whatever the user typed goes into the query string as is.
_vurlapi = mostCurrent._edturlws.getText()+"/ords/apinumberpos/api/usuarios?id_cliente="+mostCurrent._edtidcliente.getText()+"&id_usuario="+mostCurrent._fn._ucase(mostCurrent.activityBA,mostCurrent._edtcodvendedor.getText());
_hj = new httpjob();
_hj._initialize(processBA,"",parametros.getObject());
_hj._download(_vurlapi);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_hj));
this.state = 22;
return;
case 22:
this.state = 1;
_hj = (httpjob) result[0];
;
if (true) break;

// A failed job goes to state 20, which shows its error message. Both branches meet at state 21.
case 1:
//if
this.state = 21;
if (_hj._success) { 
this.state = 3;
}else {
this.state = 20;
}if (true) break;

case 3:
this.state = 4;
_st = "";
_jsp = new anywheresoftware.b4a.objects.collections.JSONParser();
_st = _hj._getstring();
_jsp.Initialize(_st);
_m = new anywheresoftware.b4a.objects.collections.Map();
// The body is read as a JSON object whose items value is taken as a list of objects.
_m = _jsp.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
_items.setObject((java.util.List)(_m.Get((Object)("items"))));
_item = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;
if (true) break;

case 4:
//for
this.state = 7;
_item = new anywheresoftware.b4a.objects.collections.Map();
this.group15 = _items;
this.index15 = 0;
this.groupLen15 = group15.getSize();
this.state = 23;
if (true) break;

// Each item overwrites all five values, so after the loop they hold the last item's fields. For
// example, with two items only the second one's ids reach 'IDS'.
case 6:
this.state = 24;
_vidcliente = (int)(BA.ObjectToNumber(_item.Get((Object)("id_cliente"))));
_vidbanca = (int)(BA.ObjectToNumber(_item.Get((Object)("id_banca"))));
_vidpuesto = (int)(BA.ObjectToNumber(_item.Get((Object)("id_puesto"))));
_vdescripcion = BA.ObjectToString(_item.Get((Object)("nombre_puesto")));
_vidusuario = BA.ObjectToString(_item.Get((Object)("id_usuario")));
 if (true) break;

case 7:
//if
this.state = 18;
// An empty description after the loop, including when items was empty, counts as no record. It
// only shows a message, and 'IDS' and 'EMP' keep their old values.
if ((_vdescripcion.equals(""))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._registro.setObject((android.database.Cursor)(parent._sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4 FROM parametros WHERE id = 'IDS'")));
if (true) break;

case 10:
//if
this.state = 15;
if (parent.mostCurrent._registro.getRowCount()>0) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// The ids are stored as text in valor1 to valor4, in the order client, user, banca, puesto. The
// three follow-up downloads read them back by those columns.
parent._sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ?, valor2 = ?,                       valor3 = ?, valor4 = ? WHERE id = 'IDS'",Common.ArrayToList(new Object[] {BA.NumberToString(_vidcliente),_vidusuario,BA.NumberToString(_vidbanca),BA.NumberToString(_vidpuesto)}));
 if (true) break;

case 14:
this.state = 15;
parent._sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1, valor2, valor3, valor4) VALUES ('IDS', ?, ?, ?, ?)",Common.ArrayToList(new Object[] {BA.NumberToString(_vidcliente),_vidusuario,BA.NumberToString(_vidbanca),BA.NumberToString(_vidpuesto)}));
 if (true) break;

case 15:
this.state = 18;
parent.mostCurrent._registro.Close();
// The fetched nombre_puesto also replaces the business name field and 'EMP' valor1. The UPDATE
// changes nothing when no 'EMP' row exists.
parent.mostCurrent._edtnombrenegocio.setText(BA.ObjectToCharSequence(_vdescripcion));
parent._sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ? WHERE id = 'EMP'",Common.ArrayToList(new Object[] {_vdescripcion}));
 if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No ha sido posible descargar la información del puesto"),BA.ObjectToCharSequence("A T E N C I O N"),parent.mostCurrent.activityBA);
 if (true) break;

case 18:
this.state = 21;
;
 if (true) break;
if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de conectividad con el servidor web: "+_hj._errormessage),BA.ObjectToCharSequence("A T E N C I O N"),parent.mostCurrent.activityBA);
 if (true) break;

case 21:
this.state = -1;
;
_hj._release();
// The three downloads start one after another without waiting for each other. Each runs until its
// own WaitFor, so their responses may complete in any order.
_descargasorteos();
_descargarestricciones();
_descargamoneda();
if (true) break;
if (true) break;

// Loop test: while index15 is below groupLen15, the next item is wrapped and state 6 reads it.
// Otherwise control moves to 7; with an empty list that happens immediately.
case 23:
this.state = 7;
if (this.index15 < this.groupLen15) {
this.state = 6;
_item = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_items.Get(index15)));}
if (true) break;

case 24:
this.state = 23;
this.index15++;
if (true) break;

            }
        }
    }
}
/**
 * Same start pattern as _descargadatos. It returns once the sub reaches WaitFor, or once it
 * finishes without making a request.
 */
public static void  _descargamoneda() throws Exception{
ResumableSub_descargaMoneda rsub = new ResumableSub_descargaMoneda(null);
rsub.resume(processBA, null);
}
/**
 * Reads the client id from 'IDS', requests the currency list for that client and rewrites the
 * 'MND' row from the response. When 'IDS' has no row, it shows an asynchronous message and makes
 * no request.
 */
public static class ResumableSub_descargaMoneda extends BA.ResumableSub {
public ResumableSub_descargaMoneda(com.android.tcronline.parametros parent) {
this.parent = parent;
}
com.android.tcronline.parametros parent;
int _vidcliente = 0;
int _vtipo = 0;
int _vcantidaddatos = 0;
int _vnumero = 0;
String _vidusuario = "";
String _vurlapi = "";
String _vidmoneda = "";
String _vdescmoneda = "";
String _vsimbolo = "";
String _vidpais = "";
String _vdescpais = "";
double _vmonto = 0;
int _reg = 0;
httpjob _hj = null;
String _st = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
int step8;
int limit8;
BA.IterableList group27;
int index27;
int groupLen27;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_vidcliente = 0;
_vtipo = 0;
_vcantidaddatos = 0;
_vnumero = 0;
_vidusuario = "";
_vurlapi = "";
_vidmoneda = "";
_vdescmoneda = "";
_vsimbolo = "";
_vidpais = "";
_vdescpais = "";
_vmonto = 0;
parent._sql1.ExecNonQuery("DELETE FROM sorteoDet");
// ifnull turns a null column into 0, so parseDouble below gets "0" rather than a null for an id
// that was never saved.
parent.mostCurrent._registro.setObject((android.database.Cursor)(parent._sql1.ExecQuery("SELECT ifnull(valor1,0) as valor1, ifnull(valor2,0) as valor2, ifnull(valor3,0) as valor3, ifnull(valor4,0) as valor4 FROM parametros WHERE id = 'IDS'")));
_vcantidaddatos = parent.mostCurrent._registro.getRowCount();
if (true) break;

case 1:
//if
this.state = 8;
if (_vcantidaddatos>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//for
this.state = 7;
// limit is rowCount-1. With one 'IDS' row the body runs once for _reg 0; with several rows, the
// last row's client id is used.
this.step8 = 1;
this.limit8 = (int) (parent.mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
this.state = 25;
if (true) break;

case 6:
this.state = 26;
parent.mostCurrent._registro.setPosition(_reg);
// valor1 was stored as text such as "7". parseDouble and the cast give 7. A non-numeric value
// makes parseDouble throw, which ends resume.
_vidcliente = (int)(Double.parseDouble(parent.mostCurrent._registro.GetString("valor1")));
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._registro.Close();
 if (true) break;

case 9:
//if
this.state = 24;
// Tests the saved row count again: with no row control goes to state 23 and a message, otherwise
// to the request in state 11.
if (_vcantidaddatos>0) { 
this.state = 11;
}else {
this.state = 23;
}if (true) break;

case 11:
this.state = 12;
_vurlapi = parent.mostCurrent._edturlws.getText()+"/ords/apinumberpos/api/moneda?id_cliente="+BA.NumberToString(_vidcliente);
_hj = new httpjob();
_hj._initialize(processBA,"",parent.getObject());
_hj._download(_vurlapi);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_hj));
this.state = 27;
return;
case 27:
this.state = 12;
_hj = (httpjob) result[0];
;
if (true) break;

case 12:
//if
this.state = 21;
if (_hj._success) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
_st = "";
_jsp = new anywheresoftware.b4a.objects.collections.JSONParser();
_st = _hj._getstring();
_jsp.Initialize(_st);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _jsp.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
_items.setObject((java.util.List)(_m.Get((Object)("items"))));
_item = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;
if (true) break;

case 15:
//for
this.state = 18;
_item = new anywheresoftware.b4a.objects.collections.Map();
this.group27 = _items;
this.index27 = 0;
this.groupLen27 = group27.getSize();
this.state = 28;
if (true) break;

case 17:
this.state = 29;
_vidmoneda = BA.ObjectToString(_item.Get((Object)("id_moneda")));
_vdescmoneda = BA.ObjectToString(_item.Get((Object)("desc_moneda")));
_vsimbolo = BA.ObjectToString(_item.Get((Object)("simbolo")));
_vidpais = BA.ObjectToString(_item.Get((Object)("id_pais")));
_vdescpais = BA.ObjectToString(_item.Get((Object)("desc_pais")));
// Each item deletes and reinserts 'MND', so the row ends with the last item's values. An empty
// items list leaves the old row in place.
parent._sql1.ExecNonQuery("DELETE FROM parametros WHERE id = 'MND'");
parent._sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1, valor2, valor3, valor4) VALUES ('MND', ?, ?, ?, ?)",Common.ArrayToList(new Object[] {_vidmoneda,_vdescmoneda,_vdescmoneda,_vsimbolo}));
 if (true) break;

case 18:
this.state = 21;
;
 if (true) break;
if (true) break;

case 20:
this.state = 21;
// This sub shows its messages with MsgboxAsync on processBA; the other download subs pass the
// activity's BA to Msgbox.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error de conectividad con el servidor web: "+_hj._errormessage),BA.ObjectToCharSequence("A T E N C I O N"),processBA);
 if (true) break;

case 21:
this.state = 24;
;
// The job is released after success and after failure alike, before the sub ends.
_hj._release();
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No se encontraron los parametros para descargar restricciones"),BA.ObjectToCharSequence("A T E N C I O N"),processBA);
 if (true) break;

case 24:
this.state = -1;
;
if (true) break;

case 25:
this.state = 7;
if ((step8 > 0 && _reg <= limit8) || (step8 < 0 && _reg >= limit8)) this.state = 6;
if (true) break;

case 26:
this.state = 25;
_reg = ((int)(0 + _reg + step8));
if (true) break;

case 28:
this.state = 18;
if (this.index27 < this.groupLen27) {
this.state = 17;
_item = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_items.Get(index27)));}
if (true) break;

case 29:
this.state = 28;
this.index27++;
if (true) break;

            }
        }
    }
}
public static void  _descargarestricciones() throws Exception{
ResumableSub_descargaRestricciones rsub = new ResumableSub_descargaRestricciones(null);
rsub.resume(processBA, null);
}
/**
 * Reads the four ids from 'IDS', requests the restrictions for that client, banca and puesto, and
 * inserts one sorteoDet row per returned item. With no 'IDS' row it shows a message and makes no
 * request.
 */
public static class ResumableSub_descargaRestricciones extends BA.ResumableSub {
public ResumableSub_descargaRestricciones(com.android.tcronline.parametros parent) {
this.parent = parent;
}
com.android.tcronline.parametros parent;
int _vidcliente = 0;
int _vidbanca = 0;
int _vidpuesto = 0;
int _vidsorteo = 0;
int _vestado = 0;
int _vtipo = 0;
int _vcantidaddatos = 0;
int _vnumero = 0;
String _vidusuario = "";
String _vurlapi = "";
double _vmonto = 0;
int _reg = 0;
httpjob _hj = null;
String _st = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
int step8;
int limit8;
BA.IterableList group30;
int index30;
int groupLen30;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_vidcliente = 0;
_vidbanca = 0;
_vidpuesto = 0;
_vidsorteo = 0;
_vestado = 0;
_vtipo = 0;
_vcantidaddatos = 0;
_vnumero = 0;
_vidusuario = "";
_vurlapi = "";
_vmonto = 0;
// The table is emptied before the request is made, so when the request fails, sorteoDet stays
// empty.
parent._sql1.ExecNonQuery("DELETE FROM sorteoDet");
parent.mostCurrent._registro.setObject((android.database.Cursor)(parent._sql1.ExecQuery("SELECT ifnull(valor1,0) as valor1, ifnull(valor2,0) as valor2, ifnull(valor3,0) as valor3, ifnull(valor4,0) as valor4 FROM parametros WHERE id = 'IDS'")));
_vcantidaddatos = parent.mostCurrent._registro.getRowCount();
if (true) break;

case 1:
//if
this.state = 8;
if (_vcantidaddatos>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//for
this.state = 7;
this.step8 = 1;
this.limit8 = (int) (parent.mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
this.state = 31;
if (true) break;

case 6:
this.state = 32;
parent.mostCurrent._registro.setPosition(_reg);
// valor2 is read as text and the other three columns are parsed as numbers. With several 'IDS'
// rows, the last row's values are used.
_vidcliente = (int)(Double.parseDouble(parent.mostCurrent._registro.GetString("valor1")));
_vidusuario = parent.mostCurrent._registro.GetString("valor2");
_vidbanca = (int)(Double.parseDouble(parent.mostCurrent._registro.GetString("valor3")));
_vidpuesto = (int)(Double.parseDouble(parent.mostCurrent._registro.GetString("valor4")));
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._registro.Close();
 if (true) break;

case 9:
//if
this.state = 30;
if (_vcantidaddatos>0) { 
this.state = 11;
}else {
this.state = 29;
}if (true) break;

case 11:
this.state = 12;
// The three ids go into the query as decimal text. For example, ids 7, 2 and 15 give id_cliente=7,
// id_banca=2 and id_puesto=15.
_vurlapi = parent.mostCurrent._edturlws.getText()+"/ords/apinumberpos/api/restricciones?id_cliente="+BA.NumberToString(_vidcliente)+"&id_banca="+BA.NumberToString(_vidbanca)+"&id_puesto="+BA.NumberToString(_vidpuesto);
_hj = new httpjob();
_hj._initialize(processBA,"",parent.getObject());
_hj._download(_vurlapi);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_hj));
this.state = 33;
return;
case 33:
this.state = 12;
_hj = (httpjob) result[0];
;
if (true) break;

case 12:
//if
this.state = 27;
if (_hj._success) { 
this.state = 14;
}else {
this.state = 26;
}if (true) break;

case 14:
this.state = 15;
_st = "";
_jsp = new anywheresoftware.b4a.objects.collections.JSONParser();
_st = _hj._getstring();
_jsp.Initialize(_st);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _jsp.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
_items.setObject((java.util.List)(_m.Get((Object)("items"))));
_item = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;
if (true) break;

case 15:
//for
this.state = 24;
_item = new anywheresoftware.b4a.objects.collections.Map();
this.group30 = _items;
this.index30 = 0;
this.groupLen30 = group30.getSize();
this.state = 34;
if (true) break;

case 17:
this.state = 18;
_vidsorteo = (int)(BA.ObjectToNumber(_item.Get((Object)("id_sorteo"))));
_vnumero = (int)(BA.ObjectToNumber(_item.Get((Object)("numero"))));
// id_sorteo and numero are cast to int, while monto_restringido stays a double.
_vmonto = BA.ObjectToNumber(_item.Get((Object)("monto_restringido")));
 if (true) break;

case 18:
//if
this.state = 23;
// estado "A" maps to 0 and any other value to 1. Every item must carry estado, because equals is
// called on that value.
if ((_item.Get((Object)("estado"))).equals((Object)("A"))) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
_vestado = (int) (0);
 if (true) break;

case 22:
this.state = 23;
_vestado = (int) (1);
 if (true) break;

case 23:
this.state = 35;
;
// The numbers are joined straight into the statement. For example, sorteo 3, numero 25 and estado
// 0 fill the first, second and fourth values.
parent._sql1.ExecNonQuery("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES ("+BA.NumberToString(_vidsorteo)+", "+BA.NumberToString(_vnumero)+", "+BA.NumberToString(_vmonto)+", "+BA.NumberToString(_vestado)+")");
 if (true) break;

case 24:
this.state = 27;
;
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de conectividad con el servidor web: "+_hj._errormessage),BA.ObjectToCharSequence("A T E N C I O N"),parent.mostCurrent.activityBA);
 if (true) break;

case 27:
this.state = 30;
;
_hj._release();
 if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No se encontraron los parametros para descargar restricciones"),BA.ObjectToCharSequence("A T E N C I O N"),parent.mostCurrent.activityBA);
 if (true) break;

case 30:
this.state = -1;
;
if (true) break;

case 31:
this.state = 7;
if ((step8 > 0 && _reg <= limit8) || (step8 < 0 && _reg >= limit8)) this.state = 6;
if (true) break;

case 32:
this.state = 31;
_reg = ((int)(0 + _reg + step8));
if (true) break;

case 34:
this.state = 24;
if (this.index30 < this.groupLen30) {
this.state = 17;
_item = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_items.Get(index30)));}
if (true) break;

case 35:
this.state = 34;
this.index30++;
if (true) break;

            }
        }
    }
}
public static void  _descargasorteos() throws Exception{
ResumableSub_descargaSorteos rsub = new ResumableSub_descargaSorteos(null);
rsub.resume(processBA, null);
}
/**
 * Reads the ids from 'IDS', requests the sorteos for that client, banca and puesto, and upserts
 * each item whose tipo is "T" into sorteoEnc by id. Items of any other tipo are skipped. With no
 * 'IDS' row it shows a message and makes no request.
 */
public static class ResumableSub_descargaSorteos extends BA.ResumableSub {
public ResumableSub_descargaSorteos(com.android.tcronline.parametros parent) {
this.parent = parent;
}
com.android.tcronline.parametros parent;
int _vidcliente = 0;
int _vidbanca = 0;
int _vidpuesto = 0;
int _vidsorteo = 0;
int _vidsorteobase = 0;
int _vvecespagan = 0;
int _vvecespagarr = 0;
int _vvecespagarv = 0;
int _vestado = 0;
int _vtipo = 0;
int _vcantidaddatos = 0;
String _vidusuario = "";
String _vdescripcion = "";
String _vurlapi = "";
String _vhorafin = "";
String _vtipojuego = "";
String _vesreventado = "";
double _vcomisionvta1 = 0;
double _vcomisionvta2 = 0;
double _vcomisionvta = 0;
int _reg = 0;
httpjob _hj = null;
String _st = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
int step7;
int limit7;
BA.IterableList group29;
int index29;
int groupLen29;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_vidcliente = 0;
_vidbanca = 0;
_vidpuesto = 0;
_vidsorteo = 0;
_vidsorteobase = 0;
_vvecespagan = 0;
_vvecespagarr = 0;
_vvecespagarv = 0;
_vestado = 0;
_vtipo = 0;
_vcantidaddatos = 0;
_vidusuario = "";
_vdescripcion = "";
_vurlapi = "";
_vhorafin = "";
_vtipojuego = "";
_vesreventado = "";
_vcomisionvta1 = 0;
_vcomisionvta2 = 0;
_vcomisionvta = 0;
parent.mostCurrent._registro.setObject((android.database.Cursor)(parent._sql1.ExecQuery("SELECT ifnull(valor1,0) as valor1, ifnull(valor2,0) as valor2, ifnull(valor3,0) as valor3, ifnull(valor4,0) as valor4 FROM parametros WHERE id = 'IDS'")));
_vcantidaddatos = parent.mostCurrent._registro.getRowCount();
if (true) break;

case 1:
//if
this.state = 8;
if (_vcantidaddatos>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//for
this.state = 7;
this.step7 = 1;
this.limit7 = (int) (parent.mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
this.state = 46;
if (true) break;

case 6:
this.state = 47;
parent.mostCurrent._registro.setPosition(_reg);
_vidcliente = (int)(Double.parseDouble(parent.mostCurrent._registro.GetString("valor1")));
// valor2 is passed through _fn._ucase. valor1, valor3 and valor4 are parsed as numbers after
// ifnull has turned nulls into 0.
_vidusuario = parent.mostCurrent._fn._ucase(parent.mostCurrent.activityBA,parent.mostCurrent._registro.GetString("valor2"));
_vidbanca = (int)(Double.parseDouble(parent.mostCurrent._registro.GetString("valor3")));
_vidpuesto = (int)(Double.parseDouble(parent.mostCurrent._registro.GetString("valor4")));
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._registro.Close();
 if (true) break;

case 9:
//if
this.state = 45;
if (_vcantidaddatos>0) { 
this.state = 11;
}else {
this.state = 44;
}if (true) break;

case 11:
this.state = 12;
_vurlapi = parent.mostCurrent._edturlws.getText()+"/ords/apinumberpos/api/sorteosusr?id_cliente="+BA.NumberToString(_vidcliente)+"&id_banca="+BA.NumberToString(_vidbanca)+"&id_puesto="+BA.NumberToString(_vidpuesto);
_hj = new httpjob();
_hj._initialize(processBA,"",parent.getObject());
_hj._download(_vurlapi);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_hj));
this.state = 48;
return;
case 48:
this.state = 12;
_hj = (httpjob) result[0];
;
if (true) break;

case 12:
//if
this.state = 42;
if (_hj._success) { 
this.state = 14;
}else {
this.state = 41;
}if (true) break;

case 14:
this.state = 15;
_st = "";
_jsp = new anywheresoftware.b4a.objects.collections.JSONParser();
_st = _hj._getstring();
_jsp.Initialize(_st);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _jsp.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
_items.setObject((java.util.List)(_m.Get((Object)("items"))));
_item = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;
if (true) break;

case 15:
//for
this.state = 39;
_item = new anywheresoftware.b4a.objects.collections.Map();
this.group29 = _items;
this.index29 = 0;
this.groupLen29 = group29.getSize();
this.state = 49;
if (true) break;

case 17:
this.state = 18;
// The id, the base id and the three retorno values are cast to int; the two commissions stay
// doubles.
_vidsorteo = (int)(BA.ObjectToNumber(_item.Get((Object)("id_sorteo"))));
_vidsorteobase = (int)(BA.ObjectToNumber(_item.Get((Object)("id_sorteo_base"))));
_vdescripcion = BA.ObjectToString(_item.Get((Object)("descripcion")));
_vhorafin = BA.ObjectToString(_item.Get((Object)("hora_fin")));
_vvecespagan = (int)(BA.ObjectToNumber(_item.Get((Object)("retorno01"))));
_vvecespagarr = (int)(BA.ObjectToNumber(_item.Get((Object)("retorno02"))));
_vvecespagarv = (int)(BA.ObjectToNumber(_item.Get((Object)("retorno03"))));
_vcomisionvta1 = BA.ObjectToNumber(_item.Get((Object)("comision_ventas1")));
_vcomisionvta2 = BA.ObjectToNumber(_item.Get((Object)("comision_ventas2")));
_vtipojuego = BA.ObjectToString(_item.Get((Object)("tipo")));
_vesreventado = BA.ObjectToString(_item.Get((Object)("juega_reventados")));
 if (true) break;

case 18:
//if
this.state = 23;
// Same mapping as in restricciones: "A" gives estado 0 and anything else gives 1. The item must
// carry estado.
if ((_item.Get((Object)("estado"))).equals((Object)("A"))) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
_vestado = (int) (0);
 if (true) break;

case 22:
this.state = 23;
_vestado = (int) (1);
 if (true) break;

case 23:
//if
this.state = 38;
// Only tipo "T" items reach the database. For those, juega_reventados "S" sets the tipo column to
// 1 and any other value sets it to 0.
if ((_vtipojuego).equals("T")) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
//if
this.state = 31;
if ((_vesreventado).equals("S")) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
this.state = 31;
_vtipo = (int) (1);
 if (true) break;

case 30:
this.state = 31;
_vtipo = (int) (0);
 if (true) break;

case 31:
this.state = 32;
;
// The lookup by id chooses between UPDATE and INSERT, so repeated downloads keep one sorteoEnc row
// per sorteo id. idBase and observaciones are written only on insert.
parent.mostCurrent._registro.setObject((android.database.Cursor)(parent._sql1.ExecQuery("SELECT nombre FROM sorteoEnc WHERE id = "+BA.NumberToString(_vidsorteo))));
 if (true) break;

case 32:
//if
this.state = 37;
if (parent.mostCurrent._registro.getRowCount()>0) { 
this.state = 34;
}else {
this.state = 36;
}if (true) break;

case 34:
this.state = 37;
// nombre and horaFin are bound as parameters; the numbers are joined into the SET list. For
// example, vecesPaga 70 and estado 0 appear literally in the statement.
parent._sql1.ExecNonQuery2("UPDATE sorteoEnc SET nombre = ?, vecesPaga = "+BA.NumberToString(_vvecespagan)+",                      vecesRPaga = "+BA.NumberToString(_vvecespagarr)+", estado = "+BA.NumberToString(_vestado)+",                      tipo = "+BA.NumberToString(_vtipo)+", horaFin = ?,                      comisionVentas = "+BA.NumberToString(_vcomisionvta1)+", comisionVentasR="+BA.NumberToString(_vcomisionvta2)+" WHERE id = "+BA.NumberToString(_vidsorteo),Common.ArrayToList(new Object[] {_vdescripcion,_vhorafin}));
 if (true) break;

case 36:
this.state = 37;
// observaciones also receives the description, bound as the second parameter.
parent._sql1.ExecNonQuery2("INSERT INTO sorteoEnc (id, nombre, observaciones, vecesPaga, vecesRPaga, estado, tipo, horaFin, comisionVentas, comisionVentasR, idBase) VALUES ("+BA.NumberToString(_vidsorteo)+", ?, ?, "+BA.NumberToString(_vvecespagan)+", "+BA.NumberToString(_vvecespagarr)+", "+BA.NumberToString(_vestado)+", "+BA.NumberToString(_vtipo)+", ?, "+BA.NumberToString(_vcomisionvta1)+", "+BA.NumberToString(_vcomisionvta2)+", "+BA.NumberToString(_vidsorteobase)+")",Common.ArrayToList(new Object[] {_vdescripcion,_vdescripcion,_vhorafin}));
 if (true) break;

case 37:
this.state = 38;
;
// The per-item cursor is closed before the loop advances, so _registro is free when the next item
// queries sorteoEnc.
parent.mostCurrent._registro.Close();
 if (true) break;
;
 if (true) break;

case 38:
this.state = 50;
;
 if (true) break;

case 39:
this.state = 42;
;
 if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de conectividad con el servidor web: "+_hj._errormessage),BA.ObjectToCharSequence("A T E N C I O N"),parent.mostCurrent.activityBA);
 if (true) break;

case 42:
this.state = 45;
;
_hj._release();
 if (true) break;

case 44:
this.state = 45;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No se encontraron los parametros para descargar los sorteos"),BA.ObjectToCharSequence("A T E N C I O N"),parent.mostCurrent.activityBA);
 if (true) break;

case 45:
this.state = -1;
;
if (true) break;

case 46:
this.state = 7;
if ((step7 > 0 && _reg <= limit7) || (step7 < 0 && _reg >= limit7)) this.state = 6;
if (true) break;

case 47:
this.state = 46;
_reg = ((int)(0 + _reg + step7));
if (true) break;

case 49:
this.state = 39;
if (this.index29 < this.groupLen29) {
this.state = 17;
_item = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_items.Get(index29)));}
if (true) break;

case 50:
this.state = 49;
this.index29++;
if (true) break;

            }
        }
    }
}
/**
 * Draws _messageqr as a QR image through the qrcode module and loads QRcode.png from the pictures
 * folder of the external root. It paints that image onto _imageview1 with a caption built from
 * 'EMP' valor1 and the device id, saves the view's bitmap as QRcode.jpg in the same folder, and
 * starts a viewer on that file.
 */
public static String  _drawqrcode() throws Exception{
String _info = "";
File.OutputStreamWrapper _out = null;
IntentWrapper _intent1 = null;
_info = "";
// Creates the pictures folder under main's database path when it is missing.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._sqldatabasepath,"/pictures")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._main._sqldatabasepath,"/pictures");
 };
_shape = "s";
// Mask pattern 3, level "H" and shape "s" are fixed for every code drawn here.
_mask_pattern = (int) (3);
_err = "H";
mostCurrent._qrcode._draw_qr_code(mostCurrent.activityBA,_messageqr,"H",_mask_pattern,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,_shape);
mostCurrent._b = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/pictures/QRcode.png");
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._rsip.createScaledBitmap((android.graphics.Bitmap)(mostCurrent._b.getObject()),445,445,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'")));
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._registro.getRowCount()-1);
// With several 'EMP' rows, the last row's valor1 becomes the caption. With none, the caption
// starts with the empty string.
for (int i = (int) (0) ;(step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6) ;i = ((int)(0 + i + step6)) ) {
mostCurrent._registro.setPosition(i);
_info = mostCurrent._registro.GetString("valor1");
 }
};
mostCurrent._registro.Close();
// The view is set to 500 dip square, and the PNG is loaded sampled to that size.
mostCurrent._imageview1.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
mostCurrent._imageview1.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/pictures/QRcode.png",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject()));
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap()));
mostCurrent._brect.Initialize((int) (0),(int) (0),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
// The canvas is bound to the view. It is filled white, the bitmap is stretched over the whole view
// rectangle, and the caption is drawn left-aligned at x 50, y 60 in sans serif at size 18.
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._imageview1.getObject()));
mostCurrent._canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(mostCurrent._b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._brect.getObject());
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_info+" * ID: "+mostCurrent._edtiddispositivo.getText(),50,(float) (60),anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,(float) (18),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
mostCurrent._imageview1.Invalidate();
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap()));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/pictures","QRcode.jpg",anywheresoftware.b4a.keywords.Common.False);
// The bitmap read back from the view is written as JPEG at quality 100 into QRcode.jpg; false in
// OpenOutput replaces any previous file.
mostCurrent._b.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent1.Initialize(_intent1.ACTION_VIEW,"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/pictures","QRcode.jpg"));
_intent1.SetType("image/jpeg");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent1.getObject()));
return "";
}
/**
 * Creates fresh wrappers for every view and collection this screen uses and resets the QR and
 * printer statics. afterFirstLayout raises globals before activity_create, so these wrappers exist
 * before the layouts are loaded and _vhaydispositivosbt starts false on every create.
 */
public static String  _globals() throws Exception{
mostCurrent._scrollview4 = new ScrollViewWrapper();
mostCurrent._pnlbotonespa = new PanelWrapper();
mostCurrent._edtiddispositivo = new EditTextWrapper();
mostCurrent._edtnombrenegocio = new EditTextWrapper();
mostCurrent._edttelefononegocio = new EditTextWrapper();
mostCurrent._edtclientedflt = new EditTextWrapper();
mostCurrent._edtmensajefactura = new EditTextWrapper();
mostCurrent._edturlws = new EditTextWrapper();
mostCurrent._edtidcliente = new EditTextWrapper();
mostCurrent._edtcodvendedor = new EditTextWrapper();
mostCurrent._btadmin = new Serial.BluetoothAdmin();
mostCurrent._printer = new File.TextWriterWrapper();
mostCurrent._spnimpresora = new SpinnerWrapper();
mostCurrent._spnpapel = new SpinnerWrapper();
mostCurrent._spnreportsize = new SpinnerWrapper();
mostCurrent._spnmoneda = new SpinnerWrapper();
mostCurrent._registro = new SQL.CursorWrapper();
mostCurrent._paireddevices = new Map();
mostCurrent._listamonedamap = new Map();
mostCurrent._l = new List();
mostCurrent._listamoneda = new List();
mostCurrent._swtimprime = new ACSwitchCompatWrapper();
mostCurrent._swtrevcero = new ACSwitchCompatWrapper();
mostCurrent._swtcompartir = new ACSwitchCompatWrapper();
_vnomimpre = "";
_viddisp = "";
_vhaydispositivosbt = false;
_informacion = "";
_vnomarchivo = "";
mostCurrent._encode = new StringUtils();
_messageqr = "";
_err = "";
_mask_pattern = 0;
mostCurrent._rsie = new RSImageEffects();
mostCurrent._rsip = new RSImageProcessing();
mostCurrent._b = new CanvasWrapper.BitmapWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
_shape = "";
mostCurrent._bmp = new CanvasWrapper.BitmapWrapper();
mostCurrent._canvas = new CanvasWrapper();
mostCurrent._brect = new CanvasWrapper.RectWrapper();
return "";
}
/**
 * Fills the form from the database with one query per parametros row, each on _registro, and
 * applies defaults when a row is missing: empty texts, print switch off, 'REV0' and 'CRS' switches
 * on, report size 0, and the device id from main. When a 'WWW' row exists, the saved address is
 * also copied into main._vurlweb.
 */
public static String  _leeparametros() throws Exception{
mostCurrent._listamoneda.Initialize();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT idMoneda, nombre, simbolo, descripcion  FROM monedas")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step17 = 1;
final int limit17 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ;(step17 > 0 && i <= limit17) || (step17 < 0 && i >= limit17) ;i = ((int)(0 + i + step17)) ) {
mostCurrent._registro.setPosition(i);
mostCurrent._listamonedamap.Initialize();
mostCurrent._listamonedamap.Put((Object)("CMON"),(Object)(mostCurrent._registro.GetString("idMoneda")));
mostCurrent._listamonedamap.Put((Object)("NMON"),(Object)(mostCurrent._registro.GetString("nombre")));
mostCurrent._listamonedamap.Put((Object)("DMON"),(Object)(mostCurrent._registro.GetString("descripcion")));
mostCurrent._listamonedamap.Put((Object)("SMON"),(Object)(mostCurrent._registro.GetString("simbolo")));
mostCurrent._listamoneda.Add(mostCurrent._listamonedamap.getObject());
mostCurrent._spnmoneda.Add(mostCurrent._registro.GetString("nombre"));
// The spinner index follows the row index i, which holds because every row adds exactly one
// spinner item. When no idMoneda equals main._vgcodmoneda, the selection is not changed here.
if ((mostCurrent._main._vgcodmoneda).equals(mostCurrent._registro.GetString("idMoneda"))) { 
mostCurrent._spnmoneda.setSelectedIndex(i);
 };
 }
};
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5  FROM parametros WHERE id = 'EMP'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step34 = 1;
final int limit34 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ;(step34 > 0 && i <= limit34) || (step34 < 0 && i >= limit34) ;i = ((int)(0 + i + step34)) ) {
mostCurrent._registro.setPosition(i);
mostCurrent._edtnombrenegocio.setText(BA.ObjectToCharSequence(mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"))));
mostCurrent._edttelefononegocio.setText(BA.ObjectToCharSequence(mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor2"))));
mostCurrent._edtmensajefactura.setText(BA.ObjectToCharSequence(mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor3"))));
mostCurrent._edtclientedflt.setText(BA.ObjectToCharSequence(mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor4"))));
 }
};
 }else {
mostCurrent._edtnombrenegocio.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttelefononegocio.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtmensajefactura.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtclientedflt.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5 FROM parametros WHERE id = 'IMP'")));
// Defaults are set before reading: the first paper size and the first printer. The code below only
// moves them when an 'IMP' row exists.
mostCurrent._spnpapel.setSelectedIndex((int) (0));
mostCurrent._spnimpresora.setSelectedIndex((int) (0));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step46 = 1;
final int limit46 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ;(step46 > 0 && i <= limit46) || (step46 < 0 && i >= limit46) ;i = ((int)(0 + i + step46)) ) {
mostCurrent._registro.setPosition(i);
if ((mostCurrent._registro.GetString("valor1")).equals("S")) { 
mostCurrent._swtimprime.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._swtimprime.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
// Any value other than "58mm", including an empty one, selects index 1, which is 72mm.
if ((mostCurrent._registro.GetString("valor2")).equals("58mm")) { 
mostCurrent._spnpapel.setSelectedIndex((int) (0));
 }else {
mostCurrent._spnpapel.setSelectedIndex((int) (1));
 };
_vnomimpre = mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor3"));
 }
};
{
final int step60 = 1;
final int limit60 = (int) (mostCurrent._l.getSize()-1);
// Selects the spinner entry whose key in _l equals the saved name. No match keeps index 0, and
// with duplicate names the last match wins. This runs only when an 'IMP' row exists.
for (int idx = (int) (0) ;(step60 > 0 && idx <= limit60) || (step60 < 0 && idx >= limit60) ;idx = ((int)(0 + idx + step60)) ) {
if ((_vnomimpre.equals(BA.ObjectToString(mostCurrent._l.Get(idx))))) { 
mostCurrent._spnimpresora.setSelectedIndex(idx);
 };
 }
};
 }else {
mostCurrent._swtimprime.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'REV0'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step76 = 1;
final int limit76 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ;(step76 > 0 && i <= limit76) || (step76 < 0 && i >= limit76) ;i = ((int)(0 + i + step76)) ) {
mostCurrent._registro.setPosition(i);
if ((mostCurrent._registro.GetString("valor1")).equals("S")) { 
mostCurrent._swtrevcero.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._swtrevcero.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
 }else {
// A missing 'REV0' row leaves the switch checked, unlike the print switch, which starts unchecked.
mostCurrent._swtrevcero.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CRS'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step86 = 1;
final int limit86 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ;(step86 > 0 && i <= limit86) || (step86 < 0 && i >= limit86) ;i = ((int)(0 + i + step86)) ) {
mostCurrent._registro.setPosition(i);
if ((mostCurrent._registro.GetString("valor1")).equals("S")) { 
mostCurrent._swtcompartir.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._swtcompartir.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
 }else {
// Same default as 'REV0': the switch is checked when no 'CRS' row exists.
mostCurrent._swtcompartir.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'RPS'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step96 = 1;
final int limit96 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ;(step96 > 0 && i <= limit96) || (step96 < 0 && i >= limit96) ;i = ((int)(0 + i + step96)) ) {
mostCurrent._registro.setPosition(i);
// valor1 holds the index saved by _btnsalvarpa; for example, "1" selects the second entry. A
// non-numeric value makes parseDouble throw.
mostCurrent._spnreportsize.setSelectedIndex((int) (Double.parseDouble(mostCurrent._registro.GetString("valor1"))));
 }
};
 }else {
mostCurrent._spnreportsize.setSelectedIndex((int) (0));
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor5  FROM parametros WHERE id = 'EMP'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step104 = 1;
final int limit104 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ;(step104 > 0 && i <= limit104) || (step104 < 0 && i >= limit104) ;i = ((int)(0 + i + step104)) ) {
mostCurrent._registro.setPosition(i);
// _viddisp takes valor5 through _fn._validanulo. The device id field itself was already filled
// from main._vdevideid in _activity_create.
_viddisp = mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor5"));
 }
};
 }else {
_viddisp = mostCurrent._main._vdevideid;
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'WWW'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step112 = 1;
final int limit112 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ;(step112 > 0 && i <= limit112) || (step112 < 0 && i >= limit112) ;i = ((int)(0 + i + step112)) ) {
mostCurrent._registro.setPosition(i);
mostCurrent._edturlws.setText(BA.ObjectToCharSequence(mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"))));
// main._vurlweb follows the saved address only when a 'WWW' row exists; otherwise it keeps its
// previous value.
mostCurrent._main._vurlweb = mostCurrent._edturlws.getText();
 }
};
 }else {
mostCurrent._edturlws.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2  FROM parametros WHERE id = 'CDV'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step123 = 1;
final int limit123 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ;(step123 > 0 && i <= limit123) || (step123 < 0 && i >= limit123) ;i = ((int)(0 + i + step123)) ) {
mostCurrent._registro.setPosition(i);
mostCurrent._edtcodvendedor.setText(BA.ObjectToCharSequence(mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"))));
mostCurrent._edtidcliente.setText(BA.ObjectToCharSequence(mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor2"))));
 }
};
 }else {
mostCurrent._edtcodvendedor.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtidcliente.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Creates the process-wide SQL, serial, permission and FTP objects without opening any of them.
 * _sql1 is opened later by _base_datos.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new RuntimePermissions();
_sql1 = new SQL();
_sql2 = new SQL();
_impresora = new Serial();
_ftp = new FTPWrapper();
return "";
}
/**
 * Nothing is stored on pause; form changes reach the database only through _btnsalvarpa.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}

/**
 * The download subs wait for jobdone through WaitFor, and this body does nothing with the job it
 * receives.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
}

/*
 * Android activity that lists stored draw tickets (facturaEnc rows) for one date and draw, and
 * lets the user annul, reprint, copy or render a ticket as a JPEG image. Lifecycle callbacks
 * forward to the BA runtime, which raises the lowercase subs below (globals, activity_create,
 * click and item events) by name. The selection travels through process statics: _combosorteos
 * fills _listasorteosrf in spinner order, _llenalvfacturas fills _listafac in list order, a long
 * click copies a row's id into _vcodigofac, and the panel buttons act on that id. Printing takes
 * two steps: _startprinter opens a Bluetooth serial link, and the later printer_connected event
 * writes the ticket.
 */
package com.android.tcronline;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class reportes extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance that the static subs reach views and activityBA through. onCreate and
	 * onResume set it; onPause clears it unless dontPause is set, so code running while the
	 * activity is paused can find it null.
	 */
	public static reportes mostCurrent;
	/**
	 * True once WaitForLayout has measured the layout. Each onCreate resets it, so the
	 * first-layout work runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag. It is true only for the first create in
	 * this process, and afterFirstLayout clears it after raising that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context, created by the first onCreate and reused by later instances.
	 * All events here are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to the layout. It stays null until afterFirstLayout runs, and
	 * onResume uses that to tell a create still in progress from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public static RuntimePermissions _runtimeperm = null;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static anywheresoftware.b4a.objects.Serial _impresora = null;
/**
 * Holds one map per spinner row, with keys id and nombre, in spinner order. The spinner's selected
 * index therefore picks the matching draw id from this list.
 */
public static anywheresoftware.b4a.objects.collections.List _listasorteosrf = null;
public static anywheresoftware.b4a.objects.collections.List _listavtas = null;
/**
 * Scratch map shared by several subs. _combosorteos builds each row in it, and the readers rebind
 * it to the selected row's map before taking the id.
 */
public static anywheresoftware.b4a.objects.collections.Map _spnsorteorfmap = null;
/**
 * Shared cursor that most subs reuse; each query closes it before the next one opens. _registro1
 * serves the inner per-amount queries, so the outer cursor stays positioned during those loops.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnsorteorf = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvventasrf = null;
/**
 * Bluetooth adapter handle, initialised on each create and passed to ConnectInsecure when only one
 * paired device exists.
 */
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
public static int _primarycolor = 0;
public static int _accentcolor = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _edtfecharf = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonesrf = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlacciontiquete = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imganulado = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgnone = null;
/**
 * The IMP setting's print switch, paper width and printer name, loaded in activity_create.
 */
public static String _vimpresora = "";
public static String _vpulgadas = "";
public static String _vnomimpresora = "";
public static String _vhost = "";
/**
 * Built from the WWW host in activity_create; _jobdone posts queued numbers here.
 */
public static String _vurl_connect = "";
public static String _jobname = "";
public static String _vreportsize = "";
/**
 * Image sharing switch from the CRS setting: 'S' makes _imagenfactura also offer the saved image
 * for sharing.
 */
public static String _vusacrs = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
/**
 * Scratch map for one text line of the ticket image. It is re-initialised before each line, so
 * every _listavtas entry is a separate map.
 */
public static anywheresoftware.b4a.objects.collections.Map _listavtasmap = null;
public static _regfac_tipo _registrofac = null;
/**
 * Holds one _regfac_tipo per list-view row, added in the same loop as the row, so a list position
 * indexes both.
 */
public static anywheresoftware.b4a.objects.collections.List _listafac = null;
/**
 * Id of the ticket chosen by a long click. The annul, copy, image and print actions all work on
 * it.
 */
public static int _vcodigofac = 0;
public static int _vestadofac = 0;
/**
 * _pasaidfac and _pasaspnidx receive the ticket id and the selected draw id just before
 * _copiafactura starts the Ventas activity.
 */
public static int _pasaidfac = 0;
public static int _pasaspnidx = 0;
/**
 * _b, _brect and _canvas serve _imagenfactura: the frame bitmap, its target rectangle and the
 * canvas drawing on the image view.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _brect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.phone.Phone _p = null;
public anywheresoftware.b4a.objects.collections.List _listanum = null;
public anywheresoftware.b4a.objects.collections.List _listanumr = null;
public anywheresoftware.b4a.objects.collections.Map _listanumm = null;
public anywheresoftware.b4a.objects.collections.Map _listanumrm = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnumtiquete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnanulartiquete = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public ventas _ventas = null;
public fn _fn = null;
public parametros _parametros = null;
public recorteconsulta _recorteconsulta = null;
public consultas _consultas = null;
public comisiones _comisiones = null;
public ganadores _ganadores = null;
public numberpos _numberpos = null;
public qrcode _qrcode = null;
public recortenumero _recortenumero = null;
public recortesorteo _recortesorteo = null;
public restringe _restringe = null;
public sorteos _sorteos = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

 @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      // mostCurrent is set first, so WaitForLayout and the subs find this instance.
      mostCurrent = this;
    // The process context is built only once; a later create only retires a leftover paused
    // instance.
    if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.android.tcronline", "com.android.tcronline.reportes");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (reportes).");
            p.finish();
		}
    }
    // The activity counts as paused until afterFirstLayout has raised activity_create and
    // activity_resume.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    afterFirstLayout = false;
    WaitForLayout wl = new WaitForLayout();
    // Only a true result starts the 5 ms layout poll from here; wl is also handed to
    // startFromActivity.
    if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
        BA.handler.postDelayed(wl, 5);
    }
	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then copies the measured size
	 * into the layout params and runs afterFirstLayout once. It stops without doing anything if a
	 * run already happened or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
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
	 * A stale instance skips all of this. The order matters: the activity context and wrapper must
	 * exist before the globals sub recreates the view fields, and activity_create then loads the
	 * layout into them. main's process globals are initialised first because the subs here read
	 * main's fields.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.android.tcronline", "com.android.tcronline.reportes");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new context, and the activity wrapper is
        // rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.android.tcronline.reportes", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
            
        BA.LogInfo("** Activity (reportes) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance, or none, became current while activity_create ran, the resume step
		// is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (reportes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// invalidateOptionsMenu is called through reflection, so the menu is rebuilt from
				// the items added during activity_create.
				Class.forName("android.app.Activity").getMethod("invalidateOptionsMenu").invoke(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected lazily; onCreateOptionsMenu turns each one into a real menu entry.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // onOptionsItemSelected then raises that sub.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
			// A hook that returns true takes over menu creation completely.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
				return true;
		// With no added items, no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased to match the lowercase sub names; a click raises
			// <eventName>_click with the item title as sender.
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
 @Override
 protected void onStart() {
    super.onStart();
    // Lifecycle hooks let registered libraries react; their return values are not used here.
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    public static Class<?> getObject() {
		return reportes.class;
	}
    /**
     * Cached answers to whether the keypress and keyup subs exist. They are looked up on the first
     * key event and then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is reported as consumed at once and handled in a posted
			// runnable, so activity_keypress runs after onKeyDown returns. The posted run's result
			// is not used.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (sub missing or returning nothing) or true consumes the key. false on
			// Back finishes the activity, and false on any other key falls through to default
			// handling.
			if (res == null || res == true) {
                return true;
			}
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with keypress, a null or true result from activity_keyup consumes the key.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes the new intent visible to later getIntent calls made by the subs.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the pause comes before afterFirstLayout; nothing has been created
        // yet that could be paused.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (reportes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (reportes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that pauses without finishing is remembered, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference means a destroyed instance is not finished again by a later
		// onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later turn of the message loop, but only if the instance it was
     * created for is still current. It checks this both before and after marking the activity as
     * running.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            reportes current = mostCurrent;
            if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (reportes) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the runtime first so callers waiting on it receive it; hooks see only
		// the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// The globals event runs _globals below, giving the new instance fresh view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult is raised per permission.
        for (int i = 0;i < permissions.length;i++) {
            // Each permission becomes one event carrying its name and whether it was granted;
            // grantResults is read at the same index.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public static void initializeProcessGlobals() {
             try {
                // Reflection runs main's process-globals initialiser before any sub here reads
                // main's fields. A failure is rethrown as an unchecked exception.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Opens the action panel for _vcodigofac and titles it with the ticket number. With several result
 * rows, the last row's estado wins. With no row, _estado stays 0, so the annul button stays
 * enabled.
 */
public static String  _accionfa() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _regx = 0;
int _ix = 0;
String _vnumerogan = "";
int _estado = 0;
// The ticket is read even when its draw and date have no sorteoHist row yet.
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT e.estado, ifnull(s.numeroGanador,'xx') numeroGanador FROM facturaEnc e LEFT JOIN sorteoHist s ON e.idSorteo = s.idSorteo And e.fecha = s.fecha WHERE e.id = "+BA.NumberToString(_vcodigofac)));
if (_rs.getRowCount()>0) { 
// _ix is the last row index, and the loop walks rows 0 to _ix.
_ix = (int) (_rs.getRowCount()-1);
{
final int step11 = 1;
final int limit11 = _ix;
_regx = (int) (0) ;
for (;(step11 > 0 && _regx <= limit11) || (step11 < 0 && _regx >= limit11);_regx = ((int)(0 + _regx + step11))  ) {
_rs.setPosition(_regx);
_vnumerogan = _rs.GetString("numeroGanador");
if ((_vnumerogan).equals("")) { 
 };
// estado is read as text and parsed as a double, so a value such as '3.0' still becomes 3.
_estado = (int) (Double.parseDouble(_rs.GetString("estado")));
 }
};
 };
_rs.Close();
mostCurrent._lblnumtiquete.setText(BA.ObjectToCharSequence("Acciones tiquete #"+BA.NumberToString(_vcodigofac)));
// an annulled ticket (estado 3) cannot be annulled again
if (_estado==3) { 
mostCurrent._btnanulartiquete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btnanulartiquete.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._pnlacciontiquete.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Loads settings from the parametros table, builds the screen and fills the ticket list. Each
 * settings query keeps the values of its last row. A missing WWW row blanks the host and URL, a
 * missing CRS row defaults sharing to 'S', and a missing RPS row defaults the report size to '0'.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _reg = 0;
de.amberhome.objects.appcompat.AppCompatBase _col = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bk = null;
// The serial port is a process global, initialised only on the first create of the process; the
// Bluetooth admin belongs to this instance, so each create initialises it.
if (_firsttime) { 
_impresora.Initialize("Printer");
 };
mostCurrent._btadmin.Initialize(processBA,"BlueTooth");
// The database must be open before the settings queries below run.
_base_datos();
// IMP row: valor1 is the print switch tested by _imprimefactura, valor2 is the paper width tested
// in printer_connected, and valor3 is a printer name that _startprinter looks up among paired
// devices. With no IMP row, all three keep their earlier values.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5 FROM parametros WHERE ID = 'IMP'"));
{
final int step12 = 1;
final int limit12 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit12 ;_reg = _reg + step12 ) {
mostCurrent._registro.setPosition(_reg);
_vimpresora = mostCurrent._registro.GetString("valor1");
_vpulgadas = mostCurrent._registro.GetString("valor2");
_vnomimpresora = mostCurrent._registro.GetString("valor3");
 }
};
mostCurrent._registro.Close();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'WWW'"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step23 = 1;
final int limit23 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit23 ;_reg = _reg + step23 ) {
mostCurrent._registro.setPosition(_reg);
_vhost = mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"));
// With a host H, the URL becomes H + '/tiempos/envio_numeros_rapido.php'.
_vurl_connect = _vhost+"/tiempos/envio_numeros_rapido.php";
 }
};
 }else {
_vhost = "";
_vurl_connect = "";
 };
mostCurrent._registro.Close();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CRS'"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step30 = 1;
final int limit30 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit30 ;_reg = _reg + step30 ) {
mostCurrent._registro.setPosition(_reg);
// Only an exact 'S' enables sharing; any other value, including a lower-case 's', turns it off.
if ((mostCurrent._registro.GetString("valor1")).equals("S")) { 
_vusacrs = "S";
 }else {
_vusacrs = "N";
 };
 }
};
 }else {
_vusacrs = "S";
 };
mostCurrent._registro.Close();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'RPS'"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step38 = 1;
final int limit38 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit38 ;_reg = _reg + step38 ) {
mostCurrent._registro.setPosition(_reg);
_vreportsize = mostCurrent._registro.GetString("valor1");
 }
};
 }else {
_vreportsize = "0";
 };
mostCurrent._registro.Close();
// The view fields used below are bound by this layout, so it must load before they are touched.
mostCurrent._activity.LoadLayout("lay_svFacturas",mostCurrent.activityBA);
// DateTime's format is process-wide. This field's text is passed as the fecha parameter in
// _llenalvfacturas, so its pattern must match how fecha is stored.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._edtfecharf.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
mostCurrent._imganulado.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"anulado.png");
mostCurrent._imgnone.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"none.png");
// The draw spinner must be filled before _llenalvfacturas, which reads the selected row of
// _listasorteosrf.
_combosorteos();
_col = new de.amberhome.objects.appcompat.AppCompatBase();
_primarycolor = _col.GetThemeAttribute(mostCurrent.activityBA,"colorPrimary");
_accentcolor = _col.GetThemeAttribute(mostCurrent.activityBA,"colorAccent");
_bk = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A drawable in the primary colour with corner radius 0 becomes the single-line row background.
_bk.Initialize(_primarycolor,(int) (0));
mostCurrent._lvventasrf.getSingleLineLayout().Background = _bk.getObject();
// Two-line rows are 80 dip tall, split evenly between the two 40 dip labels.
mostCurrent._lvventasrf.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
mostCurrent._lvventasrf.getTwoLinesAndBitmap().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lvventasrf.getTwoLinesAndBitmap().SecondLabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lvventasrf.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lvventasrf.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_llenalvfacturas();
return "";
}
/**
 * Msgbox2 blocks until the user answers, and only the Si button (POSITIVE) annuls. The ticket's
 * estado becomes 3, the annulment is reported to the web service, and the list is rebuilt so the
 * row shows the annulled bitmap.
 */
public static String  _anulafactura() throws Exception{
int _respuesta = 0;
_respuesta = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Anula tiquete no. "+BA.NumberToString(_vcodigofac)+"?"),BA.ObjectToCharSequence(" A T E N C I O N"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_respuesta==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_sql1.ExecNonQuery("UPDATE facturaEnc SET estado = "+BA.NumberToString(3)+" WHERE id = "+BA.NumberToString(_vcodigofac));
// This returns once the resumable sub first waits for its HTTP reply, or once it ends when no URL
// or connection is available, so the list refresh is not held up by the network.
_enviarweb(_vcodigofac);
mostCurrent._lvventasrf.Clear();
_llenalvfacturas();
 };
return "";
}
public static String  _base_datos() throws Exception{
// Opens the SQLite file named by main's path and file name; the True argument creates the file if
// it is absent.
_sql1.Initialize(mostCurrent._main._sqldatabasepath,mostCurrent._main._sqldatebasename,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnanulartiquete_click() throws Exception{
// Each panel action runs first, and the panel is hidden afterwards.
_anulafactura();
_btncerrarpnl_click();
return "";
}
public static String  _btncerrarpnl_click() throws Exception{
mostCurrent._pnlacciontiquete.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btncopiartiquete_click() throws Exception{
_copiafactura();
_btncerrarpnl_click();
return "";
}
/**
 * The date dialog starts on today's date, and Show is modal. After it returns, the chosen day,
 * month and year are written as day/month/year, with day and month padded to two digits through
 * fn._rellenocero (day 5 and month 3 give '05' and '03'). The list is then refilled for that date.
 */
public static String  _btnfecharf_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs2.InputDialog.DateDialog _dialog = null;
_dialog = new anywheresoftware.b4a.agraham.dialogs2.InputDialog.DateDialog();
_dialog.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.Show("","Seleccione una Fecha","Seleccionar","Cancelar","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._edtfecharf.setText(BA.ObjectToCharSequence(mostCurrent._fn._rellenocero(mostCurrent.activityBA,BA.NumberToString(_dialog.getDayOfMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+mostCurrent._fn._rellenocero(mostCurrent.activityBA,BA.NumberToString(_dialog.getMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+BA.NumberToString(_dialog.getYear())));
_llenalvfacturas();
return "";
}
public static String  _btnimgtiquete_click() throws Exception{
_generaimagen();
_btncerrarpnl_click();
return "";
}
public static String  _btnimptiquete_click() throws Exception{
_imprimefactura();
_btncerrarpnl_click();
return "";
}
public static String  _combosorteos() throws Exception{
int _reg = 0;
mostCurrent._spnsorteorf.Clear();
_listasorteosrf.Initialize();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT id, nombre FROM sorteoEnc WHERE estado = 0 UNION SELECT valor as id, 'Todos los tiquetes' As nombre FROM comodin ORDER BY 1"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit4 ;_reg = _reg + step4 ) {
mostCurrent._registro.setPosition(_reg);
mostCurrent._spnsorteorf.Add(mostCurrent._registro.GetString("nombre"));
// Initialize gives the wrapper a fresh map, so each list entry keeps its own id and nombre instead
// of all entries sharing one map.
_spnsorteorfmap.Initialize();
_spnsorteorfmap.Put((Object)("id"),(Object)(mostCurrent._registro.GetString("id")));
_spnsorteorfmap.Put((Object)("nombre"),(Object)(mostCurrent._registro.GetString("nombre")));
_listasorteosrf.Add((Object)(_spnsorteorfmap.getObject()));
 }
};
mostCurrent._spnsorteorf.setSelectedIndex((int) (0));
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Hands the selected ticket to the sales screen. The ticket id and the draw id go into public
 * statics, the spinner returns to its first entry and the list is cleared before Ventas starts. It
 * needs a prior long click to have set _vcodigofac.
 */
public static String  _copiafactura() throws Exception{
_pasaidfac = _vcodigofac;
_spnsorteorfmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) (_listasorteosrf.Get(mostCurrent._spnsorteorf.getSelectedIndex())));
_pasaspnidx = (int) (BA.ObjectToNumber(_spnsorteorfmap.Get((Object)("id"))));
mostCurrent._spnsorteorf.setSelectedIndex((int) (0));
mostCurrent._lvventasrf.Clear();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Ventas"));
return "";
}
public static void  _enviarweb(int _pidfac) throws Exception{
// parent is null here. Every member reached through it below is static, so Java resolves those
// accesses without dereferencing parent.
ResumableSub_enviarWEB rsub = new ResumableSub_enviarWEB(null,_pidfac);
rsub.resume(processBA, null);
}
// Reports an annulled ticket to the web service; runs as a resumable state machine
public static class ResumableSub_enviarWEB extends BA.ResumableSub {
public ResumableSub_enviarWEB(reportes parent,int _pidfac) {
this.parent = parent;
this._pidfac = _pidfac;
}
reportes parent;
int _pidfac;
/**
 * The loop bounds are fields rather than locals because resume returns between states and locals
 * would not survive that.
 */
int limit6;
int step6;
int _vidcliente = 0;
int _vidbanca = 0;
int _vidpuesto = 0;
int _vidsorteo = 0;
int _reg = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _vurlws = "";
String _parameters = "";
httpjob _j = null;
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass of this loop runs one state and sets the next. Returning from the method suspends
    // the sub, and state -1 ends it.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 30;
// Without a configured web URL, state 30 ends the sub and nothing is sent.
if (!(parent.mostCurrent._main._vurlweb).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 29;
// When offline, the sub goes to state 28, which only shows a toast.
if (parent.mostCurrent._fn._isconnected(parent.mostCurrent.activityBA)) { 
this.state = 6;
}else {
this.state = 28;
}if (true) break;

case 6:
this.state = 7;
_vidcliente = (int) (0);
_vidbanca = (int) (0);
_vidpuesto = (int) (0);
_vidsorteo = (int) (0);
// ifnull turns a missing value into 0, so the parseDouble calls below receive text rather than
// null.
parent.mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._sql1.ExecQuery("SELECT ifnull(valor1,0) as valor1, ifnull(valor2,0) as valor2, ifnull(valor3,0) as valor3, ifnull(valor4,0) as valor4 FROM parametros WHERE id = 'IDS'"));
if (true) break;

case 7:
this.state = 14;
// With no IDS row, the loop is skipped and zeros are sent for the client, bank and post ids.
if (parent.mostCurrent._registro.getRowCount()>0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
this.step6 = 1;
this.limit6 = (int) (parent.mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
// States 31, 12 and 32 form the loop over IDS rows: 31 tests the bound, 12 reads a row and 32
// steps forward. With several rows, the last row's values are the ones sent.
this.state = 31;
if (true) break;

case 12:
this.state = 32;
parent.mostCurrent._registro.setPosition(_reg);
// Each value is parsed as a double and then truncated, so '12.0' gives 12.
_vidcliente = (int) (Double.parseDouble(parent.mostCurrent._registro.GetString("valor1")));
_vidbanca = (int) (Double.parseDouble(parent.mostCurrent._registro.GetString("valor3")));
_vidpuesto = (int) (Double.parseDouble(parent.mostCurrent._registro.GetString("valor4")));
if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._registro.Close();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("id_cliente"),(Object)(_vidcliente));
_m.Put((Object)("id_banca"),(Object)(_vidbanca));
_m.Put((Object)("id_puesto"),(Object)(_vidpuesto));
_m.Put((Object)("id_factura"),(Object)(_pidfac));
_vurlws = parent.mostCurrent._main._vurlweb+"/ords/apinumberpos/api/anulafact";
// The map serialises to a JSON object with keys in insertion order, such as
// {"id_cliente":1,"id_banca":2,"id_puesto":3,"id_factura":45}.
_parameters = ((anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _m.getObject())).ToString();
_j = new httpjob();
_result = "";
if (true) break;

case 15:
this.state = 26;
// From here until state 26, an exception jumps to state 25 instead of leaving resume.
this.catchState = 25;
this.state = 17;
if (true) break;

case 17:
this.state = 18;
this.catchState = 25;
_j._initialize(parent.processBA,"",parent.getObject());
_j._poststring(_vurlws,_parameters);
// The content type is set on the request that PostString created, so this must come after the post
// call.
_j._getrequest().SetContentType("application/json");
// WaitFor registers this sub for the jobdone event whose sender is _j. Returning here suspends the
// sub until state 33 receives the finished job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_j));
this.state = 33;
return;

case 18:
this.state = 23;
if (_j._success) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
_result = _j._getstring();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tiquete anulado correctamente"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 22:
this.state = 23;
// A failure shows the job's error text in a non-blocking dialog.
_result = _j._errormessage;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error "+_j._errormessage),BA.ObjectToCharSequence("Anulando en NumberPOS"),parent.processBA);
if (true) break;

case 23:
this.state = 26;
if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
// An exception raised in states 17 to 23 is logged here, and state 26 still releases the job.
anywheresoftware.b4a.keywords.Common.LogImpl("710682417",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),(int) (0));
if (true) break;

case 26:
this.state = 29;
this.catchState = 0;
// The success, failure and exception paths all pass through here, so the job is released once.
_j._release();
if (true) break;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Problemas enviar datos, sin internet"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = -1;
if (true) break;

case 31:
this.state = 13;
// With step 1 the loop runs while _reg <= limit6. limit6 is the row count minus 1, so three rows
// visit indexes 0, 1 and 2.
if ((step6 > 0 && _reg <= limit6) || (step6 < 0 && _reg >= limit6)) this.state = 12;
if (true) break;

case 32:
this.state = 31;
_reg = _reg + 0 + step6 ;
if (true) break;

case 33:
this.state = 18;
// result[0] is the job passed with the jobdone event.
_j = (httpjob) result[0];
if (true) break;
}
        } catch (Exception e) {
            // Outside a try region (catchState 0) the exception propagates. Inside one, the state
            // jumps to the catch state and the exception is stored for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            parent.processBA.setLastException(e);
        }
}
}
}
/**
 * Returns true when the draw selected in the spinner has a non-zero sorteoEnc tipo, meaning
 * reventado amounts apply. With no matching row, tipo stays 0 and the answer is false. The answer
 * is taken from the spinner, not from a ticket's own draw.
 */
public static boolean  _esreventados() throws Exception{
int _idsorteo = 0;
int _tiporeventa = 0;
int _reg = 0;
_spnsorteorfmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) (_listasorteosrf.Get(mostCurrent._spnsorteorf.getSelectedIndex())));
_idsorteo = (int) (BA.ObjectToNumber(_spnsorteorfmap.Get((Object)("id"))));
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT tipo FROM sorteoEnc WHERE id = "+BA.NumberToString(_idsorteo)));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit5 ;_reg = _reg + step5 ) {
mostCurrent._registro.setPosition(_reg);
_tiporeventa = mostCurrent._registro.GetInt("tipo");
 }
};
 };
mostCurrent._registro.Close();
return _tiporeventa!=0;
}
public static String  _generaimagen() throws Exception{
// The 2 becomes _imagenfactura's _tipo argument.
_imagenfactura((int) (2),_vcodigofac);
return "";
}
/**
 * Raised as the globals event before each activity_create. It gives this instance fresh view
 * wrappers and clears the settings strings, which activity_create then reloads. _listavtas is
 * static and is replaced here as well. _listanumr starts initialised and empty, which _jobdone's
 * size check relies on.
 */
public static String  _globals() throws Exception{
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._registro1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._spnsorteorf = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._lvventasrf = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
mostCurrent._printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_primarycolor = 0;
_accentcolor = 0;
mostCurrent._edtfecharf = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlbotonesrf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlacciontiquete = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imganulado = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imgnone = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_vimpresora = "";
_vpulgadas = "";
_vnomimpresora = "";
_vhost = "";
_vurl_connect = "";
_jobname = "";
_vreportsize = "";
_vusacrs = "";
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_listavtas = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._brect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
mostCurrent._canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._p = new anywheresoftware.b4a.phone.Phone();
mostCurrent._listanum = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listanumr = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listanumr.Initialize();
mostCurrent._listanumm = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._listanumrm = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._lblnumtiquete = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnanulartiquete = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Draws ticket _idfactura as text lines on an image view, then saves it as a JPEG under the
 * database path's sorteos/reportes folder. It opens a viewer for the file and, when _vusacrs is
 * 'S', also offers it for sharing. Lines are first collected in _listavtas, one map per line under
 * the key linea, and are painted in a second pass.
 */
public static String  _imagenfactura(int _tipo,int _idfactura) throws Exception{
String _vdef = "";
String _nomarchivo = "";
String _fecha_sorteo = "";
String _fecha_emitido = "";
String _fecha_impresion = "";
String _nombresorteo = "";
String _nombrecliente = "";
String _observaciones = "";
int _vecespaga = 0;
int _vecesrpaga = 0;
double _montoventa = 0;
double _monto = 0;
double _montor = 0;
boolean _reventados1 = false;
String _svcolumna = "";
String _svnummontoline = "";
int _lencolumna = 0;
int _k = 0;
int _k1 = 0;
int _k2 = 0;
int _reg = 0;
String _cadtelefono = "";
String _nomempresa = "";
String _direcc = "";
anywheresoftware.b4a.objects.collections.List _lisspdir = null;
String _linea = "";
int _posy = 40;
int _posx = 20;
boolean _banposx = false;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
com.madelephantstudios.MESShareLibrary.MESShareLibrary _sm = null;
// The view is made 50 dip wider and 500 dip taller than the activity so the canvas has room for a
// long ticket.
mostCurrent._imageview1.setWidth(mostCurrent._activity.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._imageview1.setHeight(mostCurrent._activity.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
_listavtas.Initialize();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2, valor3 FROM parametros WHERE ID = 'EMP'"));
{
final int step25 = 1;
final int limit25 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit25 ;_reg = _reg + step25 ) {
mostCurrent._registro.setPosition(_reg);
_nomempresa = mostCurrent._registro.GetString("valor1");
_cadtelefono = mostCurrent._registro.GetString("valor2");
_direcc = mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor3"));
 }
};
mostCurrent._registro.Close();
// This is computed before the header so the payout line and every amount column know whether a
// reventado amount applies.
_reventados1 = _esreventados();
// A phone text of 4 characters or fewer is treated as absent, and its line is left out.
if (mostCurrent._fn._len(mostCurrent.activityBA,_cadtelefono)>4) { 
_cadtelefono = "Tel. "+_cadtelefono;};
// With no matching ticket-and-draw row, the header fields are blanked and the file name is empty.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT a.fecha, a.fecha_emitido, a.idSorteo, a.nombreCliente, a.estado, b.nombre, b.vecesPaga, vecesRPaga, observaciones FROM facturaEnc a, sorteoEnc b WHERE a.id = "+BA.NumberToString(_idfactura)+" And a.idSorteo = b.id"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step45 = 1;
final int limit45 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit45 ;_reg = _reg + step45 ) {
mostCurrent._registro.setPosition(_reg);
_nombresorteo = mostCurrent._registro.GetString("nombre");
_fecha_sorteo = mostCurrent._registro.GetString("fecha");
_fecha_emitido = mostCurrent._registro.GetString("fecha_emitido");
_nombrecliente = mostCurrent._registro.GetString("nombreCliente");
_vecespaga = (int) (Double.parseDouble(mostCurrent._registro.GetString("vecesPaga")));
_vecesrpaga = (int) (Double.parseDouble(mostCurrent._registro.GetString("vecesRPaga")));
_observaciones = mostCurrent._registro.GetString("observaciones");
 }
};
mostCurrent._registro.Close();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// The file name is 'tiquete', the list's date text without slashes, '_' and the spinner index, so
// spinner entry 2 gives tiquete<date digits>_2.jpg. A second image for the same date and entry
// replaces the first.
_nomarchivo = "tiquete"+mostCurrent._fn._replace(mostCurrent.activityBA,mostCurrent._edtfecharf.getText(),"/","")+"_"+BA.NumberToString(mostCurrent._spnsorteorf.getSelectedIndex())+".jpg";
// This long pattern remains the process-wide DateTime format after the sub returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_fecha_impresion = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
}else {
_nomarchivo = "";
_fecha_impresion = "";
_fecha_emitido = "";
_nombrecliente = "";
_fecha_sorteo = "";
_nombresorteo = "";
_vecespaga = (int) (0);
_vecesrpaga = (int) (0);
 };
_listavtasmap.Initialize();
// Header lines are passed through fn._rellenoizq with width 50; the Cliente and TOTAL lines below
// are not.
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,""+_nomempresa+"",(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
if (mostCurrent._fn._len(mostCurrent.activityBA,_cadtelefono)>4) { 
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,""+_cadtelefono+"",(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
 };
_linea = "Sorteo "+_nombresorteo;
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,_linea,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_listavtasmap.Initialize();
if (_reventados1==anywheresoftware.b4a.keywords.Common.True) { 
_linea = "Veces paga: "+BA.NumberToString(_vecespaga)+" y "+BA.NumberToString(_vecesrpaga)+" a rev.";
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,_linea,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
 }else {
_linea = "Veces paga: "+BA.NumberToString(_vecespaga);
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,_linea,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
 };
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"Tiquete: "+BA.NumberToString(_idfactura),(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"Fecha sorteo: "+_fecha_sorteo,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"Creado: "+_fecha_emitido,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"Impr.: "+_fecha_impresion,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"================================",(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
// Details are grouped by distinct (monto, montoR) pairs, ordered by monto. Each pair yields an
// amount column followed by its numbers, fetched by the inner query in number order. For example,
// numbers 07 and 15 at 500 and 12 at 1000 give one 500 block and one 1000 block.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT distinct monto, montoR FROM facturaDet WHERE id = "+BA.NumberToString(_idfactura)+" ORDER BY monto"));
{
final int step100 = 1;
final int limit100 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit100 ;_reg = _reg + step100 ) {
mostCurrent._registro.setPosition(_reg);
_monto = mostCurrent._registro.GetDouble("monto");
_montor = mostCurrent._registro.GetDouble("montoR");
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT numero FROM facturaDet WHERE id = "+BA.NumberToString(_idfactura)+" And monto = "+BA.NumberToString(_monto)+" And montoR = "+BA.NumberToString(_montor)+" ORDER BY numero"));
// Without reventados, the column shows only monto, and montoR is zeroed so it adds nothing to the
// total.
if (_reventados1==anywheresoftware.b4a.keywords.Common.True) { 
_svcolumna = BA.NumberToString(_monto)+" "+BA.NumberToString(_montor)+"R";
 }else {
_svcolumna = BA.NumberToString(_monto);
_montor = 0;
 };
_lencolumna = mostCurrent._fn._len(mostCurrent.activityBA,_svcolumna);
_k1 = (int) (mostCurrent._registro1.getRowCount()-1);
_svnummontoline = "";
_k = (int) (0);
// up to 8 numbers per line, joined with "x"
{
final int step135 = 1;
final int limit135 = _k1;
_k2 = (int) (0) ;
for (;_k2 <= limit135 ;_k2 = _k2 + step135 ) {
mostCurrent._registro1.setPosition(_k2);
_vdef = mostCurrent._registro1.GetString("numero");
_vdef = mostCurrent._fn._rellenocero(mostCurrent.activityBA,mostCurrent._registro1.GetString("numero"),(int) (2),BA.ObjectToChar("I"));
_k = (int) (_k+1);
_svnummontoline = _svnummontoline+_vdef;
// Trace for 10 numbers: after the 8th, _k reaches 8, so the line is written as the amount, six
// spaces and 01x02x...x08. The column then becomes fn._relleno filler of the same length, and _k
// restarts at 0. The 9th number gets an 'x', and the 10th is the last row, so it flushes the
// second line. A block with a single number is flushed at once with no 'x'.
if (_k<8 && ((int) (_k2+1)!=mostCurrent._registro1.getRowCount())) { 
if (_k<mostCurrent._registro1.getRowCount()) { 
_svnummontoline = _svnummontoline+"x";};
 }else {
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(_svcolumna+"      "+_svnummontoline));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_svcolumna = mostCurrent._fn._relleno(mostCurrent.activityBA,"",_lencolumna);
_svnummontoline = "      ";
_k = (int) (0);
 };
// Each number adds its pair's monto and montoR to the total, so three numbers at 500 with 100R add
// 1800.
_montoventa = _montoventa+_monto+_montor;
 }
};
mostCurrent._registro1.Close();
 }
};
mostCurrent._registro.Close();
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"================================",(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_linea = "Cliente: "+_nombrecliente;
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(_linea));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_listavtasmap.Initialize();
// NumberFormat2 here allows at most 2 and at least 0 decimals, with grouping. Under a
// comma-grouping locale, 1800 prints as '1,800' and 1800.5 as '1,800.5'.
_listavtasmap.Put((Object)("linea"),(Object)("TOTAL "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montoventa,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+" "+mostCurrent._main._vgdescrimoneda));
_listavtas.Add((Object)(_listavtasmap.getObject()));
// fn._split breaks the address with the pattern \\., and each piece is added as its own padded
// line.
_lisspdir = anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._fn._split(mostCurrent.activityBA,_direcc,"\\."));
if (_lisspdir.getSize()>0) { 
{
final int step153 = 1;
final int limit153 = (int) (_lisspdir.getSize()-1);
_k1 = (int) (0) ;
for (;_k1 <= limit153 ;_k1 = _k1 + step153 ) {
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,BA.ObjectToString(_lisspdir.Get(_k1)),(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
 }
};
 };
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"REIMPRESION",(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
// The frame image is loaded scaled to the view and copied into _b. After a white fill, it is drawn
// back into a 150 by 550 dip rectangle at the top-left corner.
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"imgfrmrep.png",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject()));
mostCurrent._b.setObject((android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap()));
mostCurrent._brect.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (550)));
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._imageview1.getObject()));
mostCurrent._canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(mostCurrent._b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(mostCurrent._brect.getObject()));
// lines flow into a second column when the first one is full
{
final int step161 = 1;
final int limit161 = (int) (_listavtas.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit161 ;_k = _k + step161 ) {
_listavtasmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_listavtas.Get(_k)));
// Once a column wrap has happened, the second-to-last line is drawn at x 20, y 2140, and the last
// line follows 70 px below it.
if (_k==_listavtas.getSize()-2 && _banposx==anywheresoftware.b4a.keywords.Common.True) { 
_posy = (int) (2140);
_posx = (int) (20);
 };
mostCurrent._canvas.DrawText(mostCurrent.activityBA,BA.ObjectToString(_listavtasmap.Get((Object)("linea"))),(float) (_posx),(float) (_posy),anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,(float) (18),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_posy = (int) (_posy+70);
// Lines advance 70 px from y 40, so the 31st line (k 30) lands at 2140 and pushes y to 2210. The
// next line then starts a new column at y 430, 200 px to the right. The last two lines never
// trigger a wrap.
if (_posy>=2150 && _k<_listavtas.getSize()-2) { 
_posy = (int) (430);
_posx = (int)(_posx+200);
_banposx = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
mostCurrent._imageview1.Invalidate();
// After the redraw, the view's bitmap holds the text, and that bitmap is what gets saved.
mostCurrent._b.setObject((android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap()));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._sqldatabasepath+"/sorteos/reportes",_nomarchivo,anywheresoftware.b4a.keywords.Common.False);
// The image is written as a quality-100 JPEG. Because OpenOutput was called with append False, an
// existing file of that name is overwritten.
mostCurrent._b.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(mostCurrent._main._sqldatabasepath+"/sorteos/reportes",_nomarchivo));
_in.SetType("image/jpeg");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
if (_vusacrs.equals("S")) { 
_sm = new com.madelephantstudios.MESShareLibrary.MESShareLibrary();
// The share library offers the same file with a chooser titled 'Compartir imagen...'.
_sm.sharebinary(mostCurrent.activityBA,"file://"+mostCurrent._main._sqldatabasepath+"/sorteos/reportes/"+_nomarchivo,"image/jpeg","Compartir imagen...","");
 };
return "";
}
public static String  _imprimefactura() throws Exception{
// Printing goes ahead only when the IMP valor1 is 'S'. The ticket itself is written later by
// printer_connected, once the Bluetooth link is up.
if (_vimpresora.equals("S")) { 
_startprinter();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema configurado para no imprimir"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Writes ticket _idfac to the serial printer as lines ending in CR, then flushes, closes the
 * writer and disconnects. The port must already be connected, because the writer wraps its output
 * stream; printer_connected calls this only after a successful connect. _vreportsize chooses which
 * of two ESC ! mode values the header, amount and total lines use.
 */
public static String  _imprimefactura_2p(int _idfac,int _vecesimp) throws Exception{
String _nomempresa = "";
String _cadtelefono = "";
String _direcc = "";
String _nombresorteo = "";
String _fecha_sorteo = "";
String _fecha_impresion = "";
String _fecha_emitido = "";
String _observaciones = "";
String _nombrecliente = "";
int _vecespaga = 0;
int _vecesrpaga = 0;
double _montoventa = 0;
double _monto = 0;
double _montor = 0;
String _svcolumna = "";
String _svnummontoline = "";
int _svcant = 0;
int _lencolumna = 0;
String _esc = "";
String _vveces = "";
String _vdef = "";
int _maxporlinea = 0;
boolean _reventados = false;
String _tamletracondirecc = "";
int _reg = 0;
int _k1 = 0;
int _k2 = 0;
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2, valor3 FROM parametros WHERE ID = 'EMP'"));
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit2 ;_reg = _reg + step2 ) {
mostCurrent._registro.setPosition(_reg);
_nomempresa = mostCurrent._registro.GetString("valor1");
_cadtelefono = mostCurrent._registro.GetString("valor2");
_direcc = mostCurrent._fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor3"));
 }
};
mostCurrent._registro.Close();
if (mostCurrent._fn._len(mostCurrent.activityBA,_cadtelefono)>4) { 
_cadtelefono = "Tel. "+_cadtelefono;};
// The writer wraps the connected port's output stream, so every WriteLine below goes straight to
// the printer.
mostCurrent._printer.Initialize(_impresora.getOutputStream());
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT a.fecha, a.fecha_emitido, a.idSorteo, a.nombreCliente, a.estado, b.nombre, b.vecesPaga, b.vecesRPaga, observaciones FROM facturaEnc a, sorteoEnc b WHERE a.id = "+BA.NumberToString(_idfac)+" And a.idSorteo = b.id"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step15 = 1;
final int limit15 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit15 ;_reg = _reg + step15 ) {
mostCurrent._registro.setPosition(_reg);
_nombresorteo = mostCurrent._registro.GetString("nombre");
_fecha_sorteo = mostCurrent._registro.GetString("fecha");
_fecha_emitido = mostCurrent._registro.GetString("fecha_emitido");
_nombrecliente = mostCurrent._registro.GetString("nombreCliente");
_vecespaga = (int) (Double.parseDouble(mostCurrent._registro.GetString("vecesPaga")));
_vecesrpaga = (int) (Double.parseDouble(mostCurrent._registro.GetString("vecesRPaga")));
_observaciones = mostCurrent._registro.GetString("observaciones");
 }
};
mostCurrent._registro.Close();
_reventados = _esreventados();
// A reventado ticket takes 2 numbers per line and any other ticket 4. If the ticket row is
// missing, this block is skipped and _maxporlinea stays 0, so every number is written on its own
// line.
if (_reventados==anywheresoftware.b4a.keywords.Common.True) { 
_maxporlinea = (int) (2);
 }else {
_maxporlinea = (int) (4);
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_fecha_impresion = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
// ESC ! n selects the printer's character mode
if (_vreportsize.equals("0")) { 
_esc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(27));
_tamletracondirecc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(22));
mostCurrent._printer.WriteLine(_esc+"!"+_tamletracondirecc+mostCurrent._fn._rellenoizq(mostCurrent.activityBA,_nomempresa,(int) (22))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
if (mostCurrent._fn._len(mostCurrent.activityBA,_cadtelefono)>4) { 
mostCurrent._printer.WriteLine(_esc+"!"+_tamletracondirecc+mostCurrent._fn._rellenoizq(mostCurrent.activityBA,_cadtelefono,(int) (22))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));};
mostCurrent._printer.WriteLine(_esc+"!"+_tamletracondirecc+mostCurrent._fn._rellenoizq(mostCurrent.activityBA,_nombresorteo,(int) (18))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
}else {
_esc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(27));
_tamletracondirecc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(8));
mostCurrent._printer.WriteLine(_esc+"!"+_tamletracondirecc+mostCurrent._fn._rellenoizq(mostCurrent.activityBA,_nomempresa,(int) (22))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
if (mostCurrent._fn._len(mostCurrent.activityBA,_cadtelefono)>4) { 
mostCurrent._printer.WriteLine(_esc+"!"+_tamletracondirecc+mostCurrent._fn._rellenoizq(mostCurrent.activityBA,_cadtelefono,(int) (22))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));};
mostCurrent._printer.WriteLine(_esc+"!"+_tamletracondirecc+mostCurrent._fn._rellenoizq(mostCurrent.activityBA,_nombresorteo,(int) (18))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
 };
if (_reventados==anywheresoftware.b4a.keywords.Common.True) { 
// The reventado payout line is written unpadded; the plain one is padded to 22 by fn._rellenoizq.
_vveces = _esc+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(8))+"Veces paga: "+BA.NumberToString(_vecespaga)+" y "+BA.NumberToString(_vecesrpaga)+" a rev."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13));
 }else {
_vveces = _esc+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(8))+mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"Veces paga: "+BA.NumberToString(_vecespaga),(int) (22))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13));
 };
mostCurrent._printer.WriteLine(_vveces);
mostCurrent._printer.WriteLine(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"Tiquete: "+BA.NumberToString(_idfac),(int) (52))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
mostCurrent._printer.WriteLine("Fecha sorteo: "+_fecha_sorteo+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
mostCurrent._printer.WriteLine("Hecho: "+_fecha_emitido+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
mostCurrent._printer.WriteLine("Impr.: "+_fecha_impresion+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
mostCurrent._printer.WriteLine("Cliente: "+_nombrecliente+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
mostCurrent._printer.WriteLine("Moneda venta: "+mostCurrent._main._vgcodmoneda+" - "+mostCurrent._main._vgnombremoneda+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
mostCurrent._printer.WriteLine("--------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13)));
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT distinct monto, montoR FROM facturaDet WHERE id = "+BA.NumberToString(_idfac)+" ORDER BY monto"));
{
final int step78 = 1;
final int limit78 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit78 ;_reg = _reg + step78 ) {
mostCurrent._registro.setPosition(_reg);
_monto = mostCurrent._registro.GetDouble("monto");
_montor = mostCurrent._registro.GetDouble("montoR");
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT numero FROM facturaDet WHERE id = "+BA.NumberToString(_idfac)+" And monto = "+BA.NumberToString(_monto)+" And montoR = "+BA.NumberToString(_montor)+" ORDER BY numero"));
if (_reventados==anywheresoftware.b4a.keywords.Common.True) { 
_svcolumna = BA.NumberToString(_monto)+" "+BA.NumberToString(_montor)+"R";
}else {
_svcolumna = BA.NumberToString(_monto);
_montor = 0;
 };
_lencolumna = mostCurrent._fn._len(mostCurrent.activityBA,_svcolumna);
_k1 = (int) (mostCurrent._registro1.getRowCount()-1);
_svnummontoline = "";
_svcant = (int) (0);
{
final int step115 = 1;
final int limit115 = _k1;
_k2 = (int) (0) ;
for (;_k2 <= limit115 ;_k2 = _k2 + step115 ) {
mostCurrent._registro1.setPosition(_k2);
_vdef = mostCurrent._registro1.GetString("numero");
_vdef = mostCurrent._fn._rellenocero(mostCurrent.activityBA,mostCurrent._registro1.GetString("numero"),(int) (2),BA.ObjectToChar("I"));
_svcant = (int) (_svcant+1);
_svnummontoline = _svnummontoline+_vdef;
// This uses the same grouping as the image, capped by _maxporlinea and with a single space after
// the amount. With 4 per line and 6 numbers, the lines read 'amount 01x02x03x04' and 'filler
// 05x06'.
if (_svcant<_maxporlinea && ((int) (_k2+1)!=mostCurrent._registro1.getRowCount())) { 
if (_svcant<mostCurrent._registro1.getRowCount()) { 
_svnummontoline = _svnummontoline+"x";};
 }else {
if (_vreportsize.equals("0")) { 
mostCurrent._printer.WriteLine(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (56)))+_svcolumna+" "+_svnummontoline+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
}else {
mostCurrent._printer.WriteLine(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8)))+_svcolumna+" "+_svnummontoline+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
_svcolumna = mostCurrent._fn._relleno(mostCurrent.activityBA,"",_lencolumna);
_svnummontoline = "";
_svcant = (int) (0);
 };
_montoventa = _montoventa+_monto+_montor;
 }
};
mostCurrent._registro1.Close();
 }
};
mostCurrent._registro.Close();
// With report size '0', a separator line and a differently moded TOTAL line are written; otherwise
// only the TOTAL line is written.
if (_vreportsize.equals("0")) { 
mostCurrent._printer.WriteLine(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8)))+"================================"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (56)))+"TOTAL "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montoventa,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else {
mostCurrent._printer.WriteLine(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8)))+"TOTAL "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montoventa,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
if (_vreportsize.equals("0")) { 
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
mostCurrent._printer.WriteLine(_direcc+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(mostCurrent._fn._rellenoizq(mostCurrent.activityBA,"REIMPRESION",(int) (52))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// After each ticket the writer is closed and the port disconnected, so the next print starts again
// from _startprinter.
mostCurrent._printer.Flush();
mostCurrent._printer.Close();
_impresora.Disconnect();
return "";
}
/**
 * Handles finished HTTP jobs whose event target is this class. On success the reply is logged and
 * acted on by job name. 'ExportaDatos' shows the reply and, for a reventado draw with queued
 * _listanumr entries, reuses the same job as 'ExportaDatosR' to post them as JSON to
 * _vurl_connect. 'ExportaDatosR' shows the reply with an '(R)' prefix, and other names get only
 * the log. A failure shows the job name in a dialog.
 */
public static String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsg = null;
String _respuesta = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsparser = null;
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_jsg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_respuesta = _job._getstring();
_jsparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsparser.Initialize(_respuesta);
anywheresoftware.b4a.keywords.Common.LogImpl("710747913",_job._jobname+"-"+_respuesta,(int) (0));
switch (BA.switchObjectToInt(_job._jobname,"ExportaDatos","ExportaDatosR")) {
case 0:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_respuesta),anywheresoftware.b4a.keywords.Common.False);
if (_esreventados()==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._listanumr.getSize()>0) { 
_jsg.Initialize2(mostCurrent._listanumr);
_jsg.ToString();
// A failure while re-posting is shown in a non-blocking dialog and logged, and the sub then
// carries on to release the job.
try {
_jobname = "ExportaDatosR";
_job._initialize(processBA,_jobname,getObject());
_job._poststring(_vurl_connect,_jsg.ToString());
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Intentar de nuevo: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Error"),processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("710747932",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No existen datos para enviar"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 break;
case 1:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("(R) "+_respuesta),anywheresoftware.b4a.keywords.Common.False);
 break;
}
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error en tarea "+_job._jobname+" al consultar en el servidor"),BA.ObjectToCharSequence("Error"),processBA);
 };
_job._release();
return "";
}
/**
 * Rebuilds the ticket list for the date in the date field and the selected draw. It shows one row
 * per facturaEnc joined to its details, with the summed monto+montoR as the total, ordered by id.
 * Rows with estado 3 get the annulled bitmap. _listafac is refilled in the same loop, so position
 * i in the list view is entry i in _listafac.
 */
public static String  _llenalvfacturas() throws Exception{
int _idsorteo = 0;
int _reg = 0;
int _myid = 0;
String _mycliente = "";
String _mynombre = "";
int _myestado = 0;
double _myvalfactura = 0;
mostCurrent._lvventasrf.Clear();
_listafac.Initialize();
_spnsorteorfmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) (_listasorteosrf.Get(mostCurrent._spnsorteorf.getSelectedIndex())));
_idsorteo = (int) (BA.ObjectToNumber(_spnsorteorfmap.Get((Object)("id"))));
// idSorteo 0 lists the tickets of every draw
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT a.id, a.nombreCliente, a.estado, c.nombre, sum(b.monto+b.montoR) as totVenta FROM facturaEnc a, facturaDet b, sorteoEnc c WHERE a.id = b.id And a.fecha = ? And       (a.idSorteo = "+BA.NumberToString(_idsorteo)+" Or "+BA.NumberToString(_idsorteo)+" = 0) And       a.idSorteo = c.id GROUP BY a.id, a.nombreCliente, a.estado, c.nombre ORDER BY a.id, a.nombreCliente, a.estado, c.nombre", new String[] {mostCurrent._edtfecharf.getText()}));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step15 = 1;
final int limit15 = (int) (mostCurrent._registro.getRowCount()-1);
_reg = (int) (0) ;
for (;_reg <= limit15 ;_reg = _reg + step15 ) {
mostCurrent._registro.setPosition(_reg);
_myid = mostCurrent._registro.GetInt("id");
_mycliente = mostCurrent._registro.GetString("nombreCliente");
_mynombre = mostCurrent._registro.GetString("nombre");
_myestado = mostCurrent._registro.GetInt("estado");
_myvalfactura = mostCurrent._registro.GetDouble("totVenta");
if (_myestado==3) { 
// The total always shows two decimals, so 1800 appears as '1,800.00' after the currency symbol
// under a comma-grouping locale.
mostCurrent._lvventasrf.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(BA.NumberToString(_myid)+"-"+_mycliente+"  "+_mynombre),BA.ObjectToCharSequence("Monto "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_myvalfactura,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)),(android.graphics.Bitmap)(mostCurrent._imganulado.getObject()));
 }else {
mostCurrent._lvventasrf.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(BA.NumberToString(_myid)+"-"+_mycliente+"  "+_mynombre),BA.ObjectToCharSequence("Monto "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_myvalfactura,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)),(android.graphics.Bitmap)(mostCurrent._imgnone.getObject()));
 };
_registrofac = new _regfac_tipo();
_registrofac.idF = _myid;
_registrofac.estadoF = _myestado;
_listafac.Add((Object)(_registrofac));
 }
};
 };
mostCurrent._registro.Close();
return "";
}
public static String  _lvventasrf_itemlongclick(int _position,Object _value) throws Exception{
// Entry 0 is refused. For any other entry, the listed tickets belong to that entry's draw, which
// _esreventados and the print and image code read back from the spinner.
if (mostCurrent._spnsorteorf.getSelectedIndex()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione el sorteo antes de proceder"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// The position indexes _listafac directly because both lists were filled in the same order.
_registrofac = (_regfac_tipo)(_listafac.Get(_position));
_vcodigofac = _registrofac.idF;
_vestadofac = _registrofac.estadoF;
_accionfa();
 };
return "";
}
public static String  _printer_connected(boolean _connected) throws Exception{
int _result = 0;
// Raised by _impresora, initialised with the 'Printer' prefix, when a connect attempt ends.
// Success prints the selected ticket; failure offers a modal retry that runs _startprinter again.
if (_connected) { 
if (_vpulgadas.equals("58mm")) { 
_imprimefactura_2p(_vcodigofac,(int) (2));
 }else {
_imprimefactura_2p(_vcodigofac,(int) (2));
 };
 }else {
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Error en impresora"),"Reimprimir","Cancelar","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates the process-wide objects once; they survive activity recreation, unlike the instance
// fields reset in _globals.
_runtimeperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_impresora = new anywheresoftware.b4a.objects.Serial();
_listasorteosrf = new anywheresoftware.b4a.objects.collections.List();
_listavtas = new anywheresoftware.b4a.objects.collections.List();
_spnsorteorfmap = new anywheresoftware.b4a.objects.collections.Map();
_listavtasmap = new anywheresoftware.b4a.objects.collections.Map();
_registrofac = new _regfac_tipo();
_listafac = new anywheresoftware.b4a.objects.collections.List();
_vcodigofac = 0;
_vestadofac = 0;
_pasaidfac = 0;
_pasaspnidx = 0;
return "";
}
public static String  _spnsorteorf_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lvventasrf.Clear();
_llenalvfacturas();
return "";
}
/**
 * Starts a Bluetooth connection to a printer, and the outcome arrives later in printer_connected.
 * The paired devices map names to addresses. With none, an error is shown and the sub stops; with
 * exactly one, it is connected insecurely on channel 1. With several, the configured IMP name is
 * looked up, or the user picks from a list when that name is empty.
 */
public static String  _startprinter() throws Exception{
anywheresoftware.b4a.objects.collections.Map _pairedlist = null;
anywheresoftware.b4a.objects.collections.List _printersl = null;
int _dialogresp = 0;
int _i = 0;
_pairedlist = new anywheresoftware.b4a.objects.collections.Map();
_printersl = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Imprimiendo..."),anywheresoftware.b4a.keywords.Common.True);
_pairedlist.Initialize();
try {
_pairedlist = _impresora.GetPairedDevices();
 } 
       catch (Exception e9) {
			// If listing the paired devices throws, the map stays the empty one initialised above,
			// so the size check below reports no device and returns.
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sincronizando dispositivos"),BA.ObjectToCharSequence("Impresión Fallida"),mostCurrent.activityBA);
mostCurrent._printer.Close();
_impresora.Disconnect();
 };
if (_pairedlist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error conectando impresora - dispositivo no encontrado"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
if (_pairedlist.getSize()==1) { 
try {
_impresora.ConnectInsecure(processBA,mostCurrent._btadmin,BA.ObjectToString(_pairedlist.Get(_pairedlist.GetKeyAt((int) (0)))),(int) (1));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Conectando"),BA.ObjectToCharSequence("Impresión Fallida"),mostCurrent.activityBA);
mostCurrent._printer.Close();
_impresora.Disconnect();
 };
 }else {
// a configured printer name is used directly; otherwise the user picks one
if ((mostCurrent._fn._validanulo(mostCurrent.activityBA,_vnomimpresora)).equals("") == false) { 
_impresora.Connect(processBA,BA.ObjectToString(_pairedlist.Get((Object)(_vnomimpresora))));
 }else {
_printersl.Initialize();
{
final int step21 = 1;
final int limit21 = (int) (_pairedlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit21 ;_i = _i + step21 ) {
_printersl.Add(_pairedlist.GetKeyAt(_i));
 }
};
// InputList returns the chosen index or DialogResponse.CANCEL; with -1, no entry is preselected.
_dialogresp = anywheresoftware.b4a.keywords.Common.InputList(_printersl,BA.ObjectToCharSequence("Seleccione Dispositivo"),(int) (-1),mostCurrent.activityBA);
if (_dialogresp==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
return "";
 };
// The chosen index maps back to a device name in _printersl, and that name maps to its address in
// _pairedlist.
_impresora.Connect(processBA,BA.ObjectToString(_pairedlist.Get(_printersl.Get(_dialogresp))));
 };
 };
return "";
}
/**
 * Pause and resume need no work here; both handlers are empty.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Holds the ticket id and estado for one list row. Initialize zeroes both fields and marks the
 * record initialised, whereas _llenalvfacturas sets idF and estadoF directly.
 */
public static class _regfac_tipo {
public boolean IsInitialized;
public int estadoF;
public int idF;
public void Initialize() {
IsInitialized = true;
idF = 0;
estadoF = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}

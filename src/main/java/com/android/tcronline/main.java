/*
 * Runs the launch screen of the app on the B4A runtime: Android lifecycle callbacks are turned
 * into named events (activity_create, activity_resume, keypress, menu clicks) that the static
 * underscore methods below handle. On first layout it creates the per-activity BA, runs process
 * globals once and then activity globals, and raises activity_create. That handler opens or builds
 * the local SQLite database, loads saved parameters into shared static fields, and reads device
 * identifiers. The buttons start other activities or run resumable subs that call a web API
 * through httpjob, suspend on WaitFor until jobdone, and parse the JSON reply into the same static
 * fields.
 */
package com.android.tcronline;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * Points to the instance that is currently shown; onResume sets it, onPause clears it unless
	 * dontPause is set, and every event handler reads it instead of this.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a real size, so a later poll from the same creation cycle
	 * returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised in this process; the handler uses
	 * it to run one-time Bluetooth and serial setup.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built on the first onCreate and reused across activity recreations.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing, so the next onCreate can finish it
     * and only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the process
     * not marked paused.
     */
    public static boolean dontPause;
      /**
       * Lazily cached results of subExists for the key handlers; null means not looked up yet.
       */
      private Boolean onKeySubExist = null;
      private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process builds processBA and sets the display scale; later
        // creations reuse them and instead finish any leftover previous instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.android.tcronline", "com.android.tcronline.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Marked paused until afterFirstLayout or ResumeMessage marks it running, so events are
        // not delivered before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the old activity BA link so nothing reaches the views of a destroyed instance
        // while the new layout is pending.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins the measured width
	 * and height into its layout params and runs afterFirstLayout once.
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
	 * Builds the activity BA and wrapper, runs global initialisation, raises activity_create and
	 * then activity_resume; it rechecks mostCurrent after create because the create handler may
	 * have replaced or closed this instance.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.android.tcronline", "com.android.tcronline.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // The shell branch raises extra SHELL and CREATE events and reinitialises the activity
        // wrapper before the normal create path runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.android.tcronline.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must be set up before activity globals, because _globals and
        // activity_create read fields that _process_globals creates, such as _sql1.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
             try {
                 // Called by reflection so the options menu is rebuilt once the event handlers
                 // exist.
                 Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
	}
    /**
     * Collects menu items added by event code; onCreateOptionsMenu turns them into real menu
     * entries.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
       super.onCreateOptionsMenu(menu);
        try {
            // Enables the action-bar home button only when an activity_actionbarhomeclick handler
            // exists, so a tap on it has somewhere to go.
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
        if (menuItems == null)
            return false;
        // Each item gets a listener bound to its lower-cased event name, so a click raises
        // name_click.
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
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
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is turned into the activity_actionbarhomeclick event; any other item falls
    // through to the superclass.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
 }
 @Override
 protected void onStart() {
    super.onStart();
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
       // Raised only when a handler exists, which spares an event dispatch on every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Menu click listener that raises eventName_click with the item title as sender and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that JavaObject and httpjob use to reach this activity's static
     * methods and event subs.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Returns true when the key has been consumed: first a hook, then activity_keypress if that
     * handler exists; false lets the superclass handle the key.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From JELLY_BEAN_MR2 on, Back is consumed at once and the event is raised on a later
            // handler pass, so the platform does not act on the key before the handler answers.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return false;
	}
/**
 * Raises activity_keypress and turns its answer into a consumed or unconsumed key.
 */
private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true reply consumes the key; false on Back finishes the activity, and
			// false on any other key passes it on.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Same pattern as the key-down handler for activity_keyup, without the Back special case.
	 */
	private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
        }
		return false;
	}
@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpHandler(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run, or from an instance that is no longer current,
        // raises no event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are closed before pause so they are not left over the next instance.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // The pause event carries isFinishing, which the handler receives as its userclosed flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a pause that is not a finish records this instance, so a new onCreate can close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // ResumeMessage is posted only when afterFirstLayout has already built activityBA.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Posted on resume; it marks the process running and raises activity_resume only if the
     * activity it was built for is still mostCurrent when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    // Checked again after the log line in case mostCurrent changed meanwhile.
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

		    @Override
		public void onRequestPermissionsResult(int requestCode,
				String[] permissions, int[] grantResults) {
			// Raises one activity_permissionresult per permission, with the name and whether it
			// was granted; with three permissions the handler receives three events in request
			// order.
			for (int i = 0;i < permissions.length;i++) {
				Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
				processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			}
		}
/**
 * True when any of the listed activities has a non-null mostCurrent, meaning one of them is
 * between resume and pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (ventas.mostCurrent != null);
vis = vis | (parametros.mostCurrent != null);
vis = vis | (recorteconsulta.mostCurrent != null);
vis = vis | (reportes.mostCurrent != null);
vis = vis | (consultas.mostCurrent != null);
vis = vis | (comisiones.mostCurrent != null);
vis = vis | (ganadores.mostCurrent != null);
vis = vis | (numberpos.mostCurrent != null);
vis = vis | (recortenumero.mostCurrent != null);
vis = vis | (recortesorteo.mostCurrent != null);
vis = vis | (restringe.mostCurrent != null);
vis = vis | (sorteos.mostCurrent != null);
return vis;}

public Common __c = null;
public PanelWrapper _pnlp0 = null;
public ImageViewWrapper _ivinicio = null;
public Phone.PhoneId _pi = null;
public Phone _p = null;
/**
 * Theme colours read in activity_create from colorPrimary and colorAccent.
 */
public static int _primarycolor = 0;
public static int _accentcolor = 0;
public JavaObject _jo = null;
public List _listalicencia = null;
public StringUtils _decode = null;
public EditTextWrapper _edtversion = null;
public aescryptutilities _crypt = null;
public static String _password = "";
public Reflection _r = null;
public SQL.CursorWrapper _registro = null;
public dateutils _dateutils = null;
public ventas _ventas = null;
public fn _fn = null;
public parametros _parametros = null;
public recorteconsulta _recorteconsulta = null;
public reportes _reportes = null;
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
public static RuntimePermissions _runtimeperm = null;
/**
 * Shared database handle opened by _base_datos and read by this activity and the resumable subs.
 */
public static SQL _sql1 = null;
public static SQL _sql2 = null;
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
public static String _vdevideid = "";
public static String _vmacadd = "";
/**
 * Holds either a value read from the WWW parameter row or the user lookup URL built in btnInicio;
 * the balance and commission queries run only when it is not empty.
 */
public static String _vurlapi = "";
public static String _vgcodmoneda = "";
public static String _vgnombremoneda = "";
public static String _vgdescrimoneda = "";
public static String _vgsimbolomoneda = "";
/**
 * Base address for all web API calls; _process_globals sets a default, and activity_create
 * overwrites it from the WWW parameter row when that row exists.
 */
public static String _vurlweb = "";
public static boolean _flagandroid6osuperior = false;
/**
 * Client, banca and puesto ids loaded from the IDS parameter row, then reset and refilled from the
 * server's user lookup; they form the query strings of the balance and commission requests.
 */
public static int _vidcliente = 0;
public static int _vidbanca = 0;
public static int _vidpuesto = 0;
public static int _vidsorteo = 0;
public static Serial.BluetoothAdmin _btadmin = null;
public static File.TextWriterWrapper _printer = null;
public static Serial _impresora = null;
/**
 * Runs on every creation of the screen in this order: records whether the SDK is at least M,
 * initialises Bluetooth and serial on first run only, opens the database, builds the UI, loads
 * saved parameters, reads device ids and empties the reports folder.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
if (Phone.getSdkVersion()>=Build.VERSION_CODES.M) {
_flagandroid6osuperior = Common.True;
 }else {
_flagandroid6osuperior = Common.False;
 };
// The Bluetooth admin and serial objects are process globals, so they are initialised only once
// per process.
if (_firsttime) {
_btadmin.Initialize(processBA,"BlueTooth");
_impresora.Initialize("Printer");
 };
// Must run before the queries below, because it initialises _sql1 and creates or upgrades the
// tables.
_base_datos();
mostCurrent._activity.LoadLayout("lay_Inicio",mostCurrent.activityBA);
mostCurrent._edtversion.setText(BA.ObjectToCharSequence("Versión 2.0 - 2023 (OnLine)"));
AppCompatBase _appc = new AppCompatBase();
_primarycolor = _appc.GetThemeAttribute(mostCurrent.activityBA,"colorPrimary");
_accentcolor = _appc.GetThemeAttribute(mostCurrent.activityBA,"colorAccent");
ColorDrawable _cs = new ColorDrawable();
_cs.Initialize(_primarycolor,(int) (0));
// The logo is scaled to the image view's current size, which LoadLayout has just set.
CanvasWrapper.BitmapWrapper _bmp = Common.LoadBitmapResize(Common.File.getDirAssets(),"logoverdeNP.png",mostCurrent._ivinicio.getWidth(),mostCurrent._ivinicio.getHeight(),Common.True);
BitmapDrawable _bd = mostCurrent._ivinicio.SetBackgroundImageNew(_bmp.getObject());
_bd.setGravity(Gravity.CENTER);
mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'WWW'"));
// When several WWW rows exist the last one wins; with none, _vurlapi becomes empty and _vurlweb
// keeps its earlier value.
if (mostCurrent._registro.getRowCount()>0) {
final int limit21 = (int) (mostCurrent._registro.getRowCount()-1);
for (_i = 0;_i <= limit21 ;_i++ ) {
mostCurrent._registro.setPosition(_i);
_vurlapi = fn._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"));
_vurlweb = _vurlapi;
 }
 }else {
_vurlapi = "";
 };
mostCurrent._registro.Close();
mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT ifnull(valor1,0) as valor1, ifnull(valor2,0) as valor2, ifnull(valor3,0) as valor3, ifnull(valor4,0) as valor4 FROM parametros WHERE id = 'IDS'"));
if (mostCurrent._registro.getRowCount()>0) {
final int limit28 = (int) (mostCurrent._registro.getRowCount()-1);
for (_i = 0;_i <= limit28 ;_i++ ) {
mostCurrent._registro.setPosition(_i);
_vidcliente = (int) (Double.parseDouble(mostCurrent._registro.GetString("valor1")));
_vidbanca = (int) (Double.parseDouble(mostCurrent._registro.GetString("valor3")));
_vidpuesto = (int) (Double.parseDouble(mostCurrent._registro.GetString("valor4")));
 }
 };
mostCurrent._registro.Close();
// getWifiMacAddress is looked up by name through the JavaObject wrapping this class
_vmacadd = fn._replace(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._jo.RunMethod("getWifiMacAddress",(Object[])(Common.Null))),":","");
_vdevideid = Phone.GetSettings("android_id");
_limpiaarchivos();
return "";
}
/**
 * Builds the folder under the safe external directory, then opens the database there: an existing
 * file is opened and brought up to date by _bdsqlinitadd, a missing one is created with the full
 * schema by _bdsqlinit; it also makes sure the reports folder exists.
 */
public static String  _base_datos() throws Exception{
if (Common.File.Exists(_runtimeperm.GetSafeDirDefaultExternal(""),"/TCROnLine")==Common.False) {
Common.File.MakeDir(_runtimeperm.GetSafeDirDefaultExternal(""),"/TCROnLine");
 };
_sqldatabasepath = _runtimeperm.GetSafeDirDefaultExternal("")+"/TCROnLine";
_sqldatebasename = "sorteos.db";
if (Common.File.Exists(_sqldatabasepath,_sqldatebasename)) {
_verificaversion();
// The third argument lets Initialize create the file when it is missing.
_sql1.Initialize(_sqldatabasepath,_sqldatebasename,Common.True);
_bdsqlinitadd();
 }else {
_sql1.Initialize(_sqldatabasepath,_sqldatebasename,Common.True);
_bdsqlinit();
 };
if (Common.File.Exists(_sqldatabasepath,"/sorteos/reportes/")==Common.False) {
Common.File.MakeDir(_sqldatabasepath,"/sorteos/reportes/");
 };
return "";
}
/**
 * Creates every table of a fresh database and seeds the default parameter rows, then runs the same
 * upgrade steps used for existing files so both paths end with one schema.
 */
public static String  _bdsqlinit() throws Exception{
String _redv = "";
_sql1.ExecNonQuery("CREATE TABLE comodin (valor INTEGER,descripcion  CHAR (15) )");
_sql1.ExecNonQuery("INSERT INTO comodin VALUES (0,'Seleccione...')");
_sql1.ExecNonQuery("CREATE TABLE sorteoEnc (id INTEGER      PRIMARY KEY AUTOINCREMENT,nombre CHAR (50)    NOT NULL,observaciones CHAR (50)   NOT NULL,vecesPaga INTEGER   NOT NULL,vecesRPaga INTEGER,idBase INTEGER,horaFin  DATETIME,comisionVentas DECIMAL (6,2) DEFAULT (0),comisionVentasR DECIMAL (6,2) DEFAULT (0),estado INTEGER  DEFAULT (0),tipo   INTEGER  DEFAULT (0),usaRecorte INTEGER DEFAULT (0),tipoRecorte INTEGER DEFAULT (0),tipoMonto INTEGER DEFAULT (0),montoRecorte DECIMAL (6,2) DEFAULT (0) );");
_sql1.ExecNonQuery("CREATE TABLE sorteoDet (id              INTEGER         NOT NULL                                CONSTRAINT fkDetEncSor REFERENCES sorteoEnc (id) ON DELETE NO ACTION                                                                                 ON UPDATE NO ACTION,numero          CHAR (2) NOT NULL,montoRestingido DECIMAL (10, 2) DEFAULT (0),estado          INTEGER  DEFAULT (0), PRIMARY KEY (id, numero))");
_sql1.ExecNonQuery("CREATE TABLE sorteoDetRecorte (id              INTEGER         NOT NULL                                CONSTRAINT fkDetEncSor REFERENCES sorteoEnc (id) ON DELETE NO ACTION                                                                                 ON UPDATE NO ACTION,numero       CHAR (2) NOT NULL,montoRecorte DECIMAL (10, 2) DEFAULT (0), PRIMARY KEY (id, numero))");
_sql1.ExecNonQuery("CREATE TABLE sorteoHist (idSorteo       INTEGER NOT NULL               CONSTRAINT fkSosrteosEnc REFERENCES sorteoEnc (idSorteo) ON DELETE NO ACTION                                                                        ON UPDATE NO ACTION,fecha          DATETIME NOT NULL,fecha_fin      DATETIME,vecesPaga INTEGER,vecesRPaga INTEGER,nombreSorteo CHAR (50),numeroGanador  CHAR (2),montoNPagado DECIMAL (10, 2) DEFAULT (0),montoRPagado DECIMAL (10, 2) DEFAULT (0),estado         INTEGER  DEFAULT (0), PRIMARY KEY (idSorteo, fecha))");
_sql1.ExecNonQuery("CREATE TABLE facturaEnc (id            INTEGER   PRIMARY KEY AUTOINCREMENT,fecha         DATETIME,fecha_emitido DATETIME,idSorteo      INTEGER NOT NULL,nombreCliente CHAR (50),estado        INTEGER  DEFAULT (0));");
_sql1.ExecNonQuery("CREATE TABLE facturaDet (id            INTEGER NOT NULL                      CONSTRAINT fkDetEncFA REFERENCES facturaEnc (id) ON DELETE NO ACTION                                                                       ON UPDATE NO ACTION,idSorteo        INTEGER NOT NULL,numero          CHAR (2) NOT NULL,monto           DECIMAL (10, 2) DEFAULT (0),montoR          DECIMAL (10, 2) DEFAULT (0),recorteMonto    DECIMAL (10, 2) DEFAULT (0),recorteMontoR   DECIMAL (10, 2) DEFAULT (0),recorteMontoBK  DECIMAL (10, 2) DEFAULT (0),recorteMontoRBK DECIMAL (10, 2) DEFAULT (0), PRIMARY KEY (id, idSorteo, numero))");
_sql1.ExecNonQuery("CREATE TABLE facturaEncTmp (id            INTEGER   PRIMARY KEY AUTOINCREMENT,fecha         DATETIME,fecha_emitido DATETIME,idSorteo      INTEGER NOT NULL,nombreCliente CHAR (50),estado        INTEGER  DEFAULT (0));");
_sql1.ExecNonQuery("CREATE TABLE facturaDetTmp (id            INTEGER NOT NULL                      CONSTRAINT fkDetEncFA REFERENCES facturaEnc (id) ON DELETE NO ACTION                                                                       ON UPDATE NO ACTION,idSorteo        INTEGER NOT NULL,numero          CHAR (2) NOT NULL,monto           DECIMAL (10, 2) DEFAULT (0),montoR          DECIMAL (10, 2) DEFAULT (0),recorteMonto    DECIMAL (10, 2) DEFAULT (0),recorteMontoR   DECIMAL (10, 2) DEFAULT (0),recorteMontoBK  DECIMAL (10, 2) DEFAULT (0),recorteMontoRBK DECIMAL (10, 2) DEFAULT (0), PRIMARY KEY (id, idSorteo, numero))");
_sql1.ExecNonQuery("CREATE TABLE parametros (id     CHAR (80),valor1 CHAR (80),valor2 CHAR (80),valor3 CHAR (150),valor4 CHAR (150),valor5 CHAR (150))");
// The ticket footer is joined with CRLF and stored inside a single-quoted SQL literal in the EMP
// row.
_redv = "Sin tiquete NO se paga."+Common.CRLF+"6 dias para cambio."+Common.CRLF+"Revise fecha de sorteo."+Common.CRLF;
_redv = _redv+"Suerte";
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1, valor2, valor3, valor4, valor5) VALUES ('EMP','Tiempos CR',' ','"+_redv+"','Contado', 'SINLICENCIA')");
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1, valor2) VALUES ('IMP','S','58mm')");
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('REV0','S')");
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('CRS','N')");
// Stores the current _vurlweb as the WWW row, which activity_create reads back on later starts.
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('WWW','"+_vurlweb+"')");
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('RPS','0')");
_bdsqlinitadd();
return "";
}
/**
 * Upgrade steps written so they can run on every start: each one checks first and changes the
 * schema or data only when something is missing.
 */
public static String  _bdsqlinitadd() throws Exception{
int _i = 0;
SQL.ResultSetWrapper _rstable = null;
boolean _existefecha = false;
boolean _existeregenviotemp = false;
// Creates registro_envio with fechaCtrl when it does not exist, so on new files the rebuild below
// never runs.
_sql1.ExecNonQuery("CREATE TABLE If Not exists registro_envio ( idSorteo  INTEGER NOT NULL,fecha     DATETIME,fechaCtrl CHAR (10), PRIMARY KEY ( idSorteo, fecha) );\t");
// Adds fecha_emitido to facturaEnc when the column is missing
_rstable = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sql1.ExecQuery("PRAGMA table_info(facturaEnc);"));
while ((_rstable.NextRow())) {
if (("fecha_emitido").equals(_rstable.GetString("name"))) {
_existefecha = Common.True;
 };
 }
;
_rstable.Close();
if ((_existefecha==Common.False)) {
// Old facturaEnc tables without fecha_emitido get the column added, and existing rows hold NULL in
// it.
_sql1.ExecNonQuery("ALTER TABLE facturaEnc add fecha_emitido DATETIME");
 };
// Rebuilds registro_envio with a fechaCtrl column when the column is missing
_rstable = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sql1.ExecQuery("PRAGMA table_info(registro_envio);"));
while ((_rstable.NextRow())) {
if (("fechaCtrl").equals(_rstable.GetString("name"))) {
_existeregenviotemp = Common.True;
 };
 }
;
_rstable.Close();
// The table is copied out, dropped, recreated, refilled and only then given fechaCtrl, which is
// filled from characters 1-2, 4-5 and 7-10 of fecha joined with slashes.
if ((_existeregenviotemp==Common.False)) {
_sql1.ExecNonQuery("CREATE TABLE registro_envio_temp_table As Select * FROM registro_envio;");
_sql1.ExecNonQuery("DROP TABLE registro_envio;");
_sql1.ExecNonQuery("CREATE TABLE registro_envio ( idSorteo INTEGER Not Null, fecha    DateTime, PRIMARY KEY (idSorteo,fecha));");
_sql1.ExecNonQuery("INSERT INTO registro_envio (idSorteo, fecha) Select idSorteo, fecha FROM registro_envio_temp_table;");
_sql1.ExecNonQuery("DROP TABLE registro_envio_temp_table;");
_sql1.ExecNonQuery("ALTER TABLE registro_envio add fechaCtrl CHAR (10);");
_sql1.ExecNonQuery("UPDATE registro_envio set fechaCtrl = substr(fecha,1,2)||'/'||substr(fecha,4,2)||'/'||substr(fecha,7,4);");
 };
mostCurrent._registro = new SQL.CursorWrapper();
mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4 FROM parametros WHERE id = 'MND'"));
// Without an MND row, colon defaults are written both to parameters and to a monedas table and
// loaded into the currency fields; otherwise the last MND row is loaded.
if (mostCurrent._registro.getRowCount()<=0) {
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1, valor2, valor3, valor4) VALUES ('MND','CRC','COLON','colones','₡')");
_vgcodmoneda = "CRC";
_vgnombremoneda = "COLON";
_vgdescrimoneda = "colones";
_vgsimbolomoneda = "₡";
_sql1.ExecNonQuery("CREATE TABLE If Not exists monedas ( idMoneda    CHAR (3) NOT NULL,nombre      CHAR (20),simbolo     CHAR (3),descripcion CHAR (20), PRIMARY KEY ( idMoneda) );");
_sql1.ExecNonQuery("INSERT INTO monedas (idMoneda, nombre, simbolo, descripcion) VALUES ('CRC','COLON','₡','colones')");
 }else {
final int limit84 = (int) (mostCurrent._registro.getRowCount()-1);
for (_i = 0;_i <= limit84 ;_i++ ) {
mostCurrent._registro.setPosition(_i);
_vgcodmoneda = mostCurrent._registro.GetString("valor1");
_vgnombremoneda = mostCurrent._registro.GetString("valor2");
_vgdescrimoneda = mostCurrent._registro.GetString("valor3");
_vgsimbolomoneda = mostCurrent._registro.GetString("valor4");
 }
 };
mostCurrent._registro.Close();
mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CDV'"));
// Adds an empty CDV row when none exists, so the CDV queries in the resumable subs always find at
// least one row.
if (mostCurrent._registro.getRowCount()<=0) {
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('CDV','')");
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Empty target needed so WaitFor can resume on the jobdone event that httpjob raises.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
public static String  _btnnponline_click() throws Exception{
_llamasisnponline();
return "";
}
public static String  _btnwebsite_click() throws Exception{
Common.StartActivity(processBA,new Phone.PhoneIntents().OpenBrowser("http://www.company-site.example"));
return "";
}
public static String  _llamasisnponline() throws Exception{
try {
// A failure to start the activity is recorded as the last exception and shown as a toast instead
// of being thrown.
Common.StartActivity(processBA,numberpos.getObject());
 }
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.ToastMessageShow(BA.ObjectToCharSequence("Error al cargar NumberPOS"),Common.True);
 };
return "";
}
/**
 * Deletes every file listed in the reports folder; an empty folder gives size 0, a limit of -1,
 * and the loop does not run.
 */
public static String  _limpiaarchivos() throws Exception{
List _lstarch = null;
String _rutadirsave = "";
int _i = 0;
_lstarch = new List();
_rutadirsave = _sqldatabasepath+"/sorteos/reportes";
_lstarch.Initialize();
_lstarch = Common.File.ListFiles(_rutadirsave);
final int limit8 = (int) ((_lstarch.getSize()-1));
for (_i = 0;_i <= limit8 ;_i++ ) {
Common.File.Delete(_rutadirsave,BA.ObjectToString(_lstarch.Get(_i)));
 }
return "";
}
public static void  _btninicio_click() throws Exception{
// Starts the state machine; resume is first called with null and runs until WaitFor suspends it.
ResumableSub_btnInicio_Click rsub = new ResumableSub_btnInicio_Click(null);
rsub.resume(processBA, null);
}
// Resumable sub: each case is one step; WaitFor suspends until the HTTP job completes
public static class ResumableSub_btnInicio_Click extends BA.ResumableSub {
public ResumableSub_btnInicio_Click(main parent) {
this.parent = parent;
}
main parent;
String _vcliente = "";
String _vusuario = "";
int _usu = 0;
String _vidusuario = "";
String _vdescripcion = "";
httpjob _hj = null;
String _st = "";
JSONParser _jsp = null;
Map _m = null;
List _items = null;
Map _item = null;
/**
 * step5, limit5 and _usu hold the row loop across states; group, index and groupLen hold the JSON
 * items loop.
 */
int step5;
int limit5;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            // State -1 ends the sub; any other value selects the next block, and the while loop
            // runs until a block returns.
            case -1:
return;
case 0:
this.state = 1;
_vcliente = "";
// Defaults of an empty client and user "0" stay in the URL when the CDV query returns no rows.
_vusuario = "0";
main.mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sql1.ExecQuery("SELECT ifnull(valor1, '0') as valor1, ifnull(valor2, '0') valor2 FROM parametros WHERE id = 'CDV'"));
break;

case 1:
this.state = 8;
if (main.mostCurrent._registro.getRowCount()>0) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
step5 = 1;
// With two rows limit5 is 1, so states 31, 6 and 32 visit rows 0 and 1 and the last row's values
// win.
limit5 = (int) ((main.mostCurrent._registro.getRowCount()-1));
_usu = 0;
this.state = 31;
break;

case 6:
this.state = 32;
main.mostCurrent._registro.setPosition(_usu);
_vusuario = main.mostCurrent._registro.GetString("valor1");
_vcliente = main.mostCurrent._registro.GetString("valor2");
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 9;
main.mostCurrent._registro.Close();
// The ids are reset before the request, so a failed or empty reply leaves them at 0 and
// _vidusuario empty.
main._vidcliente = 0;
main._vidbanca = 0;
main._vidpuesto = 0;
_vidusuario = "";
_vdescripcion = "";
main._vurlapi = "";
main._vurlapi = main._vurlweb+"/ords/apinumberpos/api/usuarios?id_cliente="+_vcliente+"&id_usuario="+fn._ucase(main.mostCurrent.activityBA,_vusuario);
_hj = new httpjob();
_hj._initialize(main.processBA,"",main.getObject());
_hj._download(main._vurlapi);
// Suspends until httpjob raises jobdone for _hj; resume then comes back in state 33 with the job
// in result[0].
Common.WaitFor("jobdone", main.processBA, this, _hj);
this.state = 33;
return;
case 33:
this.state = 9;
_hj = (httpjob) result[0];
break;

case 9:
this.state = 18;
// A failed job skips parsing and shows its error message instead.
if (_hj._success) {
this.state = 11;
}else {
this.state = 17;
}
break;

case 11:
this.state = 12;
_st = "";
_jsp = new JSONParser();
_st = _hj._getstring();
_jsp.Initialize(_st);
_m = new Map();
_m = _jsp.NextObject();
_items = new List();
// Only the items array of the reply is used; each entry is a map with the id fields read in state
// 14.
_items = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get("items")));
break;

case 12:
this.state = 15;
_item = new Map();
this.group = _items;
this.index = 0;
this.groupLen = group.getSize();
this.state = 34;
break;

case 14:
this.state = 35;
// With several items the last one's values are kept.
main._vidcliente = (int) (BA.ObjectToNumber(_item.Get("id_cliente")));
main._vidbanca = (int) (BA.ObjectToNumber(_item.Get("id_banca")));
main._vidpuesto = (int) (BA.ObjectToNumber(_item.Get("id_puesto")));
_vdescripcion = BA.ObjectToString(_item.Get("nombre_puesto"));
_vidusuario = BA.ObjectToString(_item.Get("id_usuario"));
break;

case 15:
this.state = 18;
break;

case 17:
this.state = 18;
Common.Msgbox(BA.ObjectToCharSequence("Error de conectividad con el servidor web: "+_hj._errormessage),BA.ObjectToCharSequence("A T E N C I O N"),main.mostCurrent.activityBA);
break;

case 18:
this.state = 19;
// The job is released on both the success and the failure path before the connectivity check.
_hj._release();
break;

case 19:
this.state = 30;
if (fn._isconnected(main.mostCurrent.activityBA)) {
this.state = 21;
}else {
this.state = 29;
}
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 27;
// A blank or single-space user id means the server returned no usable record, so the user is sent
// to configuration.
if ((_vidusuario.equals(" ") == false && _vidusuario.equals("") == false)) {
this.state = 26;
}else {
this.state = 24;
}
break;

case 24:
this.state = 27;
Common.ToastMessageShow(BA.ObjectToCharSequence("Se debe completar la configuración"),Common.True);
Common.StartActivity(main.processBA,"Parametros");
break;

case 26:
this.state = 27;
Common.StartActivity(main.processBA,"Ventas");
break;

case 27:
this.state = 30;
break;

case 29:
this.state = 30;
Common.ToastMessageShow(BA.ObjectToCharSequence("Sin conexión a internet"),Common.True);
break;

case 30:
this.state = -1;
break;

case 31:
this.state = 7;
// Loop test shared by both step directions; with step5 equal to 1 it is simply _usu <= limit5.
if (this.step5 > 0 && _usu <= this.limit5 || this.step5 < 0 && _usu >= this.limit5) this.state = 6;
break;
case 32:
this.state = 31;
_usu = ((int)(0 + _usu + step5)) ;
break;
case 34:
this.state = 15;
if (this.index < this.groupLen) {
this.state = 14;
// Loads the next JSON item before entering state 14; when index reaches groupLen the loop exits to
// state 15.
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(this.group.Get(index)));}
break;
case 35:
this.state = 34;
this.index++ ;
break;
default:
break;
}
}
}
}

public static String  _btnsaldoweb_click() throws Exception{
_consultasaldoweb();
return "";
}
/**
 * Runs the balance query as a resumable sub so the UI stays responsive while the request is out.
 */
public static void  _consultasaldoweb() throws Exception{
ResumableSub_consultaSaldoWeb rsub = new ResumableSub_consultaSaldoWeb(null);
rsub.resume(processBA, null);
}
/**
 * Builds a balance URL from the stored client, banca and CDV user code, downloads it, and shows
 * the saldo value or the error message in a dialog.
 */
public static class ResumableSub_consultaSaldoWeb extends BA.ResumableSub {
public ResumableSub_consultaSaldoWeb(main parent) {
this.parent = parent;
}
main parent;
double _vsaldoactual = 0;
String _vurlws = "";
String _vcodusuario = "";
int _n = 0;
httpjob _hj = null;
String _st = "";
JSONParser _jsp = null;
Map _m = null;
int step17;
int limit17;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_vsaldoactual = 0;
_vurlws = "";
_vcodusuario = "";
main.mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sql1.ExecQuery("SELECT valor1, valor2  FROM parametros WHERE id = 'CDV'"));
break;

case 1:
this.state = 10;
if (main.mostCurrent._registro.getRowCount()>0) {
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
step17 = 1;
limit17 = (int) ((main.mostCurrent._registro.getRowCount()-1));
_n = 0;
this.state = 25;
break;

case 6:
this.state = 26;
main.mostCurrent._registro.setPosition(_n);
// The last CDV row's valor1 becomes the user code sent in the URL.
_vcodusuario = fn._validanulo(main.mostCurrent.activityBA,main.mostCurrent._registro.GetString("valor1"));
break;

case 7:
this.state = 10;
break;

case 9:
this.state = 10;
// With no CDV row a single space is sent as the user code.
_vcodusuario = " ";
break;

case 10:
this.state = 11;
main.mostCurrent._registro.Close();
_vurlws = main._vurlweb+"/ords/apinumberpos/api/saldoventas?id_cliente="+BA.NumberToString(main._vidcliente)+"&id_banca="+BA.NumberToString(main._vidbanca)+"&cod_usuario="+_vcodusuario;
break;

case 11:
this.state = 24;
// Nothing is requested when _vurlapi is empty, so the sub just ends without any message.
if ((main._vurlapi.equals("") == false)) {
this.state = 13;
}
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 23;
if (fn._isconnected(main.mostCurrent.activityBA)) {
this.state = 16;
}else {
this.state = 22;
}
break;

case 16:
this.state = 17;
Common.ProgressDialogShow(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Consultando saldo..."));
_hj = new httpjob();
_hj._initialize(main.processBA,"",main.getObject());
_hj._download(_vurlws);
// The progress dialog stays up while the sub is suspended and is hidden in state 20 on both
// outcomes.
Common.WaitFor("jobdone", main.processBA, this, _hj);
this.state = 27;
return;
case 27:
this.state = 17;
_hj = (httpjob) result[0];
break;

case 17:
this.state = 20;
if (_hj._success) {
this.state = 19;
}
break;

case 19:
this.state = 20;
_st = "";
_jsp = new JSONParser();
_st = _hj._getstring();
_jsp.Initialize(_st);
_m = new Map();
_m = _jsp.NextObject();
// Reads saldo from the top-level object of the reply.
_vsaldoactual = BA.ObjectToNumber(_m.Get("saldo"));
break;

case 20:
this.state = 23;
_hj._release();
Common.ProgressDialogHide();
if (_hj._success) {
// Formats with at least one integer digit, at most two decimals, none required, and grouping, so
// 1234.5 shows with one decimal and a group separator.
Common.Msgbox(BA.ObjectToCharSequence(Common.NumberFormat2(_vsaldoactual,(int) (1),(int) (2),(int) (0),Common.True)),BA.ObjectToCharSequence("Saldo Total"),main.mostCurrent.activityBA);
}else {
Common.Msgbox(BA.ObjectToCharSequence("Error de conectividad con el servidor web: "+_hj._errormessage),BA.ObjectToCharSequence("A T E N C I O N"),main.mostCurrent.activityBA);
}
break;

case 22:
this.state = 23;
Common.ToastMessageShow(BA.ObjectToCharSequence("Sin conexión a internet"),Common.True);
break;

case 23:
this.state = 24;
break;

case 24:
this.state = -1;
break;

case 25:
this.state = 7;
if (this.step17 > 0 && _n <= this.limit17 || this.step17 < 0 && _n >= this.limit17) this.state = 6;
break;
case 26:
this.state = 25;
_n = ((int)(0 + _n + step17)) ;
break;
default:
break;
}
}
}
}

public static String  _btncomweb_click() throws Exception{
_consultacomweb();
return "";
}
public static void  _consultacomweb() throws Exception{
ResumableSub_consultaComWeb rsub = new ResumableSub_consultaComWeb(null);
rsub.resume(processBA, null);
}
/**
 * Requests the commission for the stored client, banca and puesto and shows it in a dialog; with
 * several items the last comision value is shown, and with none the result stays 0.
 */
public static class ResumableSub_consultaComWeb extends BA.ResumableSub {
public ResumableSub_consultaComWeb(main parent) {
this.parent = parent;
}
main parent;
double _vcomision = 0;
String _vurlws = "";
String _vfechadesde = "";
String _vfechahasta = "";
httpjob _hj = null;
String _st = "";
JSONParser _jsp = null;
Map _m = null;
List _items = null;
Map _item = null;
BA.IterableList group8;
int index8;
int groupLen8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_vcomision = 0;
_vurlws = "";
_vfechadesde = "";
_vfechahasta = "";
// The URL is built before the checks, from whatever ids activity_create or the user lookup left in
// the static fields.
_vurlws = main._vurlweb+"/ords/apinumberpos/api/comisionventas?id_cliente="+BA.NumberToString(main._vidcliente)+"&id_banca="+BA.NumberToString(main._vidbanca)+"&id_puesto="+BA.NumberToString(main._vidpuesto);
break;

case 1:
this.state = 18;
// As in the balance query, an empty _vurlapi ends the sub without a request.
if ((main._vurlapi.equals("") == false)) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 17;
if (fn._isconnected(main.mostCurrent.activityBA)) {
this.state = 6;
}else {
this.state = 16;
}
break;

case 6:
this.state = 7;
Common.ProgressDialogShow(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Consultando comisión..."));
_hj = new httpjob();
_hj._initialize(main.processBA,"",main.getObject());
_hj._download(_vurlws);
Common.WaitFor("jobdone", main.processBA, this, _hj);
this.state = 19;
return;
case 19:
this.state = 7;
_hj = (httpjob) result[0];
break;

case 7:
this.state = 14;
if (_hj._success) {
this.state = 9;
}
break;

case 9:
this.state = 10;
_st = "";
_jsp = new JSONParser();
_st = _hj._getstring();
_jsp.Initialize(_st);
_m = new Map();
_m = _jsp.NextObject();
_items = new List();
_items = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get("items")));
break;

case 10:
this.state = 13;
_item = new Map();
this.group8 = _items;
this.index8 = 0;
this.groupLen8 = group8.getSize();
this.state = 20;
break;

case 12:
this.state = 21;
_vcomision = BA.ObjectToNumber(_item.Get("comision"));
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 17;
_hj._release();
Common.ProgressDialogHide();
// The dialog reflects the job result even when the reply had no items, in which case it shows 0.
if (_hj._success) {
Common.Msgbox(BA.ObjectToCharSequence(Common.NumberFormat2(_vcomision,(int) (1),(int) (2),(int) (0),Common.True)),BA.ObjectToCharSequence("Comisión de hoy"),main.mostCurrent.activityBA);
}else {
Common.Msgbox(BA.ObjectToCharSequence("Error de conectividad con el servidor web: "+_hj._errormessage),BA.ObjectToCharSequence("A T E N C I O N"),main.mostCurrent.activityBA);
}
break;

case 16:
this.state = 17;
Common.ToastMessageShow(BA.ObjectToCharSequence("Sin conexión a internet"),Common.True);
break;

case 17:
this.state = 18;
break;

case 18:
this.state = -1;
break;

case 20:
this.state = 13;
if (this.index8 < this.groupLen8) {
this.state = 12;
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(this.group8.Get(index8)));}
break;

case 21:
this.state = 20;
this.index8++ ;
break;
default:
break;
}
}
}
}

public static String  _btnconfiguracion_click() throws Exception{
int _result = 0;
// Only the Continuar button, which returns POSITIVE, opens Parametros; Cancelar or dismissing the
// dialog does nothing.
_result = Common.Msgbox2(BA.ObjectToCharSequence("Esta opción necesita que el bluetooth este activo"),BA.ObjectToCharSequence(" A T E N C I O N"),"Continuar","","Cancelar",(Bitmap) Common.Null,mostCurrent.activityBA);
if (_result == DialogResponse.POSITIVE) {
Common.StartActivity(processBA,"Parametros");
 }
return "";
}
public static String  _verificaversion() throws Exception{
return "";
}

/**
 * Runs each module's process globals once per process, guarded by processGlobalsRun; a checked
 * exception from any of them is rethrown unchecked and stops the remaining calls.
 */
public static void initializeProcessGlobals() {
     if (main.processGlobalsRun == false) {
	     main.processGlobalsRun = true;
		try {
		        dateutils._process_globals();
main._process_globals();
ventas._process_globals();
fn._process_globals();
parametros._process_globals();
recorteconsulta._process_globals();
reportes._process_globals();
consultas._process_globals();
comisiones._process_globals();
ganadores._process_globals();
numberpos._process_globals();
qrcode._process_globals();
recortenumero._process_globals();
recortesorteo._process_globals();
restringe._process_globals();
sorteos._process_globals();
starter._process_globals();
httputils2service._process_globals();
xuiviewsutils._process_globals();

        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
	}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Used for menu creation only when an activity_createmenu handler exists; that handler receives
 * the menu wrapped in ACMenuWrapper.
 */
public boolean _onCreateOptionsMenu(Menu menu) {
	if (processBA.subExists("activity_createmenu")) {
			processBA.raiseEvent2(null, true, "activity_createmenu", false,
            new ACMenuWrapper(menu));
			return true;
		}else
			return false;
}
/**
 * Returns the wlan0 hardware address as uppercase hex pairs joined by colons, or an empty string
 * when there is no wlan0, no address or an exception.
 */
public static String getWifiMacAddress() {
    try {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.getName().equalsIgnoreCase("wlan0"))
                continue;
            byte[] macBytes = ni.getHardwareAddress();
            if (macBytes == null)
                return "";
            StringBuilder res = new StringBuilder();
            // Each byte becomes two hex digits and a colon, so bytes 0x02 and 0xAB give 02:AB: and
            // the trailing colon is removed next.
            for (byte b : macBytes)
                res.append(String.format("%02X:", b));
            if (res.length() > 0)
                res.deleteCharAt(res.length() - 1);
            return res.toString();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return "";
}
/**
 * Recreates the per-activity view and helper objects on each activity creation, before
 * activity_create runs.
 */
public static String  _globals() throws Exception{
_primarycolor = 0;
_accentcolor = 0;
mostCurrent._pnlp0 = new PanelWrapper();
mostCurrent._ivinicio = new ImageViewWrapper();
mostCurrent._pi = new Phone.PhoneId();
mostCurrent._p = new Phone();
mostCurrent._jo = new JavaObject();
// Wraps this class itself so RunMethod can call its static methods by name.
mostCurrent._jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
mostCurrent._listalicencia = new List();
mostCurrent._decode = new StringUtils();
mostCurrent._edtversion = new EditTextWrapper();
mostCurrent._crypt = new aescryptutilities();
_password = "This is a secret";
mostCurrent._r = new Reflection();
mostCurrent._registro = new SQL.CursorWrapper();
return "";
}
/**
 * Creates the process-wide database handles, Bluetooth and serial objects and resets shared
 * values, including the default base address used until a WWW row is read.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new RuntimePermissions();
_sql1 = new SQL();
_sql2 = new SQL();
_sqldatabasepath = "";
_sqldatebasename = "";
_vdevideid = "";
_vmacadd = "";
_vurlapi = "";
_vgcodmoneda = "";
_vgnombremoneda = "";
_vgdescrimoneda = "";
_vgsimbolomoneda = "";
_vurlweb = "https://www.sales-api.example";
_flagandroid6osuperior = false;
_vidcliente = 0;
_vidbanca = 0;
_vidpuesto = 0;
_vidsorteo = 0;
_btadmin = new Serial.BluetoothAdmin();
_printer = new File.TextWriterWrapper();
_impresora = new Serial();
return "";
}
}

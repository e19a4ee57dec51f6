/*
 * A screen for recording and reviewing the winning number of a draw (sorteo) on a chosen date,
 * kept in a local SQLite database. The user picks a draw from a spinner filled from sorteoEnc and
 * comodin, picks a date and types a number. The code writes the number into sorteoHist, lists the
 * matching invoice lines as winners with their payouts, and can print them on a paired Bluetooth
 * serial printer. The Android lifecycle methods forward each callback to the BA runtime, which
 * raises event names such as "activity_create" that the underscore methods of the same name
 * handle. Those static methods share one database connection, two cursors, the spinner's parallel
 * list of maps and two running payout totals, and reach the views through mostCurrent.
 */
package com.android.tcronline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is meant to be live: mostCurrent points at it, previousOne lets a new instance
 * finish an older one, and the view wrappers below are recreated by _globals on each create.
 */
public class ganadores extends AppCompatActivity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
     * event method dereferences it, so those methods assume an instance is current.
     */
    public static ganadores mostCurrent;
    /**
     * Created once, on the first onCreate of the process, and reused by later instances; the
     * density scale is also recorded only at that point.
     */
    public static BA processBA;
    /**
     * Stops WaitForLayout from calling afterFirstLayout a second time; it is reset to false in
     * each onCreate.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create has been raised in this process; that value reaches
     * _activity_create as its firsttime argument.
     */
    static boolean isFirst = true;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and
     * mostCurrent in place.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; a later onCreate that finds
     * processBA already built finishes that instance.
     */
    public static WeakReference<Activity> previousOne;
    anywheresoftware.b4a.objects.ActivityWrapper _activity;
    BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Looked up lazily on the first key press so subExists is asked only once per instance; null
     * means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public static anywheresoftware.b4a.objects.RuntimePermissions _runtimeperm;
    /**
     * The single database connection; _base_datos opens it during create, and every query below
     * goes through it.
     */
    public static anywheresoftware.b4a.sql.SQL _sql1;
    /**
     * Shared serial port for the printer; it is initialized with the event prefix "Printer", so
     * its connection result arrives in _printer_connected.
     */
    public static anywheresoftware.b4a.objects.Serial _impresora;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonesga = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtfechaga = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtnumganador = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edttotalpagar = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edttotalpagarrev = null;
    /**
     * Main cursor, reused by most queries and closed after each one.
     */
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
    /**
     * Second cursor, used only by _esreventados, so that method can run inside loops that are
     * still reading _registro.
     */
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro1 = null;
    /**
     * One map per spinner row with keys "id" and "nombre", in the same order as the spinner, so
     * the spinner's selected index also indexes this list.
     */
    public static anywheresoftware.b4a.objects.collections.List _listasorteosga;
    /**
     * Reusable wrapper that is pointed at one entry of _listasorteosga at a time to read the
     * selected draw's id.
     */
    public static anywheresoftware.b4a.objects.collections.Map _spnsorteogamap;
    public anywheresoftware.b4a.objects.SpinnerWrapper _spnsorteoga = null;
    public anywheresoftware.b4a.objects.ListViewWrapper _lvventasga = null;
    public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
    public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
    public static int _primarycolor;
    public static int _accentcolor;
    /**
     * Printer settings read from the parametros row with ID 'IMP': the print switch, the paper
     * width and the printer name.
     */
    public static String _vimpresora = "";
    public static String _vpulgadas = "";
    public static String _vnomimpresora = "";
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cksaliorev = null;
    /**
     * Running totals of the reventado and normal payouts; _llenalvventasga only adds to them, so
     * each caller sets them to 0 before a new calculation.
     */
    public static double _vmontopagarrevtot;
    public static double _vmontopagarnortot;
    public b4a.example.dateutils _dateutils = null;
    public com.android.tcronline.main _main = null;
    public com.android.tcronline.ventas _ventas = null;
    public com.android.tcronline.fn _fn = null;
    public com.android.tcronline.parametros _parametros = null;
    public com.android.tcronline.recorteconsulta _recorteconsulta = null;
    public com.android.tcronline.reportes _reportes = null;
    public com.android.tcronline.consultas _consultas = null;
    public com.android.tcronline.comisiones _comisiones = null;
    public com.android.tcronline.numberpos _numberpos = null;
    public com.android.tcronline.qrcode _qrcode = null;
    public com.android.tcronline.recortenumero _recortenumero = null;
    public com.android.tcronline.recortesorteo _recortesorteo = null;
    public com.android.tcronline.restringe _restringe = null;
    public com.android.tcronline.sorteos _sorteos = null;
    public com.android.tcronline.starter _starter = null;
    public com.android.tcronline.httputils2service _httputils2service = null;
    public com.android.tcronline.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
		return ganadores.class;
	}
	private static boolean processGlobalsRun;
	/**
	 * Root view set as content; its measured size is what WaitForLayout waits for.
	 */
	BALayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in a process builds the process-wide runtime and loads the event
        // handlers of this class.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.android.tcronline", "com.android.tcronline.ganadores");
			processBA.loadHtSubs(this.getClass());
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(scale);

        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ganadores).");
				p.finish();
			}
		}                
		// The runtime counts as paused until the layout is measured and activity_create has run.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// The shared activity reference is cleared until afterFirstLayout installs the new one.
		processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(layout);
		// The 5 ms poll is posted only when the starter helper returns true; the helper is also
		// given the same runnable.
		WaitForLayout wl = new WaitForLayout();
		afterFirstLayout = false;
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, pins its layout params to the
	 * measured size, then runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null after a pause, and then the wait ends silently.
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the size to the measured values keeps later view placement based on the first
			// measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level runtime, runs the global initializers and raises activity_create
	 * and then activity_resume; an instance that is no longer current does nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.android.tcronline", "com.android.tcronline.ganadores");
        
 		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode raises SHELL (first time only) and CREATE with the runtime objects, then
        // reinitializes the activity wrapper for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "com.android.tcronline.ganadores", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then _globals, which creates the wrappers that
        // activity_create needs before it loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ganadores) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after activity_create, because another instance may have become current
		// during it; resume is then not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ganadores) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu so that items added during activity_create show
        // up.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no collected items the method returns false, so Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items marked addToBar are asked to sit in the action bar when there is room.
                    if (bi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime's culture, and a click raises
			// "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; it raises activity_actionbarhomeclick and consumes the
    // click.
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
    // The hook can change the menu; the method always returns true, so the menu is always shown.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The menu item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any handler runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above Back is consumed at once and activity_keypress runs later from
			// the handler queue, where HandleKeyDelayed decides whether to finish.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the handler synchronously; a false result falls through to the
				// default handling.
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
		/**
		 * A null or true result from activity_keypress means consumed; false for Back finishes the
		 * activity; false for any other key returns false so the system handles it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);	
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
		// Same lazy lookup and null-or-true rule as onKeyDown, applied to activity_keyup.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);	
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Storing the new intent makes later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early when create has not finished (_activity is still null) or when a newer
        // instance is current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ganadores) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ganadores) Pause event (activity is not paused). **");
        // activity_pause gets isFinishing as its userclosed flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne so the next create finds no older instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
        super.onResume();
        // mostCurrent is restored here because onPause may have cleared it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume from the handler queue after onResume returns; the weak reference
     * avoids keeping the activity alive, and the event is dropped if another instance is current
     * by then.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            ganadores mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ganadores) Resume **");
            // Checked again after the log call, since mostCurrent may have changed since the first
            // check.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        android.content.Intent data) {
        // The runtime receives the full result; the hook gets only the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
        // Raises "globals", which runs _globals.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // permissions and grantResults are read by the same index, so both arrays are expected to
        // have the same length.
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per requested permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Looks up the package's main class by reflection and calls its initializer; any failure is
     * rethrown unchecked and stops the create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * On the first creation of the process, the serial port is initialized once; the Bluetooth admin
 * belongs to this instance and is initialized on every creation.
 * The IMP parameters are read on every creation, and when several rows match, the last row's
 * values stay.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
if (_firsttime) { 
_impresora.Initialize("Printer");
 };
mostCurrent._btadmin.Initialize(processBA,"BlueTooth");
// The database must be open before the parameter query below.
_base_datos();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5 FROM parametros WHERE ID = 'IMP'")));
{
final int step6 = 1;
// With no IMP rows the limit is -1 and the loop body never runs, so the three settings keep the
// empty strings set in _globals.
final int limit6 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0); (step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6); i = ((int)(0 + i + step6))) {
mostCurrent._registro.setPosition(i);
_vimpresora = mostCurrent._registro.GetString("valor1");
_vpulgadas = mostCurrent._registro.GetString("valor2");
_vnomimpresora = mostCurrent._registro.GetString("valor3");
 }
};
mostCurrent._registro.Close();
// Starts the download of winning numbers; it returns at its WaitFor, so the rest of create runs
// before the numbers arrive.
_traenumganadores();
// Loading the layout gives the view wrappers their views, so all the styling below must come after
// it.
mostCurrent._activity.LoadLayout("lay_svGanadores",mostCurrent.activityBA);
_primarycolor = (new de.amberhome.objects.appcompat.AppCompatBase().GetThemeAttribute(mostCurrent.activityBA,"colorPrimary"));
_accentcolor = (new de.amberhome.objects.appcompat.AppCompatBase().GetThemeAttribute(mostCurrent.activityBA,"colorAccent"));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A ColorDrawable with the theme's primary color and corner radius 0 becomes the background of the
// single-line rows.
_cd.Initialize(_primarycolor,(int) (0));
mostCurrent._lvventasga.getSingleLineLayout().Background = _cd.getObject();
mostCurrent._lvventasga.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lvventasga.getTwoLinesLayout().Label.setTextSize((float) (20));
mostCurrent._lvventasga.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lvventasga.getTwoLinesLayout().SecondLabel.setTextSize((float) (15));
mostCurrent._lvventasga.getTwoLinesLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lvventasga.getTwoLinesLayout().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
// The DateTime format is process-wide; _imprimeganador_2p later switches it to include the time,
// which is why the download sub sets dd/MM/yyyy again.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// Today's date as dd/MM/yyyy text; this text is the fecha compared in every sorteoHist and
// facturaEnc query.
mostCurrent._edtfechaga.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_combosorteos();
// Allows digits with a decimal point and a sign, although _validanum later accepts at most 2
// characters.
mostCurrent._edtnumganador.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
return "";
}
/**
 * Opens the database at the path and name held by main; the third argument True creates the file
 * if it is missing.
 */
public static String  _base_datos() throws Exception{
_sql1.Initialize(mostCurrent._main._sqldatabasepath,mostCurrent._main._sqldatebasename,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnactivar_click() throws Exception{
String _lidsorteo = "";
int _result = 0;
// The spinner and _listasorteosga are filled in the same order, so the selected index finds the
// matching map.
_spnsorteogamap.setObject((java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_lidsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
// An id equal to "0" is treated as no draw chosen.
if ((_lidsorteo).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione sorteo"),anywheresoftware.b4a.keywords.Common.True);
 }else {
// Modal confirmation; only the "Si" button returns POSITIVE.
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Elimina el número ganador del sorteo?"),BA.ObjectToCharSequence(" A T E N C I O N"),"Si","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Empties the winning number and zeroes both paid amounts and estado for this draw on the date in
// the field.
_sql1.ExecNonQuery2("UPDATE sorteoHist SET numeroGanador='', montoNPagado=0, montoRPagado=0, estado=0 WHERE idSorteo = "+_lidsorteo+" And fecha = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._edtfechaga.getText())}));
// The list is reloaded; with the number emptied, the join on numeroGanador normally finds no
// winners, and the code then shows the "no winner" toast.
_llenalvventasga();
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
 };
 };
return "";
}
public static String  _btnbuscar_click() throws Exception{
String _lidsorteo = "";
// Both totals start from 0 because _llenalvventasga only adds to them.
_vmontopagarnortot = 0;
_vmontopagarrevtot = 0;
_spnsorteogamap.setObject((java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_lidsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
if ((_lidsorteo).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione sorteo"),anywheresoftware.b4a.keywords.Common.True);
 }else {
// _validanum accepts 1 or 2 characters; anything else clears the field and puts the focus back on
// it.
if (_validanum()) { 
mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Buscando gandadores del sorteo"),anywheresoftware.b4a.keywords.Common.True);
// The number must be stored first, because _llenalvventasga finds winners by joining on
// sorteoHist.numeroGanador.
_sql1.ExecNonQuery2("UPDATE sorteoHist SET numeroGanador = ? WHERE idSorteo = "+_lidsorteo+" And fecha = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._edtnumganador.getText()),(Object)(mostCurrent._edtfechaga.getText())}));
// Fills the list and adds each winner's payouts to the two static totals.
_llenalvventasga();
// Stores estado 1 and the totals that were just summed. Example: two winning lines of 100 with
// vecesPaga 80 give montoNPagado 16000.
_sql1.ExecNonQuery2("UPDATE sorteoHist SET estado =  "+BA.NumberToString(1)+",                       montoNPagado = "+BA.NumberToString(_vmontopagarnortot)+",                       montoRPagado = "+BA.NumberToString(_vmontopagarrevtot)+" WHERE idSorteo = "+_lidsorteo+" And fecha = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._edtfechaga.getText())}));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Número no válido"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtnumganador.RequestFocus();
 };
 };
return "";
}
public static String  _btnfechaga_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs2.InputDialog.DateDialog _dialog = null;
_dialog = new anywheresoftware.b4a.agraham.dialogs2.InputDialog.DateDialog();
// The dialog opens on today's year, month and day.
_dialog.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.Show("","Seleccione una Fecha","Seleccionar","Cancelar","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// The chosen day and month go through fn._rellenocero with width 2 and are joined with "/" and the
// year, giving the dd/MM/yyyy text used in the queries.
mostCurrent._edtfechaga.setText(BA.ObjectToCharSequence(mostCurrent._fn._rellenocero(mostCurrent.activityBA,BA.NumberToString(_dialog.getDayOfMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+mostCurrent._fn._rellenocero(mostCurrent.activityBA,BA.NumberToString(_dialog.getMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+BA.NumberToString(_dialog.getYear())));
// The results of the previous date are cleared before anything is reloaded.
mostCurrent._lvventasga.Clear();
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
// Index 0 reloads nothing; any other draw has its stored winner for the new date loaded through
// _validasorteo.
if (mostCurrent._spnsorteoga.getSelectedIndex()>0) { 
_vmontopagarnortot = 0;
_vmontopagarrevtot = 0;
_validasorteo();
 };
return "";
}
public static String  _btnimpga_click() throws Exception{
// Index 0 counts as no draw; printing runs only when the list shows at least one winner.
if (mostCurrent._spnsorteoga.getSelectedIndex()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione sorteo"),anywheresoftware.b4a.keywords.Common.True);
 }else if(mostCurrent._lvventasga.getSize()>0){ 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("imprimiendo..."),anywheresoftware.b4a.keywords.Common.True);
_imprimeganadores();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No hay datos"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _combosorteos() throws Exception{
mostCurrent._spnsorteoga.Clear();
_listasorteosga.Initialize();
// Draws from sorteoEnc and extra entries from comodin are combined and sorted by their id column.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT id, nombre FROM sorteoEnc UNION SELECT valor as id, descripcion as nombre FROM comodin ORDER BY 1")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0); (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3))) {
mostCurrent._registro.setPosition(i);
mostCurrent._spnsorteoga.Add(mostCurrent._registro.GetString("nombre"));
// Initialize gives the wrapper a new map for each row, so every list entry is its own map and
// entry i describes spinner item i.
_spnsorteogamap.Initialize();
_spnsorteogamap.Put((Object)("id"),(Object)(mostCurrent._registro.GetString("id")));
_spnsorteogamap.Put((Object)("nombre"),(Object)(mostCurrent._registro.GetString("nombre")));
_listasorteosga.Add((Object)(_spnsorteogamap.getObject()));
 }
};
// The first row is selected only when there was at least one row.
mostCurrent._spnsorteoga.setSelectedIndex((int) (0));
 };
// The cursor is closed even when the query returned no rows.
mostCurrent._registro.Close();
return "";
}
/**
 * True when the selected draw's sorteoEnc.tipo is non-zero; with no matching row, for example an
 * id that only exists in comodin, it returns false.
 */
public static boolean  _esreventados() throws Exception{
String _lidsorteo = "";
int _lesreventado = 0;
_spnsorteogamap.setObject((java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_lidsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
_lesreventado = 0;
// Uses _registro1 because callers run this method while their own loop over _registro is still
// open.
mostCurrent._registro1.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT tipo FROM sorteoEnc WHERE id = "+_lidsorteo)));
if (mostCurrent._registro1.getRowCount()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._registro1.getRowCount()-1);
for (int i = (int) (0); (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = ((int)(0 + i + step4))) {
mostCurrent._registro1.setPosition(i);
// With several rows the last tipo wins.
_lesreventado = mostCurrent._registro1.GetInt("tipo");
 }
};
 };
mostCurrent._registro1.Close();
return (_lesreventado!=0);
}
/**
 * Runs on every create through the "globals" event: it gives each view and cursor a fresh wrapper
 * and resets the printer settings and both totals.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlbotonesga = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edtfechaga = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtnumganador = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttotalpagar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttotalpagarrev = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._registro1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._spnsorteoga = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._lvventasga = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
mostCurrent._printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_primarycolor = 0;
_accentcolor = 0;
mostCurrent._edtfechaga = new anywheresoftware.b4a.objects.EditTextWrapper();
_vimpresora = "";
_vpulgadas = "";
_vnomimpresora = "";
mostCurrent._cksaliorev = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_vmontopagarrevtot = 0;
_vmontopagarnortot = 0;
return "";
}
/**
 * Writes the winners' receipt to the printer; it runs from _printer_connected once the serial port
 * is connected, and it disconnects the port at the end.
 */
public static String  _imprimeganador_2p() throws Exception{
String _empresa = "";
String _telefono = "";
String _sorteo = "";
String _fechav = "";
int _vecesp = 0;
int _vecespr = 0;
String _impresion = "";
String _lidsorteo = "";
int _cant = 0;
double _pagot = 0;
double _pagotrev = 0;
int _idv = 0;
String _clientev = "";
String _numerov = "";
double _montov = 0;
double _montorv = 0;
int _vecesv = 0;
int _vecesvrev = 0;
double _montopagarn = 0;
double _montopagarr = 0;
double _total = 0;
String _texto = "";
String _texto1 = "";
// The last EMP row's values are kept.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'")));
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
mostCurrent._registro.setPosition(_i);
_empresa = mostCurrent._registro.GetString("valor1");
_telefono = mostCurrent._registro.GetString("valor2");
 }
};
mostCurrent._registro.Close();
// Only a phone longer than 4 characters gets the "Tel. " prefix; the same test at the header
// leaves out the phone line otherwise.
if (mostCurrent._fn._len(mostCurrent.activityBA,_telefono)>4) { 
_telefono = "Tel. "+_telefono;
 };
// The writer wraps the output stream of the connected serial port; all the WriteLine calls below
// go to the printer.
mostCurrent._printer.Initialize(_impresora.getOutputStream());
_spnsorteogamap.setObject((java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_lidsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
// The first pass only gathers header values (draw name, date and multipliers), keeping the last
// row's. The multipliers are read as text and parsed as doubles before the int cast, so "80.0"
// becomes 80.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT a.id, a.nombreCliente, b.numero, b.monto, b.montoR, c.nombreSorteo,        c.vecesPaga, vecesRPaga FROM facturaEnc a, facturaDet b, sorteoHist c WHERE a.estado not in (3) And       a.id = b.id And       a.fecha = ? And       a.fecha = c.fecha And       a.idSorteo = "+_lidsorteo+" And       a.idSorteo = c.idSorteo And       b.numero = c.numeroGanador ORDER BY a.id",new String[]{mostCurrent._edtfechaga.getText()})));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step30 = 1;
final int limit30 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0); (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i = ((int)(0 + _i + step30))) {
mostCurrent._registro.setPosition(_i);
_sorteo = mostCurrent._registro.GetString("nombreSorteo");
_fechav = mostCurrent._edtfechaga.getText();
_vecesp = (int)(Double.parseDouble(mostCurrent._registro.GetString("vecesPaga")));
_vecespr = (int)(Double.parseDouble(mostCurrent._registro.GetString("vecesRPaga")));
 }
};
mostCurrent._registro.Close();
// Switches the process-wide date format to include the time for the print stamp; it is not
// switched back here.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_impresion = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 }else {
// With no winners the header is printed with empty values and zero multipliers.
_sorteo = "";
_fechav = "";
_vecesp = (int) (0);
_vecespr = (int) (0);
_impresion = "";
 };
// Each line gets a carriage return added before WriteLine's own line end.
mostCurrent._printer.WriteLine(_empresa+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
if (mostCurrent._fn._len(mostCurrent.activityBA,_telefono)>4) { 
mostCurrent._printer.WriteLine(_telefono+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));};
mostCurrent._printer.WriteLine("Sorteo "+_sorteo+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// Reventado draws print both multipliers in the header.
if (_esreventados()) { 
mostCurrent._printer.WriteLine("Veces paga: "+BA.NumberToString(_vecesp)+" y "+BA.NumberToString(_vecespr)+" a rev."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else {
mostCurrent._printer.WriteLine("Veces paga: "+BA.NumberToString(_vecesp)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
mostCurrent._printer.WriteLine("Fecha venta: "+_fechav+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Impr.: "+_impresion+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("No. ganador: "+mostCurrent._edtnumganador.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("--------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// Same join as the first pass, plus the stored paid amounts from sorteoHist.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT a.id, a.nombreCliente, b.numero, b.monto, b.montoR, c.vecesPaga, c.vecesRPaga, c.montoNPagado, c.montoRPagado FROM facturaEnc a, facturaDet b, sorteoHist c WHERE a.estado not in (3) And       a.id = b.id And       a.fecha = ? And       a.fecha = c.fecha And       a.idSorteo = "+_lidsorteo+" And       a.idSorteo = c.idSorteo And       b.numero = c.numeroGanador ORDER BY a.id",new String[]{mostCurrent._edtfechaga.getText()})));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step111 = 1;
final int limit111 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0); (step111 > 0 && _i <= limit111) || (step111 < 0 && _i >= limit111); _i = ((int)(0 + _i + step111))) {
mostCurrent._registro.setPosition(_i);
_idv = mostCurrent._registro.GetInt("id");
_clientev = mostCurrent._registro.GetString("nombreCliente");
_numerov = mostCurrent._registro.GetString("numero");
_montov = mostCurrent._registro.GetDouble("monto");
_montorv = mostCurrent._registro.GetDouble("montoR");
_vecesv = mostCurrent._registro.GetInt("vecesPaga");
_vecesvrev = mostCurrent._registro.GetInt("vecesRPaga");
// montoNPagado is parsed but replaced on the next line by vecesPaga × monto; montoRPagado is kept
// only for the test below.
_montopagarn = Double.parseDouble(mostCurrent._registro.GetString("montoNPagado"));
_montopagarr = Double.parseDouble(mostCurrent._registro.GetString("montoRPagado"));
_montopagarn = (_vecesv*_montov);
// the "reventado" prize is only paid when an amount was recorded for it
if (_montopagarr>0) { 
// Example: vecesRPaga 20 and montoR 50 give 1000, printed in parentheses next to the normal
// payout.
_montopagarr = (_vecesvrev*_montorv);
 }else {
_montopagarr = 0;
 };
// _esreventados runs its own query on _registro1 for each printed line, which leaves the open
// _registro as it is.
_texto = BA.ObjectToString(((_esreventados())?(BA.NumberToString(_idv)+"-"+_clientev+"  "+_numerov+"   "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montov,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+"   ("+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montorv,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+")"):(BA.NumberToString(_idv)+"-"+_clientev+"  "+_numerov+"   "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montov,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True))));
_texto1 = BA.ObjectToString(((_esreventados())?("Monto a pagar "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montopagarn,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+"  ("+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montopagarr,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+")"):("Monto a pagar "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montopagarn,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True))));
mostCurrent._printer.WriteLine(_texto+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(_texto1+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// The three totals and the winner count cover only the rows of this pass.
_pagot = _pagot+_montopagarn;
_pagotrev = _pagotrev+_montopagarr;
_total = _total+(_montopagarn+_montopagarr);
_cant = (int) (_cant+1);
 }
};
mostCurrent._printer.WriteLine("================================"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// The grand total is followed by main's currency description.
mostCurrent._printer.WriteLine("TOTAL A PAGAR  "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+" "+mostCurrent._main._vgdescrimoneda+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Vta: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_pagot,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+"/Rev.: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_pagotrev,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Cantidad ganadores: "+BA.NumberToString(_cant)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
}else {
// No footer is printed, but the code below still flushes, closes and disconnects.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No hay ganador para este sorteo y número"),anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._registro.Close();
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// Flush and close send the buffered text, and Disconnect frees the port so the next print starts a
// new connection.
mostCurrent._printer.Flush();
mostCurrent._printer.Close();
_impresora.Disconnect();
return "";
}
public static String  _imprimeganadores() throws Exception{
// Printing runs only when the IMP setting is exactly "S"; the comparison is case-sensitive.
if ((_vimpresora).equals("S")) { 
_startprinter();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema configurado para no imprimir"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Rebuilds the winners list for the selected draw and date and updates the total fields.
 */
public static String  _llenalvventasga() throws Exception{
String _lidsorteo = "";
int _id = 0;
String _cliente = "";
String _numero = "";
double _monto = 0;
int _veces = 0;
int _vecesrev = 0;
double _montopagarn = 0;
double _montopagarr = 0;
double _total = 0;
int _chr = 0;
double _montor = 0;
String _texto = "";
String _texto1 = "";
// The list is cleared first, so a reload never keeps stale rows.
mostCurrent._lvventasga.Clear();
// Uses the same index mapping between the spinner and _listasorteosga as the click handlers.
_spnsorteogamap.setObject((java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_lidsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
// Winning lines are invoice details whose number equals sorteoHist.numeroGanador for the same draw
// and date text, excluding invoices with estado 3, ordered by invoice id.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT a.id, a.nombreCliente, b.numero, b.monto, b.montoR, c.vecesPaga, c.vecesRPaga FROM facturaEnc a, facturaDet b, sorteoHist c WHERE a.estado not in (3) And       a.id = b.id And       a.fecha = ? And       a.fecha = c.fecha And       a.idSorteo = "+_lidsorteo+" And       a.idSorteo = c.idSorteo And       b.numero = c.numeroGanador ORDER BY a.id",new String[]{mostCurrent._edtfechaga.getText()})));
// Only the local total starts at 0 here; the static totals keep whatever the caller left in them.
_total = 0;
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step25 = 1;
final int limit25 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0); (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int)(0 + _i + step25))) {
mostCurrent._registro.setPosition(_i);
_id = mostCurrent._registro.GetInt("id");
_cliente = mostCurrent._registro.GetString("nombreCliente");
_numero = mostCurrent._registro.GetString("numero");
_monto = mostCurrent._registro.GetDouble("monto");
_montor = mostCurrent._registro.GetDouble("montoR");
// the "reventado" amount only counts when the checkbox says it came out
if (mostCurrent._cksaliorev.getChecked()) { 
_montor = mostCurrent._registro.GetDouble("montoR");
 }else {
_montor = 0;
 };
// Example: monto 100 × vecesPaga 80 = 8000; with the box checked, montoR 50 × vecesRPaga 20 =
// 1000, so the row adds 9000 to the total.
_veces = mostCurrent._registro.GetInt("vecesPaga");
_vecesrev = mostCurrent._registro.GetInt("vecesRPaga");
_montopagarn = _veces*_monto;
_montopagarr = _vecesrev*_montor;
_texto = BA.ObjectToString(((_esreventados())?(BA.NumberToString(_id)+"-"+_cliente+"  "+_numero+" "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_monto,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+"  ("+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montor,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+")"):(BA.NumberToString(_id)+"-"+_cliente+"  "+_numero+" "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_monto,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True))));
_total = _total+(_montopagarn+_montopagarr);
// The static totals are what _btnbuscar_click later stores in sorteoHist as montoRPagado and
// montoNPagado.
_vmontopagarrevtot = _vmontopagarrevtot+_montopagarr;
_vmontopagarnortot = _vmontopagarnortot+_montopagarn;
if (_esreventados()) { 
_texto1 = "Monto pagar "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montopagarn,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+" ("+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montopagarr,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+")";
// The row tag _chr is always 0.
mostCurrent._lvventasga.AddTwoLines2(BA.ObjectToCharSequence(_texto),BA.ObjectToCharSequence(_texto1),(Object)(_chr));
 }else {
_texto1 = "Monto pagar "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montopagarn,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lvventasga.AddTwoLines2(BA.ObjectToCharSequence(_texto),BA.ObjectToCharSequence(_texto1),(Object)(_chr));
 };
 }
};
// The number field is set to the last row's number, which matches the stored winning number
// because of the join.
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(_numero));
mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence("Total pagar "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)));
// The second total line, split into sale and reventado parts, is shown only for reventado draws;
// otherwise it is emptied.
if (_esreventados()) { 
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence("Venta "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vmontopagarnortot,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+" / Rev. "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vmontopagarrevtot,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)));
 }else {
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No hay ganador para este sorteo y número"),anywheresoftware.b4a.keywords.Common.False);
 };
// The cursor is closed on both the found and not-found paths.
mostCurrent._registro.Close();
return "";
}
/**
 * Connected event of the serial port. On success both paper widths use the same print routine; on
 * failure the user can retry, which starts the connection again.
 */
public static String  _printer_connected(boolean _connected) throws Exception{
int _result = 0;
if (_connected) { 
if ((_vpulgadas).equals("58mm")) { 
_imprimeganador_2p();
 }else {
_imprimeganador_2p();
 };
 }else {
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Error en impresora"),"Reimprimir","Cancelar","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates the static objects shared by every instance: permissions, database, serial port and the
// spinner list and map.
_runtimeperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_impresora = new anywheresoftware.b4a.objects.Serial();
_listasorteosga = new anywheresoftware.b4a.objects.collections.List();
_spnsorteogamap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * A new draw clears the shown results and both totals and hides the reventado box before anything
 * is reloaded.
 */
public static String  _spnsorteoga_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lvventasga.Clear();
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
mostCurrent._cksaliorev.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cksaliorev.setVisible(anywheresoftware.b4a.keywords.Common.False);
_vmontopagarnortot = 0;
_vmontopagarrevtot = 0;
// For a real draw the box is shown only for reventado draws, the stored winner is loaded and
// number entry is enabled; index 0 disables number entry.
if (mostCurrent._spnsorteoga.getSelectedIndex()>0) { 
if (_esreventados()) { 
mostCurrent._cksaliorev.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_validasorteo();
mostCurrent._edtnumganador.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtnumganador.RequestFocus();
 }else {
mostCurrent._edtnumganador.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _startprinter() throws Exception{
anywheresoftware.b4a.objects.collections.Map _pair = null;
anywheresoftware.b4a.objects.collections.List _text = null;
int _dialogresp = 0;
// _pair starts as an empty map so the size check below still works when the paired-device lookup
// fails.
_pair = new anywheresoftware.b4a.objects.collections.Map();
_text = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Imprimiendo..."),anywheresoftware.b4a.keywords.Common.True);
_pair.Initialize();
try {
// Returns the paired devices as a map from name to address.
_pair = _impresora.GetPairedDevices();
 } 
       catch (Exception e8) {
			// After a failure _pair stays empty, so the next check shows the not-found message and
			// returns.
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sincronizando dispositivos"),BA.ObjectToCharSequence("Impresión Fallida"),mostCurrent.activityBA);
mostCurrent._printer.Close();
_impresora.Disconnect();
 };
if (_pair.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error conectando impresora - dispositivo no encontrado"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
// With exactly one paired device its address is used directly, with an insecure connection on
// channel argument 1.
if (_pair.getSize()==1) { 
try {
_impresora.ConnectInsecure(processBA,mostCurrent._btadmin,BA.ObjectToString(_pair.Get((Object)(_pair.GetKeyAt((int) (0))))),(int) (1));
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Conectando"),BA.ObjectToCharSequence("Impresión Fallida"),mostCurrent.activityBA);
mostCurrent._printer.Close();
_impresora.Disconnect();
 };
 }else {
// a configured printer name wins; otherwise the user picks one of the paired devices
if ((mostCurrent._fn._validanulo(mostCurrent.activityBA,_vnomimpresora)).equals("") == false) { 
// The configured name is looked up as a key of the paired map; the connection result arrives later
// in _printer_connected.
_impresora.Connect(processBA,BA.ObjectToString(_pair.Get((Object)(_vnomimpresora))));
 }else {
_text.Initialize();
{
final int step17 = 1;
final int limit17 = (int) (_pair.getSize()-1);
for (int _i = (int) (0); (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17))) {
// The names of the paired devices become the choices of the picker.
_text.Add(_pair.GetKeyAt(_i));
 }
};
// InputList returns the index of the chosen entry, or CANCEL; a cancel leaves the printer
// unconnected.
_dialogresp = anywheresoftware.b4a.keywords.Common.InputList(_text,BA.ObjectToCharSequence("Seleccione Dispositivo"),(int) (-1),mostCurrent.activityBA);
if (_dialogresp!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_impresora.Connect(processBA,BA.ObjectToString(_pair.Get(_text.Get(_dialogresp))));
 };
 };
 };
return "";
}
/**
 * Starts the download sub with a null parent; the sub reaches everything through the static fields
 * and mostCurrent.
 */
public static void  _traenumganadores() throws Exception{
ResumableSub_traeNumGanadores rsub = new ResumableSub_traeNumGanadores(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the download: each case is one step, state -1 ends it, and WaitFor on
 * "jobdone" suspends it until resume is called again with the finished job in result[0], which
 * continues at state 17.
 */
public static class ResumableSub_traeNumGanadores extends BA.ResumableSub {
public ResumableSub_traeNumGanadores(com.android.tcronline.ganadores parent) {
this.parent = parent;
}
com.android.tcronline.ganadores parent;
String _vfechasorteo = "";
double _vecesr = 0;
String _vurlws = "";
String _vprimero = "";
String _vsegundo = "";
String _vtercero = "";
String _vesreventado = "";
int _vsorteobase = 0;
int _vsorteo = 0;
httpjob _hj = null;
String _st = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
int _n = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_vfechasorteo = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_vecesr = 0;
_vurlws = "";
_vprimero = "";
_vsegundo = "";
_vtercero = "";
_vesreventado = "";
_vsorteobase = 0;
_vsorteo = 0;
// The request carries main's client id, id_sorteo_base 0 and today's date as dd/MM/yyyy text.
_vurlws = mostCurrent._main._vurlweb+"/ords/apinumberpos/api/numerosgan?id_cliente="+BA.NumberToString(mostCurrent._main._vidcliente)+"&id_sorteo_base=0&fecha="+_vfechasorteo;
_hj = new httpjob();
_hj._initialize(processBA,"",ganadores.getObject());
_hj._download(_vurlws);
// Returning right after WaitFor hands control back to the caller; the job result comes back
// through resume at state 17.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_hj));
this.state = 17;
return;
case 17:
this.state = 1;
_hj = (httpjob) result[0];
if (true) break;

case 1:
this.state = 16;
// A failed download jumps to state 16 and ends without touching the database.
if (_hj._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_st = "";
_jsp = new anywheresoftware.b4a.objects.collections.JSONParser();
_st = _hj._getstring();
_jsp.Initialize(_st);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _jsp.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
// The reply is a JSON object whose "items" array holds one map per winning result.
_items = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("items"))));
if (true) break;

case 4:
this.state = 15;
_item = new anywheresoftware.b4a.objects.collections.Map();
// The for-each over items keeps group, index and groupLen as fields: state 18 checks the index,
// state 6 handles an item and state 19 moves to the next one.
group = _items;
index = 0;
groupLen = group.getSize();
this.state = 18;
if (true) break;

case 6:
this.state = 7;
_vsorteobase = (int)(BA.ObjectToNumber(_item.Get((Object)("id_sorteo_base"))));
_vprimero = BA.ObjectToString(_item.Get((Object)("primer_numero")));
_vsegundo = BA.ObjectToString(_item.Get((Object)("segundo_numero")));
_vtercero = BA.ObjectToString(_item.Get((Object)("tercer_numero")));
_vesreventado = BA.ObjectToString(_item.Get((Object)("ind_reventado")));
// Only the first number is used; it goes through fn._rellenocero with width 2 before it is stored.
_vprimero = mostCurrent._fn._rellenocero(mostCurrent.activityBA,_vprimero,(int) (2),BA.ObjectToChar("I"));
// A remote base id can map to several local draws through sorteoEnc.idBase, and each one is
// updated.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT id FROM sorteoEnc WHERE idBase = "+BA.NumberToString(_vsorteobase))));
if (true) break;

case 7:
this.state = 14;
if (mostCurrent._registro.getRowCount()>0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
step6 = 1;
limit6 = (int) (mostCurrent._registro.getRowCount()-1);
_n = (int) (0) ;
this.state = 20;
if (true) break;

case 12:
this.state = 21;
mostCurrent._registro.setPosition(_n);
_vsorteo = mostCurrent._registro.GetInt("id");
// Writes the first number into today's sorteoHist row of each matching local draw; when no row
// exists for today, the update changes nothing.
_sql1.ExecNonQuery2("UPDATE sorteoHist SET numeroGanador = ? WHERE idSorteo = "+BA.NumberToString(_vsorteo)+" And fecha = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_vprimero),(Object)(_vfechasorteo)}));
if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 19;
// The cursor is closed once per item, and state 19 then moves to the next item.
mostCurrent._registro.Close();
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = -1;
if (true) break;

case 18:
this.state = 15;
if (index < groupLen) {
this.state = 6;
_item = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group.Get(index)));}
if (true) break;

case 19:
this.state = 18;
index++;
if (true) break;

case 20:
this.state = 13;
// Loop test for the local draws: with limit6 = rowCount - 1, zero rows give -1 and the loop exits
// straight to state 13.
if ((step6 > 0 && _n <= limit6) || (step6 < 0 && _n >= limit6)) this.state = 12;
if (true) break;

case 21:
this.state = 20;
_n = ((int)(0 + _n + step6)) ;
if (true) break;
}
}
}
/**
 * Loop counters are fields instead of locals so the state machine can continue its loops across
 * resume calls.
 */
int step6;
int limit6;
BA.IterableList group;
int index;
int groupLen;
}
/**
 * Empty; the download result is taken by ResumableSub_traeNumGanadores through its WaitFor on
 * jobdone.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Valid means non-empty and at most 2 characters by fn._len: "7" and "42" pass, "123" and "" fail.
 */
public static boolean  _validanum() throws Exception{
if ((mostCurrent._edtnumganador.getText()).equals("") == false) { 
return (mostCurrent._fn._len(mostCurrent.activityBA,mostCurrent._edtnumganador.getText())<=2);
 };
return false;
}
/**
 * Loads the stored winner for the selected draw and date, sets the reventado box from it, then
 * rebuilds the list.
 */
public static String  _validasorteo() throws Exception{
String _lidsorteo = "";
double _montorpag = 0;
String _numeroganador = "";
_spnsorteogamap.setObject((java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_lidsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
// Only rows with a non-empty numeroGanador count, so a draw whose number was cleared shows
// nothing.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT numeroGanador, montoNPagado, montoRPagado FROM sorteoHist WHERE fecha = ? And       idSorteo = "+_lidsorteo+" And       numeroGanador <> ''",new String[]{mostCurrent._edtfechaga.getText()})));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7))) {
mostCurrent._registro.setPosition(_i);
// With several rows the last row's values are kept.
_montorpag = mostCurrent._registro.GetDouble("montoRPagado");
// numeroGanador is read as text, so a stored "07" is shown as "07".
_numeroganador = mostCurrent._registro.GetString("numeroGanador");
 }
};
// The box must be set before _llenalvventasga runs, because that method counts the reventado
// amounts only when the box is checked.
if (_esreventados() && _montorpag>0) { 
mostCurrent._cksaliorev.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._cksaliorev.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(_numeroganador));
_llenalvventasga();
 };
// Closes the cursor after the reload; when no winner was stored, the list stays as the caller left
// it.
mostCurrent._registro.Close();
return "";
}
}

/*
 * Drives main's start screen by clicking its views and checks where each click leads: the started
 * activity, the toast, the dialog text, or the globals that log in fills. Log in reads the vendor
 * code and client id from the CDV row of parametros and asks the server that startServer runs. On
 * success it starts ventas, and the balance and commission jobs use the _vurlapi address that log
 * in leaves behind. Dialogs that follow a server reply are armed with answerNextDialog before the
 * click, and their title and message reach dialogTexts joined by a bar.
 */
package com.android.tcronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The jobs of main's start screen, each run from a click on its view in lay_inicio. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest extends AppTest {
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Waits for the next activity that the app starts. */
    private static Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda store each poll's result, since a lambda can only
        // capture effectively final locals; getNextStartedActivity takes the intent off the queue,
        // so the one that ends the wait is the one returned.
        final Intent[] i = {null};
        idleUntil(() -> (i[0] = app().getNextStartedActivity()) != null);
        return i[0];
    }

    private static String target(Intent i) {
        // Only explicit intents have a component; an implicit intent such as the browser view
        // would throw here, so that test reads the action instead.
        return i.getComponent().getClassName();
    }

    /** Saves the vendor code and client id (CDV) that the log in sends. */
    private static void setVendor(String vendor) {
        try (android.database.sqlite.SQLiteDatabase db = db()) {
            // valor1 takes the vendor code as typed and valor2 the client id '1', so log in asks
            // for id_cliente=1; the handle is closed as soon as the update is done.
            db.execSQL("UPDATE parametros SET valor1 = ?, valor2 = '1' WHERE id = 'CDV'", new Object[] {vendor});
        }
    }

    private static void click(main m, int id) {
        m.findViewById(id).performClick();
    }

    /** Starts main against the stand-in and logs in as vendor; waits until ventas starts. */
    private main logIn(String vendor) throws Exception {
        // main starts first because its startup creates the database and the CDV row that
        // setVendor updates; an UPDATE on a missing row would change nothing.
        main m = start(main.class);
        startServer();
        setVendor(vendor);
        click(m, R.id.btnInicio);
        // Reaching ventas shows the log in reply was accepted, so main's ids and _vurlapi are set
        // for the jobs that follow.
        assertEquals(ventas.class.getName(), target(nextStarted()));
        return m;
    }

    /** Clicks a view whose job shows a ProgressDialog, then answers the Msgbox that follows the reply. */
    private void clickPastProgress(main m, int id) throws InterruptedException {
        click(m, id);
        // the ProgressDialog is an AlertDialog too: arm the answer only once it shows, before the reply can arrive
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(android.app.ProgressDialog.class, progress.getClass());
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        // Waits for exactly one text, so a second call needs dialogTexts cleared first, as the
        // tests do before repeating a job.
        idleUntil(() -> dialogTexts.size() == 1);
    }

    @Test
    public void logInAfterARestartUsesTheSavedServerKeepsTheIdsAndStartsVentas() throws Exception {
        start(main.class);
        startServer();
        // resetProcess plus the second start make main read its settings from the database alone,
        // so the address checked below must come from what was saved.
        resetProcess();
        main m = start(main.class); // a new process: main's globals start from the built-in host

        assertEquals(server.baseUrl(), main._vurlweb);
        setVendor("vend1");
        click(m, R.id.btnInicio);

        assertEquals(ventas.class.getName(), target(nextStarted()));
        // the stand-in matches id_usuario exactly: "VEND1" was found, so the code was upper-cased
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(main._vidcliente, main._vidbanca, main._vidpuesto));
        // Worked example: the base URL plus the fixed path, with id_cliente=1 from CDV's valor2
        // and id_usuario=VEND1 from the upper-cased valor1.
        assertEquals(server.baseUrl() + "/ords/apinumberpos/api/usuarios?id_cliente=1&id_usuario=VEND1", main._vurlapi);
    }

    @Test
    public void logInWithAnUnknownUserAsksToCompleteTheSettings() throws Exception {
        main m = start(main.class);
        startServer();
        setVendor("nadie");

        click(m, R.id.btnInicio);

        assertEquals(parametros.class.getName(), target(nextStarted()));
        assertEquals("Se debe completar la configuración", ShadowToast.getTextOfLatestToast());
        // A failed lookup leaves the client id at its starting zero.
        assertEquals(0, main._vidcliente);
    }

    @Test
    public void logInAndBalanceRefuseOnServerErrorOrWithoutNetwork() throws Exception {
        main m = start(main.class);
        startServer();
        setVendor("VEND1");

        server.failStatus = 500;
        // Armed before the click because the error dialog only shows once the failed reply
        // arrives.
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(m, R.id.btnInicio);
        assertEquals(parametros.class.getName(), target(nextStarted()));
        assertEquals(Arrays.asList("A T E N C I O N|Error de conectividad con el servidor web: error"), dialogTexts);

        server.failStatus = 0;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check fails before any request, so only a toast follows, with
        // no dialog and no started activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clears the toast count so that the two toasts expected below come only from the next two
        // clicks.
        ShadowToast.reset();
        click(m, R.id.btnInicio);
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Sin conexión a internet", ShadowToast.getTextOfLatestToast());

        click(m, R.id.btnSaldoWeb); // _vurlapi is set by the log in attempt
        settle(300);
        // Count 2: one toast from the log in attempt and one from the balance click; dialogTexts
        // still holds only the earlier server error.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Sin conexión a internet", ShadowToast.getTextOfLatestToast());
        assertNull(app().getNextStartedActivity());
        assertEquals(1, dialogTexts.size());
    }

    @Test
    public void saldoWebShowsTheBalance() throws Exception {
        main m = logIn("VEND1");

        clickPastProgress(m, R.id.btnSaldoWeb);

        assertEquals("Saldo Total|12,500.5", dialogTexts.get(0));

        server.failStatus = 500; // a failed request is said, not shown as 0
        dialogTexts.clear();
        clickPastProgress(m, R.id.btnSaldoWeb);
        assertEquals("A T E N C I O N|Error de conectividad con el servidor web: error", dialogTexts.get(0));
    }

    @Test
    public void comWebShowsTheLastCommissionOfToday() throws Exception {
        main m = logIn("VEND1");

        clickPastProgress(m, R.id.btnComWeb);

        assertEquals("Comisión de hoy|2,750.25", dialogTexts.get(0));

        server.failStatus = 500; // a failed request is said, not shown as 0
        dialogTexts.clear();
        clickPastProgress(m, R.id.btnComWeb);
        assertEquals("A T E N C I O N|Error de conectividad con el servidor web: error", dialogTexts.get(0));
    }

    @Test
    public void configuracionOpensParametrosOnlyOnContinuar() throws Exception {
        main m = start(main.class);

        // Cancel is armed first; settle leaves time for a start to happen, so the null below shows
        // that none did.
        answerNextDialog(AlertDialog.BUTTON_NEGATIVE);
        click(m, R.id.btnConfiguracion);
        settle(100);
        assertNull(app().getNextStartedActivity());

        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(m, R.id.btnConfiguracion);
        assertEquals(parametros.class.getName(), target(nextStarted()));
        String ask = " A T E N C I O N|Esta opción necesita que el bluetooth este activo";
        // Both clicks ask the same question, whose title begins with a space.
        assertEquals(Arrays.asList(ask, ask), dialogTexts);
    }

    @Test
    public void npOnlineStartsNumberpos() throws Exception {
        main m = start(main.class);

        click(m, R.id.btnNPOnline);

        assertEquals(numberpos.class.getName(), target(nextStarted()));
    }

    @Test
    public void webSiteOpensTheSiteInTheBrowser() throws Exception {
        main m = start(main.class);

        click(m, R.id.btnWebSite);

        // Implicit intent with no component, so its action and data are checked instead of target.
        Intent i = nextStarted();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.company-site.example", i.getDataString());
    }
}

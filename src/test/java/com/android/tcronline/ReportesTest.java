/*
 * Drives the reportes tickets screen over a fixed set of draws and tickets that open writes before
 * the screen starts. Picking a draw in the spinner filters the list and unlocks the long-click
 * actions panel. The panel's buttons annul, copy, image and print the chosen ticket; annul also
 * posts to the server, and copy hands the ticket to ventas. Printing goes to a bonded Bluetooth
 * device set up by pair, and the bytes sent are read back through printedBy. Most actions need the
 * order open, pick, longClick, then click.
 */
package com.android.tcronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The tickets screen: list, filters, actions panel, annul, copy, image, print and the export answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportesTest extends AppTest {
    /**
     * Locale.US keeps the digits ASCII, matching the date text the screen shows and the fecha
     * strings that open stores.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    private reportes r;

    /**
     * Starts main (and the stand-in server when asked), inserts draws 11 Tica and 12 Nica (open, Nica with
     * reventados), 13 (closed), tickets 1 (Tica, today, 1000 on 05 + 500 on 07), 2 (Nica, today, annulled) and
     * 3 (Tica, 01/02/2025), runs the extra SQL, then starts reportes.
     */
    private void open(boolean withServer, String... sql) throws Exception {
        start(main.class);
        if (withServer)
            startServer();
        // Binds the four ? of the facturaEnc insert: fecha and fecha_emitido for tickets 1 and 2.
        Object[] dates = {today, today + " 10:00", today, today + " 11:00"};
        // Draw 13 has estado 1 and stays out of the spinner; draw 12 has tipo 1, the draw with
        // reventados.
        db().execSQL("INSERT INTO sorteoEnc (id, nombre, observaciones, vecesPaga, vecesRPaga, estado, tipo) VALUES"
                + " (11,'Tica','',90,200,0,0), (12,'Nica','',80,150,0,1), (13,'Vieja','',70,0,1,0)");
        db().execSQL("INSERT INTO facturaEnc (id, fecha, fecha_emitido, idSorteo, nombreCliente, estado) VALUES"
                + " (1,?,?,11,'Ana',0), (2,?,?,12,'Luis',3), (3,'01/02/2025','01/02/2025 09:00',11,'Eva',0)", dates);
        // Ticket totals: ticket 1 is 1000 + 500 = 1500, and ticket 2 is monto 200 + montoR 100 =
        // 300, as the list rows show.
        db().execSQL("INSERT INTO facturaDet (id, idSorteo, numero, monto, montoR) VALUES"
                + " (1,11,'05',1000,0), (1,11,'07',500,0), (2,12,'12',200,100), (3,11,'33',700,0)");
        db().execSQL("INSERT INTO sorteoHist (idSorteo, fecha) VALUES (11,?), (12,?)", new Object[] {today, today});
        // Extra SQL runs after the base rows and before reportes starts, so the screen's startup
        // reads it.
        for (String s : sql)
            db().execSQL(s);
        r = start(reportes.class);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        // The caller's expected type drives the cast; a wrong type fails with ClassCastException
        // where the value is used.
        return (T) r.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
    }

    private ListView lv() {
        return v(R.id.lvVentasRF);
    }

    /** Picks a spinner entry as the user would, and lets onItemSelected fire. */
    private void pick(int index) {
        ((Spinner) v(R.id.spnSorteoRF)).setSelection(index);
        // setSelection posts onItemSelected to the main looper; idling it runs the callback and
        // the list reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void longClick(int row) {
        // Calls the listener directly, with the row as both position and id; getChildAt needs that
        // row laid out on screen.
        lv().getOnItemLongClickListener().onItemLongClick(lv(), lv().getChildAt(row), row, row);
    }

    private static Bitmap asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private Bitmap rowBitmap(int row) {
        // A freshly built row view, descended through first children until an ImageView; it fails
        // if that chain never reaches one.
        View v = lv().getAdapter().getView(row, null, lv());
        while (!(v instanceof ImageView))
            v = ((ViewGroup) v).getChildAt(0);
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    private static List<Intent> startedIntents() {
        List<Intent> out = new ArrayList<Intent>();
        // getNextStartedActivity takes the most recent start first, so adding each one at the
        // front leaves the list in start order.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            out.add(0, i);
        return out;
    }

    private static void pair(boolean enabled, String... names) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(enabled);
        Set<BluetoothDevice> set = new LinkedHashSet<BluetoothDevice>();
        for (int i = 0; i < names.length; i++) {
            // Each address ends in the device's index in hex, so every name gets its own device.
            BluetoothDevice d = adapter.getRemoteDevice(String.format("00:11:22:33:44:%02X", i));
            shadowOf(d).setName(names[i]);
            set.add(d);
        }
        shadowOf(adapter).setBondedDevices(set);
    }

    /** Runs the click that prints, and returns the bytes written to the socket that the connection creates. */
    private byte[] printed(Runnable click) throws Exception {
        click.run();
        // Read after the click, since the click is what opens the connection.
        return printedBy(reportes._impresora);
    }

    @Test
    public void openingShowsTodaysTicketsAndTheOpenDraws() throws Exception {
        open(false);
        assertEquals(today, ((TextView) v(R.id.edtFechaRF)).getText().toString());
        Spinner s = v(R.id.spnSorteoRF);
        List<Object> entries = new ArrayList<Object>();
        for (int i = 0; i < s.getAdapter().getCount(); i++)
            entries.add(s.getAdapter().getItem(i));
        // Only open draws follow the all-tickets entry; draw 13 is closed.
        assertEquals(Arrays.asList("Todos los tiquetes", "Tica", "Nica"), entries);
        assertEquals(0, s.getSelectedItemPosition());
        // Ticket 3 has another date and is not listed.
        assertEquals(Arrays.asList("1-Ana  Tica / Monto ₡1,500.00", "2-Luis  Nica / Monto ₡300.00"), rows(lv()));
        assertTrue(rowBitmap(0).sameAs(asset("none.png")));
        // Annulled ticket 2 (estado 3) gets the annulled image, and ticket 1 the plain one.
        assertTrue(rowBitmap(1).sameAs(asset("anulado.png")));
        assertFalse(rowBitmap(0).sameAs(rowBitmap(1)));
        assertEquals(View.GONE, v(R.id.pnlAccionTiquete).getVisibility());
    }

    @Test
    public void pickingADrawListsOnlyItsTickets() throws Exception {
        open(false);
        pick(2);
        // Index 2 is the second draw after the all-tickets entry.
        assertEquals(Arrays.asList("2-Luis  Nica / Monto ₡300.00"), rows(lv()));
        pick(1);
        assertEquals(Arrays.asList("1-Ana  Tica / Monto ₡1,500.00"), rows(lv()));
    }

    @Test
    public void dateButtonListsThePickedDatesTickets() throws Exception {
        open(false);
        final int[] shown = new int[3];
        answerDialogs(a -> {
            DatePicker p = (DatePicker) shadowOf(a).getView();
            shown[0] = p.getDayOfMonth();
            shown[1] = p.getMonth() + 1;
            shown[2] = p.getYear();
            // DatePicker months count from zero, so month 1 appears as 02 in the field, matching
            // ticket 3's date.
            p.updateDate(2025, 1, 1);
            a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        click(R.id.btnFechaRF);
        // The date dialog has a title and an empty message.
        assertEquals(Arrays.asList("Seleccione una Fecha|"), dialogTexts);
        assertEquals(today, String.format("%02d/%02d/%d", shown[0], shown[1], shown[2]));
        assertEquals("01/02/2025", ((TextView) v(R.id.edtFechaRF)).getText().toString());
        assertEquals(Arrays.asList("3-Eva  Tica / Monto ₡700.00"), rows(lv()));
    }

    @Test
    public void longClickOpensTheActionsPanelOnceADrawIsPicked() throws Exception {
        open(false);
        View panel = v(R.id.pnlAccionTiquete);
        longClick(0);
        // With the all-tickets entry selected, no action is allowed.
        assertEquals("Seleccione el sorteo antes de proceder", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel.getVisibility());

        pick(2);
        longClick(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Acciones tiquete #2", ((TextView) v(R.id.lblNumTiquete)).getText().toString());
        // Ticket 2 is already annulled, so the annul button is disabled.
        assertFalse(v(R.id.btnAnularTiquete).isEnabled());
        click(R.id.btnCerrarPnl);
        assertEquals(View.GONE, panel.getVisibility());

        pick(1);
        longClick(0);
        assertEquals("Acciones tiquete #1", ((TextView) v(R.id.lblNumTiquete)).getText().toString());
        assertTrue(v(R.id.btnAnularTiquete).isEnabled());
    }

    @Test
    public void annulAsksThenMarksTheTicketAndReportsIt() throws Exception {
        open(true, "INSERT INTO parametros (id, valor1, valor2, valor3, valor4) VALUES ('IDS','7','0','8','9')");
        pick(1);
        longClick(0);
        // Negative is armed before the click that asks.
        answerNextDialog(AlertDialog.BUTTON_NEGATIVE);
        click(R.id.btnAnularTiquete);
        assertEquals(Arrays.asList(" A T E N C I O N|Anula tiquete no. 1?"), dialogTexts);
        assertEquals("0", query1("SELECT estado FROM facturaEnc WHERE id = 1"));
        // Declining leaves estado at 0 but still closes the panel.
        assertEquals(View.GONE, v(R.id.pnlAccionTiquete).getVisibility());

        longClick(0);
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(R.id.btnAnularTiquete);
        // 3 is the annulled state, the same value ticket 2 has.
        assertEquals("3", query1("SELECT estado FROM facturaEnc WHERE id = 1"));
        assertTrue(rowBitmap(0).sameAs(asset("anulado.png")));
        idleUntil(() -> "Tiquete anulado correctamente".equals(ShadowToast.getTextOfLatestToast()));
        // One post reaches the server, with its ids taken from IDS: valor1 7 as client, valor3 8
        // as banca and valor4 9 as puesto; valor2 is not sent.
        List<JSONObject> posts = server.postsTo("anulafact");
        assertEquals(1, posts.size());
        JSONObject p = posts.get(0);
        assertEquals("1 7 8 9", p.getInt("id_factura") + " " + p.getInt("id_cliente") + " " + p.getInt("id_banca") + " " + p.getInt("id_puesto"));
    }

    @Test
    public void copyHandsTheTicketAndDrawToVentas() throws Exception {
        open(false);
        pick(1);
        longClick(0);
        click(R.id.btnCopiarTiquete);
        assertEquals(1, reportes._pasaidfac);
        // _pasaspnidx carries draw id 11, not a spinner position.
        assertEquals(11, reportes._pasaspnidx);
        assertEquals(ventas.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After the hand-off the screen goes back to the all-tickets entry with an empty list.
        assertEquals(0, ((Spinner) v(R.id.spnSorteoRF)).getSelectedItemPosition());
        assertEquals(0, lv().getAdapter().getCount());
    }

    @Test
    public void imageWritesAJpegOfTheTicketThenViewsAndSharesIt() throws Exception {
        // CRS set to S turns on sharing, which adds the chooser checked below.
        open(false, "UPDATE parametros SET valor1 = 'S' WHERE id = 'CRS'");
        pick(1);
        longClick(0);
        click(R.id.btnImgTiquete);
        // Name: tiquete, then today without slashes, then _ and the ticket id, under the reports
        // folder of the database path.
        File jpg = new File(main._sqldatabasepath + "/sorteos/reportes/tiquete" + today.replace("/", "") + "_1.jpg");
        byte[] bytes = Files.readAllBytes(jpg.toPath());
        // 0xFFD8 is the JPEG start-of-image marker, so the file really holds JPEG data.
        assertEquals(0xFFD8, ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertNotNull(b);
        // Counts dark pixels right of x = 160; more than 300 shows that content was drawn on that
        // part of the image.
        int dark = 0;
        for (int x = 160; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.red(b.getPixel(x, y)) < 100 && Color.green(b.getPixel(x, y)) < 100)
                    dark++;
        assertTrue("dark pixels: " + dark, dark > 300);

        // Two starts in order: the viewer first, then the share chooser.
        List<Intent> started = startedIntents();
        assertEquals(2, started.size());
        Intent view = started.get(0), chooser = started.get(1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        assertEquals(Uri.parse("file://" + jpg.getPath()), view.getData());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent whose stream is the same file URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + jpg.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void printRefusals() throws Exception {
        // IMP's valor1 N turns printing off, and this is checked before any device lookup.
        open(false, "UPDATE parametros SET valor1 = 'N' WHERE id = 'IMP'");
        pick(1);
        longClick(0);
        click(R.id.btnImpTiquete);
        assertEquals("Sistema configurado para no imprimir", ShadowToast.getTextOfLatestToast());

        db().execSQL("UPDATE parametros SET valor1 = 'S' WHERE id = 'IMP'");
        // Restarted so that the screen reads the changed IMP row.
        r = start(reportes.class);
        pick(1);
        longClick(0);
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(R.id.btnImpTiquete);
        // With no bonded device, the error dialog has an empty title.
        assertEquals(Arrays.asList("|Error conectando impresora - dispositivo no encontrado"), dialogTexts);
    }

    @Test
    public void printWritesTheTicketToTheOnePairedDevice() throws Exception {
        open(false);
        r = start(reportes.class); // created again, as after a rotation
        // A single bonded, enabled device is used without asking.
        pair(true, "PT-210");
        pick(1);
        longClick(0);
        String out = new String(printed(() -> click(R.id.btnImpTiquete)), StandardCharsets.UTF_8);
        // The header carries the draw name and its vecesPaga of 90 from sorteoEnc.
        assertTrue(out, out.startsWith("\u001b!\u0016      Tiempos CR\r\n\u001b!\u0016       Tica\r\n\u001b!\b    Veces paga: 90\r\n"));
        for (String line : new String[] {"Tiquete: 1\r\n", "\nFecha sorteo: " + today + "\r\n", "\nHecho: " + today + " 10:00\r\n",
                "\nCliente: Ana\r\n", "\nMoneda venta: CRC - ", "\u001b!8500 07\r\n", "\u001b!81000 05\r\n", "\u001b!8TOTAL 1,500\r\n"})
            assertTrue(line + " in " + out, out.contains(line));
        // A print from this screen ends with the REIMPRESION line.
        assertTrue(out, out.endsWith("REIMPRESION\r\n \r\n"));
    }

    @Test
    public void printWithSeveralDevicesUsesTheConfiguredNameElseAsks() throws Exception {
        // valor3 names which of several bonded devices to use.
        open(false, "UPDATE parametros SET valor3 = 'PT-B' WHERE id = 'IMP'");
        pair(true, "PT-A", "PT-B");
        pick(1);
        longClick(0);
        assertTrue(new String(printed(() -> click(R.id.btnImpTiquete)), StandardCharsets.UTF_8).contains("Tiquete: 1\r\n"));
        // No chooser was shown, since the configured name matched.
        assertTrue(dialogTexts.isEmpty());

        ShadowBluetoothDevice.reset();
        // With no configured name, the user is asked to choose.
        db().execSQL("UPDATE parametros SET valor3 = NULL WHERE id = 'IMP'");
        r = start(reportes.class);
        pick(1);
        longClick(0);
        final List<CharSequence> offered = new ArrayList<CharSequence>();
        answerDialogs(a -> {
            offered.addAll(Arrays.asList(shadowOf(a).getItems()));
            // Picks the second device by its name's place in the offered list.
            shadowOf(a).clickOnItem(offered.indexOf("PT-B"));
        });
        assertTrue(new String(printed(() -> click(R.id.btnImpTiquete)), StandardCharsets.UTF_8).contains("Tiquete: 1\r\n"));
        assertEquals(Arrays.asList("Seleccione Dispositivo|"), dialogTexts);
        assertEquals(2, offered.size());
        assertTrue(offered.contains("PT-A") && offered.contains("PT-B"));
    }

    @Test
    public void failedConnectionOffersReprint() throws Exception {
        open(false);
        // A disabled adapter makes the connection fail.
        pair(false, "PT-210");
        pick(1);
        longClick(0);
        // Answers the two error dialogs in turn: positive first, which is followed by a second
        // attempt's error, then neutral.
        answerDialogs(press(AlertDialog.BUTTON_POSITIVE), press(AlertDialog.BUTTON_NEUTRAL));
        click(R.id.btnImpTiquete);
        idleUntil(() -> dialogTexts.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Error en impresora|", "Error en impresora|"), dialogTexts);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void exportForADrawWithReventadosAndNothingToSendSaysSo() throws Exception {
        open(true);
        pick(2);
        // The export job is run directly, named ExportaDatos and aimed at reportes, so its reply
        // reaches the screen's handler as it would after an export.
        httpjob job = new httpjob();
        job._initialize(reportes.processBA, "ExportaDatos", reportes.getObject());
        job._poststring(server.baseUrl() + "/tiempos/envio_numeros_rapido.php", "[{\"numero\":\"05\"}]");
        // Waits for the final toast; the toast with the received count comes before it.
        idleUntil(() -> "No existen datos para enviar".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("Recibidos 1 registros"));
        // Exactly one post reached the export path.
        assertEquals(1, server.postsTo("envio_numeros_rapido.php").size());
    }
}

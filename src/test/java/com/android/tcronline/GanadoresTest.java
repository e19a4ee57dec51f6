/*
 * Robolectric tests of the ganadores screen: open creates main, starts the sales server and seeds
 * draws, draw history, invoices and invoice lines, then starts the screen and waits until it has
 * written today's winning numbers. Each test then works the draw spinner, buttons and dialogs and
 * checks the screen's texts, its toasts and the sorteoHist row for one draw and date.
 */
package com.android.tcronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GanadoresTest extends AppTest {
    /**
     * Same dd/MM/yyyy form that edtFechaGa shows and the seeded fecha columns use.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    /**
     * A past day whose draw 10 winner, 33, must survive every change to today's rows.
     */
    static final String OLD = "15/03/2025";
    /**
     * Any NULL column makes the whole expression NULL, so '|0|0|0' means the winner was cleared to
     * empty text.
     */
    static final String ALL = "numeroGanador || '|' || estado || '|' || montoNPagado || '|' || montoRPagado";
    private ganadores g;

    /**
     * Draws 10 (normal, base 100), 11 (reventado, base 100) and 12 (normal, base 200) sit at spinner
     * positions 1..3, so a draw id never equals its spinner index.
     */
    private void open() throws Exception {
        start(main.class);
        main._vidcliente = 1;
        startServer();
        SQLiteDatabase db = db();
        db.execSQL("INSERT INTO sorteoEnc (id, nombre, observaciones, vecesPaga, vecesRPaga, idBase, tipo) VALUES"
                + " (10,'Dia','',70,0,100,0), (11,'Noche','',70,200,100,1), (12,'Tarde','',70,0,200,0)");
        db.execSQL("INSERT INTO sorteoHist (idSorteo, fecha, vecesPaga, vecesRPaga, nombreSorteo, numeroGanador) VALUES"
                + " (10,?,70,0,'Dia',NULL), (11,?,70,200,'Noche',NULL), (12,?,70,0,'Tarde',NULL), (10,?,70,0,'Dia','33')",
                new Object[] {TODAY, TODAY, TODAY, OLD});
        // Invoice 2 (estado 3) plays 25 like Ana but never shows as a winner; invoice 4 is dated
        // OLD.
        db.execSQL("INSERT INTO facturaEnc (id, fecha, idSorteo, nombreCliente, estado) VALUES (1,?,11,'Ana',0),"
                + " (2,?,11,'Luis',3), (3,?,10,'Eva',0), (4,?,10,'Juan',0), (5,?,11,'Rosa',0)",
                new Object[] {TODAY, TODAY, TODAY, OLD, TODAY});
        // Line ids match invoice ids; monto and montoR show in a row as ₡x and (₡y).
        db.execSQL("INSERT INTO facturaDet (id, idSorteo, numero, monto, montoR) VALUES (1,11,'25',100,50),"
                + " (2,11,'25',500,50), (3,10,'07',200,0), (4,10,'33',10,0), (5,11,'07',10,20)");
        db.close();
        g = start(ganadores.class);
        // Polls until today's row for draw 11 holds 07, written by the screen after it starts.
        idleUntil(() -> "07".equals(hist("numeroGanador", 11, TODAY)));
    }

    private static String hist(String columns, int draw, String date) {
        // db() hands back the shared connection and the try closes it, so each call leaves it
        // closed for db() to reopen.
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery("SELECT " + columns + " FROM sorteoHist WHERE idSorteo = "
                + draw + " AND fecha = ?", new String[] {date})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private <T extends View> T view(int id) {
        return g.findViewById(id);
    }

    private String text(int id) {
        return ((EditText) view(id)).getText().toString();
    }

    private void pick(int position) throws InterruptedException {
        ((Spinner) view(R.id.spnSorteoGa)).setSelection(position);
        // Setting the selection posts the selected event; settling lets it run before the test
        // reads the fields.
        settle(50);
    }

    private static boolean wholeOnScreen(View v) {
        Rect r = new Rect();
        // True only when the visible rectangle has the view's full size, so nothing is clipped by
        // a parent or the window.
        return v != null && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    private void click(int id) {
        view(id).performClick();
    }

    private ListView list() {
        return view(R.id.lvVentasGa);
    }

    @Test
    public void openingStoresTodaysWinningNumbersAndListsTheDraws() throws Exception {
        open();

        assertEquals("07", hist("numeroGanador", 10, TODAY));
        assertEquals(null, hist("numeroGanador", 12, TODAY));
        assertEquals("33", hist("numeroGanador", 10, OLD));
        Spinner s = view(R.id.spnSorteoGa);
        assertEquals(4, s.getAdapter().getCount());
        assertEquals("Seleccione...|Dia|Noche|Tarde", s.getAdapter().getItem(0) + "|" + s.getAdapter().getItem(1) + "|"
                + s.getAdapter().getItem(2) + "|" + s.getAdapter().getItem(3));
        assertEquals(0, s.getSelectedItemPosition());
        assertEquals(TODAY, text(R.id.edtFechaGa));
    }

    @Test
    public void pickingADrawResetsTheFieldsAndRestoresItsStoredWinner() throws Exception {
        open();
        try (SQLiteDatabase db = db()) {
            db.execSQL("UPDATE sorteoHist SET montoRPagado = 4000 WHERE idSorteo = 11");
        }

        pick(2);
        CheckBox rev = view(R.id.ckSalioRev);
        assertEquals(View.VISIBLE, rev.getVisibility());
        assertTrue(rev.isChecked());
        assertEquals("07", text(R.id.edtNumGanador));
        // Rosa's line: 10 × 70 = ₡700 and 20 × 200 = ₡4,000, equal to the stored montoRPagado;
        // total 700 + 4,000 = 4,700.
        assertEquals(Collections.singletonList("5-Rosa  07 ₡10  (₡20) / Monto pagar ₡700 (₡4,000)"), rows(list()));
        assertEquals("Total pagar ₡4,700", text(R.id.edtTotalPagar));
        assertTrue(view(R.id.edtNumGanador).isEnabled());

        // Tarde (draw 12) has no winner today and tipo 0, so every field clears and the reventado
        // box hides.
        pick(3);
        assertEquals(0, list().getAdapter().getCount());
        assertEquals("", text(R.id.edtNumGanador));
        assertEquals("", text(R.id.edtTotalPagar));
        assertEquals("", text(R.id.edtTotalPagarRev));
        assertFalse(rev.isChecked());
        assertEquals(View.GONE, rev.getVisibility());

        pick(0);
        assertFalse(view(R.id.edtNumGanador).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the layout's room is real
    public void buscarRefusesThenListsTheWinnersAndStoresTheAmounts() throws Exception {
        open();
        click(R.id.btnBuscar);
        assertEquals("Seleccione sorteo", ShadowToast.getTextOfLatestToast());
        pick(2);
        EditText num = view(R.id.edtNumGanador);
        // Both empty and three-digit entries are refused and the field cleared; the toast is reset
        // each time so an earlier one cannot pass.
        for (String bad : new String[] {"", "123"}) {
            num.setText(bad);
            ShadowToast.reset();
            click(R.id.btnBuscar);
            assertEquals(bad, "Número no válido", ShadowToast.getTextOfLatestToast());
            assertEquals("", num.getText().toString());
        }

        num.setText("25");
        // With the box ticked montoR pays too: Ana's 100 × 70 = 7,000 and 50 × 200 = 10,000, total
        // 17,000; Luis also played 25 but is left out.
        click(R.id.ckSalioRev);
        click(R.id.btnBuscar);

        assertEquals(Collections.singletonList("1-Ana  25 ₡100  (₡50) / Monto pagar ₡7,000 (₡10,000)"), rows(list()));
        assertEquals("Total pagar ₡17,000", text(R.id.edtTotalPagar));
        assertEquals("Venta ₡7,000 / Rev. ₡10,000", text(R.id.edtTotalPagarRev));
        // Winner 25, estado 1 and both paid amounts are stored for today's draw 11.
        assertEquals("25|1|7000|10000", hist(ALL, 11, TODAY));
        // Settled so layout places the first row before its visible rectangle is measured.
        settle(50);
        for (View shown : new View[] {list().getChildAt(0), view(R.id.edtTotalPagar), view(R.id.edtTotalPagarRev)})
            assertTrue(wholeOnScreen(shown));
    }

    @Test
    public void activarAsksThenClearsTheWinnerOfThatDrawAndDateOnly() throws Exception {
        open();
        click(R.id.btnActivar);
        assertEquals("Seleccione sorteo", ShadowToast.getTextOfLatestToast());
        pick(1);
        click(R.id.btnBuscar);
        // Eva's 200 × 70 = 14,000; her montoR is 0, so nothing is paid for reventado.
        String stored = "07|1|14000|0";
        assertEquals(stored, hist(ALL, 10, TODAY));

        // Armed before the click because the helper waits for a dialog newer than the one current
        // at this call.
        answerNextDialog(AlertDialog.BUTTON_NEGATIVE);
        click(R.id.btnActivar);
        assertEquals(" A T E N C I O N|Elimina el número ganador del sorteo?", dialogTexts.get(0));
        assertEquals(stored, hist(ALL, 10, TODAY));
        assertEquals(1, list().getAdapter().getCount());

        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(R.id.btnActivar);
        // Only today's row for draw 10 is reset; draw 11 today and draw 10 on OLD keep their
        // winners.
        assertEquals("|0|0|0", hist(ALL, 10, TODAY));
        assertEquals(0, list().getAdapter().getCount());
        assertEquals("", text(R.id.edtNumGanador) + text(R.id.edtTotalPagar));
        assertEquals("07", hist("numeroGanador", 11, TODAY));
        assertEquals("33", hist("numeroGanador", 10, OLD));
    }

    @Test
    public void fechaDialogSetsTheDateAndRestoresThatDatesWinnerAndTotals() throws Exception {
        open();
        // Gives today's Noche row a stored reventado amount, then adds an OLD Noche row with
        // winner 44 and Mario's invoice to match.
        db().execSQL("UPDATE sorteoHist SET montoRPagado = 4000 WHERE idSorteo = 11");
        db().execSQL("INSERT INTO sorteoHist (idSorteo, fecha, vecesPaga, vecesRPaga, nombreSorteo, numeroGanador, montoRPagado)"
                + " VALUES (11,?,70,200,'Noche','44',3000)", new Object[] {OLD});
        db().execSQL("INSERT INTO facturaEnc (id, fecha, idSorteo, nombreCliente, estado) VALUES (6,?,11,'Mario',0)", new Object[] {OLD});
        db().execSQL("INSERT INTO facturaDet (id, idSorteo, numero, monto, montoR) VALUES (6,11,'44',40,15)");
        pick(2);
        assertEquals("Venta ₡700 / Rev. ₡4,000", text(R.id.edtTotalPagarRev));

        answerDialogs(a -> {
            ((DatePicker) shadowOf(a).getView()).updateDate(2025, 2, 15);
            a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        click(R.id.btnFechaGa);

        assertEquals(OLD, text(R.id.edtFechaGa));
        assertEquals("44", text(R.id.edtNumGanador));
        // Mario: 40 × 70 = 2,800 and 15 × 200 = 3,000, equal to the stored montoRPagado; total
        // 5,800.
        assertEquals(Collections.singletonList("6-Mario  44 ₡40  (₡15) / Monto pagar ₡2,800 (₡3,000)"), rows(list()));
        assertEquals("Total pagar ₡5,800", text(R.id.edtTotalPagar));
        assertEquals("Venta ₡2,800 / Rev. ₡3,000", text(R.id.edtTotalPagarRev));
    }

    @Test
    public void imprimirRefusesThenPrintsTheWinnersOnThePairedPrinter() throws Exception {
        open();
        click(R.id.btnImpGa);
        assertEquals("Seleccione sorteo", ShadowToast.getTextOfLatestToast());
        pick(3);
        click(R.id.btnImpGa);
        // Tarde has no winner, so there is nothing to print.
        assertEquals("No hay datos", ShadowToast.getTextOfLatestToast());

        assertEquals("S", query1("SELECT valor1 FROM parametros WHERE id = 'IMP'"));
        g = start(ganadores.class); // created again, as after a rotation
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(printer).setName("Impresora");
        // One bonded device is faked on the enabled shadow adapter before the draw is picked and
        // printed.
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(printer)));
        pick(1);
        click(R.id.btnImpGa);

        // printedBy returns once the screen has closed the link; the CRLF endings and spacing such
        // as '07   200' are part of the printed layout, and 14,000 is 200 × 70.
        String out = new String(printedBy(ganadores._impresora), StandardCharsets.UTF_8);
        for (String line : new String[] {"Tiempos CR\r\n", "Sorteo Dia\r\n", "Veces paga: 70\r\n", "Fecha venta: " + TODAY + "\r\n",
                "No. ganador: 07\r\n", "3-Eva  07   200\r\nMonto a pagar 14,000\r\n", "TOTAL A PAGAR  14,000 colones\r\n",
                "Cantidad ganadores: 1\r\n"})
            assertTrue(line + " in\n" + out, out.contains(line));
    }
}

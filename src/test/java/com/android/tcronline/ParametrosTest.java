/*
 * Exercises the parametros settings screen against the database that main's start creates. Opening
 * it loads the saved rows into fields, spinners and switches, and saving writes them back.
 * Download fetches the point's data from the server, and the QR button renders the device id as
 * images. Each test starts main first, changes the database through db(), then starts parametros
 * so its startup reads those changes. Native graphics mode gives real pixels, which ZXing needs to
 * decode the written images, and row and param flatten query results into bar-separated strings.
 */
package com.android.tcronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParametrosTest extends AppTest {
    /**
     * Screen under test; each test assigns it before using the view helpers, and assigns it again
     * whenever it restarts the screen.
     */
    private parametros p;

    private static void pairPrinters() {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        LinkedHashSet<BluetoothDevice> set = new LinkedHashSet<BluetoothDevice>();
        // Two bonded devices; the LinkedHashSet keeps this order, so the printer spinner lists
        // them in it.
        String[][] named = {{"Printer A", "00:11:22:33:44:55"}, {"Printer B", "AA:BB:CC:DD:EE:FF"}};
        for (String[] n : named) {
            // getRemoteDevice only needs a well-formed address; the name is given through the
            // shadow.
            BluetoothDevice d = a.getRemoteDevice(n[1]);
            shadowOf(d).setName(n[0]);
            set.add(d);
        }
        shadowOf(a).setBondedDevices(set);
    }

    private String text(int id) {
        return ((EditText) p.findViewById(id)).getText().toString();
    }

    private void type(int id, String s) {
        ((EditText) p.findViewById(id)).setText(s);
    }

    private Spinner spinner(int id) {
        return (Spinner) p.findViewById(id);
    }

    private static List<String> items(Spinner s) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < s.getAdapter().getCount(); i++)
            out.add(String.valueOf(s.getAdapter().getItem(i)));
        return out;
    }

    private boolean checked(int id) {
        return ((Switch) p.findViewById(id)).isChecked();
    }

    private void click(int id) {
        p.findViewById(id).performClick();
    }

    /**
     * Opened on first use by row and kept for the rest of the test; JUnit makes a new instance for
     * each test.
     */
    private SQLiteDatabase db;

    private String row(String sql, String... args) {
        if (db == null)
            db = db();
        try (Cursor c = db.rawQuery(sql, args)) {
            List<String> cols = new ArrayList<String>();
            // Walks every row and every column into one flat list, so no rows gives the empty
            // string, and a NULL column comes back from getString as null and is joined as the
            // text null.
            for (boolean more = c.moveToFirst(); more; more = c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++)
                    cols.add(c.getString(i));
            return String.join("|", cols);
        }
    }

    private String param(String id) {
        // Reads the four value columns of one row; for EMP these are business name, phone, ticket
        // message and default client, as the opening test shows.
        return row("SELECT valor1, valor2, valor3, valor4 FROM parametros WHERE id = ?", id);
    }

    @Test
    public void openingShowsTheSavedSettings() throws Exception {
        // Paired before main and parametros start, so the printer spinner is filled from these
        // devices.
        pairPrinters();
        start(main.class);
        SQLiteDatabase d = db();
        // A second currency beside the one that start creates; the spinner shows both.
        d.execSQL("INSERT INTO monedas VALUES ('USD','DOLAR','$','dolares')");
        d.execSQL("UPDATE parametros SET valor1='Soda Luz', valor2='2222-1111', valor3='Gracias', valor4='Ana' WHERE id='EMP'");
        d.execSQL("UPDATE parametros SET valor1='S', valor2='72mm', valor3='Printer B' WHERE id='IMP'");
        d.execSQL("UPDATE parametros SET valor1='N' WHERE id='REV0'");
        d.execSQL("UPDATE parametros SET valor1='S' WHERE id='CRS'");
        d.execSQL("UPDATE parametros SET valor1='1' WHERE id='RPS'");
        d.execSQL("UPDATE parametros SET valor1='http://127.0.0.1:9' WHERE id='WWW'");
        d.execSQL("UPDATE parametros SET valor1='VEND1', valor2='1' WHERE id='CDV'");
        // The currency spinner's choice follows this global; the MND row is left as start made it.
        main._vgcodmoneda = "USD";

        p = start(parametros.class);

        assertEquals("Soda Luz|2222-1111|Gracias|Ana", text(R.id.edtNombreNegocio) + "|" + text(R.id.edtTelefonoNegocio) + "|"
                + text(R.id.edtMensajeFactura) + "|" + text(R.id.edtClienteDflt));
        assertEquals("http://127.0.0.1:9|1|VEND1", text(R.id.edtURLWS) + "|" + text(R.id.edtIdCliente) + "|" + text(R.id.edtCodVendedor));
        Spinner printers = spinner(R.id.spnImpresora);
        assertEquals(List.of("Printer A", "Printer B"), items(printers));
        // Selected by the name stored in IMP's valor3.
        assertEquals("Printer B", printers.getSelectedItem());
        assertEquals(List.of("58mm", "72mm"), items(spinner(R.id.spnPapel)));
        // IMP's valor2 72mm is entry 1 of the paper list; in the same way RPS '1' selects entry 1
        // of the report size list.
        assertEquals(1, spinner(R.id.spnPapel).getSelectedItemPosition());
        assertEquals(List.of("Normal", "Pequeña"), items(spinner(R.id.spnReportSize)));
        assertEquals(1, spinner(R.id.spnReportSize).getSelectedItemPosition());
        assertEquals(List.of("COLON", "DOLAR"), items(spinner(R.id.spnMoneda)));
        assertEquals("DOLAR", spinner(R.id.spnMoneda).getSelectedItem());
        // 'S' turns a switch on and 'N' turns it off, so IMP and CRS are on and REV0 is off.
        assertTrue(checked(R.id.swtImprime));
        assertFalse(checked(R.id.swtRevCero));
        assertTrue(checked(R.id.swtCompartir));
    }

    @Test
    public void saveWritesEverySetting() throws Exception {
        pairPrinters();
        start(main.class);
        // Without this row the currency spinner would hold only the default currency.
        db().execSQL("INSERT INTO monedas VALUES ('USD','DOLAR','$','dolares')");
        p = start(parametros.class);
        type(R.id.edtNombreNegocio, "Soda Luz");
        type(R.id.edtTelefonoNegocio, "2222-1111");
        type(R.id.edtMensajeFactura, "Gracias");
        type(R.id.edtClienteDflt, "Ana");
        type(R.id.edtURLWS, "http://127.0.0.1:9");
        type(R.id.edtIdCliente, "7");
        type(R.id.edtCodVendedor, "vend9");
        // Index 1 everywhere: the second printer, 72mm, the small report size and DOLAR.
        spinner(R.id.spnImpresora).setSelection(1);
        spinner(R.id.spnPapel).setSelection(1);
        spinner(R.id.spnReportSize).setSelection(1);
        spinner(R.id.spnMoneda).setSelection(1);
        ((Switch) p.findViewById(R.id.swtImprime)).setChecked(false);
        ((Switch) p.findViewById(R.id.swtRevCero)).setChecked(false);
        ((Switch) p.findViewById(R.id.swtCompartir)).setChecked(true);

        click(R.id.btnSalvarPa);

        assertEquals("Guardando los datos...", ShadowToast.getTextOfLatestToast());
        assertEquals("Soda Luz|2222-1111|Gracias|Ana", param("EMP"));
        // The print switch, now off, is stored as N in valor1, next to the paper size and the
        // printer name.
        assertEquals("N|72mm|Printer B", row("SELECT valor1, valor2, valor3 FROM parametros WHERE id='IMP'"));
        assertEquals("N", query1("SELECT valor1 FROM parametros WHERE id='REV0'"));
        assertEquals("S", query1("SELECT valor1 FROM parametros WHERE id='CRS'"));
        assertEquals("1", query1("SELECT valor1 FROM parametros WHERE id='RPS'"));
        // Worked mapping: the monedas row (USD, DOLAR, $, dolares) is stored as code, name,
        // description, symbol, so its third and fourth columns swap places in MND, and main's four
        // currency globals take the same values.
        assertEquals("USD|DOLAR|dolares|$", param("MND"));
        assertEquals("USD|DOLAR|dolares|$", main._vgcodmoneda + "|" + main._vgnombremoneda + "|" + main._vgdescrimoneda + "|" + main._vgsimbolomoneda);
        assertEquals("http://127.0.0.1:9", query1("SELECT valor1 FROM parametros WHERE id='WWW'"));
        // The vendor code is upper-cased, vend9 becoming VEND9, and the client id goes to valor2.
        assertEquals("VEND9|7", row("SELECT valor1, valor2 FROM parametros WHERE id='CDV'"));

        db().execSQL("DELETE FROM monedas"); // no currency to pick: the rest is still saved
        // Started again so the spinners are built from the emptied table.
        p = start(parametros.class);
        type(R.id.edtCodVendedor, "vend8");
        click(R.id.btnSalvarPa);
        // MND keeps the previous currency when none can be picked.
        assertEquals("USD|DOLAR|dolares|$", param("MND"));
        assertEquals("VEND8|7", row("SELECT valor1, valor2 FROM parametros WHERE id='CDV'"));
    }

    @Test
    public void saveRefusesAnInvalidEmailAndAnEmptyVendor() throws Exception {
        start(main.class);
        // The saved address before the attempt, to show that the refusal leaves it untouched.
        String www = query1("SELECT valor1 FROM parametros WHERE id='WWW'");
        p = start(parametros.class);
        type(R.id.edtURLWS, "ventas@tienda");
        type(R.id.edtIdCliente, "7");
        type(R.id.edtCodVendedor, "v1");
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(R.id.btnSalvarPa);
        assertEquals(List.of("A T E N C I O N|El email está incorrecto, favor verificarlo"), dialogTexts);
        assertEquals(www, query1("SELECT valor1 FROM parametros WHERE id='WWW'"));
        // The refusal does not stop the other rows: CDV is still saved, with the vendor
        // upper-cased.
        assertEquals("V1|7", row("SELECT valor1, valor2 FROM parametros WHERE id='CDV'"));

        type(R.id.edtURLWS, "http://127.0.0.1:9");
        type(R.id.edtIdCliente, "8");
        type(R.id.edtCodVendedor, "");
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(R.id.btnSalvarPa);
        // dialogTexts still holds the first refusal, so the new text is its second entry.
        assertEquals("A T E N C I O N|El código de vendedor debe ser digitado, favor corregirlo", dialogTexts.get(1));
        // An empty vendor blocks only CDV: the new address is saved, while CDV keeps V1|7 from the
        // earlier save.
        assertEquals("http://127.0.0.1:9", query1("SELECT valor1 FROM parametros WHERE id='WWW'"));
        assertEquals("V1|7", row("SELECT valor1, valor2 FROM parametros WHERE id='CDV'"));
    }

    @Test
    public void downloadNeedsClientAndVendor() throws Exception {
        start(main.class);
        p = start(parametros.class);
        type(R.id.edtIdCliente, "1");
        type(R.id.edtCodVendedor, "");
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(R.id.btnDescargar);
        assertEquals(List.of("A T E N C I O N|El código de cliente y de vendedor deben ser digitados"), dialogTexts);
        // No IDS row is written when the check fails, so nothing was downloaded.
        assertNull(query1("SELECT valor1 FROM parametros WHERE id='IDS'"));
    }

    @Test
    public void downloadStoresThePointsData() throws Exception {
        start(main.class);
        startServer();
        SQLiteDatabase d = db();
        // Local rows for the download to meet: draw 10 with base 999 and an end time, draw 1, and
        // detail row 1.
        d.execSQL("INSERT INTO sorteoEnc (id, nombre, observaciones, vecesPaga, idBase, horaFin) VALUES (10,'Viejo','obs',1,999,'11:00')");
        d.execSQL("INSERT INTO sorteoEnc (id, nombre, observaciones, vecesPaga) VALUES (1,'Otro','obs',1)");
        d.execSQL("INSERT INTO sorteoDet (id, numero) VALUES (1,'99')");
        p = start(parametros.class);
        type(R.id.edtIdCliente, "1");
        type(R.id.edtCodVendedor, "vend1");

        click(R.id.btnDescargar);

        // The toast shows before the replies are stored, so the data is waited for below.
        assertEquals("Descarga finalizada!", ShadowToast.getTextOfLatestToast());
        // The writes land at different times, so the wait covers all four: currency, both detail
        // rows, the ids, and the third draw.
        idleUntil(() -> param("MND").startsWith("USD") && "2".equals(row("SELECT count(*) FROM sorteoDet"))
                && param("IDS").contains("VEND1") && "3".equals(row("SELECT count(*) FROM sorteoEnc")));
        // Lets any remaining reply finish before the exact checks.
        settle(300);
        // IDS holds the client id, the upper-cased vendor and the two further ids in valor1 to
        // valor4.
        assertEquals("1|VEND1|2|3", param("IDS"));
        assertEquals("Puesto Central", text(R.id.edtNombreNegocio));
        assertEquals("Puesto Central", query1("SELECT valor1 FROM parametros WHERE id='EMP'"));
        String cols = "SELECT id, nombre, observaciones, vecesPaga, vecesRPaga, estado, tipo, horaFin, comisionVentas, comisionVentasR, idBase FROM sorteoEnc WHERE id = ?";
        // Draw 10 takes the downloaded values but keeps its local idBase 999; with a count of 3,
        // draw 1 is kept as well.
        assertEquals("10|Tica Mediodia|obs|70|200|0|1|12:55|10|5|999", row(cols, "10"));
        assertEquals("11|Nica Noche|Nica Noche|80|0|0|0|20:55|10|5|101", row(cols, "11"));
        // No draw 12 is stored, so row returns the empty string.
        assertEquals("", row(cols, "12"));
        // Only the two downloaded detail rows remain, so local row 1 was replaced.
        assertEquals("10|7|500|0|11|13|1000|0", row("SELECT id, numero, montoRestingido, estado FROM sorteoDet ORDER BY id"));
        assertEquals("USD|DOLAR|DOLAR|$", param("MND"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog); // no error dialog after it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void qrIdSavesTheQrImagesAndOpensTheJpeg() throws Exception {
        start(main.class);
        db().execSQL("UPDATE parametros SET valor1='Soda Luz' WHERE id='EMP'");
        p = start(parametros.class);
        type(R.id.edtIdDispositivo, "DEV-4242");

        click(R.id.btnQRId);

        File pics = new File(Environment.getExternalStorageDirectory(), "pictures");
        // The PNG decodes back to the typed id.
        assertEquals("DEV-4242", decodeQr(image(new File(pics, "QRcode.png"))));
        Bitmap jpg = image(new File(pics, "QRcode.jpg"));
        assertNotNull(jpg);
        // The JPEG is square, 500 dip converted to pixels for the current density.
        int side = anywheresoftware.b4a.keywords.Common.DipToCurrent(500);
        assertEquals(side + "x" + side, jpg.getWidth() + "x" + jpg.getHeight());
        assertEquals("DEV-4242", decodeQr(jpg));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("image/jpeg", i.getType());
        // Opened through a file URI built from the JPEG's path.
        assertEquals("file://" + new File(pics, "QRcode.jpg").getPath(), i.getDataString());
    }

    /** Decodes an image file (decodeFile needs java.io opened to Robolectric, so the bytes are decoded). */
    private static Bitmap image(File f) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(f.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String decodeQr(Bitmap b) throws Exception {
        // getPixels fills the array row by row with a stride equal to the width; ZXing turns these
        // ARGB values into luminance, binarizes them and decodes, and decode throws when no code
        // is found, which fails the test.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        return new QRCodeReader().decode(bb, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }
}

/*
 * Starts main against either an empty or an older database and checks what its startup leaves
 * behind. That includes the database file and tables under the app's external files folder, the
 * default parametros rows, the currency globals, the version text, the start image, and the
 * removal of old ticket images. The second case builds an older schema by hand and checks that
 * startup adds the missing columns and rows while keeping the values already saved.
 */
package com.android.tcronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest extends AppTest {
    private static File dbFolder() {
        // Folder that holds sorteos.db and the sorteos/reportes ticket images.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "TCROnLine");
    }

    @Test
    public void freshStartCreatesTheDatabaseAndShowsTheScreen() throws Exception {
        File reports = new File(dbFolder(), "sorteos/reportes");
        reports.mkdirs();
        File old = new File(reports, "tiquete01012026_1.jpg");
        // An image left over from an earlier ticket; startup must delete it.
        assertTrue(old.createNewFile());

        main m = start(main.class);

        assertTrue(new File(dbFolder(), "sorteos.db").exists());
        for (String table : new String[] {"comodin", "sorteoEnc", "sorteoDet", "sorteoDetRecorte", "sorteoHist", "facturaEnc",
                "facturaDet", "facturaEncTmp", "facturaDetTmp", "parametros", "registro_envio", "monedas"})
            assertEquals(table, "1", query1("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", table));
        // group_concat has no ORDER BY here, so the check relies on rows being read in the order
        // startup inserts them.
        assertEquals("EMP,IMP,REV0,CRS,WWW,RPS,MND,CDV", query1("SELECT group_concat(id) FROM parametros"));
        assertEquals("₡", query1("SELECT valor4 FROM parametros WHERE id = 'MND'"));
        assertEquals("CRC", main._vgcodmoneda);
        assertEquals("Versión 2.0 - 2023 (OnLine)", m._edtversion.getText());
        assertTrue(m._ivinicio.getObject().getBackground() instanceof BitmapDrawable);
        assertFalse(old.exists());
    }

    @Test
    public void startOnAnOlderDatabaseUpgradesIt() throws Exception {
        dbFolder().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dbFolder(), "sorteos.db"), null);
        db.execSQL("CREATE TABLE parametros (id CHAR (80),valor1 CHAR (80),valor2 CHAR (80),valor3 CHAR (150),valor4 CHAR (150),valor5 CHAR (150))");
        db.execSQL("INSERT INTO parametros (id, valor1, valor2, valor3, valor4) VALUES ('MND','USD','DOLAR','dolares','$')");
        db.execSQL("INSERT INTO parametros (id, valor1) VALUES ('WWW','http://127.0.0.1:9')");
        db.execSQL("CREATE TABLE facturaEnc (id INTEGER PRIMARY KEY AUTOINCREMENT, fecha DATETIME, idSorteo INTEGER NOT NULL, nombreCliente CHAR (50), estado INTEGER DEFAULT (0))");
        db.execSQL("CREATE TABLE registro_envio (idSorteo INTEGER NOT NULL, fecha DATETIME, PRIMARY KEY (idSorteo, fecha))");
        db.execSQL("INSERT INTO registro_envio VALUES (10, '14/12/2026')");
        // Closed before start so that main opens the file on its own.
        db.close();

        start(main.class);

        // The upgrade adds the fecha_emitido column that this facturaEnc lacks.
        assertEquals("1", query1("SELECT count(*) FROM pragma_table_info('facturaEnc') WHERE name = 'fecha_emitido'"));
        // The old row's fecha shows up in the new fechaCtrl column, so existing rows survive the
        // upgrade.
        assertEquals("14/12/2026", query1("SELECT fechaCtrl FROM registro_envio WHERE idSorteo = 10"));
        // The saved currency and server address win over the defaults a fresh start would write.
        assertEquals("USD", main._vgcodmoneda);
        assertEquals("$", main._vgsimbolomoneda);
        assertEquals("http://127.0.0.1:9", main._vurlweb);
        // CDV, absent before, is added with an empty vendor code.
        assertEquals("", query1("SELECT valor1 FROM parametros WHERE id = 'CDV'"));
    }
}

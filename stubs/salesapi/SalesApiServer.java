// Stand-in for the sales web API (ords/apinumberpos) and the export endpoint: a small HTTP server on 127.0.0.1 that answers from salesapi.json and records what is posted to it.
package salesapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesApiServer {
    static final String API = "/ords/apinumberpos/api/";
    static final String EXPORT = "/tiempos/envio_numeros_rapido.php";

    // name -> {data array, filter keys ("?" = absent/empty/0 means any), output fields}
    static final Map<String, String[][]> TABLES = Map.of(
        "usuarios", new String[][] {{"usuarios"}, {"id_cliente", "id_usuario"},
            {"id_cliente", "id_banca", "id_puesto", "nombre_puesto", "id_usuario"}},
        "comisionventas", new String[][] {{"comisiones"}, {"id_cliente", "id_banca", "id_puesto"}, {"comision"}},
        "sorteosusr", new String[][] {{"sorteos"}, {"id_cliente", "id_banca", "id_puesto"},
            {"id_sorteo", "id_sorteo_base", "descripcion", "hora_fin", "retorno01", "retorno02", "retorno03",
             "comision_ventas1", "comision_ventas2", "tipo", "juega_reventados", "estado"}},
        "restricciones", new String[][] {{"restricciones"}, {"id_cliente", "id_banca", "id_puesto"},
            {"id_sorteo", "numero", "monto_restringido", "estado"}},
        "moneda", new String[][] {{"monedas"}, {"id_cliente"}, {"id_moneda", "desc_moneda", "simbolo", "id_pais", "desc_pais"}},
        "numerosgan", new String[][] {{"numerosgan"}, {"id_cliente", "?id_sorteo_base", "fecha"},
            {"id_sorteo_base", "primer_numero", "segundo_numero", "tercer_numero", "ind_reventado"}});

    private final HttpServer server;
    /** The data answered from; tests may edit or replace it before requests. */
    public volatile JSONObject data;
    /** When non-zero every request answers this HTTP status with body "error". */
    public volatile int failStatus;
    /** Every POST as {path, body}. */
    public final List<String[]> posts = Collections.synchronizedList(new ArrayList<>());

    public SalesApiServer(int port, JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static SalesApiServer start() throws IOException {
        return start(0);
    }

    public static SalesApiServer start(int port) throws IOException {
        SalesApiServer s = new SalesApiServer(port, loadData());
        s.server.start();
        return s;
    }

    /** Reads /salesapi/salesapi.json from the class path (or stubs/salesapi/salesapi.json from the working directory). */
    public static JSONObject loadData() throws IOException {
        try (InputStream in = SalesApiServer.class.getResourceAsStream("/salesapi/salesapi.json")) {
            String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                : Files.readString(Path.of("stubs/salesapi/salesapi.json"));
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException("bad salesapi.json", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Parsed bodies posted to paths ending with name; a JSON list body comes wrapped as {"list": [...]}. */
    public synchronized List<JSONObject> postsTo(String name) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (posts) {
            for (String[] p : posts) {
                if (!p[0].endsWith(name)) continue;
                try {
                    String b = p[1].trim();
                    out.add(b.startsWith("[") ? new JSONObject().put("list", new JSONArray(b)) : new JSONObject(b));
                } catch (JSONException e) {
                    out.add(new JSONObject(Map.of("raw", p[1])));
                }
            }
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (JSONException e) {
            send(ex, 400, "application/json", "{\"error\":" + JSONObject.quote("bad json: " + e.getMessage()) + "}");
        } catch (Exception e) {
            send(ex, 500, "application/json", "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
    }

    private void answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if ("POST".equals(ex.getRequestMethod())) posts.add(new String[] {path, body});
        if (failStatus != 0) {
            send(ex, failStatus, "text/plain", "error");
            return;
        }
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String name = path.startsWith(API) ? path.substring(API.length()) : null;
        if (path.equals(EXPORT)) {
            send(ex, 200, "text/plain", "Recibidos " + new JSONArray(body).length() + " registros");
        } else if ("anulafact".equals(name)) {
            JSONObject p = new JSONObject(body);
            Object id = p.has("id_factura") ? p.get("id_factura") : JSONObject.NULL;
            send(ex, 200, "application/json", new JSONObject().put("resultado", "OK").put("id_factura", id).toString());
        } else if ("saldoventas".equals(name)) {
            List<JSONObject> rows = select("saldos", new String[] {"id_cliente", "id_banca", "cod_usuario"}, q);
            Object saldo = rows.isEmpty() ? 0 : rows.get(0).opt("saldo");
            send(ex, 200, "application/json", new JSONObject().put("saldo", saldo).toString());
        } else if (name != null && TABLES.containsKey(name)) {
            String[][] t = TABLES.get(name);
            JSONArray items = new JSONArray();
            for (JSONObject row : select(t[0][0], t[1], q)) {
                JSONObject o = new JSONObject();
                for (String f : t[2]) if (row.has(f)) o.put(f, row.get(f));
                items.put(o);
            }
            send(ex, 200, "application/json", new JSONObject().put("items", items).toString());
        } else {
            send(ex, 404, "application/json", "{\"error\":\"not found\"}");
        }
    }

    /** Rows of data[array] whose filter keys equal the query's values (as text; "*" in the data matches anything). */
    private List<JSONObject> select(String array, String[] keys, Map<String, String> q) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray rows = data.optJSONArray(array);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            boolean ok = row != null;
            for (String k : keys) {
                boolean optional = k.startsWith("?");
                String key = optional ? k.substring(1) : k;
                String want = q.getOrDefault(key, "");
                if (optional && (want.isEmpty() || want.equals("0"))) continue;
                ok &= row != null && same(row.opt(key), want);
            }
            if (ok) out.add(row);
        }
        return out;
    }

    private static boolean same(Object have, String want) {
        if (have == null || have == JSONObject.NULL) return false;
        String h = String.valueOf(have).trim();
        want = want.trim();
        if (h.equals("*") || h.equals(want)) return true;
        try {
            return new BigDecimal(h).compareTo(new BigDecimal(want)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    public static void main(String[] a) throws IOException {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 8080).baseUrl());
    }
}

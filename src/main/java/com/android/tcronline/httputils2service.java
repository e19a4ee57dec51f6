/*
 * Moves each job from the main thread to a worker and back: _submitjob schedules it, _execute
 * performs the exchange and writes the result into the job, and _completejob raises its event.
 */
package com.android.tcronline;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs the HTTP jobs on background threads and hands each finished job back to its target module. */
public class httputils2service {
public static String _process_globals() throws Exception{
return "";
}
/** Sends the job once the caller's current step has ended (so it can still set the content type). */
public static void  _submitjob(final httpjob _job) throws Exception{
BA.handler.post(() -> new Thread(() -> {
_execute(_job);
// Completion is posted, not raised from the worker, so jobdone runs on the main thread only after
// every job field is written.
BA.handler.post(() -> _completejob(_job));
}).start());
}
static void  _execute(httpjob _job) {
try {
HttpURLConnection _con = (HttpURLConnection) new URL(_job._request.url).openConnection();
_con.setConnectTimeout(30000);
_con.setReadTimeout(30000);
_con.setRequestMethod(_job._request.method);
if (_job._request.body != null) {
_con.setDoOutput(true);
_con.setRequestProperty("Content-Type", _job._request.contentType);
try (OutputStream _out = _con.getOutputStream()) {
_out.write(_job._request.body);
}
}
int _code = _con.getResponseCode();
// Only 2xx is success; a 404, say, reads the error stream, and its body or, if that is empty, the
// status message becomes _errormessage.
_job._success = _code >= 200 && _code < 300;
InputStream _in = _job._success ? _con.getInputStream() : _con.getErrorStream();
_job._response = _in == null ? new byte[0] : _readall(_in);
if (!_job._success) {
_job._errormessage = _job._response.length > 0 ? new String(_job._response, java.nio.charset.StandardCharsets.UTF_8) : _con.getResponseMessage();
}
_con.disconnect();
} catch (IOException e) {
// Connection errors and the 30-second timeouts end here as a failure holding the exception text.
_job._success = false;
_job._errormessage = e.toString();
}
}
static byte[]  _readall(InputStream _in) throws IOException {
try (InputStream _i = _in) {
ByteArrayOutputStream _b = new ByteArrayOutputStream();
byte[] _buf = new byte[8192];
// Stops on a read of 0 or -1; the outer try closes the stream in every case.
for (int _n; (_n = _i.read(_buf)) > 0; ) {
_b.write(_buf, 0, _n);
}
return _b.toByteArray();
}
}
/** Raises jobdone for the job's target module, resuming the sub that waits for this job. */
static void  _completejob(httpjob _job) {
_job.ba.raiseEvent(_job, "jobdone", _job);
}
}

/*
 * Holds one request and its outcome: _initialize binds the BA and target, _download or _poststring
 * builds a fresh request and submits the job, and httputils2service later fills _success,
 * _errormessage and _response before jobdone is raised.
 */
package com.android.tcronline;

import anywheresoftware.b4a.BA;

import java.nio.charset.StandardCharsets;

/** One HTTP request; when it ends, jobdone is raised on the main thread for its target module. */
public class httpjob {
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public BA ba;
_httprequest _request = null;
byte[] _response = null;

/** What is sent: method, address, body and content type. */
public static class _httprequest {
public String method;
public String url;
public byte[] body;
public String contentType;
public void SetContentType(String _contenttype) {
contentType = _contenttype;
}
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_request = new _httprequest();
_request.method = "GET";
_request.url = _link;
httputils2service._submitjob(this);
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
_request = new _httprequest();
_request.method = "POST";
_request.url = _link;
_request.body = _text.getBytes(StandardCharsets.UTF_8);
// A default that the caller may still replace through _getrequest and SetContentType before the
// send starts.
_request.contentType = "application/x-www-form-urlencoded";
httputils2service._submitjob(this);
return "";
}
public _httprequest  _getrequest() throws Exception{
return _request;
}
public String  _getstring() throws Exception{
// Decodes as UTF-8; needs a finished job, since _response is null before completion and after
// _release.
return new String(_response, StandardCharsets.UTF_8);
}
public String  _release() throws Exception{
_response = null;
return "";
}
}

// Replacement for the B4A Net library's FTP client: the app only creates it.
package anywheresoftware.b4a.net;

public class FTPWrapper {
}

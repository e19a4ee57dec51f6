// Replacement for the B4A StringUtils library: the app only creates it.
package anywheresoftware.b4a.objects;

public class StringUtils {
}

// Replacement for the B4A Reflection library: the app only creates it.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
}

// Replacement for the B4A runtime's RuntimePermissions: the app's own folder on external storage.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
        if (subFolder.length() > 0)
            dir = new java.io.File(dir, subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

// Replacement for the B4A runtime's Msgbox: the modal dialogs' shared state and their nested message loop.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog visible;

    /** Dismisses the dialog that is shown, if any (the activity is pausing). */
    public static void dismiss(boolean closeDialogs) {
        if (visible != null && closeDialogs) {
            isDismissing = true;
            visible.dismiss();
        }
    }

    /** Shows the dialog and runs the main thread's messages until done[0] is set. */
    public static void showAndWait(Dialog dialog, boolean[] done) {
        visible = dialog;
        dialog.setOnDismissListener(d -> done[0] = true);
        dialog.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (!done[0]) {
                Message msg = (Message) next.invoke(queue);
                if (msg == null)
                    break;
                msg.getTarget().dispatchMessage(msg);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            visible = null;
        }
    }
}

// Replacement for the B4A Dialogs library: a modal date dialog.
package anywheresoftware.b4a.agraham.dialogs2;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.DatePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
    public static class DateDialog {
        private int year, month, day;

        public void setYear(int year) {
            this.year = year;
        }

        public int getYear() {
            return year;
        }

        /** Month of the year, 1 to 12. */
        public void setMonth(int month) {
            this.month = month;
        }

        public int getMonth() {
            return month;
        }

        public void setDayOfMonth(int day) {
            this.day = day;
        }

        public int getDayOfMonth() {
            return day;
        }

        /** Shows the date picker and returns the button that closed it; a positive answer keeps the picked date. */
        public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            // This stub adds no negative button and shows no icon, unlike the Dialogs library,
            // which uses both arguments.
            final DatePicker picker = new DatePicker(ba.activity);
            picker.updateDate(year, month - 1, day);
            final int[] result = {DialogResponse.CANCEL};
            final boolean[] done = {false};
            AlertDialog.Builder b = new AlertDialog.Builder(ba.activity).setTitle(title).setView(picker);
            b.setPositiveButton(positive, (d, which) -> {
                result[0] = which;
                year = picker.getYear();
                month = picker.getMonth() + 1;
                day = picker.getDayOfMonth();
            });
            if (cancel.length() > 0)
                b.setNeutralButton(cancel, (d, which) -> result[0] = which);
            Msgbox.showAndWait(b.create(), done);
            return result[0];
        }
    }
}

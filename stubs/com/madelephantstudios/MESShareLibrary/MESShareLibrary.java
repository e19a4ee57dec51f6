// Replacement for the MESShareLibrary: shares a file through an ACTION_SEND chooser.
package com.madelephantstudios.MESShareLibrary;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class MESShareLibrary {
    public void sharebinary(BA ba, String uri, String mimeType, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeType);
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        if (text.length() > 0)
            send.putExtra(Intent.EXTRA_TEXT, text);
        ba.activity.startActivity(Intent.createChooser(send, title));
    }
}

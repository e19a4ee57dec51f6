// Replacement for the B4A runtime's ImageViewWrapper: its bitmap is its background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    public void setBitmap(Bitmap bitmap) {
        SetBackgroundImageNew(bitmap);
    }

    public Bitmap getBitmap() {
        android.graphics.drawable.Drawable d = getObject().getBackground();
        return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
    }

    public BitmapDrawable SetBackgroundImageNew(Bitmap bitmap) {
        BitmapDrawable bd = new BitmapDrawable();
        bd.Initialize(bitmap);
        getObject().setBackground(bd.getObject());
        return bd;
    }
}

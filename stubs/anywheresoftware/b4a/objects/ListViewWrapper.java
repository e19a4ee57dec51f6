// Replacement for the B4A runtime's ListViewWrapper: a ListView of one- and two-line items, with a bitmap or a value each.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    /** How the items of one kind look: the item's height and background, and its two labels. */
    public static class ItemLayout {
        public Drawable Background;
        public LabelWrapper Label = new LabelWrapper();
        public LabelWrapper SecondLabel = new LabelWrapper();
        int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    /** One row: its kind, its texts, its bitmap and the value handed to the item events. */
    public static class Item {
        public final ItemLayout layout;
        public final CharSequence text, secondText;
        public final Bitmap bitmap;
        public final Object value;

        Item(ItemLayout layout, CharSequence text, CharSequence secondText, Bitmap bitmap, Object value) {
            this.layout = layout;
            this.text = text;
            this.secondText = secondText;
            this.bitmap = bitmap;
            this.value = value;
        }
    }

    private class Adapter extends BaseAdapter {
        final ArrayList<Item> items = new ArrayList<Item>();

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position).value;
        }

        public long getItemId(int position) {
            return position;
        }

        private TextView label(LabelWrapper style, CharSequence text) {
            TextView t = new TextView(getObject().getContext());
            t.setText(text);
            t.setTextColor(style.getObject().getTextColors());
            t.setTextSize(0, style.getObject().getTextSize());
            t.setGravity(style.getObject().getGravity());
            ViewGroup.LayoutParams lp = style.getObject().getLayoutParams();
            if (lp != null)
                t.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp.height));
            return t;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = items.get(position);
            LinearLayout row = new LinearLayout(parent.getContext());
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            if (item.bitmap != null) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setImageBitmap(item.bitmap);
                row.addView(iv, new LinearLayout.LayoutParams(item.layout.itemHeight > 0 ? item.layout.itemHeight : 64, item.layout.itemHeight > 0 ? item.layout.itemHeight : 64));
            }
            texts.addView(label(item.layout.Label, item.text));
            if (item.secondText != null)
                texts.addView(label(item.layout.SecondLabel, item.secondText));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.layout.itemHeight));
            if (item.layout.Background != null)
                row.setBackground(item.layout.Background.getConstantState().newDrawable());
            return row;
        }
    }

    private final ItemLayout singleLine = new ItemLayout(), twoLines = new ItemLayout(), twoLinesAndBitmap = new ItemLayout();

    @Override
    public void setObject(ListView lv) {
        super.setObject(lv);
        for (ItemLayout l : new ItemLayout[] {singleLine, twoLines, twoLinesAndBitmap}) {
            for (LabelWrapper w : new LabelWrapper[] {l.Label, l.SecondLabel}) {
                w.setObject(new TextView(lv.getContext()));
                w.getObject().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        lv.setAdapter(new Adapter());
    }

    private Adapter adapter() {
        return (Adapter) getObject().getAdapter();
    }

    private void add(Item item) {
        adapter().items.add(item);
        adapter().notifyDataSetChanged();
    }

    public ItemLayout getSingleLineLayout() {
        return singleLine;
    }

    public ItemLayout getTwoLinesLayout() {
        return twoLines;
    }

    public ItemLayout getTwoLinesAndBitmap() {
        return twoLinesAndBitmap;
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        add(new Item(twoLines, text1, text2, null, value));
    }

    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        add(new Item(twoLinesAndBitmap, text1, text2, bitmap, text1));
    }

    public void Clear() {
        adapter().items.clear();
        adapter().notifyDataSetChanged();
    }

    public int getSize() {
        return adapter().getCount();
    }
}

// Stand-in for the text recognition SDK's recognized block (kept under its short name).
package d.b.b.a.n.d;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final Rect box;
    public final List<b_2> lines = new ArrayList<>();

    public c_2(Rect box) {
        this.box = box;
    }

    /** The block's box in image coordinates. */
    public Rect a() {
        return box;
    }

    /** The block's lines, top to bottom. */
    public List<b_2> c() {
        return lines;
    }

    /** The block's text, a line a row. */
    public String getValue() {
        StringBuilder text = new StringBuilder();
        for (b_2 line : lines) {
            text.append(text.length() > 0 ? "\n" : "").append(line.getValue());
        }
        return text.toString();
    }
}

// Stand-in for the text recognition SDK's recognized line (kept under its short name).
package d.b.b.a.n.d;

import android.graphics.Rect;

public class b_2 {
    public final Rect box;
    public final String value;

    public b_2(Rect box, String value) {
        this.box = box;
        this.value = value;
    }

    /** The line's box in image coordinates. */
    public Rect a() {
        return box;
    }

    public String getValue() {
        return value;
    }
}

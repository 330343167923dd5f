// Stand-in for the mobile ads SDK's ad size (kept under its short name).
package d.b.b.a.a;

import android.content.Context;

public class e {
    /** The adaptive banner size for a width in dp. */
    public static e a(Context context, int width) {
        return new e();
    }
}

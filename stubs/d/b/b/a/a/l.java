// Stand-in for the mobile ads SDK's initializer (kept under its short name): it reports at once.
package d.b.b.a.a;

import android.content.Context;

public class l {
    public interface a {
        void a(Object initializationStatus);
    }

    public static void M(Context context, a listener) {
        // The listener gets null here; the ads SDK passes an initialization status.
        listener.a(null);
    }
}

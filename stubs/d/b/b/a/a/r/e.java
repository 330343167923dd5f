// Stand-in for the mobile ads SDK's publisher interstitial (kept under its short name): no ad is
// ever loaded, so a() answers false and c() shows nothing.
package d.b.b.a.a.r;

import android.content.Context;

import d.b.b.a.a.b_2;
import d.b.b.a.a.d_2;

public class e {
    /** The interstitial's loader: a(listener) sets the listener, c(request) loads an ad. */
    public static class a {
        public void a(b_2 listener) {
        }

        public void c(d_2 request) {
        }
    }

    public final a a = new a();

    public e(Context context) {
    }

    public void b(String adUnitId) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void c() {
    }
}

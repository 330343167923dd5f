// Stand-in for the mobile ads SDK's banner view (kept under its short name): a plain empty view
// that loads, pauses, resumes and is destroyed without serving any ad.
package d.b.b.a.a;

import android.content.Context;
import android.view.View;

public class g extends View {
    public boolean paused, destroyed;

    public g(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e adSize) {
    }

    /** Loads an ad. */
    public void b(d_2 request) {
    }

    /** Destroys the view. */
    public void a() {
        destroyed = true;
    }

    /** Pauses the view. */
    public void c() {
        paused = true;
    }

    /** Resumes the view. */
    public void d() {
        paused = false;
    }
}

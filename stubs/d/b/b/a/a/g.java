// Stand-in for the mobile ads SDK's banner view (kept under its short name): a plain empty view
// that takes no room and loads, pauses, resumes and is destroyed without serving any ad.
package d.b.b.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class g extends View {
    public boolean paused, destroyed;

    public g(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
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

// Stand-in for the mobile ads SDK's publisher ad request and its builder `a` (kept under their
// short names).
package d.b.b.a.a.r;

import d.b.b.a.a.d_2;

public class c_2 {
    public final d_2 a = new d_2();

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}

// Stand-in for the mobile ads SDK's ad listener (kept under its short name); b() runs when an ad closes.
package d.b.b.a.a;

public abstract class b_2 {
    public void b() {
    }
}

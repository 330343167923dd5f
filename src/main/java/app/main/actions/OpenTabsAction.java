package app.main.actions;

import android.content.Intent;

import com.ocr.text.scanner.image.to.text.converter.activities.MainActivity;
import com.ocr.text.scanner.image.to.text.converter.activities.TabActivity;

import d.b.b.a.a.b_2;
import d.b.b.a.a.r.c_2;

/**
 * Abre a TabActivity.
 */
public class OpenTabsAction extends b_2 {
	public final MainActivity activity;
	@Override
	public void b() {
		// Requests the next interstitial before opening TabActivity, in the same order as the
		// recognize mode actions.
		activity.interstitialAd.a.c(new c_2.a().a().a);
		activity.startActivity(new Intent(activity.context, TabActivity.class));
	}

	/**
	 * A ação é executada dentro do contexto da activity.
	 *
	 * @param activity
	 *            Contexto do MainActivity.
	 */
	public OpenTabsAction(MainActivity activity) {
		this.activity = activity;
	}
}

package app.main.actions;

import android.content.Intent;

import com.ocr.text.scanner.image.to.text.converter.activities.MainActivity;
import com.ocr.text.scanner.image.to.text.converter.activities.TextRecognize;

import d.b.b.a.a.b_2;
import d.b.b.a.a.r.c_2;

/**
 * Abre o modo de reconhecimento dois.
 */
public class OpenRecognizeModeTwoAction extends b_2 {
	public final MainActivity activity;
	@Override
	public void b() {
		// The ad request is issued before captureMode is set and the activity starts, so the next
		// interstitial is loading while TextRecognize opens.
		activity.interstitialAd.a.c(new c_2.a().a().a);
        // captureMode is static, so TextRecognize reads it when it starts; it must be set before
        // startActivity.
        TextRecognize.captureMode = 2;
		activity.startActivity(new Intent(activity.context, TextRecognize.class));
	}

	/**
	 * A ação é executada dentro do contexto da activity.
	 *
	 * @param activity
	 *            Contexto do MainActivity.
	 */
	public OpenRecognizeModeTwoAction(MainActivity activity) {
		this.activity = activity;
	}
}

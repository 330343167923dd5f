package app.main.actions;

import com.ocr.text.scanner.image.to.text.converter.activities.TextRecognize;

import d.b.b.a.a.b_2;
import d.b.b.a.a.r.c_2;

/**
 * Carrega um novo anúncio e chama copyTextToClipboard na TextRecognize.
 */
public class StartRecognitionAction extends b_2 {

    public final TextRecognize recognizeActivity;

    @Override
    public void b() {
        // A new interstitial request is made first, so one is loading before the text is copied to
        // the clipboard.
        recognizeActivity.interstitialAd.a.c(new c_2.a().a().a);
        recognizeActivity.copyTextToClipboard();
    }

    /**
     * A ação é executada dentro do contexto da activity.
     *
     * @param recognizeActivity
     *            Contexto da TextRecognize.
     */
    public StartRecognitionAction(TextRecognize recognizeActivity) {
        this.recognizeActivity = recognizeActivity;
    }
}

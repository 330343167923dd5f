/*
 * Builds the main screen: it sets the layout, calls l.M with an empty callback, creates an e for
 * this activity, and wires four buttons to showAdThen. Each button passes its own action object
 * built around this activity. showAdThen registers that action on interstitialAd.a, then branches
 * on interstitialAd.a(): either it calls interstitialAd.c(), or it runs action.b() at once.
 * TextRecognize reuses the same static method for its own two buttons.
 */
package com.ocr.text.scanner.image.to.text.converter.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ocr.text.scanner.image.to.text.converter.R;

import app.main.actions.OpenRecognizeModeOneAction;
import app.main.actions.OpenRecognizeModeThreeAction;
import app.main.actions.OpenRecognizeModeTwoAction;
import app.main.actions.OpenTabsAction;
import d.b.b.a.a.b_2;
import d.b.b.a.a.l;
import d.b.b.a.a.r.c_2;
import d.b.b.a.a.r.e;

/**
 * Tela inicial: os três modos de captura e os arquivos salvos.
 */
public class MainActivity extends AppCompatActivity {
    public e interstitialAd;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        l.M(this, initializationStatus -> {
        });

        // Set up before the click listeners so every lambda below reads an initialised field; all
        // four buttons share this one instance.
        interstitialAd = new e(this);
        interstitialAd.b("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.a.c(new c_2.a().a().a);

        findViewById(R.id.captureModeOneBtn).setOnClickListener(v -> showAdThen(interstitialAd, new OpenRecognizeModeOneAction(this)));
        findViewById(R.id.captureModeTwoBtn).setOnClickListener(v -> showAdThen(interstitialAd, new OpenRecognizeModeTwoAction(this)));
        findViewById(R.id.captureModeThreeBtn).setOnClickListener(v -> showAdThen(interstitialAd, new OpenRecognizeModeThreeAction(this)));
        findViewById(R.id.savedFilesBtn).setOnClickListener(v -> showAdThen(interstitialAd, new OpenTabsAction(this)));
    }

    /**
     * Mostra o anúncio, se carregado, e executa a ação quando ele fecha; senão, executa a ação já.
     */
    public static void showAdThen(e interstitialAd, b_2 action) {
        // The action is handed over before the branch, so it is registered on both paths; only the
        // else path also runs it directly through b().
        interstitialAd.a.a(action);
        if (interstitialAd.a()) {
            interstitialAd.c();
        } else {
            action.b();
        }
    }
}

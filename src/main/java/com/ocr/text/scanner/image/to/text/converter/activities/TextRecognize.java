/*
 * Runs one recognition screen whose source is chosen in onCreate. A FilePath extra loads that file
 * into the text field; otherwise the static captureMode picks a camera-app photo (1), a gallery
 * pick (2) or the live preview (3). Photos and picked images come back through onActivityResult
 * and are decoded to a Bitmap for recognizer.a. Live frames arrive through the preview callback
 * and go through recognizeFrame. Both paths end in showResult, which fills resultText and replaces
 * the OcrOverlay graphics; a tap on a box then narrows the field to that block's text. The camera
 * is opened in onResume and released in onPause.
 */
package com.ocr.text.scanner.image.to.text.converter.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ocr.text.scanner.image.to.text.converter.R;
import com.ocr.text.scanner.image.to.text.converter.camera.OcrOverlay;

import app.main.actions.ShowRecognitionResultAction;
import app.main.actions.StartRecognitionAction;
import app.overlay.BoxTextOverlayGraphic;
import d.b.b.a.a.l;
import d.b.b.a.a.r.c_2;
import d.b.b.a.a.r.e;
import d.b.b.a.n.d.d_2;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reconhece o texto de uma foto (modo 1), de uma imagem da galeria (modo 2) ou da câmera ao vivo
 * (modo 3), ou abre um arquivo de texto salvo ("FilePath") para editar.
 */
public class TextRecognize extends AppCompatActivity {
    /**
     * Request codes matched in onActivityResult; a RESULT_OK with any other code falls through
     * both branches and does nothing.
     */
    public static final int REQUEST_CAPTURE = 1, REQUEST_GALLERY = 2;

    /**
     * Modo de captura, definido pela MainActivity antes de abrir esta activity.
     */
    public static int captureMode;

    public e interstitialAd;
    public EditText resultText;
    public ImageView imageView;
    public SurfaceView cameraPreview;
    public OcrOverlay ocrOverlay;
    public String filePath;
    /**
     * Set by capturePhoto before the camera app starts and read back when REQUEST_CAPTURE returns.
     */
    public File photoFile;
    /**
     * Stays null for file editing and modes 1 and 2, because only onResume in mode 3 opens it;
     * showResult relies on this to skip the no-text toast for live frames.
     */
    public Camera camera;
    /**
     * One instance serves both decoded images and live frames.
     */
    public final d_2 recognizer = new d_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_recognize);
        l.M(this, initializationStatus -> {
        });

        interstitialAd = new e(this);
        interstitialAd.b("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.a.c(new c_2.a().a().a);

        resultText = findViewById(R.id.resultText);
        imageView = findViewById(R.id.imageView);
        cameraPreview = findViewById(R.id.cameraPreview);
        ocrOverlay = findViewById(R.id.ocrOverlay);
        ocrOverlay.setOnTouchListener(this::onOverlayTouch);
        findViewById(R.id.copyBtn).setOnClickListener(v -> MainActivity.showAdThen(interstitialAd, new StartRecognitionAction(this)));
        findViewById(R.id.saveBtn).setOnClickListener(v -> MainActivity.showAdThen(interstitialAd, new ShowRecognitionResultAction(this)));

        // A FilePath extra wins over captureMode, so opening a saved file never starts a capture
        // even when the static mode is still set from an earlier button.
        filePath = getIntent().getStringExtra("FilePath");
        if (filePath != null) {
            openTextFile();
        } else if (captureMode == 1) {
            capturePhoto();
        } else if (captureMode == 2) {
            // The picked image returns in onActivityResult as REQUEST_GALLERY, with its Uri in
            // data.getData().
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        } else if (captureMode == 3) {
            // Mode 3 only shows the preview surface here; the camera itself is opened in onResume,
            // which runs after onCreate.
            cameraPreview.setVisibility(View.VISIBLE);
        }
    }

    public final void openTextFile() {
        File file = new File(filePath);
        // The buffer is sized from the file length up front so readFully fills it exactly; an
        // empty file gives a zero-length array and an empty field.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            resultText.setText(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // On failure the field keeps whatever text it already had.
            toast("Could not open the file");
        }
    }

    /**
     * Pede uma foto ao app da câmera, num novo arquivo da pasta Ocr Captured Photos.
     */
    public final void capturePhoto() {
        // The result of mkdirs is not checked, so a folder that already exists is not an error.
        File directory = new File(Environment.getExternalStorageDirectory(), "Ocr Text Scanner/Ocr Captured Photos");
        directory.mkdirs();
        // The name carries System.currentTimeMillis(), so photos taken in different milliseconds
        // get different files.
        photoFile = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app receives a content Uri from this FileProvider authority, and the write
        // grant below lets it write the photo there; the tests check the same authority string.
        Uri photoURI = FileProvider.getUriForFile(this,
                "com.ocr.text.scanner.image.to.text.converter.provider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, for either request, only shows Cancelled and leaves the field and
        // overlay as they were.
        if (resultCode != RESULT_OK) {
            toast("Cancelled");
            return;
        }
        // For a capture the Intent data is not used; the image is read back from photoFile, which
        // the camera app wrote through EXTRA_OUTPUT.
        if (requestCode == REQUEST_CAPTURE) {
            // Adds the photo to the media store, so the Images tab lists it.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, photoFile.getName());
            values.put(MediaStore.Images.Media.SIZE, photoFile.length());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // decodeFile gives null for a missing or undecodable file, and recognizeImage turns
            // that into a toast.
            recognizeImage(BitmapFactory.decodeFile(photoFile.getAbsolutePath()));
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            // The stream is closed after decoding; undecodable bytes give a null Bitmap, which
            // recognizeImage reports.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                recognizeImage(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                toast("Could not read the image");
            }
        }
    }

    public final void recognizeImage(Bitmap bitmap) {
        if (bitmap == null) {
            toast("Could not read the image");
            return;
        }
        imageView.setImageBitmap(bitmap);
        // The image size travels with the blocks so the overlay can scale box coordinates from
        // image pixels to view pixels.
        showResult(recognizer.a(bitmap), bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Põe o texto de todos os blocos no campo e um BoxTextOverlayGraphic por bloco no overlay.
     */
    public final void showResult(List<d.b.b.a.n.d.c_2> blocks, int imageWidth, int imageHeight) {
        // A newline goes before a block only when text is already non-empty, so blocks HELLO WORLD
        // and OCR TEST give HELLO WORLD\nOCR TEST, and no blocks give an empty string.
        List<BoxTextOverlayGraphic> graphics = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (d.b.b.a.n.d.c_2 block : blocks) {
            graphics.add(new BoxTextOverlayGraphic(ocrOverlay, block));
            text.append(text.length() > 0 ? "\n" : "").append(block.getValue());
        }
        // Graphics are replaced, not added, so each result, including an empty one, clears the
        // boxes of the previous image or frame.
        ocrOverlay.setGraphics(imageWidth, imageHeight, graphics);
        resultText.setText(text);
        // The live camera says nothing for a frame without text, so it does not repeat the toast.
        if (blocks.isEmpty() && camera == null) {
            toast("No text found");
        }
    }

    public final boolean onOverlayTouch(View view, MotionEvent event) {
        // Touch coordinates are in view pixels and are passed unchanged to each graphic's
        // contains; the first match in list order wins.
        OcrOverlay.Graphic graphic = ocrOverlay.graphicAt(event.getX(), event.getY());
        if (graphic != null) {
            // The cast holds because showResult is the only place in this activity that sets the
            // overlay's graphics, and it adds only BoxTextOverlayGraphic.
            resultText.setText(((BoxTextOverlayGraphic) graphic).model.getValue());
        }
        // True only on a hit, so a tap outside every box is not consumed and leaves the field
        // unchanged.
        return graphic != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a camera released by onPause is reopened; the FilePath check
        // keeps file editing from opening it while captureMode is still 3.
        if (filePath == null && captureMode == 3) {
            try {
                camera = Camera.open();
                camera.setPreviewDisplay(cameraPreview.getHolder());
                // Called once per preview frame with the frame's NV21 bytes.
                camera.setPreviewCallback((data, previewCamera) -> recognizeFrame(data));
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                releaseCamera();
                toast("Could not open the camera");
            }
        }
    }

    /**
     * Reconhece um quadro NV21 da câmera: o plano de luminância é uma imagem em cinza.
     */
    public final void recognizeFrame(byte[] data) {
        // The size is read for every frame; the first width*height bytes of NV21 are the luminance
        // plane, so only those are read and the chroma bytes after them are skipped.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int[] pixels = new int[size.width * size.height];
        for (int i = 0; i < pixels.length; i++) {
            // Each byte is masked to 0..255, copied into red, green and blue by multiplying by
            // 0x010101, and given full alpha: a byte of 0x80 becomes 0xff808080.
            pixels[i] = 0xff000000 | (data[i] & 0xff) * 0x010101;
        }
        Bitmap frame = Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
        showResult(recognizer.a(frame), size.width, size.height);
    }

    @Override
    protected void onPause() {
        // Released before super.onPause so the camera is freed whenever the activity leaves the
        // foreground; onResume opens it again.
        releaseCamera();
        super.onPause();
    }

    public final void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first so no later frame reaches recognizeFrame, which reads
            // camera and would hit a null field after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Resetting to null makes a second call a no-op and tells showResult that no preview
            // is running.
            camera = null;
        }
    }

    public final void copyTextToClipboard() {
        String text = resultText.getText().toString();
        // Whitespace-only text counts as empty, but non-empty text is copied untrimmed.
        if (text.trim().isEmpty()) {
            toast("Nothing to copy");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Recognized text", text));
        toast("Text copied to clipboard");
    }

    /**
     * Salva o texto no arquivo aberto ou num novo .txt da pasta Ocr Text Files.
     */
    public final void saveTextToFile() {
        String text = resultText.getText().toString();
        if (text.trim().isEmpty()) {
            toast("Nothing to save");
            return;
        }
        File file;
        // An opened file is overwritten in place; only new text gets a fresh name.
        if (filePath != null) {
            file = new File(filePath);
        } else {
            File directory = new File(Environment.getExternalStorageDirectory(), "Ocr Text Scanner/Ocr Text Files");
            directory.mkdirs();
            // The loop takes the first unused number: with OcrText_1.txt and OcrText_2.txt present
            // it tries 1, then 2, and stops at OcrText_3.txt.
            int number = 1;
            do {
                file = new File(directory, "OcrText_" + number++ + ".txt");
            } while (file.exists());
        }
        // FileOutputStream truncates an existing file, so the new text fully replaces the old
        // contents, written as UTF-8 just as openTextFile reads it.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            toast("Text saved to " + file.getName());
        } catch (IOException e) {
            toast("Could not save the text");
        }
    }

    public final void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

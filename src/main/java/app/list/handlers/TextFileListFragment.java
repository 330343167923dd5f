/*
 * Lists the .txt files found directly in the "Ocr Text Scanner/Ocr Text Files" folder of external
 * storage, and lets the user open, share or delete them through callbacks from
 * TextFileListAdapter. Opening and deleting go through the interstitialAd object built in
 * onCreateView: when its a() returns true, c() is called and the real action waits for the b()
 * callback registered right after; otherwise the action runs at once. Deleting only tries that
 * path on every second call, counted by clickCount, and ends in confirmDelete's dialog, which
 * removes the file from disk and its entry from textFilePaths. A banner is posted when the folder
 * holds any entry.
 */
package app.list.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ocr.text.scanner.image.to.text.converter.R;
import com.ocr.text.scanner.image.to.text.converter.activities.TextRecognize;

import d.b.b.a.a.b_2;
import d.b.b.a.a.d_2;
import d.b.b.a.a.l;
import d.b.b.a.a.r.c_2;
import d.b.b.a.a.r.e;
import app.list.adapters.TextFileListAdapter;
import app.list.callbacks.FileActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TextFileListFragment extends Fragment implements FileActionListener {
    /**
     * Built once per view in onCreateView; openTextFile and deleteFileAfterAd both register their
     * b_2 callback on its a field.
     */
    public e interstitialAd;
    /**
     * Alternates 1, 2, 1, 2: an odd value confirms directly and steps up, an even value takes the
     * ad path and resets to 1.
     */
    public int clickCount = 1;
    public LinearLayout listLayout;
    public RecyclerView fileRecyclerView;
    public TextFileListAdapter fileAdapter;
    public TextView emptyView;
    public d.b.b.a.a.g adView;
    public FrameLayout adContainer;
    /**
     * Absolute paths of the matching files in listFiles order; confirmDelete removes entries from
     * it by adapter position.
     */
    public ArrayList<String> textFilePaths = new ArrayList<>();

    /**
     * Compared against the lowercased text after the last dot, so entries here must be lowercase.
     */
    public List<String> extensions = Arrays.asList("txt");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_items_list, container, false);
        l.M(requireHostActivity(), initializationStatus -> {
        });

        // The unit id goes to interstitialAd.b and a request built from c_2 goes to
        // interstitialAd.a.c; both b() callbacks below repeat the request step.
        interstitialAd = new e(requireHostActivity());
        interstitialAd.b("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Load the interstitial ad
        c_2 adRequest = new c_2.a().a();
        interstitialAd.a.c(adRequest.a);


        fileRecyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.noFiles);
        adContainer = view.findViewById(R.id.ad_view_container);
        listLayout = view.findViewById(R.id.imageItemsLayout);

        // The list outlives the view, so a recreated view fills it again from empty.
        textFilePaths.clear();
        // The adapter is attached before the folder is scanned; the visibility check at the end
        // reads its item count after textFilePaths is filled.
        fileAdapter = new TextFileListAdapter(textFilePaths, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        fileRecyclerView.setLayoutManager(linearLayoutManager);
        fileRecyclerView.setAdapter(fileAdapter);

        // Find all text files from directory
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ocr Text Scanner/Ocr Text Files/";
        File directory = new File(filePath);

        if (directory.isDirectory()) {
            // listFiles returns null on an I/O error, which the null check covers; subfolders are
            // not descended into.
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {

                emptyView.setVisibility(View.GONE);
                // Posted as soon as the folder has any entry, even if none of them is a .txt file.
                adContainer.post(this::loadBannerAd);

                for (File file : files) {
                    String path = file.getAbsolutePath();
                    // With no dot lastIndexOf gives -1, so the whole path becomes ext and cannot
                    // match; a path ending in Notes.TXT gives TXT, lowercased to txt, which
                    // matches.
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (extensions.contains(ext.toLowerCase(Locale.getDefault()))) {
                        textFilePaths.add(path);
                    }
                }
            }
        }
        // Decides the final visibility: with no matching files the empty view shows and the list
        // hides, overriding the GONE set above when the folder held only other files.
        if (emptyView != null && fileRecyclerView.getAdapter() != null) {
            emptyView.setVisibility(fileRecyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
            fileRecyclerView.setVisibility(fileRecyclerView.getAdapter().getItemCount() == 0 ? View.GONE : View.VISIBLE);
        }


        return view;
    }

    public final FragmentActivity requireHostActivity() {
        if (super.getActivity() == null) {
            throw new RuntimeException("null returned from getActivity()");
        }
        return super.getActivity();
    }

    @Override
    public void shareFile(String filePath) {
        if (getActivity() != null) {
            File file = new File(filePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            Uri fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.ocr.text.scanner.image.to.text.converter.provider",
                    file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(shareIntent, "Share File!"));
        }


    }

    @Override
    public void deleteFileAfterAd(String filePath, int position) {

        // From a fresh fragment: the first delete sees 1, sets 2 and asks for confirmation; the
        // second sees 2, tries the ad path and resets to 1.
        if (clickCount % 2 == 0) {
            try {

                // When a() is true the dialog is left to the b() callback below; otherwise it
                // opens here straight away.
                if (interstitialAd != null && interstitialAd.a()) {
                    interstitialAd.c();
                } else {
                    confirmDelete(filePath, position);
                }

                // Registered on each ad-path call; b() builds a new request, passes it to
                // interstitialAd.a.c, then opens the confirm dialog.
                interstitialAd.a.a(new b_2() {
                    @Override
                    public void b() {

                        // Reload the interstitial once it is closed
                        interstitialAd.a.c(new c_2.a().a().a);
                        confirmDelete(filePath, position);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the try, so the counter resets even when the ad path threw and the
            // exception was only printed.
            clickCount = 1;
        } else {
            clickCount = clickCount + 1;
            confirmDelete(filePath, position);
        }

    }

    @Override
    public void openTextFile(String filePath) {

        // Same pattern as deleteFileAfterAd but without the every-second-call gate: the ad is tried
        // on each open.
        try {

            if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.c();
            } else {
                // The file path reaches TextRecognize as the "FilePath" string extra.
                Intent intent = new Intent(getActivity(), TextRecognize.class);
                intent.putExtra("FilePath", filePath);
                startActivity(intent);
            }
            interstitialAd.a.a(new b_2() {
                @Override
                public void b() {

                    // Reload the interstitial once it is closed
                    interstitialAd.a.c(new c_2.a().a().a);
                    Intent intent = new Intent(getActivity(), TextRecognize.class);
                    intent.putExtra("FilePath", filePath);
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * position must still be a valid index into textFilePaths when the user confirms, or remove
     * throws IndexOutOfBoundsException. The negative button has no listener, so it only dismisses
     * the dialog and leaves the file and list untouched.
     */
    public final void confirmDelete(String filePath, int position) {
        new AlertDialog.Builder(requireHostActivity())
                .setTitle("Alert")
                .setMessage("Are you sure you want to delete?")
                .setPositiveButton(android.R.string.yes,
                        (dialog, which) -> {
                            File file = new File(filePath);
                            // A file already gone from disk only leaves the list.
                            if (file.exists()) {
                                // File.delete returns false rather than throwing, so on failure
                                // the list stays as it is and only a message is shown.
                                if (file.delete()) {
                                    textFilePaths.remove(position);
                                    fileAdapter.notifyItemRangeChanged(position, textFilePaths.size());
                                    fileAdapter.notifyItemRemoved(position);
                                    fileAdapter.notifyDataSetChanged();
                                    Snackbar.make(listLayout, "Text file deleted successfully", Snackbar.LENGTH_SHORT).show();
                                } else {
                                    Snackbar.make(listLayout, "Text file deleted failed", Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                textFilePaths.remove(position);
                                fileAdapter.notifyDataSetChanged();
                            }
                        })
                .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public final void loadBannerAd() {
        adView = new d.b.b.a.a.g(requireHostActivity());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Clearing first keeps at most one banner view in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        Display display = requireHostActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels to dp, truncated: a 720 px container at density 2.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);

        // Get the adaptive ad size for the ad view.

        d.b.b.a.a.e adSize = d.b.b.a.a.e.a(requireHostActivity(), adWidth);

        adView.setAdSize(adSize);

        // Build the ad request with a registered test device
        d_2.a adRequestBuilder = new d_2.a();
        adRequestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
        d_2 adRequest = adRequestBuilder.b();
        adView.b(adRequest);
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (adView != null) {
            adView.d();
        }
    }
}

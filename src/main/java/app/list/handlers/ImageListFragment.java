/*
 * Queries the device's MediaStore for images whose stored path contains the text "Ocr Captured
 * Photos", copies each row's display name and path into three parallel lists, and shows them in a
 * grid through ImageListAdapter. The adapter calls back into shareFile, which hands the chosen
 * file to other apps through a FileProvider content URI. When at least one row is found,
 * loadBannerAd is posted to run after layout and fills adContainer. The pause, resume and destroy
 * callbacks pass through to the banner view only once it exists.
 */
package app.list.handlers;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ocr.text.scanner.image.to.text.converter.R;
import com.ocr.text.scanner.image.to.text.converter.utils.AutoFitGridLayoutManager;

import d.b.b.a.a.d_2;
import d.b.b.a.a.e;
import d.b.b.a.a.l;
import app.list.adapters.ImageListAdapter;
import app.list.callbacks.ImageActionBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageListFragment extends Fragment implements ImageActionBase {

    public RecyclerView recyclerView;
    public Cursor cursor;
    /**
     * Parallel lists: index i in each of the three comes from the same cursor row, so they stay
     * the same length and line up by position.
     */
    public ArrayList<String> imageNames = new ArrayList<>();
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> thumbnailPaths = new ArrayList<>();
    /**
     * Stays null until loadBannerAd runs, and that only happens when the query found a row, which
     * is why every lifecycle callback checks it.
     */
    public d.b.b.a.a.g adView;
    public FrameLayout adContainer;
    public TextView emptyView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_items_list, container, false);
        // The callback passed to l.M is empty, so nothing below waits on it; requireHostActivity
        // throws here if the fragment is detached.
        l.M(requireHostActivity(), initializationStatus -> {
        });


        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.noFiles);
        adContainer = view.findViewById(R.id.ad_view_container);
        // The lists outlive the view, so a recreated view fills them again from empty.
        imageNames.clear();
        imagePaths.clear();
        thumbnailPaths.clear();

        // The argument is wrapped in % on both sides, so any stored path containing the folder
        // text anywhere matches, such as a file inside .../Pictures/Ocr Captured Photos/.
        String selection = MediaStore.Images.Media.DATA + " like?";
        String[] selectionArgs = new String[]{"%Ocr Captured Photos%"};

        String[] proj = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE};

        Log.e("proj", Arrays.toString(proj));
        try {
            if (getContext()!= null){
                // A null cursor counts as zero rows; with zero rows the loop never runs, so
                // emptyView keeps its layout visibility and no banner is posted.
                cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, selection, selectionArgs, null);
                int count = cursor != null ? cursor.getCount() : 0;

                for (int i = 0; i < count; i++) {
                    int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // Rows are read by position 0 to count-1 in the order the query returned them,
                    // since no sort order is passed.
                    cursor.moveToPosition(i);
                    imageNames.add(cursor.getString(nameColumn));
                    Log.e("yup",""+imageNames);
                    imagePaths.add(cursor.getString(pathColumn));
                    // The thumbnail list is filled from the same DATA column as the path list, so
                    // both hold file paths.
                    thumbnailPaths.add( cursor.getString(pathColumn));
                    ImageListAdapter imageListAdapter = new ImageListAdapter(getActivity(), imageNames, imagePaths, thumbnailPaths, this);

                    AutoFitGridLayoutManager layoutManager = new AutoFitGridLayoutManager(getActivity(), 500);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(imageListAdapter);

                    if (imageListAdapter.getItemCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                        // Posting defers the ad load until the container has been laid out, so
                        // getWidth() is more likely to be non-zero; one banner for the whole list.
                        if (i == 0) {
                            adContainer.post(this::loadBannerAd);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

        } finally {
            // The finally closes the cursor even if getColumnIndexOrThrow throws for a missing
            // column; the lists already hold everything the adapter needs.
            if (cursor != null) {
                cursor.close();
            }
        }
        return view;
    }

    /**
     * Gives callers a non-null FragmentActivity or fails at once with a RuntimeException when the
     * fragment is not attached.
     */
    public final FragmentActivity requireHostActivity() {
        if (super.getActivity() == null) {
            throw new RuntimeException("null returned from getActivity()");
        }
        return super.getActivity();}

    @Override
    public void shareFile(String filePath) {
        if (getActivity()!= null) {
            File file = new File(filePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                    "com.ocr.text.scanner.image.to.text.converter.provider",
                    file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(shareIntent, "Share File!"));
        }
    }

    public final void loadBannerAd() {
        adView = new d.b.b.a.a.g(requireHostActivity());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Clearing first keeps at most one banner view in the container if this runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        Display display = requireHostActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is in pixels and is 0 before the container has been laid out.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are turned into dp and truncated: a 1080 px container at density 2.75 gives
        // 392.7, cast to 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get the adaptive ad size for the ad view.

        e adSize = e.a(requireHostActivity(), adWidth);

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

/*
 * Shows saved images as rows with a title and a square thumbnail, backed by three parallel string
 * lists that hold each index's title, stored file path and image path. Tapping a row opens the
 * image in an external viewer through a FileProvider URI. The share button hands the image path to
 * the ImageActionBase listener. The delete button asks for confirmation, removes the MediaStore
 * entry for the stored file path, drops that index from all three lists and notifies the
 * RecyclerView. The lists are kept by reference, so changes made to them elsewhere appear on the
 * next bind.
 */
package app.list.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ocr.text.scanner.image.to.text.converter.R;

import app.list.callbacks.ImageActionBase;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter para o ImageList
 */
public class ImageListAdapter extends RecyclerView.Adapter {
    /**
     * The three lists must stay the same length and aligned by index: getItemCount reads only
     * titles, binding reads titles and imagePaths, and deletion reads filePaths and removes from
     * all three, so a shorter list throws IndexOutOfBoundsException.
     */
    public ArrayList<String> titles, filePaths, imagePaths;
    public ImageActionBase actionListener;
    /**
     * Used to start the viewer activity, as the owner of the confirmation dialog and for the
     * content resolver in deleteImageFile.
     */
    public Context context;

    /**
     * Construtor da classe.
     *
     * @param context
     *            Contexto a ser utilizado.
     * @param titles
     *            Títulos da imagem.
     * @param filePaths
     *            Caminhos de imagem do arquivo.
     * @param imagePaths
     *            Caminhos da miniatura da imagem.
     * @param actionListener
     *            Ouvinte da ação de compartilhar.
     */
    public ImageListAdapter(Context context, ArrayList<String> titles,
                     ArrayList<String> filePaths, ArrayList<String> imagePaths,
                     ImageActionBase actionListener) {
        this.context = context;
        this.titles = titles;
        this.filePaths = filePaths;
        this.imagePaths = imagePaths;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        return new ImageViewHolder(itemView);
    }

    /**
     * Looks up the row's views once per inflated row, so each rebind only sets data and listeners.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View row;
        public ImageView thumbnail, deleteButton, shareButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.titleVideo);
            row = itemView.findViewById(R.id.ll_row);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            deleteButton = itemView.findViewById(R.id.deleteBtn);
            shareButton = itemView.findViewById(R.id.shareBtn);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;

        viewHolder.title.setText(titles.get(position));

        // The image is decoded at full size on every bind, then scaled and center-cropped to 540
        // by 540 pixels; a 1080 by 1620 image, for example, is scaled to 540 by 810, and 135
        // pixels are cut from both the top and the bottom.
        Bitmap image = BitmapFactory.decodeFile(imagePaths.get(position));
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(image, 540, 540);
        viewHolder.thumbnail.setImageBitmap(thumbnail);

        viewHolder.row.setOnClickListener(v -> {
            // The lambda captures the position from bind time, so after a removal it can point at
            // another item until the row is bound again.
            // A viewer gets the image through the FileProvider, with the right to read it.
            Uri imageUri = FileProvider.getUriForFile(context,
                    "com.ocr.text.scanner.image.to.text.converter.provider",
                    new File(imagePaths.get(position)));
            Intent intent = new Intent(Intent.ACTION_VIEW, imageUri);
            intent.setDataAndType(imageUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        });

        // Declining only closes the dialog; nothing is deleted until the positive button is
        // pressed.
        viewHolder.deleteButton.setOnClickListener(v -> {
            new AlertDialog.Builder(context)
                    .setTitle("Alert")
                    .setMessage("Are you sure you want to delete?")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        // The path must be read from filePaths before that index is removed from
                        // the lists below.
                        File file = new File(filePaths.get(position));
                        deleteImageFile(context, file);
                        titles.remove(position);
                        filePaths.remove(position);
                        imagePaths.remove(position);
                        // These calls report that the rows from the position onward changed and
                        // that the position was removed, then rebind everything, which refreshes
                        // the position captured by every row's listeners. Deleting index 1 of
                        // three items leaves two, so the range call covers positions 1 and 2.
                        notifyItemRangeChanged(position, filePaths.size());

                        notifyItemRemoved(position);
                        notifyDataSetChanged();
                        Snackbar.make(v, "Image deleted successfully", Snackbar.LENGTH_SHORT).show();
                    })

                    .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
        });

        viewHolder.shareButton.setOnClickListener(v -> {
            // The path is passed through File, so getPath returns it in java.io.File's normalized
            // form, for example without a trailing separator.
            actionListener.shareFile(new File(imagePaths.get(position)).getPath());
        });
    }

    /**
     * Removes the row in the external MediaStore files collection whose _data column equals the
     * file's absolute path; this method itself makes no File.delete call. If the file still exists
     * after the first delete, the same delete is sent once more.
     */
    public final void deleteImageFile(Context context, File file) {
        String[] selectionArgs = {file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, "_data=?", selectionArgs);
        if (file.exists()) {
            contentResolver.delete(filesUri, "_data=?", selectionArgs);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from titles alone.
        return titles.size();
    }
}

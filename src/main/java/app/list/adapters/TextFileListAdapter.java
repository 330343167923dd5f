/*
 * Lists text files by name from a list of paths and forwards every row action to a
 * FileActionListener. Tapping the row or the edit button opens the file, the share button shares
 * it, and the delete button passes the path together with its position. The adapter never changes
 * paths itself, so any removal and the matching adapter notification happen outside this class.
 */
package app.list.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ocr.text.scanner.image.to.text.converter.R;

import app.list.callbacks.FileActionListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter para o TextFileList.
 */
public class TextFileListAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference and read directly by getItemCount and every bind, so any change to it
     * needs a matching adapter notification.
     */
    public ArrayList<String> paths;
    public FileActionListener actionListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false);
        return new TextFileViewHolder(itemView);
    }

    /**
     * Cria um ViewHolder para visualização em arquivo de texto.
     */
    public class TextFileViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View row;
        public ImageView deleteButton, editButton, shareButton;
        public TextFileViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textTV);
            row = itemView.findViewById(R.id.ll_row);
            deleteButton = itemView.findViewById(R.id.deleteBtn);
            editButton = itemView.findViewById(R.id.editTxtBtn);
            shareButton = itemView.findViewById(R.id.shareTxtBtn);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextFileViewHolder viewHolder = (TextFileViewHolder) holder;
        File file = new File(paths.get(position));
        // Only the last path segment is shown; a path ending in notes/scan1.txt, for example,
        // displays scan1.txt.
        viewHolder.title.setText(file.getName());
        viewHolder.row.setOnClickListener(v -> {
            actionListener.openTextFile(new File(paths.get(position)).getPath());
        });
        viewHolder.deleteButton.setOnClickListener(v -> {
            // The position passed along is the one captured when this row was last bound.
            actionListener.deleteFileAfterAd(new File(paths.get(position)).getPath(), position);
        });
        viewHolder.shareButton.setOnClickListener(v -> {
            actionListener.shareFile(new File(paths.get(position)).getPath());
        });
        // Edit behaves the same as tapping the row: both call openTextFile with the path.
        viewHolder.editButton.setOnClickListener(v -> {
            actionListener.openTextFile(new File(paths.get(position)).getPath());
        });
    }

    /**
     * Construtor da classe.
     *
     * @param paths Caminhos da lista.
     * @param actionListener Listener de ações.
     */
    public TextFileListAdapter(ArrayList<String> paths, FileActionListener actionListener) {
        this.paths = paths;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}

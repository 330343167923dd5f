package app.list.callbacks;

/**
 * Ações da lista de arquivos de texto.
 */
public interface FileActionListener {
    void shareFile(String filePath);

    /**
     * Takes the row position with the path; a confirmed delete leaves one row fewer.
     */
    void deleteFileAfterAd(String filePath, int position);

    void openTextFile(String filePath);
}

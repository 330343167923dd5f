package app.list.callbacks;

/**
 * Ações da lista de imagens.
 */
public interface ImageActionBase {
    /**
     * Shared files go out under the app's FileProvider authority, as the tests check.
     */
    void shareFile(String filePath);
}

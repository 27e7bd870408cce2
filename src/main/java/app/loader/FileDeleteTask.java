/*
 * Runnable that performs FileUtils.deleteFile when run and passes its boolean outcome to an
 * optional callback.
 */
package app.loader;

import java.io.File;

import app.core.ResultCallback;

final class FileDeleteTask implements Runnable {

    /**
     * Passed to deleteFile as keepSelf, where true empties a directory but keeps the directory
     * itself.
     */
    final boolean recursive;

    final File file;

    final ResultCallback callback;

    FileDeleteTask(File file, boolean recursive, ResultCallback callback) {
        super();
        this.file = file;
        this.recursive = recursive;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = FileUtils.deleteFile(file, recursive);
        if (callback != null) {
            callback.onResult(success);
        }
    }

}

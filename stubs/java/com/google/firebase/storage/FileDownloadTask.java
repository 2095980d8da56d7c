// Stand-in for Firebase Storage's FileDownloadTask, written for this project (see FirebaseStorage):
// copies a bucket object in 1 KiB chunks, reporting progress on the main looper after each one.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {

    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new CopyOnWriteArrayList<>();

    FileDownloadTask(File object, File destination, FileNotFoundException notFound) {
        runAsync(() -> {
            // A missing object fails the task with the FileNotFoundException handed in, whereas
            // Firebase Storage fails download tasks with a StorageException.
            if (!object.isFile()) throw notFound;
            long total = object.length();
            long transferred = 0;
            try (InputStream in = new FileInputStream(object); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    transferred += read;
                    TaskSnapshot snapshot = new TaskSnapshot(transferred, total);
                    postToMain(() -> {
                        for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
                            listener.onProgress(snapshot);
                        }
                    });
                }
            }
            return new TaskSnapshot(transferred, total);
        });
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        @Override
        public String toString() {
            return "TaskSnapshot{" + bytesTransferred + "/" + totalByteCount + " bytes}";
        }
    }
}

// Stand-in for Firebase Storage's StorageReference, written for this project (see FirebaseStorage):
// a path in the bucket folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final String path; // no leading or trailing "/"

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(joined.toString());
    }

    /** "/KuwaitAir/pollutants_info.json" */
    public String getPath() {
        return "/" + path;
    }

    /** Fails when no object is at this path. */
    public Task<Uri> getDownloadUrl() {
        File object = objectFile();
        return new Task<Uri>() {{
            runAsync(() -> {
                if (!object.isFile()) throw notFound();
                return Uri.fromFile(object);
            });
        }};
    }

    /** Copies the object into destination. */
    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(objectFile(), destination, notFound());
    }

    private File objectFile() {
        return new File(System.getProperty("firebase.storage.dir", "stubs/firebase-bucket"), path);
    }

    private FileNotFoundException notFound() {
        return new FileNotFoundException("Object does not exist at location: " + getPath());
    }
}

// Small stand-in for Firebase Storage, written for this project: the bucket is a local folder,
// system property firebase.storage.dir (default stubs/firebase-bucket, relative to the working
// directory). A missing object fails; a present one is copied with real progress.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** The bucket's root. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}

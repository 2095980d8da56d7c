package daltara.max.appollution.models;

/**
 * One option of a settings list: an id, the text shown, and an optional value such as a language
 * code.
 */
public class Madad {

    private int madadId;
    private String madadName;
    private String madadDescription;

    public Madad(int madadId, String madadName) {
        this(madadId, madadName, "");
    }

    public Madad(int madadId, String madadName, String madadDescription) {
        this.madadId = madadId;
        this.madadName = madadName;
        this.madadDescription = madadDescription;
    }

    public int getMadadId() {
        return madadId;
    }

    public String getMadadName() {
        return madadName;
    }

    public String getMadadDescription() {
        return madadDescription;
    }

    @Override
    public String toString() {
        return madadName;
    }
}

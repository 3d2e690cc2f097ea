/*
 * Reads a text file, such as an entry under /proc, once at construction and keeps its contents in
 * memory, acting as a File whose length is the length of the cached text. The Parcelable form
 * carries the absolute path followed by the content, and the Parcel constructor reads them in that
 * order, so subclasses append their own fields after calling super.
 */
package com.bridalix.drisk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ProcFile extends File implements Parcelable {

    public final String content;
    public static final Creator<ProcFile> CREATOR = new Creator() {
        public ProcFile createFromParcel(Parcel in) { return new ProcFile(in); }

        public ProcFile[] newArray(int size) { return new ProcFile[size]; }
    };

    public ProcFile(String path)
    {
        super(path);
        this.content = readFile(path);
    }

    /**
     * Joins lines with a single \n and drops the final line terminator, so "a\nb\n" becomes "a\nb"
     * and an empty file gives an empty string; an IOException is rethrown unchecked, and the
     * reader is closed either way.
     */
    public static String readFile(String file) {
        BufferedReader reader = null;
        try {
            StringBuilder contents = new StringBuilder();
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            for (boolean first = true; line != null; line = reader.readLine()) {
                if (first)
                    first = false;
                else
                    contents.append("\n");
                contents.append(line);
            }
            return contents.toString();
        }
        catch (IOException e)
        {
            throw rethrow(e);
        }
        finally
        {
            try
            {
                if (reader != null)
                    reader.close();
            }
            catch (IOException ignored) {
            }
        }
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAbsolutePath());
        out.writeString(this.content);
    }
    public ProcFile(Parcel in) {
        super(in.readString());
        this.content = in.readString();
    }

    /**
     * Counts chars in the cached content, not bytes on disk.
     */
    public long length() {
        return this.content.length();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

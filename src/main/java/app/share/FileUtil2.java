/*
 * Walks a directory tree depth-first, either deleting every entry in it or adding up the lengths
 * of its files.
 */
package app.share;

import java.io.File;

public final class FileUtil2 {
    public static final void deleteRecursively(File file) {
        File[] listFiles = file.listFiles();
        // listFiles returns null when file is not a directory or cannot be listed, so a plain file
        // skips the loop and is deleted below.
        if (listFiles != null) {
            for (File child : listFiles) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
        // File.delete only removes an empty directory, so this call comes after the children have
        // been removed.
        file.delete();
    }

    public static final long getFolderSize(File file) {
        long totalSize = 0;
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                // A directory adds the total of its contents. A plain file passed in directly
                // gives 0, because its listFiles is null.
                totalSize += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return totalSize;
    }
}

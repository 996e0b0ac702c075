/*
 * Compares files by the first 15 characters of their names, the length taken from
 * SessionEventStore.maxOpenSessions. Both names must be at least that long, and any characters
 * after the prefix are ignored.
 */
package app.crash;

import java.io.File;
import java.util.Comparator;

public final class FileNamePrefixComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        String name = file.getName();
        int prefixLength = SessionEventStore.maxOpenSessions;
        return name.substring(0, prefixLength).compareTo(file2.getName().substring(0, prefixLength));
    }
}

/*
 * Stores session events as separate UTF-8 JSON files in per-session directories and caps how many
 * each session keeps. persistEvent encodes the event, names the file from an in-memory counter and
 * writes it with writeFile. It then lists the session's event files, sorts them by name prefix and
 * deletes the oldest until the configured limit holds. listSessionFiles gathers report files from
 * three FileStore directories in a fixed order, and readFile and deleteFiles are file helpers.
 */
package app.crash;

import android.util.Log;

import app.session.SessionEvent;

import encoding.JsonEncoder;

import serialization.EventSerializer;

import settings.SettingsController;
import settings.SettingsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionEventStore {
    /**
     * FileNamePrefixComparator also uses this as its prefix length; 15 equals "event" plus the
     * 10-digit counter used in event file names.
     */
    public static final int maxOpenSessions = 15;
    public static final EventFileReader fileEventReader = new EventFileReader();
    public static final EventSerializer eventJsonTransform = new EventSerializer();
    public static final Charset utf8Charset = Charset.forName("UTF-8");
    public static final SessionFileComparator sessionFileComparator = new SessionFileComparator();
    /**
     * Starts at 0 for each new store; getAndIncrement gives distinct numbers to threads that share
     * one instance.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final FileStore fileStore;
    public final SettingsProvider sessionProvider;

    public SessionEventStore(FileStore fileStore, SettingsController settingsController) {
        this.fileStore = fileStore;
        this.sessionProvider = settingsController;
    }

    /**
     * Each File.delete result is ignored, so a file that cannot be deleted stays without any
     * report.
     */
    public static void deleteFiles(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    /**
     * Reads the whole file into memory in 8192-byte chunks and decodes it as UTF-8. The stream is
     * closed on both paths, and a close failure on the error path is added as suppressed to the
     * original error.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        while (true) {
            try {
                int read = fileInputStream.read(buffer);
                // -1 marks end of file; a 0 result also ends the loop.
                if (read <= 0) {
                    String str = new String(byteArrayOutputStream.toByteArray(), utf8Charset);
                    fileInputStream.close();
                    return str;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            } catch (Throwable error) {
                try {
                    fileInputStream.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
        }
    }

    /**
     * Replaces the file's contents with the string encoded as UTF-8. The writer is closed on both
     * paths, and a close failure is suppressed into the write error.
     */
    public static void writeFile(File file, String str) throws IOException {
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), utf8Charset);
        try {
            outputStreamWriter.write(str);
            outputStreamWriter.close();
        } catch (Throwable error) {
            try {
                outputStreamWriter.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    /**
     * The priority and native report files are sorted together and come first, and the regular
     * reports are sorted separately and appended, so each priority or native file comes before
     * every regular one.
     */
    public final ArrayList listSessionFiles() {
        ArrayList arrayList = new ArrayList();
        FileStore store = this.fileStore;
        arrayList.addAll(FileStore.safeList(store.priorityReportsDir.listFiles()));
        arrayList.addAll(FileStore.safeList(store.nativeReportsDir.listFiles()));
        SessionFileComparator sessionFileComparator2 = sessionFileComparator;
        Collections.sort(arrayList, sessionFileComparator2);
        List reports = FileStore.safeList(store.reportsDir.listFiles());
        Collections.sort(reports, sessionFileComparator2);
        arrayList.addAll(reports);
        return arrayList;
    }

    public final void persistEvent(SessionEvent event, String sessionId, boolean isHighPriority) {
        FileStore store;
        // The limit is read once, before writing, and that value governs the pruning at the end.
        int maxEvents = ((SettingsController) this.sessionProvider).settings.get().sessionData.maxEvents;
        eventJsonTransform.getClass();
        JsonEncoder encoder = EventSerializer.encoder;
        StringWriter writer = new StringWriter();
        try {
            // An IOException during encoding is swallowed, and the file is then written with
            // whatever text the writer holds.
            encoder.encode(event, writer);
        } catch (IOException ignored) {
        }
        String eventJson = writer.toString();
        int andIncrement = this.eventCounter.getAndIncrement();
        // Zero-padded to ten digits with Locale.US so names compare in counter order; e.g. counter
        // 42 at high priority gives "event0000000042_". Past Integer.MAX_VALUE the counter wraps
        // negative and yields an 11-character number with a minus sign.
        String format = String.format(Locale.US, "%010d", Integer.valueOf(andIncrement));
        StringBuilder sb = new StringBuilder("event");
        sb.append(format);
        sb.append(isHighPriority ? "_" : "");
        String eventFileName = sb.toString();
        try {
            FileStore currentStore = this.fileStore;
            store = currentStore;
            // A failed write is only logged under the FirebaseCrashlytics tag; pruning below still
            // runs.
            writeFile(currentStore.getSessionFile(sessionId, eventFileName), eventJson);
        } catch (IOException e) {
            store = this.fileStore;
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        EventFileFilter eventFileFilter = new EventFileFilter();
        store.getClass();
        File file = new File(store.sessionsDir, sessionId);
        file.mkdirs();
        List events = FileStore.safeList(file.listFiles(eventFileFilter));
        // Comparing only the 15-character prefix orders files by counter and ignores the "_"
        // high-priority suffix, so the oldest come first.
        Collections.sort(events, new FileNamePrefixComparator());
        int size = events.size();
        // drop the oldest events beyond the configured limit
        for (File eventFile : (List<File>) events) {
            // Deletes from the oldest end until at most maxEvents remain; e.g. 12 files with
            // maxEvents 8 deletes the first 4 and then returns.
            if (size <= maxEvents) {
                return;
            }
            FileStore.deleteRecursively(eventFile);
            size--;
        }
    }
}

/*
 * Value class for one log text that compares equal to any Report.Session.Event.Log with the same
 * content, with hashCode and toString built from that content.
 */
package app.session;

/** Immutable simple log wrapper */
public final class LogEntry extends Report.Session.Event.Log {

    public final String content;

    /**
     * Instantiates a new log wrapper.
     *
     * @param content the log entry content
     */
    public LogEntry(String content) {
        // content is not null-checked, but equals and hashCode dereference it, so a null content
        // makes them throw NullPointerException.
        this.content = content;
    }

    @Override
    public final String getContent() {
        return content;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Report.Session.Event.Log) {
            Report.Session.Event.Log that = (Report.Session.Event.Log) o;
            return (this.content.equals(that.getContent()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1, multiplies by 1000003 and XORs in the content hash, the same pattern the
        // other session value classes use.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.content.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "Log{content=" + content + "}";
    }
}

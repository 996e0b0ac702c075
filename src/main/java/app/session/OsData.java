/*
 * Value class for OS release, code name and rooted flag that rejects null strings at construction.
 * It equals any SessionData.Os with the same three values and hashes those fields in a fixed
 * order.
 */
package app.session;

/**
 * Immutable operational system relevant data.
 */
public final class OsData extends SessionData.Os {

    public final boolean rooted;
    public final String osCodeName;
    public final String osRelease;

    /**
     * @param osRelease  the OS release;
     * @param osCodeName the OS code name;
     * @param rooted     the operational system is rooted.
     */
    public OsData(String osRelease, String osCodeName, boolean rooted) {
        // Rejecting nulls here lets equals and hashCode dereference both strings without checks.
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        }
        this.osRelease = osRelease;
        if (osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
        }
        this.osCodeName = osCodeName;
        this.rooted = rooted;
    }

    @Override
    public final boolean isRooted() {
        return rooted;
    }

    @Override
    public final String getOsCodeName() {
        return osCodeName;
    }

    @Override
    public final String getOsRelease() {
        return osRelease;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparison goes through the getters, so any SessionData.Os implementation with equal
        // values matches, not only OsData.
        if (o instanceof SessionData.Os) {
            SessionData.Os that = (SessionData.Os) o;
            return (this.osRelease.equals(that.getOsRelease()))
                    && (this.osCodeName.equals(that.getOsCodeName()))
                    && (this.rooted == that.isRooted());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as h = (h * 1000003) ^ fieldHash, so order matters; swapping
        // release and code name gives a different hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.osRelease.hashCode();
        h$ *= 1000003;
        h$ ^= this.osCodeName.hashCode();
        h$ *= 1000003;
        // true maps to 1231 and false to 1237, the same constants Boolean.hashCode uses.
        h$ ^= this.rooted ? 1231 : 1237;
        return h$;
    }

    @Override
    public final String toString() {
        return "OsData{" + "osRelease=" + osRelease + ", osCodeName=" + osCodeName + ", isRooted=" + rooted + "}";
    }
}

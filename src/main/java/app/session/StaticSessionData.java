/*
 * Holds app, OS and device data for a session. It equals any SessionData whose three parts are
 * equal, and it hashes them in the order app, OS, device.
 */
package app.session;

/**
 * Immutable session data.
 */
public final class StaticSessionData extends SessionData {

    /**
     * Stored as the SessionData base types, while the constructor accepts only AppData, OsData and
     * DeviceData.
     */
    public final SessionData.App appData;
    public final SessionData.Os osData;
    public final SessionData.Device deviceData;

    /** @see AppData */
    /** @see OsData */
    /** @see DeviceData */
    public StaticSessionData(AppData appData, OsData osData, DeviceData deviceData) {
        // Parts are not null-checked; a null part makes equals and hashCode throw
        // NullPointerException.
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }

    @Override
    public final SessionData.App getAppData() {
        return appData;
    }

    @Override
    public final SessionData.Device getDeviceData() {
        return deviceData;
    }

    @Override
    public final SessionData.Os getOsData() {
        return osData;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any SessionData implementation is compared through its getters, not only
        // StaticSessionData.
        if (o instanceof SessionData) {
            SessionData that = (SessionData) o;
            return (this.appData.equals(that.getAppData()))
                    && (this.osData.equals(that.getOsData()))
                    && (this.deviceData.equals(that.getDeviceData()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.appData.hashCode();
        h$ *= 1000003;
        h$ ^= this.osData.hashCode();
        h$ *= 1000003;
        h$ ^= this.deviceData.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "StaticSessionData{" + "appData=" + appData + ", osData=" + osData + ", deviceData=" + deviceData + "}";
    }
}

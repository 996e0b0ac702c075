/*
 * Value class for one user identifier that compares equal to any Report.Session.User with the same
 * identifier, with hashCode and toString built from it.
 */
package app.session;

/** Immutable simple user identifier wrapper */
public final class UserIdentity extends Report.Session.User {

    public final String identifier;

    /**
     * @param identifier User identifier
     */
    public UserIdentity(String identifier) {
        // identifier is not null-checked, but equals and hashCode dereference it, so a null
        // identifier makes them throw NullPointerException.
        this.identifier = identifier;
    }

    @Override
    public final String getIdentifier() {
        return identifier;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Report.Session.User) {
            Report.Session.User that = (Report.Session.User) o;
            return (this.identifier.equals(that.getIdentifier()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1, multiplies by 1000003 and XORs in the identifier hash, the same pattern
        // LogEntry uses.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.identifier.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "User{identifier=" + identifier + "}";
    }
}

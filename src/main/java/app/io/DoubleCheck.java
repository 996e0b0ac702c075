package app.io;

import java.util.Objects;

/**
 * A {@link Factory} implementation that memoizes the result of its delegate using
 * double-checked locking.
 */
public final class DoubleCheck implements Factory, Provider {

  /**
   * This sentinel differs from every delegate result, so a cached null still counts as
   * initialized.
   */
  public static final Object UNINITIALIZED = new Object();

  /**
   * Both fields are volatile so that the unlocked first read in get() sees a fully published
   * value.
   */
  public volatile Factory delegate;
  public volatile Object instance = UNINITIALIZED;

  public DoubleCheck(Factory delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns a {@link Provider} that caches the value from the given delegate.
   */
  public static Provider asLazy(Factory delegate) {
    // Any Provider, including an existing DoubleCheck, is returned as is, so it is never wrapped
    // twice.
    if (delegate instanceof Provider) {
      return (Provider) delegate;
    } else {
      return new DoubleCheck(Objects.requireNonNull(delegate));
    }
  }

  /**
   * Returns a {@link Factory} that caches the value from the given delegate, unless the delegate
   * already is a {@link DoubleCheck}.
   */
  public static Factory wrapOnce(Factory delegate) {
    if (delegate instanceof DoubleCheck) {
      return delegate;
    } else {
      return new DoubleCheck(delegate);
    }
  }

  @Override
  public final Object get() {
    // The volatile field is read once here, and the lock is taken only while the value is still
    // uninitialized.
    Object local = instance;
    if (local == UNINITIALIZED) {
      synchronized (this) {
        local = instance;
        if (local == UNINITIALIZED) {
          local = delegate.get();
          Object currentInstance = instance;

          /*
           * If currentInstance is not UNINITIALIZED, then the delegate.get() call above has
           * reentered this get() method, i.e. there's a recursive dependency.
           */
          if (currentInstance != UNINITIALIZED && currentInstance != local) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + currentInstance
                    + " & "
                    + local
                    + "."
                    + " This is likely due to a circular dependency.");
          }

          instance = local;
          /*
           * The delegate is not needed once the value is cached.
           */
          delegate = null;
        }
      }
    }
    return local;
  }
}

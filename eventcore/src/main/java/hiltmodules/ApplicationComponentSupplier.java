/*
 * Supplies the application's component by wrapping the object it was given in an
 * ApplicationEntryPoint.
 */
package hiltmodules;

import android.app.Application;
import appcomponents.ApplicationEntryPoint;
import dagger.hilt.android.internal.managers.ComponentSupplier;

/** Builds the singleton component for ApplicationComponentManager. */
public final class ApplicationComponentSupplier implements ComponentSupplier {
    private final Object application;

    public ApplicationComponentSupplier(Object application) {
        this.application = application;
    }

    @Override
    public Object get() {
        // Each call builds a new ApplicationEntryPoint. The cast throws ClassCastException if the
        // constructor's object isn't an Application.
        return new ApplicationEntryPoint((Application) application);
    }
}

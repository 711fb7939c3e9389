package errors.logging;

import timber.log.Timber;

public class ErrorLog {
    public static void log(Exception e, String message) {
        Timber.e(e, message);
    }
}

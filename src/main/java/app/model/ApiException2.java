package app.model;

/**
 * Adds no state of its own and only forwards the optional message to ApiError.
 */
public class ApiException2 extends ApiError {
    /**
     * Constructs an instance of {@code ApiException2} with {@code null}.
     */
    public ApiException2() {
        super();
    }
    /**
     * Constructs an instance of {@code ApiException2} with the specified detail message.
     * @param msg the detail message.
     */
    public ApiException2(final String msg) {
        super(msg);
    }
}

/*
 * Lists the error categories, each paired with the code string an ApiError carries, and fromValue
 * maps a code back to its constant.
 */
package app.model;

public enum ErrorType {
    ILLEGAL_ARGUMENT("IllegalArgument"),
    AUTHENTICATION("Authentication"),
    NOT_FOUND("NotFound"),
    HTTP("Http"),
    SERVICE_UNAVAILABLE("ServiceUnavailable"),
    NONE("None");

    public String value;

    ErrorType(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive: "NotFound" gives NOT_FOUND but "notfound" gives NONE,
     * as do null and "None" itself.
     */
    public static ErrorType fromValue(String value) {
        if (ILLEGAL_ARGUMENT.getValue().equals(value)) return ILLEGAL_ARGUMENT;
        if (AUTHENTICATION.getValue().equals(value)) return AUTHENTICATION;
        if (NOT_FOUND.getValue().equals(value)) return NOT_FOUND;
        if (HTTP.getValue().equals(value)) return HTTP;
        if (SERVICE_UNAVAILABLE.getValue().equals(value)) return SERVICE_UNAVAILABLE;

        return NONE;
    }

    public String getValue() {
        return value;
    }
}

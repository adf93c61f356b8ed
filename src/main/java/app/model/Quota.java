/*
 * Holds used, limit and remaining counts as nullable Longs, set through the three-argument
 * constructor or the setters. The no-argument constructor leaves all three null, and nothing
 * checks that remaining equals limit minus used.
 */
package app.model;

public class Quota extends ValueTable {

    public Long used;
    public Long limit;
    public Long remaining;

    public Quota(Long used, Long limit, Long remaining) {
        this.used = used;
        this.limit = limit;
        this.remaining = remaining;
    }

    public Quota() {
    }

    public Long getUsed() {
        return used;
    }

    public Long getLimit() {
        return limit;
    }

    public Long getRemaining() {
        return remaining;
    }

    public void setUsed(Long used) {
        this.used = used;
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public void setRemaining(Long remaining) {
        this.remaining = remaining;
    }
}

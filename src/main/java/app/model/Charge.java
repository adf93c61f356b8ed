/*
 * Represents a payment charge whose constructor validates its input before setting any field. A
 * null currency, id, source, status or refunded, a negative amount, a currency that is not an ISO
 * 4217 code, or a status other than pending, failed or succeeded each throws
 * IllegalArgumentException. The currency is stored upper-cased, and the numeric refund flag
 * becomes a boolean. equals and hashCode cover the same seven fields, so charges can serve as hash
 * keys.
 */
package app.model;

import java.util.Currency;

public class Charge extends ValueTable {

    public String id;
    public Long amount;
    public String currency;
    public CreditCard source;
    public Long created;
    public String status;
    public boolean refunded;

    /**
     * refunded may be any Number: intValue of zero means not refunded and anything else means
     * refunded, so 1 and 2 both give true, while 0.5 truncates to 0 and gives false. created is
     * not checked and may be null.
     */
    public Charge(Long amount, Long created, String currency, String id, Number refunded, CreditCard source, String status) {
        if (currency == null || id == null || source == null || status == null || refunded == null) {
            throw new IllegalArgumentException("One or more parameters are null.");
        }

        if (amount < 0) {
            throw new IllegalArgumentException("The amount can not be less than 0.");
        }

        // isValidCurrency upper-cases before looking the code up, so "usd" passes here and is
        // stored as "USD".
        if (!isValidCurrency(currency)) {
            throw new IllegalArgumentException("The passed currency is invalid.");
        }

        if (!isValidStatus(status)) {
            throw new IllegalArgumentException("The passed state should be one of: 'pending', 'succeeded' or 'failed'.");
        }

        this.amount = amount;
        this.created = created;
        this.currency = currency.toUpperCase();
        this.id = id;
        this.refunded = refunded.intValue() != 0;
        this.source = source;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Charge)) return false;

        Charge charge = (Charge) o;

        // The constructor rejects nulls for all but created, so only created is null-checked.
        if (refunded != charge.refunded) return false;
        if (!id.equals(charge.id)) return false;
        if (!amount.equals(charge.amount)) return false;
        if (!currency.equals(charge.currency)) return false;
        if (!source.equals(charge.source)) return false;
        if (created != null ? !created.equals(charge.created) : charge.created != null) return false;
        return status.equals(charge.status);

    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + amount.hashCode();
        result = 31 * result + currency.hashCode();
        result = 31 * result + source.hashCode();
        // A null created contributes 0, which matches equals treating two null created values as
        // equal.
        result = 31 * result + (created != null ? created.hashCode() : 0);
        result = 31 * result + status.hashCode();
        result = 31 * result + (refunded ? 1 : 0);
        return result;
    }

    /**
     * Currency.getInstance throws for codes outside ISO 4217, and the empty catch turns that into
     * false. A null argument fails the same way, through toUpperCase. Because the method is final,
     * a subclass cannot change the check the constructor relies on.
     */
    public final boolean isValidCurrency(String currency) {
        boolean isValid = false;
        try {
            if (Currency.getInstance(currency.toUpperCase()) != null) {
                isValid = true;
            }
        } catch (Exception ex) {
        }
        return isValid;
    }

    public Long getAmount() {
        return amount;
    }

    public Long getCreated() {
        return created;
    }

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public CreditCard getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public final boolean isValidStatus(String status) {
        // The match is case-sensitive, so "Pending" is rejected.
        return status.equals("pending") || status.equals("failed") || status.equals("succeeded");
    }

    @Override
    public String toString() {
        return "Charge{" +
                "id='" + id + '\'' +
                ", amount=" + amount +
                ", currency='" + currency + '\'' +
                ", source=" + source +
                ", created=" + created +
                ", status='" + status + '\'' +
                ", refunded=" + refunded +
                '}';
    }
}

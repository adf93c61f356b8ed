/*
 * Represents a refund whose constructor validates its inputs: chargeId, id and state must be
 * non-null, state must be pending, succeeded or failed, and currency must be accepted by
 * java.util.Currency. equals and hashCode both use the same six fields, so refunds that are equal
 * also hash alike.
 */
package app.model;

import java.util.Currency;

public class Refund extends ValueTable {

    public long amount;
    public String chargeId;
    public long created;
    public String id;
    public String state;
    public String currency;

    /**
     * amount and created arrive boxed and are unboxed into long fields, so passing null for either
     * throws NullPointerException at the assignments below, after the other checks have passed.
     */
    public Refund(final Long amount, final String chargeId, final Long created, final String id, final String state, final String currency) {
	    if((chargeId == null) || (id == null) || (state == null)) {
	        throw new IllegalArgumentException("At least one of the parameters is null.");
	    }
	    // States are matched case-sensitively, so 'Pending' is rejected.
	    if(!((state.equals("pending") || (state.equals("succeeded")) || (state.equals("failed"))))) {
	        throw new IllegalArgumentException("Unknown state. Allowed values are: 'succeeded', 'failed' or 'pending'.");
	    }
	    if(!(isValidCurrency(currency))) {
	        throw new IllegalArgumentException("The passed currency is invalid.");
	    }
	    this.amount = amount;
	    this.chargeId = chargeId;
	    this.created = created;
	    this.id = id;
	    this.state = state;
	    this.currency = currency.toUpperCase();
    }
        
    @Override
    public boolean equals(final Object obj) {
	    if (this == obj)
	        return true;
	    if (!(obj instanceof Refund))
	        return false;
	    final Refund refund = (Refund) obj;
	    if (this.amount != refund.amount) {
	        return false;
	    }
	    if (this.created != refund.created) {
	        return false;
	    }
	    if (!(this.id.equals(refund.id))) {
	        return false;
	    }
	    if (!(this.chargeId.equals(refund.chargeId))) {
	        return false;
	    }
	    if (!(this.currency.equals(refund.currency))) {
	        return false;
	    }
	    if (!(this.state.equals(refund.state))) {
	        return false;
	    }
	    return true;
    }
    
    @Override
    public int hashCode() {
	    int result;
	    // Starts from id and multiplies by 31 before adding each further field, so the order of
	    // fields affects the result.
	    result = this.id.hashCode();
	    // A long is folded into an int by XOR-ing its high 32 bits onto its low 32 bits; for
	    // amount 4294967301 (2^32 + 5) the low word 5 XOR the high word 1 gives 4.
	    result = result*31+(int)(this.amount ^ (this.amount >>> 32));
	    result = result*31+(int)(this.created ^ (this.created >>> 32));
	    result = result*31+(this.chargeId.hashCode());
	    result = result*31+(this.state.hashCode());
	    result = result*31+(this.currency.hashCode());
	    return result;
    }

    /**
     * Getter amount.
     * @return the amount
     */
    public Long getAmount() {
        // Autoboxes the primitive field, so the returned Long is never null.
        return this.amount;
    }

    /**
     * Getter chargeId.
     * @return the chargeId
     */
    public String getChargeId() {
        return this.chargeId;
    }

    /**
     * Getter created.
     * @return the created
     */
    public Long getCreated() {
        return this.created;
    }

    /**
     * Getter currency.
     * @return the currency
     */
    public String getCurrency() {
        return this.currency;
    }

    /**
     * Getter id.
     * @return the id
     */
    public String getId() {
        return this.id;
    }

    /**
     * Getter state.
     * @return the state
     */
    public String getState() {
        return this.state;
    }

    /**
     * Indicate if the currency is valid.
     * @param currency the currency to check
     * @return true if the currency is valid, false otherwise
     */
    public final boolean isValidCurrency(final String currency) {
        // Delegates the lookup to Currency.getInstance, which resolves the code among the
        // currencies the JDK knows.
        return Currency.getInstance(currency) != null;
    }

    @Override
    public String toString() {
        return "Refund{"
                + "id='" + this.id + '\''
                + ", amount=" + this.amount
                + ", created=" + this.created
                + ", chargeID='" + this.chargeId + '\''
                + ", state='" + this.state + '\''
                + ", currency='" + this.currency + '\''
                + '}';
    }
    
}

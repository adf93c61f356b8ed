/*
 * Holds a payment card with the holder's name, billing address, number, cvc, expiry and type. The
 * constructor sends every value through the setters, so setExpireMonth, setExpireYear, setNumber
 * and setType reject bad input at construction as well as later. compareTo orders cards by first
 * name, last name, the number's characters after the twelfth, expiry month, expiry year and type.
 * equals and hashCode instead use the full number and also include address and cvc. toString masks
 * the number and the cvc.
 */
package app.model;

public class CreditCard extends ValueTable implements Comparable<CreditCard> {

    public String firstName;
    public String lastName;
    public BillingAddress address;
    public String number;
    public String cvc;
    public Long expireMonth;
    public Long expireYear;
    public String type;

    /**
     * If any setter throws, construction fails and no card object is produced.
     */
    public CreditCard(String cvc, Long expireMonth, Long expireYear, String number, String type, String firstName, String lastName, BillingAddress address) {
        this.setCvc(cvc);
        this.setExpireMonth(expireMonth);
        this.setExpireYear(expireYear);
        this.setNumber(number);
        this.setType(type);
        this.setFirstName(firstName);
        this.setLastName(lastName);
        this.setAddress(address);
    }

    @Override
    public int compareTo(CreditCard other) {
        if (other == null) {
            throw new IllegalArgumentException("Value to compare with is not allowed to be null.");
        }

        // firstName and lastName are compared without null checks, so both must be non-null on
        // both cards, even though their setters accept null.
        int nameFirstCompare = this.firstName.compareTo(other.firstName);
        if (0 != nameFirstCompare)
            return nameFirstCompare;

        int nameLastCompare = this.lastName.compareTo(other.lastName);
        if (0 != nameLastCompare)
            return nameLastCompare;

        // only the digits after the first twelve are compared; a shorter number has an empty tail
        int numberCompare = this.number.substring(Math.min(12, this.number.length()))
                .compareTo(other.number.substring(Math.min(12, other.number.length())));
        // Example: 1234567890123456 and 9999999999993456 both reduce to 3456, so they tie here and
        // the expiry fields decide.
        if (0 != numberCompare)
            return numberCompare;

        // The month is compared before the year, so a card expiring 12/2020 sorts after one
        // expiring 01/2030.
        int expireMonthCompare = this.expireMonth.compareTo(other.expireMonth);
        if (0 != expireMonthCompare) {
            return expireMonthCompare;
        }

        int expireYearCompare = this.expireYear.compareTo(other.expireYear);
        if (0 != expireYearCompare) {
            return expireYearCompare;
        }

        return this.type.compareTo(other.type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a CreditCard.
        if (o == null || getClass() != o.getClass()) return false;

        CreditCard that = (CreditCard) o;

        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null) return false;
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        // number, expireMonth, expireYear and type are used without null checks because their
        // setters reject null.
        if (!number.equals(that.number)) return false;
        if (cvc != null ? !cvc.equals(that.cvc) : that.cvc != null) return false;
        if (!expireMonth.equals(that.expireMonth)) return false;
        if (!expireYear.equals(that.expireYear)) return false;
        return type.equals(that.type);

    }

    @Override
    public int hashCode() {
        int result = firstName != null ? firstName.hashCode() : 0;
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + number.hashCode();
        result = 31 * result + (cvc != null ? cvc.hashCode() : 0);
        result = 31 * result + expireMonth.hashCode();
        result = 31 * result + expireYear.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    public void setExpireMonth(Long expire_month) {
        if (expire_month == null) {
            throw new IllegalArgumentException("Expiration month shouldn't be null");
        }
        // Accepts 1 through 12 inclusive; 0 and 13 both throw.
        if (expire_month <= 0 || expire_month > 12) {
            throw new IllegalArgumentException("Expiration month needs to be between 1 and 12.");
        }
        this.expireMonth = expire_month;
    }

    public void setExpireYear(Long expire_year) {
        if (expire_year == null) {
            throw new IllegalArgumentException("Expiration year shouldn't be null");
        }
        // Accepts years from 1970 through 9999, so a two-digit year such as 99 is rejected rather
        // than read as 1999.
        if (expire_year < 1970 || String.valueOf(expire_year).length() != 4) {
            throw new IllegalArgumentException("Expiration year needs to be a four digit number.");
        }

        this.expireYear = expire_year;
    }

    public void setNumber(String number) {
        if (number == null) {
            throw new IllegalArgumentException("Card number is not allowed to be null.");
        }

        // Only null is rejected; any other string, including an empty one, is stored unchanged.
        this.number = number;
    }

    public void setType(String type) {
        if (type == null) {
            throw new IllegalArgumentException("Card type is not allowed to be null.");
        }
        // The match is case-sensitive, so "Visa" is rejected.
        if (!type.equals("visa") && !type.equals("mastercard") && !type.equals("discover") && !type.equals("amex")) {
            throw new IllegalArgumentException("Unknown card type. Allowed values are: 'visa', 'mastercard', 'discover' or 'amex'.");
        }

        this.type = type;
    }

    public BillingAddress getAddress() {
        return address;
    }

    public String getCvc() {
        return cvc;
    }

    public Long getExpireMonth() {
        return expireMonth;
    }

    public Long getExpireYear() {
        return expireYear;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    /**
     * The address, cvc and name setters accept null, and equals and hashCode allow for that.
     */
    public void setAddress(BillingAddress address) {
        this.address = address;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * The output shows only the number's last four digits and never the cvc.
     */
    @Override
    public String toString() {
        // Math.max keeps a short number intact: a number "12" prints as ****12.
        return "CreditCard{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", address=" + address +
                ", number='****" + number.substring(Math.max(0, number.length() - 4)) + '\'' +
                ", cvc=" + (cvc == null ? null : "'***'") +
                ", expire_month=" + expireMonth +
                ", expire_year=" + expireYear +
                ", type='" + type + '\'' +
                '}';
    }
}

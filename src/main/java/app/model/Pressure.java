package app.model;

/**
 * Only pascals are stored. Bars and psi are computed on each read and converted back to pascals on
 * each write.
 */
public class Pressure extends ValueTable {
    public double pascals = 0.0;

    /**
     * Constructor.
     */
    public Pressure() { }

    /**
     * Constructor.
     * @param pascals the pressure in pascals.
     */
    public Pressure(final double pascals) {
        this.pascals = pascals;
    }

    /**
     * Return the pressure in bars.
     * @return a double encapsulating the pressure in bars.
     */
    public double getBars() {
        return this.pascals * 1e-5;
    }

    /**
     * Return the pressure in pascals.
     * @return a double encapsulating the pressure in pascals.
     */
    public double getPascals() {
        return this.pascals;
    }

    /**
     * Return the pressure in psi.
     * @return a double encapsulating the pressure in psi.
     */
    public double getPsi() {
        // Example: 101325 Pa * 0.0001450377 is about 14.696 psi.
        return this.pascals * 0.0001450377;
    }

    /**
     * Set the pressure in bars.
     * @param b a double encapsulating the pressure in bars.
     */
    public void setBars(final double b) {
        // 1 bar is 100000 Pa, so setBars(1.0) followed by getBars() gives 1.0 within
        // floating-point rounding.
        this.pascals = b * 100000;
    }

    /**
     * Set the pressure in pascals.
     * @param p a double encapsulating the pressure in pascals.
     */
    public void setPascals(final double p) {
        this.pascals = p;
    }

    /**
     * Set the pressure in psi.
     * @param p a double encapsulating the pressure in psi.
     */
    public void setPsi(final double p) {
        // Divides by the same factor getPsi multiplies by, so a psi round trip differs only by
        // rounding.
        this.pascals = p / 0.0001450377;
    }
}

package unnamed;

import java.math.BigDecimal;

/**
 * A simple wrapper around {@link String} that implements the {@link Number}
 * interface.
 */
public final class StringNumber extends Number {
    public final String value;

    /**
     * Creates a new instance with the value of the specified {@code String}.
     *
     * @param value the {@code String} representation of the number
     */
    public StringNumber(String value) {
        this.value = value;
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringNumber) {
            StringNumber that = (StringNumber) obj;
            // Identical strings short-circuit. Otherwise the text is compared, so "1" and "1.0"
            // are unequal.
            return this.value == that.value
                    || this.value.equals(that.value);
        }
        return false;
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public int hashCode()  {
        return this.value.hashCode();
    }

    /**
     * Falls back stepwise. A value too large for int is narrowed from long, so "4294967297" gives
     * 1. Decimal text like "2.9" goes through BigDecimal and truncates to 2.
     */
    @Override
    public int intValue() {
        try {
            return Integer.parseInt(this.value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(this.value);
            } catch (NumberFormatException nfe) {
                return new BigDecimal(this.value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        // Non-integer text such as "7.5" falls back to BigDecimal and truncates to 7.
        try {
            return Long.parseLong(this.value);
        } catch (NumberFormatException e) {
            return new BigDecimal(this.value).longValue();
        }
    }

    @Override
    public String toString() {
        return this.value;
    }
}

/*
 * Holds a complex number as two public Rational parts, prints it in a + bi form, and gives its
 * modulus and argument from each part's numerator divided by its denominator.
 */
package com.ralrator.radicalexpressions;

public class ComplexRat {

    public Rational re;
    public Rational im;

    public ComplexRat(Rational real, Rational imag) {
        re = real;
        im = imag;
    }

    public ComplexRat() {
        re = new Rational(0, 1.0);
        im = new Rational(0, 1.0);
    }

    public String toString() {
        String s;

        // A zero imaginary part is left out, or else a zero real part is left out; a negative
        // imaginary part is negated and printed after a minus sign.
        if (im.numerator == 0)
            s = "" + re;
        else if (re.numerator == 0)
            s = im + "i";
        else if (im.numerator /im.denominator < 0)
            s = re + " - " + new Rational(-im.numerator, im.denominator) + "i";
        else s = re + " + " + im + "i";

        return s;
    }

    public double abs() {
        double r, i;
        r = re.numerator/re.denominator;
        i = im.numerator/im.denominator;
        return Math.hypot(r, i);
    }

    public double phase() {
        double r, i;
        r = re.numerator/re.denominator;
        i = im.numerator/im.denominator;
        return Math.atan2(i, r);
    }

}

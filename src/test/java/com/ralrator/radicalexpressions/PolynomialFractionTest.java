package com.ralrator.radicalexpressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The rules of Polynomial and Fraction, which hold the value under each root.
 */
@RunWith(RobolectricTestRunner.class)
public class PolynomialFractionTest {
    private static Polynomial poly(double... highestFirst) {
        return new Polynomial(highestFirst);
    }

    private static String text(Fraction f) {
        return f.numer.toPolString() + "/" + f.denom.toPolString();
    }

    @Test
    public void polynomialParsesTermsByPower() {
        assertEquals(Arrays.asList(-5.0, 0.0, 3.0), new Polynomial("3*x^2-5"));
        assertEquals("5x^{2}", new Polynomial("2*x^2+3*x^2").toPolString());
        assertEquals(Arrays.asList(1.0), new Polynomial("01"));
        assertEquals("-x + 1", new Polynomial("-x+1").toPolString());
    }

    @Test
    public void polynomialArithmetic() {
        assertEquals("x^{2} - 1", poly(1, 1).times(poly(1, -1)).toPolString());
        assertEquals(0, poly(1, 1).plus(poly(-1, 1)).getDegree());
        assertEquals("x + 1", poly(1, 0, -1).divide(poly(1, -1)).toPolString());
        assertEquals("1.5", poly(6).divide(poly(4)).toPolString());
        assertEquals("x^{3} + 3x^{2} + 3x + 1", poly(1, 1).exponent(3).toPolString());
        assertThrows(IllegalArgumentException.class, () -> poly(1, 1).exponent(101));
    }

    @Test
    public void fractionArithmeticCrossMultiplies() {
        Fraction twoThirds = new Fraction(poly(2), poly(3));
        assertEquals("15/18", text(twoThirds.plus(new Fraction(poly(1), poly(6)))));
        assertEquals("9/18", text(twoThirds.minus(new Fraction(poly(1), poly(6)))));
        assertEquals("4/9", text(twoThirds.times(twoThirds)));
        assertEquals("18/12", text(twoThirds.divide(new Fraction(poly(4), poly(9)))));
        assertEquals("9/4", text(twoThirds.exponent(-2)));
        assertFalse(new Fraction(poly(1), poly(2)).equals(new Fraction(poly(2), poly(4))));
    }

    @Test
    public void fractionSimplifyCancelsCommonFactors() {
        assertEquals("3/2", text(new Fraction(poly(6), poly(4)).Simplify().get(0)));
        assertEquals("2/1", text(new Fraction(poly(72), poly(36)).Simplify().get(0)));
        assertEquals("x + 1/1", text(new Fraction(poly(1, 0, -1), poly(1, -1)).Simplify().get(0)));
    }
}

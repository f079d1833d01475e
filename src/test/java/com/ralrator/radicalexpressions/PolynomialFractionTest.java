/*
 * Checks Polynomial, a list of coefficients stored lowest power first and built from text or from
 * a highest-first array, and Fraction, a pair of polynomials whose arithmetic cross-multiplies and
 * reduces only through Simplify. Also covers GraphTask, Polynomial1, FFT and ComplexRat. The
 * helpers poly and text keep the assertions short.
 */
package com.ralrator.radicalexpressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.ejml.data.Complex64F;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules of Polynomial and Fraction, which hold the value under each root, and of the parts
 * beside them: GraphTask, Polynomial1, FFT and ComplexRat.
 */
@RunWith(RobolectricTestRunner.class)
public class PolynomialFractionTest {
    /**
     * Arguments go highest power first: poly(1, 0, -1) is x^2 - 1, stored as [-1.0, 0.0, 1.0].
     */
    private static Polynomial poly(double... highestFirst) {
        return new Polynomial(highestFirst);
    }

    /**
     * Joins the two parts in toPolString form, so x + 1 over 1 reads x + 1/1.
     */
    private static String text(Fraction f) {
        return f.numer.toPolString() + "/" + f.denom.toPolString();
    }

    /**
     * 3*x^2-5 is stored as [-5, 0, 3]; terms of one power are added, so 2x^2 + 3x^2 gives 5x^2,
     * and 01 reads as 1. A malformed number throws NumberFormatException. toPolString writes LaTeX
     * exponents and drops coefficients of 1; toRatString prints doubles.
     */
    @Test
    public void polynomialParsesTermsByPower() {
        assertEquals(Arrays.asList(-5.0, 0.0, 3.0), new Polynomial("3*x^2-5"));
        assertEquals("5x^{2}", new Polynomial("2*x^2+3*x^2").toPolString());
        assertEquals(Arrays.asList(1.0), new Polynomial("01"));
        assertEquals("-x + 1", new Polynomial("-x+1").toPolString());
        assertEquals(Arrays.asList(5.0, 3.0), new Polynomial("3*x+5"));
        assertThrows(NumberFormatException.class, () -> new Polynomial("1e"));
        assertEquals("3.0x + 5.0", poly(3, 5).toRatString());
    }

    /**
     * The sum (x + 1) + (-x + 1) = 2 drops to degree 0, and a constant quotient keeps its
     * fraction, 6/4 = 1.5. exponent accepts 3 but throws for 101. getModulo works per coefficient,
     * lowest power first: for -2x + 3, 3 mod 2 = 1 and -2 mod 2 = 0. At 0.5 + i, x^2 + 1 gives
     * (-0.75 + i) + 1 = 0.25 + i.
     */
    @Test
    public void polynomialArithmetic() {
        assertEquals("x^{2} - 1", poly(1, 1).times(poly(1, -1)).toPolString());
        assertEquals(0, poly(1, 1).plus(poly(-1, 1)).getDegree());
        assertEquals("x + 1", poly(1, 0, -1).divide(poly(1, -1)).toPolString());
        assertEquals("1.5", poly(6).divide(poly(4)).toPolString());
        assertEquals("x^{3} + 3x^{2} + 3x + 1", poly(1, 1).exponent(3).toPolString());
        assertThrows(IllegalArgumentException.class, () -> poly(1, 1).exponent(101));
        assertEquals("x^{2} + x + 1", poly(1, 0, 0, -1).divide2(poly(1, -1)).toPolString());
        assertEquals("x + 1", poly(1, 2, 1).divide2(poly(1, 1)).toPolString());
        assertEquals(Arrays.asList(1.0, 0.0), poly(-2, 3).getModulo(2));
        Complex64F value = poly(1, 0, 1).evaluate(new Complex64F(0.5, 1));
        assertEquals(0.25, value.real, 1e-12);
        assertEquals(1, value.imaginary, 1e-12);
    }

    /**
     * getFactors2 returns divisors including the number itself, as with 30 and 125. Kronecker
     * recovers x^2 - 3 from (x^2 - 3)(x + 1), and the gcd of x^2 - 1 and x - 1 is x - 1, printed
     * [-1.0, 1.0]. x^2 - 1 splits into two factors, and x^2 - x has the two real roots 0 and 1.
     */
    @Test(timeout = 60000)
    public void polynomialFindsDivisorsFactorsAndGcd() {
        assertTrue(poly(1).getFactors2(30).containsAll(Arrays.asList(10, 30)));
        assertTrue(poly(1).getFactors2(125).contains(125));
        assertTrue(poly(1, 0, -3).times(poly(1, 1)).Kronecker().contains(poly(1, 0, -3)));
        assertEquals("[-1.0, 1.0]", poly(1, 0, -1).getGCD2(poly(1, -1)).toString());
        assertEquals(2, poly(1, 0, -1).Factorise3(poly(1, 0, -1).toRational()).size());
        assertEquals(2, new Fraction().RealRoots(new Fraction(poly(1, -1, 0))).size());
    }

    /**
     * Nothing is reduced: 2/3 + 1/6 is (2*6 + 1*3)/(3*6) = 15/18, the difference is 9/18, and 2/3
     * divided by 4/9 is (2*9)/(3*4) = 18/12. A negative exponent swaps the parts: (2/3)^-2 = 9/4.
     * equals compares the stored parts, so 1/2 and 2/4 differ.
     */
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

    /**
     * Simplify returns a list whose first item is the reduced fraction: 6/4 to 3/2, 72/36 to 2/1,
     * and (x^2 - 1)/(x - 1) to x + 1 over 1.
     */
    @Test
    public void fractionSimplifyCancelsCommonFactors() {
        assertEquals("3/2", text(new Fraction(poly(6), poly(4)).Simplify().get(0)));
        assertEquals("2/1", text(new Fraction(poly(72), poly(36)).Simplify().get(0)));
        assertEquals("x + 1/1", text(new Fraction(poly(1, 0, -1), poly(1, -1)).Simplify().get(0)));
    }

    /**
     * GraphTask evaluates the fraction at each given x, so f(x) = x returns the points unchanged.
     * In the FFT product of two length-64 arrays of 123456, coefficient 63 sums all 64 pairs with
     * i + j = 63, giving 64 * 123456^2; a tolerance of 1 absorbs rounding on a value near 10^12.
     */
    @Test
    public void graphTermsProductsAndComplexValues() throws Exception {
        assertEquals(Arrays.asList(1.0, 2.0, 3.0),
                new GraphTask(new Fraction(poly(1, 0)), new ArrayList<>(Arrays.asList(1.0, 2.0, 3.0))).call());
        assertEquals(2, new Polynomial1("3x - 2").myTerms.size());
        double[] big = new double[64];
        Arrays.fill(big, 123456);
        assertEquals(64 * 123456.0 * 123456.0, new FFT().multiply(big, big)[63], 1);
        assertEquals("1.0 - 2.0i", new ComplexRat(new Rational(1, 1), new Rational(-2, 1)).toString());
    }
}

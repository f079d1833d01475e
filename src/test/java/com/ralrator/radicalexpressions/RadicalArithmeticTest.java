/*
 * Checks the exact arithmetic behind the Simplified Expression line. A Radicand is a value under a
 * root with an index and a coefficient, index 1 meaning a plain rational. A Radical is a sum of
 * Radicands, and a RationalRad is a quotient of two Radicals. PostfixEvaluator builds a
 * RationalRad from postfix, and the simplified helper runs Rationalize, Simplify, Normalize and
 * Order in that sequence before rendering LaTeX.
 */
package com.ralrator.radicalexpressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the exact arithmetic the simplification rests on: PostfixEvaluator, RationalRad,
 * Radical and Radicand.
 */
@RunWith(RobolectricTestRunner.class)
public class RadicalArithmeticTest {
    /**
     * root(3, 1, 1) is the rational 3, root(2, 2, 5) is 5 sqrt 2, and root(16, 3, 1) is the cube
     * root of 16.
     */
    private static Radicand root(double value, int index, double coef) {
        return new Radicand(value, index, coef);
    }

    /** Terms are given in the order they are read; Radical stores its array reversed. */
    private static Radical radical(Radicand... terms) {
        Radicand[] reversed = new Radicand[terms.length];
        for (int i = 0; i < terms.length; i++) {
            reversed[terms.length - 1 - i] = terms[i];
        }
        return new Radical(reversed);
    }

    /** The chain that the page's "Simplified Expression" goes through. */
    private static String simplified(String postfix) {
        return new PostfixEvaluator().evaluate(postfix).Rationalize().Simplify().Normalize().Order().toLatexString();
    }

    /**
     * 2 3 2 ^ ^ is 2^(3^2) = 512. A negative whole exponent flips the fraction, so 2^-2 = 1/4; a
     * decimal exponent or a root as exponent throws.
     */
    @Test
    public void evaluatorTakesWholeExponentsOnly() {
        assertEquals(512.0, new PostfixEvaluator().evaluate("2 3 2 ^ ^").toDecimal(), 0);
        assertEquals("$$\\frac{{1}}{{4}}$$", simplified("2 0 2 - ^"));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new PostfixEvaluator().evaluate("2 0.5 ^"));
        assertEquals("exponent only allowed as whole number ", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> new PostfixEvaluator().evaluate("2 2 w ^"));
    }

    /**
     * 2 w w takes the root of a root and is refused. A lone operator fails for missing operands,
     * and two operands with no operator fail the final count.
     */
    @Test
    public void evaluatorRejectsNestedRootsAndMiscountedOperands() {
        assertEquals("Nested Radicals currently not  supported!", assertThrows(IllegalArgumentException.class,
                () -> new PostfixEvaluator().evaluate("2 w w")).getMessage());
        assertEquals("Not enough parameters for operation", assertThrows(IllegalArgumentException.class,
                () -> new PostfixEvaluator().evaluate("2 +")).getMessage());
        assertEquals("Invalid number of operators", assertThrows(IllegalArgumentException.class,
                () -> new PostfixEvaluator().evaluate("2 3")).getMessage());
    }

    /**
     * Multiplying by the conjugate 1 - sqrt 2 turns 3/(1 + sqrt 2) into 3(1 - sqrt 2)/(1 - 2) = -3
     * + 3 sqrt 2. For three terms, the expected (2 + sqrt 2 - sqrt 6)/4 is what multiplying by 1 +
     * sqrt 2 - sqrt 3 (denominator 2 sqrt 2) and then by sqrt 2 (denominator 4) gives.
     */
    @Test
    public void rationalRadRationalisesTheDenominator() {
        RationalRad value = new RationalRad(radical(root(3, 1, 1)), radical(root(1, 1, 1), root(2, 2, 1)));
        value.Rationalize();
        assertTrue(value.isRationalize());
        assertEquals(3 / (1 + Math.sqrt(2)), value.toDecimal(), 1e-12);
        assertEquals("$${-{3}+3\\sqrt{2}}$$", simplified("3 1 2 w + /"));
        assertEquals("$$\\frac{{2}+\\sqrt{2}-\\sqrt{6}}{{4}}$$", simplified("1 1 2 w + 3 w + /"));
        assertEquals("$$\\frac{\\sqrt{2}}{{2}}$$", simplified("1 2 w /"));
    }

    /**
     * (6 + 4 sqrt 2)/2 is divided through by 2, the gcd of all coefficients, giving 3 + 2 sqrt 2.
     * A negative denominator moves its sign to the top, so sqrt 2/(-2) becomes -sqrt 2/2. A 0
     * entry leaves the gcd alone: gcd(12, 0, 18) = 6. Decimal parts stay as typed, and without
     * Rationalize the root stays in the denominator.
     */
    @Test
    public void rationalRadDividesOutTheCommonFactorAndMakesTheDenominatorPositive() {
        RationalRad even = new RationalRad(radical(root(6, 1, 1), root(2, 2, 4)), radical(root(2, 1, 1)));
        assertEquals("$${{3}+2\\sqrt{2}}$$", even.Simplify().toLatexString());
        RationalRad negative = new RationalRad(radical(root(2, 2, 1)), radical(root(-2, 1, 1)));
        assertFalse(negative.isNormalize());
        assertEquals("$$\\frac{-\\sqrt{2}}{{2}}$$", negative.Normalize().toLatexString());
        assertEquals(6, new RationalRad().gcd(new int[] {12, 0, 18}));
        assertEquals("$$\\frac{{0.5}}{{0.25}}$$", simplified("0.5 0.25 /"));
        assertEquals("$$\\frac{{1}}{{1}+\\sqrt{2}}$$",
                new RationalRad(radical(root(1, 1, 1)), radical(root(1, 1, 1), root(2, 2, 1))).toLatexString());
    }

    /**
     * Quotients cross-multiply: 1/2 + 1/3 = (3 + 2)/6 = 5/6, 1/2 - 1/3 = 1/6, and 1/2 divided by
     * 1/3 = 3/2. (1/2)^-2 = 4 renders without a fraction bar.
     */
    @Test
    public void rationalRadCombinesQuotients() {
        RationalRad half = new RationalRad(radical(root(1, 1, 1)), radical(root(2, 1, 1)));
        RationalRad third = new RationalRad(radical(root(1, 1, 1)), radical(root(3, 1, 1)));
        assertEquals("$$\\frac{{5}}{{6}}$$", half.plus(third).toLatexString());
        assertEquals("$$\\frac{{1}}{{6}}$$", half.minus(third).toLatexString());
        assertEquals("$$\\frac{{1}}{{6}}$$", half.times(third).toLatexString());
        assertEquals("$$\\frac{{3}}{{2}}$$", half.divide(third).toLatexString());
        assertEquals("$${{4}}$$", half.exponent(-2).toLatexString());
    }

    /**
     * Like terms share index and radicand: 2 sqrt 3 + 5 sqrt 3 = 7 sqrt 3, and sqrt 4 becomes the
     * rational 2. 3 + sqrt 2 - 3 leaves sqrt 2, and sqrt 3 - sqrt 3 leaves an empty Radical. The
     * test expects plus to return the sum and leave its receiver as sqrt 3 + sqrt 2. Fraction
     * radicands are checked by decimal value, and a coefficient of -1 shows as a bare minus.
     */
    @Test
    public void radicalCombinesLikeTermsAndReplacesPerfectRoots() {
        assertEquals("7\\sqrt{3}", radical(root(3, 2, 2), root(3, 2, 5)).Simplify().toLatexString1());
        assertEquals("{2}", radical(root(4, 2, 1)).Simplify().toLatexString1());
        assertEquals("\\sqrt{2}", radical(root(3, 1, 1), root(2, 2, 1), root(-3, 1, 1)).Simplify().toLatexString1());
        assertTrue(radical(root(3, 2, 1), root(3, 2, -1)).Simplify().isEmpty());
        assertEquals("{5}-\\sqrt{2}", radical(root(5, 1, 1)).minus(radical(root(2, 2, 1))).toLatexString1());
        Radical two = radical(root(2, 2, 1));
        Radical threeAndTwo = radical(root(3, 2, 1), root(2, 2, 1));
        assertEquals("2\\sqrt{2}", two.plus(two).toLatexString1());
        threeAndTwo.plus(two);
        assertEquals("\\sqrt{3}+\\sqrt{2}", threeAndTwo.toLatexString1());
        Radicand half = new Radicand(new Fraction(new Polynomial(new double[] {1}), new Polynomial(new double[] {2})), 2, 1);
        Radicand third = new Radicand(new Fraction(new Polynomial(new double[] {1}), new Polynomial(new double[] {3})), 2, 1);
        assertEquals(Math.sqrt(0.5) + Math.sqrt(1 / 3d), radical(half).plus(radical(third)).toDecimal(), 1e-12);
        assertEquals("$$-\\sqrt{2}$$", radical(root(2, 2, -1)).toLatexString());
    }

    /**
     * The largest perfect power comes out: 72 = 36*2 gives 6 sqrt 2 and 300 = 100*3 gives 10 sqrt
     * 3, while with index 3, 16 = 8*2 and 54 = 27*2 give 2 and 3 times the cube root of 2. 8 is a
     * perfect cube but not a perfect square, and 3 sqrt 4 gives 6. getLargestFactor returns the
     * radicand itself when it is already a perfect power, as with 900 and 125.
     */
    @Test
    public void perfectPowersComeOutOfTheRoot() {
        assertEquals("6\\sqrt{2}", radical(root(72, 2, 1)).Simplify().toLatexString1());
        assertEquals("10\\sqrt{3}", radical(root(300, 2, 1)).Simplify().toLatexString1());
        assertEquals("2\\sqrt[3]{2}", radical(root(16, 3, 1)).Simplify().toLatexString1());
        assertEquals("3\\sqrt[3]{2}", radical(root(54, 3, 1).SimplifyRad()).toLatexString1());
        assertTrue(root(8, 3, 1).isPerfectRad(root(8, 3, 1)));
        assertFalse(root(8, 2, 1).isPerfectRad(root(8, 2, 1)));
        assertEquals("{6}", radical(root(4, 2, 3).getPerfectRoot(root(4, 2, 3))).toLatexString1());
        assertEquals(900, root(900, 2, 1).getLargestFactor().f.numer.get(0), 0);
        assertEquals(125, root(125, 3, 1).getLargestFactor().f.numer.get(0), 0);
        Radicand overX = new Radicand(new Fraction(new Polynomial(new double[] {4}), new Polynomial(new double[] {1, 1})), 2, 1);
        assertFalse(overX.isDegreeZero());
    }

    /**
     * The conjugate flips the sign of the root term, and (1 + sqrt 2)(1 - sqrt 2) = 1 - 2 = -1.
     * sqrt 2 cubed is 2 sqrt 2, any power 0 is 1, and exponents above 30 throw.
     */
    @Test
    public void radicalMultipliesAndRaisesToWholePowers() {
        assertEquals("{1}-\\sqrt{2}", radical(root(1, 1, 1), root(2, 2, 1)).getConjugate().toLatexString1());
        assertEquals("-{1}", radical(root(1, 1, 1), root(2, 2, 1)).times(radical(root(1, 1, 1), root(2, 2, -1))).toLatexString1());
        assertEquals("2\\sqrt{2}", radical(root(2, 2, 1)).exponent(3).toLatexString1());
        assertEquals("{1}", radical(root(2, 2, 1)).exponent(0).toLatexString1());
        assertEquals(" Degree greater than 30 ", assertThrows(IllegalArgumentException.class,
                () -> radical(root(2, 1, 1)).exponent(31)).getMessage());
    }

    /**
     * Order puts rational terms first, then roots by increasing radicand, so 7, 3, 2, 5 become 2 +
     * sqrt 3 + sqrt 5 + sqrt 7.
     */
    @Test
    public void radicalPutsRationalTermsFirstThenSmallerRadicands() {
        Radical terms = radical(root(7, 2, 1), root(3, 2, 1), root(2, 1, 1), root(5, 2, 1));
        assertEquals("{2}+\\sqrt{3}+\\sqrt{5}+\\sqrt{7}", terms.Order().toLatexString1());
        assertEquals(3 * Math.sqrt(2) + 1, radical(root(2, 2, 3), root(1, 1, 1)).toDecimal(), 1e-12);
    }

    /**
     * A rational factor folds into the coefficient, so 3 times sqrt 2 is 3 sqrt 2. Roots with the
     * same index multiply or divide their radicands: sqrt 2 * sqrt 3 = sqrt 6 and 2 sqrt 6 / sqrt
     * 2 = 2 sqrt 3. Dividing sqrt 8 by 2 gives 0.5 sqrt 8 without taking out the square. For
     * rationals the coefficient multiplies the value, 3*2 + 2*1 = 8. primeFactors lists 72 as
     * ascending primes with repeats.
     */
    @Test
    public void radicandMultipliesLikeIndicesAndFoldsRationalsIntoTheCoefficient() {
        assertEquals("3\\sqrt{2}", radical(root(3, 1, 1).times(root(2, 2, 1))).toLatexString1());
        assertEquals("\\sqrt{6}", radical(root(2, 2, 1).times(root(3, 2, 1))).toLatexString1());
        assertEquals("2\\sqrt{3}", radical(root(6, 2, 2).divide(root(2, 2, 1))).toLatexString1());
        assertEquals("0.5\\sqrt{8}", radical(root(8, 2, 1).divide(root(2, 1, 1))).toLatexString1());
        assertEquals("-{1}", radical(root(2, 1, 1).minus(root(3, 1, 1))).toLatexString1());
        assertEquals("{8}", radical(root(2, 1, 3).plus(root(1, 1, 2))).toLatexString1());
        assertEquals(java.util.Arrays.asList(2, 2, 2, 3, 3), Radicand.primeFactors(72));
        assertTrue(root(72, 2, 1).getFactors2(72).contains(36));
    }
}

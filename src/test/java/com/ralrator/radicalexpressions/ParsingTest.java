/*
 * Pins the text forms along the input path. PreParser spaces out tokens, writes sqrt as w, adds
 * implied products and turns each minus into a subtraction from 0; ShuntingYard reorders those
 * tokens into postfix; PostfixEvaluator2 turns postfix back into LaTeX for the input line, which
 * PostParser.displayInput wraps. The last tests check PostParser's polynomial factoring helpers
 * and the operand counts PostfixEvaluator2 enforces.
 */
package com.ralrator.radicalexpressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules that turn the typed expression into postfix tokens and into the LaTeX of the input:
 * PreParser, ShuntingYard and PostfixEvaluator2, and PostParser's factoring of polynomials.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsingTest {
    private final PreParser preParser = new PreParser();

    /**
     * A number or closing bracket followed by w or an opening bracket gets an explicit *. A
     * leading minus before a root becomes 0 minus 01 times the root, which PostfixEvaluator2 later
     * renders as a bare sign.
     */
    @Test
    public void preParserMakesImplicitProductsExplicitAndMarksNegativeRoots() {
        assertEquals("3 * w ( 2 ) ", preParser.PreParser("3sqrt(2)"));
        assertEquals("2 * ( 3 ) ", preParser.PreParser("2(3)"));
        assertEquals("( 1 ) * ( 2 ) ", preParser.PreParser("(1)(2)"));
        assertEquals("0 - 01 * w ( 2 ) ", preParser.PreParser("-sqrt(2)"));
    }

    /**
     * A typed 0 comes out as 00, unlike the 0 PreParser inserts, so the renderer can tell them
     * apart: 00 3 - renders as 0-3. After *, ^, / or a bracket the inserted subtraction gets its
     * own brackets, so 2^-2 stays 2 ^ (0 - 2) rather than (2^0) - 2.
     */
    @Test
    public void preParserTurnsEveryMinusIntoASubtraction() {
        assertEquals("0 - 3 + 2 ", preParser.PreParser("-3+2"));
        assertEquals("00 - 2 ", preParser.PreParser("0-2"));
        assertEquals("2 * ( 0 - 3 ) ", preParser.PreParser("2*-3"));
        assertEquals("2 ^ ( 0 - 2 ) ", preParser.PreParser("2^-2"));
        assertEquals("1 + ( ( 0 - 2 ) ) ", preParser.PreParser("1+(-2)"));
        assertEquals("( ( 0 - 2 ) ) ", preParser.PreParser("(-2)"));
        assertEquals("3 * ( 0 - ( 2 + w ( 2 ) ) ) ", preParser.PreParser("3*-(2+sqrt(2))"));
        assertEquals("2 / ( 0 - 01 * w ( 3 ) ) ", preParser.PreParser("2/-sqrt(3)"));
    }

    /**
     * Letters other than sqrt, and spaces, throw IllegalArgumentException; the empty string comes
     * back empty, so an empty field is not rejected at this step.
     */
    @Test
    public void preParserRejectsCharactersItDoesNotTake() {
        assertThrows(IllegalArgumentException.class, () -> preParser.PreParser("abc"));
        assertThrows(IllegalArgumentException.class, () -> preParser.PreParser("2 + 3"));
        assertEquals("", preParser.PreParser(""));
    }

    /**
     * Input tokens are split on spaces, runs of them included, and each output token ends with one
     * space. ^ is right-associative, so 2 ^ 3 ^ 2 is 2^9, while - is left-associative, so 8 3 - 2
     * - is 3; w follows its argument like an operator.
     */
    @Test
    public void shuntingYardOrdersByPrecedenceAndAssociativity() {
        assertEquals("2 3 4 * + ", ShuntingYard.infixToPostfix("2 + 3 * 4 "));
        assertEquals("8 3 - 2 - ", ShuntingYard.infixToPostfix("8 - 3 - 2 "));
        assertEquals("2 3 2 ^ ^ ", ShuntingYard.infixToPostfix("2 ^ 3 ^ 2 "));
        assertEquals("2 3 w * ", ShuntingYard.infixToPostfix("2 * w ( 3 ) "));
        assertEquals("1 2 + 3 / ", ShuntingYard.infixToPostfix("( 1 + 2 ) / 3 "));
        assertEquals("2 3 + ", ShuntingYard.infixToPostfix(" 2  +  3 "));
    }

    /**
     * An unmatched opening bracket is reported with the same message as a missing operand.
     */
    @Test
    public void shuntingYardRejectsAnUnclosedBracket() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ShuntingYard.infixToPostfix("( 2 "));
        assertEquals("Not enough parameters for operation", e.getMessage());
    }

    /**
     * Sums are bracketed only where they are factors or the right side of a subtraction, as in
     * 2(1+3) and 3-(1+\sqrt{2}). Exponent bases use square brackets, which displayInput turns into
     * round ones inside the $$ delimiters.
     */
    @Test
    public void postfixEvaluator2RendersTheInputAsLatex() {
        assertEquals("\\frac{1}{2}", new PostfixEvaluator2().evaluate("1 2 /"));
        assertEquals("-\\sqrt{2}", new PostfixEvaluator2().evaluate("0 01 2 w * -"));
        assertEquals("0-3", new PostfixEvaluator2().evaluate("00 3 -"));
        assertEquals("2(1+3)", new PostfixEvaluator2().evaluate("2 1 3 + *"));
        assertEquals("(1+2)(3+4)", new PostfixEvaluator2().evaluate("1 2 + 3 4 + *"));
        assertEquals("[1+2]^{2}", new PostfixEvaluator2().evaluate("1 2 + 2 ^"));
        assertEquals("$$(1+2)^{2}$$", new PostParser().displayInput("[1+2]^{2}"));
        assertEquals("3-(1+\\sqrt{2})", new PostfixEvaluator2().evaluate("3 1 2 w + -"));
        assertEquals("((1+2)\\sqrt{3})(3+4)", new PostfixEvaluator2().evaluate("1 2 + 3 w * 3 4 + *"));
        assertEquals("$$3(-(2+\\sqrt{2}))$$", new PostParser().displayInput("3(-(2+\\sqrt{2}))"));
    }

    /**
     * The timeout turns a hang in the factoring searches into a failure. x^4+4 counts as a sum of
     * squares but x^6+4 does not. OrderPolynomials multiplies the constants 2 and 3 into 6 and
     * lists it before x+1, each printed lowest power first. Factorise2 and Factorise3 give back
     * these inputs, which have no rational factor, unchanged inside their LaTeX, and
     * ProcessFactors adds x^2-2 for x^4-4.
     */
    @Test(timeout = 60000)
    public void postParserFactorsSpecialForms() {
        PostParser parser = new PostParser();
        assertFalse(parser.isSumofSquares(new Polynomial(new double[] {1, 0, 0, 0, 0, 0, 4})));
        assertTrue(parser.isSumofSquares(new Polynomial(new double[] {1, 0, 0, 0, 4})));
        assertEquals("[[6.0], [1.0, 1.0]]", parser.OrderPolynomials(new ArrayList<>(Arrays.asList(
                new Polynomial(new double[] {2}), new Polynomial(new double[] {3}), new Polynomial(new double[] {1, 1})))).toString());
        assertEquals("$$={(x^{2} + x - 1)}{}$$", parser.Factorise2(new Fraction(new Polynomial(new double[] {1, 1, -1}))));
        assertEquals("$$=\\frac{(x^{3} - 2)}{}$$", parser.Factorise3(new Fraction(new Polynomial(new double[] {1, 0, 0, -2}))));
        ArrayList<Polynomial> factors = new ArrayList<>();
        parser.ProcessFactors(factors, new Polynomial(new double[] {1, 0, 0, 0, -4}));
        assertTrue(factors.contains(new Polynomial(new double[] {1, 0, -2})));
    }

    /**
     * Leftover operands fail the final count; an operator short of operands fails at once, with
     * the same two messages PostfixEvaluator uses.
     */
    @Test
    public void postfixEvaluator2CountsOperandsAndOperators() {
        IllegalArgumentException tooMany = assertThrows(IllegalArgumentException.class,
                () -> new PostfixEvaluator2().evaluate("2 3"));
        assertEquals("Invalid number of operators", tooMany.getMessage());
        IllegalArgumentException tooFew = assertThrows(IllegalArgumentException.class,
                () -> new PostfixEvaluator2().evaluate("2 +"));
        assertEquals("Not enough parameters for operation", tooFew.getMessage());
    }
}

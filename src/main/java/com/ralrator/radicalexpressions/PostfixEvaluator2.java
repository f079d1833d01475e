/*
 * Turns the same postfix tokens into math markup text instead of a value. Operands are pushed as
 * written, / becomes \frac, w becomes \sqrt and ^ adds a superscript, while + joins its operands
 * directly. Subtraction and multiplication bracket operands that have several terms and strip the
 * 0, 00 and 01 markers that PreParser inserts. A run must end with one string.
 */
package com.ralrator.radicalexpressions;

import android.util.Log;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Scanner;

public class PostfixEvaluator2 {

	private Deque<String> args = new LinkedList<>();

    /**
     * Double.parseDouble accepts forms such as "01" and "2.5", so the marker 01 counts as numeric.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        }
        catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public String evaluate(final String expression) {
		args.clear();
		try (final Scanner sc = new Scanner(expression)) {
			while (sc.hasNext()) {
				final String token = sc.next();
				processToken(token);
			}
		}
        Log.w("PostFix", "ARG SIZE =" + args.size() );
		if (args.size() != 1)
			throw new IllegalArgumentException(
					"Invalid number of operators");
		return args.pop();
	}

	private void processToken(final String token) {
		switch (token) {
		case "*":
			mulArgs();
			break;
		case "/":
			divArgs();
			break;
		case "+":
			addArgs();
			break;
		case "-":
			subArgs();
			break;
		case "^":
			exponent();
			break;

            case "w":
                sqrt();
            break;
		default:
			try {
                // Every other token, number or x, is pushed unchanged as text.
                args.push(token);
			} catch (final NumberFormatException e) {
				throw new IllegalArgumentException(
						"Invalid number: " + token, e);
			}
		}
	}

	private void addArgs() {
		checkArgumentsSize();
        String arg2 = args.pop();
        String arg1 = args.pop();
        args.push(arg1 + "+" + arg2);
	}

    private void sqrt() {
        if (args.isEmpty()) throw new IllegalArgumentException("Not enough parameters for operation");
        String arg2 = args.pop();
        Log.w("PostFix", "PE2 sqrt Arg2 " + arg2);
        args.push("\\sqrt{"+arg2+"}");
    }

	private void subArgs() {
		checkArgumentsSize();
        String arg2 = args.pop();
        String arg1 = args.pop();
        // PreParser turns a leading "-5" into "0-5", so the inserted 0 is dropped and "-5" is
        // printed; a typed leading zero arrives as "00" and is restored to "0".
        if(arg1.equals("0")) arg1="";
        if(arg1.equals("01")) arg1="";
        if(arg1.equals("00")) arg1="0";
        // A subtracted sum keeps its brackets.
        if(arg2.split("[+-]").length>1) arg2="(" + arg2 + ")";
        args.push(arg1 + "-" + arg2);
    }

	private void mulArgs() {
		checkArgumentsSize();
        String arg2 = args.pop();
        String arg1 = args.pop();

        Log.w("PostFix", " Postfix2 ARG1 " + arg1 + " ARG2 "+arg2);
        //both factors are sums or differences of terms
        if(arg2.split("[+-]").length>1 && arg1.split("[+-]").length>1) {

            // Only a chain of flat bracket groups matches, such as "(x+1)(x-1)". Removing its
            // outer pair gives "x+1)(x-1", so the final "(" + arg1 + ")(" + arg2 + ")" yields
            // "(x+1)(x-1)(x+2)" without doubled brackets.
            if (arg1.matches("(\\([^()]*\\))+")) {
                String[] temp = arg1.replaceFirst("\\(", "").split("\\)\\(");
                String unwrapped = "";
                for (int i = 0; i < temp.length; i++) {
                    Log.w("POSTFIX", "temp " + temp[i]);
                    if (temp[i].contains(")")) temp[i] = temp[i].replaceFirst("\\)", "");
                    if (i == temp.length - 1) {
                        unwrapped += temp[i];
                    } else if (temp[i].contains(")^")) {
                        unwrapped += temp[i];
                    } else {
                        unwrapped += temp[i] + ")(";
                    }
                }

                arg1 = unwrapped;
            }
            Log.w("POSTFIX", "ARG11 :" + arg1 );
            // A "]^" marks a power that exponent already bracketed, so that side gets no extra
            // parentheses.
            if(arg2.contains("]^") && !arg1.contains("]^")){
                if(arg1.equals("01")) {
                    args.push("" + arg2);
                }else
                 args.push("(" + arg1 + ")" + arg2);
            }
            else if(arg1.contains("]^") && !arg2.contains("]^")){
                if(arg1.equals("01")) {
                    args.push("" + arg2);
                }else
                args.push(arg1 +"("+ arg2 +")");
            }
            else if(arg1.contains("]^") && arg2.contains("]^")){
                if(arg1.equals("01")) {
                    args.push("" + arg2);
                }else
                    args.push(arg1 + arg2);
            }
            else if(!arg1.contains("]^") &&!arg2.contains("]^")){
                Log.w("POSTFIX", "ARG11 :" + arg1 +"ARG22 :"+ arg2);
                // A plain integer such as 3 or -2 is written directly before the bracket, as in
                // 3(x+1).
                if(arg1.matches( "^-?\\d+$" )){

                    args.push(arg1+ "(" + arg2 +")");
                }else if(arg1.equals("01")) {
                    args.push("" + arg2);
                }else
                args.push("("+ arg1 + ")("+ arg2 +")");
            }


        }

        else if(arg2.split("[+-]").length>1){
            // Only the right side has several terms: "2" and "x+1" give "2(x+1)".
            if(arg2.contains("]^")){
                args.push(arg1  + arg2);
            }else
            args.push(arg1+ "(" + arg2 +")");
        }
        else if(arg1.split("[+-]").length>1){
            if(arg1.contains("]^")){
                args.push(arg1  + arg2);
            }else if(arg1.equals("-01")) {
                    // A sign counts as a split point even at the start, so "-01" reaches this
                    // branch and renders as a lone minus, giving for example "-x".
                    args.push("-" + arg2);
            }
            else
                args.push("("+ arg1 + ")"+ arg2 );
        }
        else if(!isNumeric(arg1) && !isNumeric(arg2)){
            if(arg1.equals("01")) {
                args.push("" + arg2);
            }else
                args.push(arg1 + "*" + arg2);
        }
        else if(isNumeric(arg1) && isNumeric(arg2)){
            if(arg1.equals("01")) {
                args.push("" + arg2);
            }else
                args.push(arg1  + "*" + arg2);
        }
        else{
            // Exactly one side is numeric, and "*" is kept only before a number: "3" and "x" give
            // "3x", but "x" and "3" give "x*3".
            if(arg1.equals("01")) {
                args.push("" + arg2);
            }else
                args.push(arg1 + (isNumeric(arg2) ? "*" : "") + arg2);
        }
    }

	private void divArgs() {
		checkArgumentsSize();
        String arg2 = args.pop();
        String arg1 = args.pop();
		// The braces of \frac group both sides, so no parentheses are needed.
		args.push("\\frac{" + arg1 + "}{" + arg2+"}");

	}

    private static final double EPSILON = 1e-6;
    public static boolean isEqual(double a,double b){
        return a==b ? true : Math.abs(a-b)< EPSILON ;
    }

    public boolean isWholeNumber(String in)
    {
        // Uses the same 1e-6 snap as PostfixEvaluator; text that is not a number makes parseDouble
        // throw NumberFormatException.
        double num = Double.parseDouble(in);

        double  n = (isEqual(num,Math.round(num)) ? Math.round(num) : num) ;

        return (n % 1) == 0 ;
    }

    private void exponent() {
		checkArgumentsSize();
        String arg2 = args.pop();
        String arg1 = args.pop();
        Log.w("PostFix", "PE2 Arg1 " + arg1);
        Log.w("PostFix", "PE2 Arg2 " + arg2);

        // A base with a sign or a root is wrapped in square brackets: "x+1" with "2" gives
        // "[x+1]^{2}", while "x" gives "x^{2}". mulArgs relies on the "]^" left here.
        if((arg1.split("[+-]").length>1) || arg1.contains("sqrt"))
            args.push("[" + arg1 + "]^{" + arg2 +"}");
        else
            args.push(arg1 + "^{" + arg2 +"}");
    }

	private void checkArgumentsSize() {
		// The check runs before popping, so short input gets this message.
		if (args.size() < 2)
			throw new IllegalArgumentException(
					"Not enough parameters for operation");
	}


}

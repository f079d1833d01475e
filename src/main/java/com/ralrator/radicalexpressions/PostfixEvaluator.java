/*
 * Evaluates space-separated postfix text exactly, on a stack of RationalRad values. Each operand
 * token goes through Polynomial, toFraction and toRadical before it is pushed. Each binary
 * operator pops the right operand first, then the left, and pushes the result, while w pops one
 * value and takes its square root. A run must end with exactly one value. The class also holds a
 * near-integer test and a static builder of fixed-length string combinations.
 */
package com.ralrator.radicalexpressions;

import android.util.Log;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Scanner;

public class PostfixEvaluator {

	private Deque<RationalRad> args = new LinkedList<>();





	public RationalRad evaluate(final String expression) {
		// Clearing first lets one instance evaluate several expressions.
		args.clear();
		try (final Scanner sc = new Scanner(expression)) {
			while (sc.hasNext()) {
				final String token = sc.next();
                Log.w("PostFix", "token is " + token);
				processToken(token);
			}
		}
		// For example, "2 3" leaves two values; an operator that is short of operands fails
		// earlier, in checkArgumentsSize.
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
                Radical myRadical = new Polynomial(token).toFraction().toRadical();
                RationalRad temp = new RationalRad(myRadical);
                args.push(temp);
			} catch (final NumberFormatException e) {
				throw new IllegalArgumentException(
						"Invalid number: " + token, e);
			}
		}
	}

    private void sqrt() {
        Log.w("PostFix", "sqrt " );
        if (args.isEmpty()) throw new IllegalArgumentException("Not enough parameters for operation");
        RationalRad arg2 = args.pop();

        Radical num = new Radical();
        // Each fresh Radical has its first entry removed, so num and denom hold only the converted
        // radicands.
        num.remove(0);
        Radical denom = new Radical();
        denom.remove(0);

        for (Radicand r2:arg2.numer
             ) {
            // Doubling the index takes the root: index 1 becomes 2 and is accepted, while index 2
            // becomes 4 and is refused.
            Radicand r3 = new Radicand(r2.f,r2.index*2,r2.coef);
            if(r3.index>2)
                throw new IllegalArgumentException("Nested Radicals currently not  supported!");
            num.add(r3);
        }
        for (Radicand r2:arg2.denom
                ) {
            Radicand r3 = new Radicand(r2.f,r2.index*2,r2.coef);
            if(r3.index>2)
                throw new IllegalArgumentException("Nested Radicals currently not supported!");
            denom.add(r3);
        }
        num = num.Simplify();
        denom = denom.Simplify();

        RationalRad arg3 = new RationalRad(num, denom);

        Log.w("PostFix", "sqrt Arg2 " + arg3.toString());
        args.push(arg3);



    }

	private void addArgs() {
        Log.w("PostFix", "Add Arg1 size "  + args.size() );
        checkArgumentsSize();
        // The top of the stack is the right operand, and every binary operator pops in this order,
        // so "8 2 /" means 8 divided by 2.
        RationalRad arg2 = args.pop();
		RationalRad arg1 = args.pop();
        Log.w("PostFix", "Add Arg1 " + arg1.toString());
        try{
            Log.w("PostFix", "Add Arg1 " + arg1.toString());
            Log.w("PostFix", "+ Arg2 " + arg2.toString());
            // Any failure in the sum becomes an IllegalArgumentException with an empty message;
            // subtraction, product, division and power do the same.
            args.push(arg1.plus(arg2));
		}catch(Exception e){throw new IllegalArgumentException("");
		}
	}

	private void subArgs() {
		checkArgumentsSize();
        RationalRad arg2 = args.pop();
        RationalRad arg1 = args.pop();
        try{
            Log.w("PostFix", "Minus Arg1 " + arg1.toString());
            Log.w("PostFix", "- Arg2 " + arg2.toString());
            args.push(arg1.minus(arg2));
        }catch(Exception e){throw new IllegalArgumentException("");
        }
  }

	private void mulArgs() {
		checkArgumentsSize();
        RationalRad arg2 = args.pop();
        RationalRad arg1 = args.pop();

        Log.w("PostFix", "Arg1 " + arg1.toString());
        Log.w("PostFix", "* Arg2 " + arg2.toString());

        try{
            args.push(arg1.times(arg2));
        }catch(Exception e){throw new IllegalArgumentException("");
        }

    }
	private void divArgs() {
		checkArgumentsSize();
        RationalRad arg2 = args.pop();
        RationalRad arg1 = args.pop();
        try{
            args.push(arg1.divide(arg2));
        }catch(Exception e){throw new IllegalArgumentException("");
        }

	}

    private static final double EPSILON = 1e-6;
    public static boolean isEqual(double a,double b){
        // Comparing with == first makes equal infinities count as equal, since their difference is
        // NaN.
        return a==b ? true : Math.abs(a-b)< EPSILON ;
    }

    public boolean isWholeNumber(double num)
    {
        // Values within 1e-6 of an integer snap to it, so 1.9999999 becomes 2 and is whole, while
        // 2.5 keeps a remainder of 0.5.
        double  n = (isEqual(num,Math.round(num)) ? Math.round(num) : num) ;

        return (n % 1) == 0 ;
    }

    private void exponent() {
		checkArgumentsSize();
        RationalRad arg2 = args.pop();
        RationalRad arg1 = args.pop();
        // The exponent's value must be whole: 6/3 gives 2, and a root such as √2 is refused.
        Double arg2d = arg2.toDecimal();
        if(!isWholeNumber(arg2d)) throw new IllegalArgumentException("exponent only allowed as whole number ");
        try{
            args.push(arg1.exponent(arg2d.intValue()));
        }catch(Exception e){throw new IllegalArgumentException("");
        }
    }

	private void checkArgumentsSize() {
		// The check runs before popping, since Deque.pop on an empty list throws
		// NoSuchElementException rather than this message.
		if (args.size() < 2)
			throw new IllegalArgumentException(
					"Not enough parameters for operation");
	}

    /**
     * Builds every string made of lengthOfList picks from elements, with repeats and in order:
     * {"a","b"} with length 2 gives aa, ab, ba, bb. lengthOfList must be at least 1, the only case
     * that ends the recursion, and at 1 the input array itself is returned.
     */
    public static String[] getAllLists(String[] elements, int lengthOfList)
    {
        //initialize the returned list with one slot per combination
        String[] allLists = new String[(int)Math.pow(elements.length, lengthOfList)];
        // lists of length 1 are just the original elements
        if(lengthOfList == 1) return elements;
        else {
            // the recursion--get all lists one element shorter
            String[] allSublists = getAllLists(elements, lengthOfList - 1);
            // append the sublists to each element
            int arrayIndex = 0;

            for(int i = 0; i < elements.length; i++){
                for(int j = 0; j < allSublists.length; j++){
                    // add the newly appended combination to the list
                    allLists[arrayIndex] = elements[i] + allSublists[j];
                    arrayIndex++;
                }
            }
            return allLists;
        }
    }

}

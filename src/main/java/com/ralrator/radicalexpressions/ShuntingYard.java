/*
 * Turns a space-separated infix string into postfix with an operator stack that holds indices into
 * OP. Index/2 gives precedence: - and + are 0, / and * are 1, ^ and w are 2.
 */
package com.ralrator.radicalexpressions;

import android.util.Log;

import java.util.Stack;

public class ShuntingYard {
    private  final static String OP = "-+/*^w";

    static String infixToPostfix(String infix) {
    	 final StringBuilder sb = new StringBuilder();
    	 final Stack<Integer> s = new Stack<Integer>();
		
		for (String token: infix.trim().split("\\s+")) {
			final char c=token.charAt(0);
			Log.w("PreParser", "c = "+ c);
			final int idx = OP.indexOf(c);
			Log.w("PreParser", "idx = "+ idx);
			if (idx != -1 && token.length() == 1) {
				if (s.isEmpty())
					s.push(idx);
				else {
					while (!s.isEmpty()) {
						int prec2 = s.peek() / 2;
						int prec1 = idx / 2;
						// Equal precedence pops, making operators left-associative, except ^, so 2
						// ^ 3 ^ 2 gives 2 3 2 ^ ^. An open bracket marker -2 has precedence -1 and
						// stops the loop.
						if (prec2 > prec1 || (prec2 == prec1 && c !='^'))
							sb.append(OP.charAt(s.pop())).append(' ');
						else break;
					}
					s.push(idx);
				}
		} else if (c == '(') {
					s.push(-2); // -2 stands for '('
			} else if (c == ')') {
					if (!s.contains(-2)) throw new IllegalArgumentException("Not enough parameters for operation");
				// until '(' on stack, pop operators.
					while (s.peek() != -2)
						sb.append(OP.charAt(s.pop())).append(' ');
					s.pop();
			}
				else {
					sb.append(token).append(' ');
				}
			}
		while (!s.isEmpty()) { 
			try {
				// A leftover open bracket makes OP.charAt(-2) throw, which is reported as an
				// argument error.
				sb.append(OP.charAt(s.pop())).append(' ');
				
			}catch(Exception e) {
				throw new IllegalArgumentException(
						"Not enough parameters for operation");
			}
		}
		Log.w("PreParser", "sb = "+sb);
		return sb.toString();
	}
}

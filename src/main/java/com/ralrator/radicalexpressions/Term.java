/*
 * Reads a signed term string: it strips each sign and letter, records the last sign and the last
 * letter seen, then splits what remains on ^ and spaces and logs each part.
 */
package com.ralrator.radicalexpressions;

import android.util.Log;

/* 
 * A Term is a Class that represent a signed polynomial.
*/

class Term {
	private double coeff=0;
	private char var='x';
	private int expo=0;
	public String strPoly;
	private boolean hasCoeff=false;
	private boolean hasVar=false;
	private boolean hasExpo=false;
	private boolean isNegative=false;
	public Term (String in) {
		char c; 
		String TrueStr=in;
		// After each removal i steps back, so the character shifted into position i is checked
		// next; e.g. -3x^2 is left as 3^2 with isNegative true and var x.
		for (int i=0; i<TrueStr.length(); i++) {
			c=TrueStr.charAt(i);
			if(c=='+' || c=='-')  
				if (c=='-'){
					isNegative=true;
					TrueStr=remCharAt(TrueStr, i);
					i--;
				}
				else {
					isNegative=false;
					TrueStr=remCharAt(TrueStr, i);
					i--;
				}
			if (Character.isLetter(c)){
				var=c;
				hasVar=true;
				TrueStr=remCharAt(TrueStr, i);
				i--;
			}
		}
	String[] x2 = TrueStr.split("[\\^ ]+");
	for (String part : x2) {
		Log.w("Term", "Term Part: " +part);
		// strPoly keeps only the last part, e.g. the 2 of 3^2.
		strPoly="Term Part: " +part;
	}
		
	}
	private String remCharAt(String s, int pos) {
			return new StringBuffer(s.length() - 1)
	        .append(s.substring(0, pos)).append(s.substring(pos + 1))
	        .toString();
		}
	public double getCoeff() { 
		return this.coeff; 
		}
	public char getVar() 
	{ 
		return this.var; 
		}
	public int getExpo() 
	{ 
		return this.expo; 
		}
	public String getTerm() {
		return "";
		}
}

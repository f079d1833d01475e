/*
 * Holds a fraction as two doubles and does arithmetic on it. The constructor puts every value in
 * one form: a zero denominator becomes 1, a negative denominator moves its sign to the numerator,
 * and a zero numerator gets denominator 1. add, subtract, multiply and divide cross-multiply and
 * pass the raw products back through the constructor, so their results come out in the same form.
 */
package com.ralrator.radicalexpressions;

public class Rational {
	public double numerator;
	public double denominator;

	public Rational(final double numer, final double denom) {
	    
	    double my_denom= denom;
		double my_numer= numer;
		 if(my_denom==0)
			my_denom=1;
	    if(my_denom<0)
	    {
	    	my_numer=my_numer*-1;
	    	my_denom=my_denom*-1;
	    }
	    if(isEqual(my_numer,0))
	    	my_denom=1;
	        
		this.numerator   = my_numer;
		this.denominator = my_denom;
		// The denominator is positive by now, so reduce runs only when the numerator is beyond ±1
		// and the denominator exceeds 1; e.g. (6,-4) becomes -6/4, then gcd 2 gives -3/2.
		if(my_numer>1 && my_denom>1)
		reduce();
		if(my_numer<-1 && my_denom<-1)
			reduce();
		if(my_numer<-1 && my_denom>1)
			reduce();
		if(my_numer>1 && my_denom<-1)
			reduce();
	     
	}
	public static  boolean isEqual(final double a, final double b) {
	    return a == b || Math.abs(a - b) < 1E-5;
	} 
	
	
	public double getNumerator() { return this.numerator; }
	public double getDenominator() { return this.denominator; }

	public Rational reciprocal() {
		return new Rational(this.denominator, this.numerator); 
	}
		
	public Rational add(Rational y) {
	    final double denom = this.getDenominator()*y.getDenominator();
	    final double numer = (this.getNumerator()*y.getDenominator()) + (y.getNumerator()*this.getDenominator());
	    return new Rational(numer,denom);
	}
	
	public Rational subtract(Rational y) {
	    final double denom = this.getDenominator()*y.getDenominator();
	    final double numer = (this.getNumerator()*y.getDenominator()) - (y.getNumerator()*this.getDenominator());
	    return new Rational(numer, denom);
	}
		
	public Rational multiply(Rational y) {
	    final double numer = this.getNumerator()*y.getNumerator();
	    final double denom = this.getDenominator()*y.getDenominator();
	    return new Rational(numer,denom);
	}
	
	public Rational divide(Rational y) {
		return this.multiply(y.reciprocal());
	}
		
	public boolean equals(Rational y) {
		return (this.getNumerator()==y.getNumerator()) && (this.getDenominator()==y.getDenominator());
	}

	@Override
	public String toString() {
		if(this.numerator==0)
			return "0";
		else if (this.denominator==1)
			return ""+this.numerator;
		else
			return this.numerator+"/"+this.denominator;
	}
		
	public void reduce() {
		
		if(!(this.numerator==0))
		{
			// Casting to long truncates, so 7.5/3 is reduced using gcd(7,3)=1 and stays as it is.
			long g = (long)(gcd((Math.abs((long)numerator)), (long)denominator));
	    	this.numerator   = this.numerator/g; 
			this.denominator = this.denominator/g;
		}
	     
	}
	
	/**
	 * @return the gcd
	 */
	private double gcd(  long p, long q) {
				// Euclid's method by repeated subtraction, e.g. 6 and 4: 6-4=2, then 4-2=2, giving
				// 2; a zero on either side returns 1, so reduce leaves the value unchanged.
				if(isEqual(p,0)){
					return 1;
				}
				if(isEqual(q,0)){
					return 1;
				}
				else{
					while (p != q)
					if (p > q) p -= q;
					else       q -= p;
					return p;
				}
			}
	
		
}

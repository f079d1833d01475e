package com.ralrator.radicalexpressions;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/*
 * Radicand is a class that represents everything under the radical that is not a perfect multiple of the index. 
 */

public class   Radicand {
	public Fraction f; 	// Fraction is a reduced integral rational expression. It is reduced to its lowest terms.
	public int index;		// the root or index of the radicand.
	public double coef; 	// the coefficient of the radicand.
	Polynomial one=new Polynomial(new double[]{1}); // 1 
	Polynomial zero=new Polynomial(new double[]{0}); //0
	
	public Radicand() {
		f=new Fraction();
		index=1;
		coef=1;
	}
	public Radicand (double a, int i, double c) {
		Polynomial numerPoly = new Polynomial (new double[]{a}); //create a polynomial
		Polynomial dnomPoly = new Polynomial (new double[]{1}); //create a polynomial
		f = new Fraction (numerPoly, dnomPoly); //create a fraction
		index = i; //square root = 2, cube root = 3,  and so on
		coef=c; //coefficient
	}
	public Radicand (Fraction n, int i, double c) {
		f = n; //create a fraction
		index = i; //square root = 2, cube root = 3, and so on
		coef=c; // coefficient
	}
	/**
	 * Only two index-1 (plain rational) radicands are added; for any other pair the result is a
	 * fresh default Radicand.
	 */
	public Radicand plus (Radicand r) {
		Radicand rad= new Radicand();
		if(this.index==1 && r.index==1){
			rad.f = this.f.times(new Polynomial(new double[] {this.coef})).plus(r.f.times(new Polynomial(new double[] {r.coef})));
			rad.index=r.index;
		} 
		return rad;
	}
	public boolean isDegreeZero () {
		if (f.numer.getDegree()==0 && f.denom.getDegree()==0)
		{
			return true;
		}
		else
			return false;
	}
	/**
	 * True when the constant a/b has a whole p-th root, within 1E-6, e.g. 8 with index 3 gives 2.
	 * A non-constant numerator or denominator always gives false.
	 */
	public boolean isPerfectRad (Radicand r)
	{	
			if (r.f.numer.getDegree()==0 && r.f.denom.getDegree()==0)
			{
				int p=r.index;
				double a=(r.f.numer.get(0)).doubleValue();
				double b=(r.f.denom.get(0)).doubleValue();
				if(isWholeNumber(Math.pow(a/b, 1d/p )))
					return true;
				else
					return false;
			}
			return false; // returns false because the fraction is not a constant
	}	
	/**
	 * The 1E-6 tolerance absorbs Math.pow rounding, so 1.9999999 still counts as 2.
	 */
	public static  boolean isEqual(final double a, final double b) {
	    return a == b || Math.abs(a - b) < 1E-6;
	} 
	/**
	 * The result always has index 1, and r.coef is multiplied into the fraction, e.g. coef 3 and 4
	 * under a square root give 6. For a non-constant fraction only the default fraction times coef
	 * comes back.
	 */
	public Radicand getPerfectRoot (Radicand r){ // this returns the square root, cube root, or whatever root is possible given the fraction
		Radicand rad =new Radicand();
		if (r.f.numer.getDegree()==0 && r.f.denom.getDegree()==0) {
			int p=r.index;
			double a=(r.f.numer.get(0)).doubleValue();
			double b=(r.f.denom.get(0)).doubleValue();
			rad.f = new Fraction (new Polynomial (new double[] {Math.pow(a/b, 1d/p)}), one); // create new polynomial constant with value equal to p th root
			rad.index=1;
		}
		double coef=r.coef;
		rad.f=rad.f.times(new Polynomial(new double[] {coef}));
 		return rad;
	}
	/**
	 * Returns the largest listed factor of a whole constant that is a perfect index-th power, e.g.
	 * 72 under a square root gives 36. It starts at 1/1 and replaces only on a strictly larger
	 * value, so 1 comes back when none is found, and also for zero or fractions.
	 */
	public Radicand getLargestFactor() {
		Fraction oneFraction= new Fraction (one, one);
		Radicand oneRadicand = new Radicand(oneFraction, 1, 1);
		Radicand  LargestFactor=oneRadicand;
		Radicand temp=oneRadicand;
		if(this.isDegreeZero()){
			double fraction = (this.f.numer.get(0)).doubleValue()/(this.f.denom.get(0)).doubleValue();
			if(isWholeNumber(fraction) && !isEqual(0d,fraction))
			{
				ArrayList<Integer> factors;
				factors=this.getFactors2(fraction);
				//if isPerfectRad returns true then.
				for(int i=0; i<factors.size();i++)
				{
					Polynomial b=new Polynomial(new double[] {factors.get(i)});
					Fraction a=new Fraction(b, one);
					temp= new Radicand (a, this.index, 1);
					if(this.isPerfectRad(temp))
					{
						if(((LargestFactor.f.numer.get(0)).doubleValue()/(LargestFactor.f.denom.get(0)).doubleValue())<((temp.f.numer.get(0)).doubleValue()/(temp.f.denom.get(0)).doubleValue()))
						{
							LargestFactor=temp;
						}
					}
				}
			}
		}
		return LargestFactor;
	}
	/**
	 * Each pass pulls out the largest perfect factor, e.g. √72: 36 gives r=6 and temp=2, then the
	 * largest factor is 1 and the loop stops, so the result is 6√2. Non-constant radicands are
	 * only multiplied by 1.
	 */
	public Radicand SimplifyRad() {
		Radical rad= new Radical();
		Fraction n = new Fraction (one, one);
		Radicand r= new Radicand(n, 1, 1);
		Radicand temp=new Radicand(n, 1, 1);
		rad.remove(0);
		if(this.isDegreeZero()){
			temp=this;
			// pull perfect-power factors out of the radical until none is left
			while (!temp.getLargestFactor().f.equals(n)) {
				// Recomputed here because temp changes on every pass.
				Radicand largest=temp.getLargestFactor();
				r=r.times(getPerfectRoot(largest));
				Log.w("Radical", "simplifyrad radicand = "+ r.f.numer.toPolString());
				temp=temp.divide(largest);
			}
		}
		else {
			temp=this;
		}
 		return r.times(temp);
	}
	/**
	 * Lists every divisor from 1 to n by trial division; n is truncated to int.
	 */
	public ArrayList<Integer> getFactors(double n) {
	    ArrayList<Integer> factors = new ArrayList<Integer>();
	    int big_int=(int) n;
	    for (int i = 1; i <= big_int; i++) {
	        if (big_int% i == 0) {
	            factors.add(i);
	        }
	    }
	    return factors;
	}
	/**
	 * Candidate factors of d: 1, each prime power dividing d, and the products of powers of
	 * different primes. For 72 this gives 1,2,4,8,3,9,6,12,24,18,36,72; for 30 it gives 1,2,3,5,6,
	 * 15,10,30.
	 */
	public ArrayList<Integer> getFactors2(double d) {
		ArrayList<Integer> primes,answer;
		ArrayList<ArrayList<Integer>> allvalues_primeI;
		ArrayList<Integer>   pow_primesI;
		primes= primeFactors(d);
		answer= new ArrayList<Integer>();
		allvalues_primeI=new ArrayList<ArrayList<Integer>>();
		HashSet<Integer> setOfPrimes = new HashSet<Integer>();
		setOfPrimes.addAll(primes);
		// The primes come back with repeats, so they are deduplicated and then sorted; the
		// neighbour pairing below depends on this order.
		primes.clear();
		primes.addAll(setOfPrimes);
		Collections.sort(primes);
		int sizePrime=primes.size();
		answer.add(1);
		for(int i=0; i<sizePrime;i++){
			// highest power of this prime that can fit in d
			int p=(int)(Math.log10(d)/Math.log10(primes.get(i)) + 1E-9);
			pow_primesI =new ArrayList<Integer> ();
		for(int j=1; j<p+1; j++){
			int pest= (int) Math.pow(primes.get(i),j );
				if(((int)(d) % pest)==0)
				{
					answer.add(pest);
					pow_primesI.add(pest);
				}
			}
		allvalues_primeI.add(pow_primesI);
		}
		// combine powers of each prime with every product of the primes before it, which
		// allvalues_primeI.get(i-1) carries on
		for(int i=1; i<sizePrime;i++){
			ArrayList<Integer> powers =new ArrayList<Integer>(allvalues_primeI.get(i));
			for(int j=0; j<powers.size(); j++){
			for(int k=0; k<allvalues_primeI.get(i-1).size(); k++){
				int temp =powers.get(j)*allvalues_primeI.get(i-1).get(k);
				if (((int)(d) % temp)==0)
				{
					answer.add(temp);
					allvalues_primeI.get(i).add(temp);
				}
			}}
			allvalues_primeI.get(i).addAll(allvalues_primeI.get(i-1));
 			}
		
		return answer;}
	 /**
	  * Prime factors with repetition, in ascending order, e.g. 72 gives 2,2,2,3,3. Whatever is
	  * left above 1 after the loop is prime; 0 and 1 give an empty list.
	  */
	 public static ArrayList<Integer> primeFactors(double numbers) {
		 int n =(int) numbers;
		    ArrayList<Integer> factors = new ArrayList<Integer>();
		    for (int i = 2; i <= n / i; i++) {
		        while (n % i == 0) {
		            factors.add(i);
		            n /= i;
		        }
		    }
		    if (n > 1) {
		        factors.add(n);
		    }
		    return factors;
		}
	/**
	 * Values within 1E-6 of an integer are snapped to it before the remainder test.
	 */
	public boolean isWholeNumber(double val) {
		  
		if (isEqual(val, Math.round(val))) {
			val=(Math.round(val));
		}
		if(val % 1d ==0) {
		    return true;
		}
		return false;
		}

	public Radicand minus (Radicand r)
	{
		Radicand rad=new Radicand();
		if(this.index==1 && r.index==1){
			rad.f = this.f.times(new Polynomial(new double[] {this.coef})).minus(r.f.times(new Polynomial(new double[] {r.coef})));
			rad.index=r.index;
		} 
		return rad;
	}
	
	/**
	 * For equal indices, fractions and coefficients multiply. An index-1 operand is folded into
	 * the coefficient as its constant value. Two different indices above 1 give a default
	 * Radicand.
	 */
	public Radicand times(Radicand r)
	{
		Radicand rad = new Radicand();
		if(this.index==r.index) {	
			rad.f=this.f.times(r.f);
			rad.coef=this.coef*r.coef;
			rad.index=r.index;
		} 
		else if (this.index==1)  {
			rad.f=r.f;
			rad.coef=((this.f.numer.get(0)).doubleValue()/(this.f.denom.get(0)).doubleValue())*r.coef;
			rad.index=r.index;
		}
		else if (r.index==1)  {
			rad.f=this.f;
			rad.coef=((r.f.numer.get(0)).doubleValue()/(r.f.denom.get(0)).doubleValue())*this.coef;
			rad.index=this.index;
		}
		return rad;	
	}
	
	/**
	 * For equal indices, the divided fraction is simplified and its first element is cast back to
	 * Fraction.
	 */
	public Radicand divide(Radicand r)
	{ 
		Radicand rad =new Radicand();
		if(this.index==r.index) {
			Log.w("Radical", " this index=r index");
			rad.f=this.f.divide(r.f).Simplify().get(0);
			Log.w("Radical", " divide this coef =" + this.coef);
			Log.w("Radical", " divide that coef =" + r.coef);
			rad.coef=this.coef/r.coef;
			rad.index=r.index;
		} 
		else if (this.index==1)  {
			Log.w("Radical", " this index=1");
			rad.f=r.f;
			rad.coef=((this.f.numer.get(0)).doubleValue()/(this.f.denom.get(0)).doubleValue())/r.coef;
			rad.index=r.index;
		}
		
		else if (r.index==1)  {
			Log.w("Radical", " r index=1");
			rad.f=this.f;
			rad.coef=this.coef/((r.f.numer.get(0)).doubleValue()/(r.f.denom.get(0)).doubleValue());
			rad.index=this.index;
		}
		
		return rad;	
	} 

}

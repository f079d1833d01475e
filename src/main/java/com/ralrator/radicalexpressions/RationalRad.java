/*
 * Represents a quotient of two Radicals, each a sum of Radicand terms. plus, minus, times and
 * divide cross-multiply the numerator and denominator Radicals without reducing them, so terms
 * pile up until Simplify is called. Rationalize clears roots from the denominator by multiplying
 * by its conjugate, Normalize flips signs to get a positive leading denominator term, and
 * toLatexString renders the result.
 */
package com.ralrator.radicalexpressions;

import android.util.Log;

public class RationalRad {

	public Radical numer ;
	public Radical denom ;
	Polynomial neg_one=new Polynomial(new double[] {-1}); 
	Polynomial one=new Polynomial(new double[] {1}); 
	Polynomial zero=new Polynomial(new double[] {0}); 
	Fraction zero_frac=new Fraction(zero, one); 
	Fraction one_frac=new Fraction(one, one); 
	/**
	 * Starts as 0/1, one constant term on each side, which the arithmetic methods then overwrite.
	 */
	public RationalRad(){
		Radicand radi =new Radicand(zero_frac, 1, 1);
		Radical rad= new Radical(new Radicand [] {radi});
		Radicand radi1 =new Radicand(one_frac, 1, 1);
		Radical rad1= new Radical(new Radicand [] {radi1});
		this.numer=rad;
		this.denom=rad1;
		}
	
	public RationalRad(Radical num){
		Radicand radi1 =new Radicand(one_frac, 1, 1);
		Radical rad1= new Radical(new Radicand [] {radi1});
		this.numer=num;
		this.denom=rad1;
	}
	
	public RationalRad(Radical num, Radical den){
		this.numer=num;
		this.denom=den;
		}
	/**
	 * Uses a/b + c/d = (ad + cb)/bd; no common denominator is sought.
	 */
	public RationalRad plus(RationalRad x){
		RationalRad r =new RationalRad(); 
			r.denom = this.denom.times(x.denom);
		    r.numer= (this.numer.times(x.denom)).plus(x.numer.times(this.denom));
			return r;}
		   
	public RationalRad minus(RationalRad x){
		RationalRad r =new RationalRad(); 
			r.denom = this.denom.times(x.denom);
		    r.numer= this.numer.times(x.denom).minus(x.numer.times(this.denom));
			return r;}
	public RationalRad times(RationalRad x){
		RationalRad r =new RationalRad(); 
			r.denom = this.denom.times(x.denom);
		    r.numer= this.numer.times(x.numer);
			return r;}
	public RationalRad divide(RationalRad x){
		RationalRad r =new RationalRad(); 
			r.denom = this.denom.times(x.numer);
		    r.numer= this.numer.times(x.denom);
			return r;}
	
	/**
	 * A negative power swaps the sides, e.g. (a/b)^-2 becomes b²/a².
	 */
	public RationalRad exponent (int i) {
		RationalRad rad=new RationalRad();
		
		if(i>=0)
		{
			rad.denom=this.denom.exponent (i);
			rad.numer=this.numer.exponent (i);
		}
		else
		{
			rad.numer=this.denom.exponent (i*-1);
			rad.denom=this.numer.exponent (i*-1);
		}
		return rad;
	}
	
	public String toLatexString () {
		String latex_str="";
		// An empty numerator Radical prints as 0 without looking at the denominator.
		if (this.numer.isEmpty())
		{
				latex_str= "$$0$$";
		}
		else
		
		{
			
			latex_str=this.numer.toLatexString1();
			// A denominator that is the single term 1 is not printed.
			if (!(this.denom.size()==1 && this.denom.get(0).f.equals(one_frac))) 
			{
				latex_str="$$\\frac{"+ latex_str + "}{"+ this.denom.toLatexString1() + "}$$";
			}
			else{
				latex_str="$${"+latex_str+"}$$";
			}
		}
		return latex_str;
	}
	
	public RationalRad Order(){
		this.numer=this.numer.Order();
		this.denom=this.denom.Order();	
		return this;
	}
	
	public boolean isRationalize(){
		for(int i=0; i<this.denom.size();i++)
		{	
			if(this.denom.get(i).index>1)
			{
				return false;
			}
			
		}
		return true;
	}
	
	/**
	 * Each pass multiplies top and bottom by the same conjugate, so the value is unchanged; the
	 * loop repeats until isRationalize finds no denominator term with index above 1.
	 */
	public RationalRad Rationalize(){
		while(!this.isRationalize())
		{
			Radical conjugate=this.denom.getConjugate();
			
			this.denom=this.denom.times(conjugate);
			this.numer=this.numer.times(conjugate);
		}
		
		return this;
	}
	
	public RationalRad Normalize(){
		RationalRad ratrad=new RationalRad();
		Radicand Neg_one=new Radicand (-1, 1, 1);
		Radical neg_one=new Radical (new Radicand [] { Neg_one });
		// When isNormalize fails, top and bottom are both multiplied by -1, which keeps the value
		// and flips the signs.
		if(!this.isNormalize())
		{
			ratrad.numer=this.numer.times(neg_one);
			ratrad.denom=this.denom.times(neg_one);
		}
		else
		{	
			ratrad=this;
		}
		// These log lines test this object, not the returned one.
		Log.w("Radical", "Normalized =  " + this.isNormalize());
		Log.w("Radical", "Decimal  =  " + this.toDecimal());
		return ratrad;
	}
	
	public double toDecimal(){
		double decimal=0d;
		decimal=this.numer.toDecimal()/this.denom.toDecimal();
		return decimal;
	}

	/**
	 * Scans denominator terms in order: the first root term with a positive coefficient, or plain
	 * term with a positive constant, gives true; a root term with coefficient at or below zero is
	 * skipped, and no match gives false.
	 */
	public boolean isNormalize(){
		for(int i=0; i<this.denom.size();i++)
		{	
			if(this.denom.get(i).index>1)
			{ 
				if(this.denom.get(i).coef>0d)
					{return true;}
			}
			else if (this.denom.get(i).f.numer.get(0).doubleValue()>0d)
				return true; 
				
		}
		return false;
	}

	/**
	 * Recursive Euclid, e.g. gcd(12,8) to gcd(8,4) to gcd(4,0) = 4.
	 */
	public int gcd(int p, int q) {
		 if (q == 0) {
			 return p;
			 }
			 return gcd(q, p % q);
			 }

	/**
	 * Zeros after the first entry are skipped; a leading 0 still works since gcd(0,x) returns x.
	 */
	public int gcd( int [] input ) {
		int result = input[0];
		Log.w("PostParser",  "start result 0 :" + result);
		Log.w("PostParser",  "input length :" + input.length);
		for(int i = 1; i < input.length; i++) {
			if(input[i]==0)
				continue;
			Log.w("PostParser",  "result is " + result +" input is "+ input[i]);
			result = gcd(result, input[i]);
			Log.w("PostParser",  "resulty  :" + i + "="+ result );
		}
		Log.w("PostParser",  "Result end" + result);
			return result;
			}
		
	/**
	 * Each term contributes its whole-number part: coef for roots, the constant value otherwise,
	 * truncated to int. Top and bottom are divided by the gcd, e.g. (6+4√2)/2 gives 3+2√2; when
	 * every whole part is 0 they are divided by 1.
	 */
	public RationalRad Simplify(){
		RationalRad fac=new RationalRad();
		this.numer=this.numer.Simplify();
		this.denom=this.denom.Simplify();
		
		int countD[]=new int [this.numer.size()+this.denom.size()];
		for (int i=0; i<this.numer.size(); i++)
		{
			if(this.numer.get(i).index>1)
			{
				// Casting to int truncates, so a coefficient of 2.5 counts as 2.
				countD[i]=(int)(this.numer.get(i).coef);
			}
			else
			{
				countD[i]=(int)((this.numer.get(i).f.numer.get(0)).doubleValue()/(this.numer.get(i).f.denom.get(0)).doubleValue());
			}
		}
		int size=this.numer.size();
		for(int i=0; i<this.denom.size(); i++)
		{	
			if(this.denom.get(i).index>1)
			{
				countD[size+i]=(int)(this.denom.get(i).coef);
			}
			else
			{
				countD[size+i]=(int)((this.denom.get(i).f.numer.get(0)).doubleValue()/(this.denom.get(i).f.denom.get(0)).doubleValue());
			}
		}
		// The abs covers a negative gcd, and the floor of 1 avoids dividing by zero when every
		// whole part is 0.
		int ans=Math.max(1, Math.abs(this.gcd(countD)));
		Radicand radi =new Radicand(ans, 1, 1);
		Log.w("Radical", "Rational Rad Simplify numer  =  =" + this.numer.toLatexString());
		Log.w("Radical", "Rational Rad Simplify denom  =  =" + this.denom.toLatexString());
		fac.numer=this.numer.divide(radi);
		fac.denom=this.denom.divide(radi);
		Log.w("Radical", "Rational Rad Simplify =  =" + fac.toLatexString());
		return fac;
		}
	}

package com.ralrator.radicalexpressions;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/** Radical is a class for handling radical expressions with rational Radicands.
 *
 */

public class Radical extends ArrayList<Radicand>{
	
	Polynomial neg_one = new Polynomial(new double[]{-1});
	Polynomial one = new Polynomial(new double[]{1});
	Polynomial zero = new Polynomial(new double[]{0});
	
	/** Constructor for Radical  
	 * creates a Radical holding one default Radicand
	 */
	public Radical(){
		Radicand r = new Radicand();
		
		this.add(0, r);
	}
	/** Constructor for Radical 
	 * 
	 * @param radicands is an array of Radicands, stored in reverse order
	 */
	public Radical(Radicand[] radicands){
		
		
		// Each element is inserted at the front, so the list holds the array reversed: {a, b, c}
		// is stored as [c, b, a].
		for(int i = 0; i < radicands.length; i++){
			this.add(0, radicands[i]);
		}
		
	}
	/**  Returns the conjugate of a radical.
	 * 
	 * @return  a Radical with the same first term and the sign of every other term switched.  
	 *  a + b  becomes   a - b  (it is assumed b is itself a radical) 
	 */
	public Radical getConjugate() {
		
		Radical conjugate = new Radical();
		conjugate.set(0, this.get(0));
		
		Radicand r1 = new Radicand(-1.0,1,1.0);
		
	
		if(this.size() > 1){
			for(int i = 1; i < this.size(); i++){
				conjugate.add(this.get(i).times(r1));
			}
		}
		
		
		return conjugate;
	}
	public Radical plus1(Radical rad) {
		
		Radical sum = new Radical();
		sum.remove(0);
		
		Radical equation = new Radical();
		equation.remove(0);
		//copy and add this to the equation array, last term first, as new terms so that this stays unchanged
		for(int i = this.size() - 1; i >= 0; i--) equation.add(new Radicand(this.get(i).f, this.get(i).index, this.get(i).coef));
		
		//copy and add rad to the equation array in the same way
		for(int i = rad.size() - 1; i >= 0; i--) equation.add(new Radicand(rad.get(i).f, rad.get(i).index, rad.get(i).coef));
		
		//Sets each term's coefficient to the total coefficient of its like terms.
		for(int i = 0; i < equation.size(); i++){
			String s = equation.get(i).f.toPolynomial().toPolString();
			
			// Like terms are those with an equal Fraction and the same index. For example, 2√3 and
			// 5√3 both receive coefficient 7.
			equation.get(i).coef = Count(equation.get(i),equation,equation.get(i).index);
		}
		
		//stripoff duplicate terms and add to sum
		sum = Unique(equation);
		

		
		
		return sum;
		
		
	}
	/**
	 * Sums the terms of both operands, merges like terms, and then simplifies the result.
	 */
	public Radical plus(Radical rad) {
		
		Radical sum = new Radical();
		sum.remove(0);
		Radical equation = new Radical();
		equation.remove(0);
		//copy and add this to the equation array, last term first, as new terms so that this stays unchanged
		for(int i = this.size() - 1; i >= 0; i--) equation.add(new Radicand(this.get(i).f, this.get(i).index, this.get(i).coef));
		
		//copy and add rad to the equation array in the same way
		for(int i = rad.size() - 1; i >= 0; i--) equation.add(new Radicand(rad.get(i).f, rad.get(i).index, rad.get(i).coef));
		
		//Sets each term's coefficient to the total coefficient of its like terms.
		for(int i = 0; i < equation.size(); i++){
			String s = equation.get(i).f.toPolynomial().toPolString();
			
			equation.get(i).coef = Count(equation.get(i),equation,equation.get(i).index);
		}
		
		//stripoff duplicate terms in place
		Unique(equation);
		
		sum = equation.Simplify();
		
		
		return sum;
		
		
	}
	/** instead of adding add returns a minus
	 * 
	 * @param rad to be subtracted from a radical
	 * @return returns a radical
	 */
	public Radical minus(Radical rad) {
		
		// a - b is computed as a + (-1)·b.
		return plus(rad.times(getNegOne()));
		
	}
	public Radical getNegOne() {
		
		Radicand a1 = new Radicand(new Fraction(this.neg_one),1,1.0);
		return new Radical(new Radicand[]{a1});
	}
	/** Simplify the current Radical.
	 * 
	 * @return a Radical with like terms combined.
	 * Perfect roots are replaced by their values and the Radicands are simplified.
	 * 
	 */
	public Radical Simplify() {
		
		Radical sorted = new Radical();
		sorted.remove(0);
		Radicand z = new Radicand();
		Polynomial P = new Polynomial(new double[]{0});
		Polynomial P1 = new Polynomial(new double[]{1});
		z.f = new Fraction(P,P1);
		
		Fraction f = new Fraction(P,P1);
		Radicand zero = new Radicand(f,1,1.0);
		Radical z2 = new Radical(new Radicand[]{zero});
		
		
		for(int i= 0; i < this.size(); i++){
			
			//replace a perfect root with its value
			if(isPerfectRad(this.get(i))){
				this.set(i, getPerfectRoot(this.get(i)));
			}
		
			double totalcoef = Count(this.get(i), this, this.get(i).index);
			
			// Like terms are merged only when their total coefficient exceeds 1 in magnitude. The
			// other copies are replaced by the zero radicand, so they drop out later.
			if(totalcoef > 1 || totalcoef < -1){
				for(int k = 0; k < this.size(); k++){
					if(this.get(k).f.equals(this.get(i).f ) && this.get(k).index == this.get(i).index  && i != k  ){
						this.set(k, zero);
						Radicand r2 = new Radicand(this.get(i).f, this.get(i).index  , totalcoef);
						this.set(i, r2);
					}
				}
			}
			
			if(this.get(i).index == 1){
				z = z.plus(this.get(i));
			}
			else{
				if(!this.get(i).f.equals(f) && !isEqual(Count(this.get(i), this, this.get(i).index), 0.0) ){
					Radicand r2 = this.get(i);
					sorted.add(r2.SimplifyRad());
				}
			}
		}
		
		if(isPerfectRad(z)){
			z = getPerfectRoot(z);
		}
		
		if(!z.f.equals(f)){
			sorted.add(z.SimplifyRad());
		}
		
		//combine like terms
		Radical y = sorted.plus1(z2);
		
		for(int i = 0; i < y.size(); i++){
			
			if(y.get(i).f.equals(zero.f)){
				y.remove(i);	
			}
			
		}
		
		return y;

	}
	

	
	
	/**
	 * Values within 1e-6 of each other count as equal, which absorbs rounding from Math.pow.
	 */
	public static boolean isEqual(double i, double j) {
		
		if(i == j)
		    return true;
		
		
	    return Math.abs(i - j) < 0.000001;
		
	}
	public boolean isWholeNumber(double n) {
		
		// Near-integers are snapped first, so 2.9999999 counts as whole.
		if(isEqual(n, Math.round(n)) ){
			n = Math.round(n);
		}
		
		if(n % 1 == 0){
			return true;
		}
		
		return false;
	}
	public boolean isPerfectRad(Radicand r) {
	
		if(r.f.numer.getDegree() == 0 && r.f.denom.getDegree() == 0){
			// The radicand value is raised to 1/index; for example, 8 with index 3 gives 2.0,
			// which is a whole number, so 8 is a perfect cube.
			if(isWholeNumber(Math.pow(r.f.numer.get(0) / r.f.denom.get(0), 1.0/r.index))){
				return true;
			}
				
		}
		
		return false;
	}
	/**
	 * The result has index 1 and already includes the coefficient: 3·√4 becomes 6.
	 */
	public Radicand getPerfectRoot(Radicand r) {
		
		
		Radicand f = new Radicand();
		
		if(r.f.numer.getDegree() == 0 && r.f.denom.getDegree() == 0){
			double d1 = Math.pow(r.f.numer.get(0) / r.f.denom.get(0), 1.0/r.index);
			f.f = new Fraction(new Polynomial(new double[]{d1}) , this.one);
			f.index = 1;
		}
		
		f.f = f.f.times(new Polynomial(new double[]{r.coef}));
		
		return f;
	}
	/**
	 * For whole-number radicands, each factor from getFactors2 is simplified as its own radical,
	 * and the results are multiplied together.
	 */
	public Radicand SimplifyRad(Radicand r) {
		
		Radical factors = new Radical();
		Radicand r1 = new Radicand();
		factors.remove(0);
		
		
		if(r.isDegreeZero() ){
			
			double pn1 = (r.f.numer.get(0) / r.f.denom.get(0));
			

			
				
			
			if(isWholeNumber(pn1)){
				for (Integer ints : getFactors2(pn1)) {
					
					Polynomial p = new Polynomial(new double[]{ints});
					
					Fraction f = new Fraction(p, this.one);
					
					Radicand r2 = new Radicand(f,r.index, 1.0);
					
					Radical u = new Radical(new Radicand[]{r2});
					
					u = u.Simplify();
					
					r1 = u.get(0).times(r1);
					
				}
			}
		
		}
		
		return r1; 
	}
	
	/**
	 * For x = 12 the primes are {2, 3}. Powers of 2 give [2, 4], since 8 does not divide 12, and
	 * powers of 3 give [3]. Products add 6 and 12, so the result is [1, 2, 4, 3, 6, 12].
	 */
	public ArrayList<Integer> getFactors2(double x) {
		
		ArrayList<Integer> primes = primeFactors(x);
		ArrayList<Integer> factors = new ArrayList<Integer>();
		ArrayList<ArrayList<Integer>> factor_matricies = new ArrayList<ArrayList<Integer>>();
		// remove any duplicates
		HashSet<Integer> h = new HashSet<Integer>(primes);
		primes.clear();
		primes.addAll(h);
		Collections.sort(primes);
		
		factors.add(1);
		//collect the powers of each prime that divide x
		for(int i = 0; i < primes.size(); i++){
			
			// max_power is the largest p with prime^p ≤ x; for 12 and prime 2 it is 3.
			int max_power = (int) (Math.log10(x) / Math.log10(primes.get(i)) + 1E-9);
			ArrayList<Integer> temp = new ArrayList<Integer>();
			
			for(int p = 1;p < max_power+1; p++){
				int ip2 = (int) Math.pow(primes.get(i), p);
				if( ((int) x)  % ip2 == 0 ){
					factors.add(ip2);
					temp.add(ip2);
				}
			}
			factor_matricies.add(temp);
			
		
		}
		
		//combine the powers of each prime with every product of the primes before it, which
		//factor_matricies.get(i-1) carries on
		for(int i = 1; i < primes.size(); i++){
			
			ArrayList<Integer> powers = new ArrayList<Integer>(factor_matricies.get(i));
			for(int j = 0; j < powers.size(); j++){
				
				for(int k = 0; k < factor_matricies.get(i-1).size(); k++){
					
					int t3 = powers.get(j)  * factor_matricies.get(i-1).get(k);
					
					if( ((int) x) % t3 == 0 ){
						factors.add(t3);
						factor_matricies.get(i).add(t3);
					}
				}
			}
			factor_matricies.get(i).addAll(factor_matricies.get(i-1));
		}
		
		return factors;
	}
	/**
	 * The argument is truncated to int. Trial division stops at √num, and any remainder above 1 is
	 * itself prime: 12 gives [2, 2, 3].
	 */
	public static ArrayList<Integer> primeFactors(double n) {
		int num =  (int) n;
		
		ArrayList<Integer> factors = new ArrayList<Integer>();

		for (int factor = 2; factor <= num / factor; factor++) {

			while (num % factor == 0) {
				factors.add(factor);
				num /= factor;
			}
		}
		if (num > 1) {
			factors.add(num);
		}
		return factors;
	}
	
	
	
	/** divide two radicals using a RationalRad
	 *  and then calling Radical.Simplify() method. 
	 * 
	 * @param rad
	 * @return simplified radical
	 */
	public Radical divide(Radical rad) {
		RationalRad rr = new RationalRad();
		rr.numer = this.Simplify();
		rr.denom = rad.Simplify();
		
		rr.Simplify();
		return rr.numer;
	}
	
	/** times multiply the values of two radicals 
	 * 
	 * @param rad to multiply 
	 * @return rad = this * rad.
	 */
	public Radical times(Radical rad) {
		
		Radicand r[] = new Radicand[this.size() * rad.size()];
		
		// With one term on each side the array already has length 1, so the product is built
		// directly.
		if(this.size() == 1 && rad.size() == 1){
			r = new Radicand[]{this.get(0).times(rad.get(0))};
		}
		else{
			int masterloop = 0;
			// Every term is multiplied by every term: (a+b)(c+d) yields four products, which
			// Simplify then combines.
			for(int loop1 = 0; loop1 < this.size(); loop1++){
			
				for(int loop2 = 0; loop2 < rad.size(); loop2++ ){
					r[masterloop] = (this.get(loop1).times( rad.get(loop2)));
					masterloop++;
				}
			}
			
		}
		
		Radical prod = new Radical(r);

		return prod.Simplify();
		
	}
	
	public Radical exponent(int value) {
		
		// Exponents above 30 are rejected with IllegalArgumentException.
		if(value > 30){
			throw new IllegalArgumentException(" Degree greater than 30 ");
		}
		
		
		return exp_by_squaring(value);
	}
	
	/**
	 * This works by recursive squaring: x^5 = x·(x²)². A negative exponent computes (1/x)^n
	 * instead, and x^0 is the constant 1.
	 */
	public Radical exp_by_squaring(int exp) {
		
		Radical rad = this.times(this);
		Radicand r1 = new Radicand(1.0,1,1.0);
		Radical one_radical = new Radical(new Radicand[]{r1});
		
		if(exp < 0){
			return one_radical.divide(this).exp_by_squaring(-exp);
		}
		else if(exp == 0){
			return one_radical;
		}
		else if(exp == 1){
			return this;
		}
		else if(isEven(exp)){
			return rad.exp_by_squaring(exp / 2);
		}
		else{
			return this.times(rad.exp_by_squaring((exp - 1) / 2));
		}
		
	}
	
	public boolean isEven(double value) {
		
		return value % 2 == 0;
	}
	
	public String toLatexString () {
		
		DecimalFormat df = new DecimalFormat("#.######");
		
		String s = "";
		for(int i = 0; i < this.size(); i++){

			String num = this.get(i).f.numer.toPolString();
			String dem = this.get(i).f.denom.toPolString();
			double c = this.get(i).coef;
			
			String c2 = df.format(c);
			
			
			
			// A negative coefficient keeps its own minus from DecimalFormat, so only positive
			// terms after the first get an explicit "+".
			c2 = (c2.equals("1") ? "" : c2);
			c2 = (c2.equals("-1") ? "-" : c2);
			String dem2 = "";
			
			if(dem.equals("1"))
				dem2="";
			else
				dem2 = "/" + dem;
			
			String sign = "";
			
			sign = c > 0 ? "+" : sign;
			sign = c < 0 ? "" : sign;
			
			sign = i == 0 ? "" : sign;
			
			
			if(this.get(i).index == 1){
				s += sign + c2 + "{" +  num + dem2 + "}";
			}
			else
				if(this.get(i).index == 2){
					s+=  sign + c2 + "\\sqrt{" +  num + dem2 + "}";
				}
				else{
					s+=  sign + c2 + "\\sqrt[" +this.get(i).index + "]{" +  num+ dem2 + "}";
				}
		}
		
		return "$$" + s + "$$";
	}
	//change the order
	//move all degree 1 terms to the front of the list
	//then repeatedly move the term with the smallest radicand
	public Radical Order() {
		
		Radical order = new Radical();
		order.remove(0);
		
		int i = 0;
		
		for(i = 0; i < this.size(); i++){
			if(this.get(i).index == 1){
				order.add(this.get(i));
				this.remove(i);
				i--;
			}
			
		}
		
		
		
		
		
		for(i = 0; i < this.size(); i++){
			if(this.Min(2).f.equals(this.get(i).f) ){
				
				
				order.add(this.get(i));
				this.remove(i);
				
				i = -1;
			}
		}
		
		
		
		return order;
	}
	
	/**
	 * Only the constant parts of the numerator and denominator are compared. The returned Radicand
	 * is a new object holding the smallest value found.
	 */
	public Radicand Min(int degree) {
		
		double min = 0.0;
		double bigcoef = 1.0;
		
		if(degree == 2){
			min = this.get(0).f.numer.get(0) /  this.get(0).f.denom.get(0) ;
		
			for(int i = 0; i < this.size(); i++){
				
				double bignum = this.get(i).f.numer.get(0) /  this.get(i).f.denom.get(0) ;
				
				if(min >  bignum){
					min = bignum;
					bigcoef = this.get(i).coef;
				}
			}
		}
		
		return new Radicand(min,degree,bigcoef);
	}
	public String toLatexString1 () {
		
		DecimalFormat df = new DecimalFormat("#.######");
		
		String s = "";
		for(int i = 0; i < this.size(); i++){

			String num = this.get(i).f.numer.toPolString();
			String dem = this.get(i).f.denom.toPolString();
			double c = this.get(i).coef;
			
			Log.w("Radical", "latex string  =" + c);
			
			String c2 = df.format(c);
			
			c2 = (c2.equals("1") ? "" : c2);
		
			String dem2 = "";
			
			if(dem.equals("1"))
				dem2="";
			else
				dem2 = "/" + dem;
			
			String sign = "";
			
			sign = c > 0 ? "+" : sign;
			
			// The coefficient is printed without sign, and the sign is written separately; the
			// first term shows only a leading "-".
			if(c < 0){
				sign = "-";
				c2 = df.format(c * -1);
			}
			
			c2 = (c2.equals("1") ? "" : c2);
			
			sign = i == 0 && c > 0? "" : sign;
			sign = i == 0 && c < 0? "-" : sign;
			
			
			if(this.get(i).index == 1){
				
				// Index-1 terms print their constant numerator in place of the coefficient.
				double test =this.get(i).f.numer.get(0);
				
				if(test < 0){
					sign = "-";
					c2 = df.format(test * -1);
				}
				
				if(test > 0)
				{
					c2 = df.format(test);	
					if(i != 0)
						sign = "+";
				}
					
				
					
				s += sign + "{" + c2 + dem2 + "}";
			}
			else
				if(this.get(i).index == 2){
					s+=  sign + c2 + "\\sqrt{" +  num + dem2 + "}";
				}
				else{
					s+=  sign + c2 + "\\sqrt[" +this.get(i).index + "]{" +  num+ dem2 + "}";
				}
		}
		
		return "" + s;
	}
	/** Divide a Radical by a Radicand
	 * 
	 * @param r
	 * @return a Radical
	 */
	public Radical divide(Radicand r) {
		
		Radical q = new Radical();
		q.remove(0);
		
		for(int i = 0; i < this.size(); i++){
			q.add(this.get(i).divide(r));
		}
		
		return q;
	}
	
	/**
	 * Each term contributes c·(n/d)^(1/index), using only constant parts: 2·√(9/4) = 2·1.5 = 3.
	 */
	public double toDecimal (){
		
		double decimal = 0;
		for(int i = 0; i < this.size(); i++){

			double dem = this.get(i).f.denom.get(0);
			double c = this.get(i).coef;
			
			
			
			double n = this.get(i).f.numer.get(0);
			
			decimal += c * Math.pow(n / dem, (1.0 / this.get(i).index));
			
		}
		
		return decimal;
	}
	
	@Override
	public String toString () {
		DecimalFormat df = new DecimalFormat("#.######");
		String s = "";
		for(int i = 0; i < this.size(); i++){

			String num = this.get(i).f.numer.toPolString();
			String dem = this.get(i).f.denom.toPolString();
			double c = this.get(i).coef;
			
			String c2 = df.format(c);
			
			c2 = (c2.equals("1") ? "" : c2);

			
			String dem2 = "";
			
			if(dem.equals("1"))
				dem2="";
			else
				dem2 = "/" + dem;
			
			String sign = "";
			
			sign = c > 0 ? "+" : sign;
			sign = i == 0 ? "" : sign;
			
			
			s += sign + c2 + "sqrt(" + this.get(i).index + "," +  num + dem2 + ")";
		}
		
		return "" + s;
	}
	
	/**
	 * Sums the coefficients of every term in rad1 whose Fraction equals r's and whose index
	 * matches.
	 */
	double Count(Radicand r, Radical rad1,  int index) {
		
		double coef_count = 0;
		
		for(int i = 0; i < rad1.size(); i++)
		{
			
			if(r.f.equals(  rad1.get(i).f  )  && rad1.get(i).index == index   )
			    coef_count +=    rad1.get(i).coef;
			
		}
		return coef_count;
	}
	Radical Unique(Radical rad1) {
		
		Radical u = new Radical();
		u.remove(0);
		
		
		Polynomial p2 =  new Polynomial(new double[]{1});
		
		for(int a = 0; a < rad1.size(); a++){
			int index = rad1.get(a).index;
			
				for(int i2 = 0; i2 < rad1.size(); i2++){
			
					// A later term with the same Fraction and index is removed. The index
					// then steps back so that the element which moved into this slot is also
					// checked.
					if( a < i2 && rad1.get(a).f.equals( rad1.get(i2).f ) &&  index == rad1.get(i2).index  ){
						rad1.remove(i2);
						if(i2 != 0){
							i2--;
						}
					}
				
					if(rad1.get(i2).toString().equals(p2.toString())){
						rad1.remove(i2);
						if(i2 != 0){
							i2--;
						}
					}
			}
		}
		
		
		for(int i = 0; i < rad1.size(); i++){
			u.add(rad1.get(i));
		}
		
		return u;
	}
 }

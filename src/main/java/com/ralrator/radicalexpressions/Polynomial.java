/*
 * Represents a real polynomial as a list of Double coefficients, lowest power first, so index i
 * holds the coefficient of x^i. Arithmetic such as plus and times builds a highest-power-first
 * array, trims it with findHighestNonZeroAndInvert and feeds it to the array constructor, which
 * reverses it back. Parallel methods run the same algorithms on ArrayList<Rational> coefficient
 * lists. Higher-level routines chain these pieces: Euclidean gcds built on edivide remainders,
 * rational-root search over divisors from getFactors2, factorisation that divides out the linear
 * factors it finds, square-free decomposition, and root finding that hands any remaining factors
 * to PolynomialRootFinder. Near-zero values are judged by isEqual with an absolute tolerance of
 * 1e-5.
 */
package com.ralrator.radicalexpressions;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ejml.data.Complex64F;

/**
 * The class inherits from ArrayList, so callers can change coefficients directly. Some methods
 * return this same object rather than a copy: exp_by_squaring for 1, toMonic when the polynomial
 * is already monic, getGCD when its argument sums to zero, and toIntegerSet.
 */
public class Polynomial extends ArrayList<Double> {
        public boolean debug = true;
        private static final Pattern monomial = Pattern.compile("([+-])?(\\d+)?x(?:\\^(\\d+))?");
        /**
         * Diagnostic text that the String constructor builds while parsing, then replaces with the
         * list's own toString once the coefficients are stored.
         */
        public String strPoly;
		public ArrayList<Rational> ratRemainder;
	/**
	 * Stands for the zero polynomial [0.0]. Several methods start from it and call remove(0) to
	 * get an empty list they can fill.
	 */
	public Polynomial() {
	  super(1);
	  this.add(0, 0.0);
	}
	
		public Polynomial(String str) {
			// super(1) only sets the capacity, so the list starts empty here and gains one entry
			// per power from 0 upward in the final loop.
			super(1);
		    
			Pattern j =  Pattern.compile("(\\([^()]*)*(\\s*\\([^()]*\\)\\s*)+([^()]*\\))*");
			Matcher m0 = j.matcher(str);
			while(m0.find()) {
				m0.group();
			}
			
			Pattern q =  Pattern.compile("(?:\\d+\\s+)?\\d/\\d");
			Matcher m = q.matcher(str);
			while(m.find()) {
				m.group();
			}
			// Splits before and after every sign, keeping the signs as separate tokens. For
			// example, "2*x^2-x+4" becomes "2*x^2", "-", "x", "+", "4".
			String[] str_Array = str.split("(?=[-+])|(?<=[-+])");
			List<String> str_Push = new ArrayList<String>();

			for (int j1=0;j1 < str_Array.length;j1++) { 
				// A sign token is joined to the token after it, and that following token is then
				// consumed by the extra j1++ below.
				if (str_Array[j1].equals("+") || str_Array[j1].equals("-")) {
					if(j1==str_Array.length-1) {
						// A trailing sign has no operand, so the constructor returns at once,
						// before any coefficient has been added.
						return;
					}
					if(str_Array[j1+1].equals("x")) {
						// A bare x after a sign is rewritten into the full coefficient-times-power
						// form, so "-" followed by "x" becomes "-1*x^1". This lets one split rule
						// handle every term.
						str_Push.add(str_Array[j1]+"1"+"*"+str_Array[j1+1]+"^"+"1");
					} else {
						if(str_Array[j1+1].matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?[x]")) {
							// a bare coefficient directly followed by x is skipped
						} else {
							str_Push.add(str_Array[j1]+str_Array[j1+1]);
						}
					}
					// Skips the operand that has just been merged with its sign.
					j1++;
				} else {
					// An unsigned bare x, as at the start of the input, gets an explicit +1
					// coefficient and power 1.
					if(str_Array[j1].equals("x")) {
						str_Push.add("+1*"+str_Array[j1]+"^"+"1");
					} else {
					 // Empty pieces left by the split are dropped. Any other unsigned token gets a
					 // leading "+", so every pushed term starts with a sign.
					 if(!(str_Array[j1].equals(""))) {
						 str_Push.add("+"+str_Array[j1]);
					 	}
					}
				}
			}

		    int max_index = 0;
		  // Keyed by the exponent text. Repeated powers, such as the two x terms in "x+2*x",
		  // collect in the same list and are summed later.
		  Map<String, List<Float>> map = new HashMap<String, List<Float>>();

		  try {
			  for (String individual : str_Push) {
				  Character.toString(individual.charAt(0));
				  // Separates coefficient from exponent. For example, "+2*x^2" gives ["+2","2"],
				  // "-1*x^1" gives ["-1","1"] and "+4" gives ["+4"].
				  String[] individualSplit = individual.split("([*][x][\\^])|[*][x]");
				
				  strPoly = Arrays.toString(individualSplit);

				    if (individualSplit.length > 2) {
				      Log.w("Terms","Parse Error");
				   }

				    // the exponent is the map key, a constant term gets "0" and "3*x" gets "1"
				    String position;
				    if (individualSplit.length == 1) {
				      position = individual.contains("x") ? "1" : "0";
				    } else {
				      position = individualSplit[1];
				    }

				    if (map.containsKey(position)) {
						// Float.parseFloat accepts the leading '+' sign. Coefficients are read at
						// float precision before being widened to double.
						map.get(position).add(Float.parseFloat(individualSplit[0]));
						
					} else {
						map.put(position, new ArrayList<Float>());
						map.get(position).add(Float.parseFloat(individualSplit[0]));
					}
			  }
			  
			  
			  // Scans the collected powers for the highest one and appends each list to the
			  // diagnostic text. A key that is not an integer makes Integer.parseInt throw, which
			  // the catch below turns into a NumberFormatException.
			  for (Map.Entry<String,List<Float>> entry : map.entrySet()) {
				    
				  List<Float> list = entry.getValue();
				    float array[] = new float[list.size()];
				    int i = 0;

				    for (Float f : list)
				    {
				      array[i++] = (f != null ? f : Float.NaN);
				    }
				    strPoly += entry.getKey()+": " + Arrays.toString(array) + "\n";
				    if(max_index<Integer.parseInt(entry.getKey())) {
				    	max_index = Integer.parseInt(entry.getKey());
				    }
				}
			  strPoly = strPoly + " mAx is:"+max_index;
		  } catch(Exception e) { Log.w("Exception", "Exception Occured"); throw new NumberFormatException(str);}
			  // Fills powers 0 through max_index in order, writing 0.0 for powers that never
			  // appeared. "2*x^2-x+4" ends as [4.0, -1.0, 2.0].
			  for (int i = 0; i < max_index+1; i++) {
				  try {
					    List<Float> indivStr = map.get(Integer.toString(i));
					    
					    if(indivStr==null) {
					    	this.add(0.0);
					    	continue;
					    }
					    double sum=0;
					    for (Float n : indivStr){
					        double i1 = n;
							sum+=i1;
					    }
					    this.add(sum);
				  	} catch(Exception e) { Log.w("Exception", "Exception Occured");return;} 
				  
			  }
			  strPoly = this.toString();
			}
	
	/**
	 * Takes coefficients highest power first and inserts each at index 0, which reverses them.
	 * {2,0,-1} gives [-1,0,2], meaning 2x^2 - 1. An empty array gives an empty list.
	 */
	public Polynomial(double[] a) {
		super(a.length);
		// the array is given highest power first
		for(int i=0;i<a.length;i++) { this.add(0,a[i]); }
	}
	
	/**
	 * An empty list reports -1. The zero polynomial [0.0] reports degree 0.
	 */
	public int getDegree() {
		return this.size()-1;
	}
	
	
	
	
	/**
	 * Builds text with exponents in braces, such as 2x^{2} - 1, printing at most six decimals.
	 * Zero terms are skipped. A coefficient of 1 or -1 is shown as a number only on the constant
	 * term.
	 */
	public String toPolString() {
		
		double i;
		DecimalFormat df = new DecimalFormat("#.######");
		String str;
		// A constant is printed on its own, with no x.
		if(this.getDegree()==0) {str = df.format(this.get(0));}
		else {
			 
			i = this.get(this.getDegree());
			str = "";
			if(i<0)	str+="-";
			// The leading coefficient is dropped only when its magnitude is exactly 1, while lower
			// terms use the isEqual tolerance. So a leading 1.000001 prints as "1x".
			if(Math.abs(i)!=1) str+=df.format(Math.abs(i));
			str+="x";
			if(this.getDegree()>1) str+="^{"+this.getDegree()+"}";
			for(int i1 = this.getDegree()-1;i1>=0;i1--) {
				if(this.get(i1)!=0) {
					if(this.get(i1)<0) str+= " - ";
					else str += " + ";
						// For [-1,0,2], the x term is zero and skipped. The constant -1 adds " -
						// ", then the check at 174 prints its magnitude, giving "2x^{2} - 1".
						if(!isEqual(this.get(i1),1)&&!isEqual(this.get(i1),-1)) str+=df.format(Math.abs(this.get(i1)));
					if(isEqual(this.get(i1),1)&&i1==0) str+=df.format(Math.abs(this.get(i1)));
					if(isEqual(this.get(i1),-1)&&i1==0) str+=df.format(Math.abs(this.get(i1)));
					if(i1>=2) str+="x^{"+i1+"}"; else if(i1==1) str+="x";
				}
			}
		}
		return str;
	}
	
	/**
	 * Same layout as toPolString, but each coefficient goes through Rational's string form and
	 * exponents are written without braces.
	 */
	public String toRatString() {
		double i;
		String str;
		
		// A constant polynomial is cut to its integer part by intValue before being printed.
		if(this.getDegree()==0) {str = new Rational(this.get(0).intValue(),1).toString();}
		else {
			 
			i = this.get(this.getDegree());
			str = "";
			if(i<0)	str+="-";
			str+=new Rational(Math.abs(i),1);
			str+="x";
			if(this.getDegree()>1) str+="^"+this.getDegree();
			for(int i1 = this.getDegree()-1;i1>=0;i1--) {
				if(this.get(i1)!=0) {
					if(this.get(i1)<0) str+= " - ";
					else str += " + ";
					str+=new Rational(Math.abs(this.get(i1)),1);
					if(i1>=2) str+="x^"+i1; else if(i1==1) str+="x";
				}
			}
		}
		return str;
	}
	
	/**
	 * Two polynomials are equal only when they have the same number of entries and every
	 * coefficient matches exactly. So [1.0] and [1.0, 0.0] differ, and values within isEqual's
	 * tolerance do not count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj==null)
			return false;
        if(!(obj instanceof Polynomial))
            return false; 
        Polynomial p1 = (Polynomial)obj;
        if(this.size()!=p1.size()) return false;
        for(int i=0;i<this.size();i++) {
        	if(this.get(i).doubleValue()!=p1.get(i).doubleValue()) return false;
        }
        return true;
	}
	
	/**
	 * Returns 0 when every entry is zero, so the caller always keeps at least one term.
	 */
	private int indexHighestNonZeroTerm(double[] q) {
		for(int i=q.length-1;i>=0;i--) {
			if(q[i]!=0) { return i; }
		}
		return 0;
	}
	
	// drops the zero terms above the highest power and reverses the order for the array constructor
	private double[] findHighestNonZeroAndInvert(double[] q) {
		// For q = [1, 2, 0] (lowest first), the index is 1 and r becomes [2, 1], which is highest
		// first and ready for the array constructor. Values within 1e-5 of zero are written as
		// exact zeros.
		int index = indexHighestNonZeroTerm(q);
		double[] r = new double[index+1];
		for(int i=0;i<r.length;i++) {
			r[i]= q[index];
			if(isEqual(r[i],0)) r[i] = 0;
			index--;
		}
		return r;
	}

	/**
	 * q_size holds this polynomial's degree and p_size holds the argument's degree. The sum array
	 * is sized to the larger of the two, with unused slots left at zero.
	 */
	public Polynomial plus(Polynomial q) {
		double[] r;
		int q_size = this.getDegree();
		int p_size = q.getDegree();

		if(q_size>p_size) r = new double[q_size+1];
		else r = new double[p_size+1];
			  for(int i=0;i<r.length;i++) r[i] = 0;
			  for(int i=0;i<q_size+1;i++) r[i] += this.get(i);
			  for(int i=0;i<p_size+1;i++) r[i] += q.get(i);
              // Trimming removes top terms that cancel. For example, (1+2x) + (3-2x) gives r =
              // [4,0], which becomes the degree-0 polynomial [4].
              r = findHighestNonZeroAndInvert(r);
		return new Polynomial(r);
		 
	}

	/**
	 * Multiplies by convolution: the coefficient of x^(i+j) collects a_i times b_j. For example,
	 * (1+x)(1-x) gives r = [1,0,-1], which is 1 - x^2.
	 */
	public Polynomial times(Polynomial q) {
		double[] r = new double[this.getDegree() + q.getDegree()+1];
		for (int n=0;n<r.length;n++)
				  r[n]=0;
		for (int i= this.getDegree(); i>=0; i--) {
		  double c = this.get(i);
		  for (int j= q.getDegree(); j>=0; j--)
		    r[i+j] += c * q.get(j);
		}

		r = findHighestNonZeroAndInvert(r);
		return new Polynomial(r);
		 
	}
	
	/**
	 * Multiplies repeatedly, n2-1 times. For n2 == 1 it returns this same object, not a copy.
	 */
	public Polynomial exponent_old(int n2) {
		Polynomial r1 = new Polynomial();
		if(n2 == 0)r1.add(1.0);
		else if(n2 ==1) {
			r1 = this;
		} else if(n2>1) {
			r1 = this;
			for(int i=0;i<n2-1;i++) {
				r1 = r1.times(this);
			
			}
		}
		return r1;
	}
	
	/**
	 * Rejects exponents above 100, then hands the work to exp_by_squaring.
	 */
	public Polynomial exponent(int n2) {
		if(n2>100) throw new IllegalArgumentException(" Degree greater than 30 ");
		return this.exp_by_squaring(n2);
	}
	
	
	
	/**
	 * Halves the exponent by squaring. For n = 5, the odd branch returns this times (this^2)^2.
	 * That inner call is even, so it squares again and ends at n = 1.
	 */
	public Polynomial exp_by_squaring(int n) {
		Polynomial q = this.times(this);
		Polynomial one = new Polynomial(new double[] {1});
		if (n < 0) return (one.divide(this)).exp_by_squaring(-n);
		  if (n == 0) return new Polynomial(new double[] {1});
		  if (n == 1) return this;
		  // Even exponents recurse on the square, so n = 4 becomes (this^2)^2.
		  if (isEven(n)) return q.exp_by_squaring(n / 2);
		  return this.times(q.exp_by_squaring((n - 1) / 2));
	}
	
	public Polynomial exponent_neg(int n) {
		Polynomial one = new Polynomial(new double[] {1});
		if(n>100) throw new IllegalArgumentException(" Degree greater than 30 ");
		return (one.divide(this)).exp_by_squaring(-n);
	}
	
	
	/**
	 * Polynomial long division that returns only the quotient. The remainder left at the end is
	 * discarded.
	 */
	public Polynomial divide(Polynomial p1) {
		Polynomial num = new Polynomial();
		Polynomial denom = new Polynomial();
		Polynomial numZero = new Polynomial(new double[] {0});
		Polynomial denomZero = new Polynomial(new double[] {0});
		Polynomial remainder = this;
		// Adding a zero polynomial yields a new trimmed copy, so the loop below never changes this
		// or p1 itself.
		remainder = remainder.plus(numZero);
		denom = p1;
		denom = denom.plus(denomZero);

		int denomPow = denom.getDegree();
		double denomCoeff = denom.get(denomPow);
		// A constant divisor just scales every coefficient. num starts as [0.0], so its entry is
		// removed first, and the remainder is then set to zero.
		if(denomPow ==0) {
			num.remove(0);
			for(int i=0;i<remainder.getDegree()+1;i++) {
				num.add(remainder.get(i)/denom.get(0));
			}
			remainder = new Polynomial();
			
		}
		// For example, (x^2 - 1) / (x - 1): the first pass subtracts x·(x - 1), leaving x - 1. The
		// second pass subtracts 1·(x - 1), leaving 0, which is below degree 1, so the loop stops
		// with quotient x + 1.
		while(remainder.getDegree()>(denomPow - 1)) {
			if(denomPow==0) break;
			// A highest-first array of length diff+1 with only temp[0] set is the monomial (lead
			// ratio)·x^diff.
			double[] temp = new double[remainder.getDegree() - denomPow+1];
			temp[0] = remainder.get(remainder.getDegree())/denomCoeff;			
			Polynomial tempPoly = new Polynomial(temp);
			num = num.plus(tempPoly);
			// The subtraction cancels the leading term, and the trimming inside plus drops it, so
			// the remainder's degree falls each pass.
			remainder = remainder.minus(tempPoly.times(denom));
		}
		return num;
	}

	
	/**
	 * Counts terms instead of degrees (degree + 1). Each pass adds coeff·x^powerDiff to the
	 * quotient and subtracts the matching multiple of p1 from rem.
	 */
	public Polynomial divideold(Polynomial p1) {
		Polynomial num = new Polynomial();
		Polynomial rem = this;
		int numPow = this.getDegree() + 1;
		Log.w("Poly", "numPow"+ numPow);
		int denomPow = p1.getDegree()+1;
		Log.w("Poly", "denomPow"+denomPow);
		int powerDiff = numPow - denomPow;
		double remCoeff = this.get(numPow-1);
		double denomCoeff = p1.get(denomPow-1);
		double coeff = remCoeff/denomCoeff;
		while (powerDiff > 0) {
			double[] temp = new double[powerDiff+1];
			temp[0] = coeff;
			Log.w("Poly", "PoweDiff"+ powerDiff +" TermArray"+new Polynomial(temp));
			num = (new Polynomial(temp)).plus(num);
			
			rem = rem.minus(p1.times(new Polynomial(temp)));
			numPow = rem.getDegree() + 1;
			powerDiff = numPow - denomPow;
			
			remCoeff = rem.get(numPow-1);
			if(isEqual(remCoeff,0)) {
				remCoeff = 0;
			}
			coeff = remCoeff/denomCoeff;
		}
		
		// When the two term counts finally match, one more constant quotient term is added.
		if(powerDiff >-1) {
			Log.w("Poly", "Powerdiff"+ powerDiff);
			powerDiff++;
			double[] temp = new double[powerDiff];
			temp[0]= coeff;
			Log.w("Poly", "TermArray"+new Polynomial(temp));
			num = (new Polynomial(temp)).plus(num);
	
		}
		return num;
	}
	
	/**
	 * Long division driven by termDivide2, which returns the next quotient monomial. The loop runs
	 * while r has at least as many terms as p1's degree.
	 */
	public Polynomial divide2(Polynomial p1) {
		Polynomial num = new Polynomial();
		Polynomial r = this;
		while(r.size()-1>=p1.getDegree()) {
			Polynomial t = r.termDivide2(p1);
			num = num.plus(t);
			r = r.minus(p1.times(t));
			// minus may already have dropped the cancelled top term
			if(isEqual(r.get(r.size()-1),0)) r.remove(r.size()-1);
			Log.w("Poly", "r size is " + (r.size() - 1) +" r"+r);
			Log.w("Poly", "r size is " + (num.size() - 1) +" num"+num);
		}
		return num;
	}
	
	/**
	 * Converts each coefficient to a Rational with denominator 1, keeping the lowest-power-first
	 * order.
	 */
	public ArrayList<Rational> toRational() {
		ArrayList<Rational> p1 = new ArrayList<Rational>();
		for(int i=0;i<this.size();i++) {
		 double	r = this.get(i);
			p1.add(new Rational(r,1));
		}
		return p1;
	}
	
	/**
	 * Adds this polynomial's rational form to p1 entry by entry, padding the shorter side with
	 * 0/1.
	 */
	public ArrayList<Rational> plusRational(ArrayList<Rational> p1) {
		ArrayList<Rational> p3 = new ArrayList<Rational>();
		Rational[] p3New;
		int p1RatSize = toRational().size();
		int p2RatSize = p1.size();
		int p3RatSize;
		if(p1RatSize>p2RatSize)
			p3RatSize = p1RatSize;
		else
			p3RatSize = p2RatSize;
		p3New = new Rational[p3RatSize];
		for(int i=0;i<p3RatSize;i++) {
			p3New[i] = new Rational(0,1);
		}
		for(int i=0;i<p1RatSize;i++) {
			p3New[i] = p3New[i].add(toRational().get(i));
		}
		for(int i=0;i<p2RatSize;i++) {
			p3New[i] = p3New[i].add(p1.get(i));
		}
		p3 = new ArrayList<Rational>(Arrays.asList(p3New));
		return p3;
	}
	/**
	 * Same addition, but only on the two lists given; this polynomial's coefficients are not read.
	 */
	public ArrayList<Rational> plusRational(ArrayList<Rational> p1,ArrayList<Rational> p2) {
		ArrayList<Rational> p3 = new ArrayList<Rational>();
		Rational[] p3New;
		int p1RatSize = p2.size();
		int p2RatSize = p1.size();
		int p3RatSize;
		if(p1RatSize>p2RatSize)
			p3RatSize = p1RatSize;
		else
			p3RatSize = p2RatSize;
		p3New = new Rational[p3RatSize];
		for(int i=0;i<p3RatSize;i++) {
			p3New[i] = new Rational(0,1);
		}
		for(int i=0;i<p1RatSize;i++) {
			p3New[i] = p3New[i].add(p2.get(i));
		}
		for(int i=0;i<p2RatSize;i++) {
			p3New[i] = p3New[i].add(p1.get(i));
		}
		p3 = new ArrayList<Rational>(Arrays.asList(p3New));
		return p3;
	}
	
	/**
	 * Convolution in Rationals. The result has this.size()+p1.size()-1 entries, with lowest power
	 * first.
	 */
	public ArrayList<Rational> timesRational(ArrayList<Rational> p1)  {
		ArrayList<Rational> p3 = new ArrayList<Rational>();
		Rational[] p3New = new Rational[this.size()-1+p1.size()-1+1];
		for (int n=0;n<p3New.length;n++)
			p3New[n]= new Rational(0,1);


		for (int i= toRational().size()-1; i>=0; i--) {
		Rational c = toRational().get(i);
		  for (int j= p1.size()-1; j>=0; j--)
		    p3New[i+j] = p3New[i+j].add(c.multiply(p1.get(j)));
		}
		p3 = new ArrayList<Rational>(Arrays.asList(p3New));
		return p3;
	}
	
	/**
	 * Rational convolution of the two lists given; this polynomial is not used.
	 */
	public ArrayList<Rational> timesRational(ArrayList<Rational> p1,ArrayList<Rational> p2)  {
		ArrayList<Rational> p3 = new ArrayList<Rational>();
		Rational[] p3New = new Rational[p2.size()-1+p1.size()-1+1];
		for (int n=0;n<p3New.length;n++)
			p3New[n]= new Rational(0,1);


		for (int i= p2.size()-1; i>=0; i--) {
			Rational c = p2.get(i);
		  for (int j= p1.size()-1; j>=0; j--)
		    p3New[i+j] = p3New[i+j].add(c.multiply(p1.get(j)));
		}
		p3 = new ArrayList<Rational>(Arrays.asList(p3New));
		return p3;
	}
	

	/**
	 * Negates p1 by multiplying it by the constant polynomial -1, then adds this polynomial to it.
	 */
	public ArrayList<Rational> minusRational(ArrayList<Rational> p1) {
		return this.plusRational((new Polynomial(new double[] {-1}).timesRational(p1)));
	}
	/**
	 * Returns p1 - p2. Negating p2 keeps its length, because the constant -1 has only one entry.
	 */
	public ArrayList<Rational> minusRational(ArrayList<Rational> p1, ArrayList<Rational> p2) {
		return this.plusRational((new Polynomial(new double[] {-1}).timesRational(p2)), p1);
	}
	
	/**
	 * Gives the leading-term quotient as a lowest-first Rational list. For example, 6x^3 / 2x
	 * gives pow_diff 2 and [0, 0, 6/2]. A negative power difference gives an empty list.
	 */
	public ArrayList<Rational> termDivide(Polynomial p1) {
		ArrayList<Rational> p3 = new ArrayList<Rational>();
		
		int num_pow = this.getDegree();
		int denom_pow = p1.getDegree();
		int pow_diff = num_pow-denom_pow;

		double denom_coeff = p1.get(p1.getDegree());
		double num_coeff = this.get(this.getDegree());
		for(int i = 0;i<pow_diff+1;i++) {
			if(i==pow_diff)
				p3.add(new Rational(num_coeff,denom_coeff));
			else
				p3.add(new Rational(0,1));
		}
		
		return p3;
	}
	
	/**
	 * Gives the same leading-term quotient as a Polynomial. For example, 6x^3 / 2x builds {3,0,0},
	 * which is 3x^2.
	 */
	public Polynomial termDivide2(Polynomial p1) {
		Polynomial p3 = new Polynomial();
		
		int num_pow = this.getDegree();
		int denom_pow = p1.getDegree();
		int pow_diff = num_pow-denom_pow;
	
		double denom_coeff = p1.get(p1.getDegree());
		double num_coeff = this.get(this.getDegree());
		// Only the last pass leaves a result, the monomial. When pow_diff is negative the loop
		// never runs and [0.0] is returned.
		for(int i = 0;i<pow_diff+1;i++) {
			if(i==pow_diff) {
					double[] term = new double[pow_diff+1];
					term[0] = num_coeff/denom_coeff;
					p3 = new Polynomial(term);
			}
			else
				p3 = new Polynomial();
		}
		
		return p3;
	}
	
	/**
	 * Degrees are taken from list sizes, so each list is expected to end with its true leading
	 * coefficient.
	 */
	public ArrayList<Rational> termDivide(ArrayList<Rational> p1, ArrayList<Rational> p2) {
		ArrayList<Rational> p3 = new ArrayList<Rational>();
		
		int num_pow = p1.size()-1;
		int denom_pow = p2.size()-1;
		int pow_diff = num_pow-denom_pow;

		Rational denom_coeff = p2.get(p2.size()-1);
		Rational num_coeff = p1.get(p1.size()-1);
		if(pow_diff>=0)
		for(int i = 0;i<pow_diff+1;i++) {
			if(i==pow_diff)
				p3.add(num_coeff.divide(denom_coeff));
			else
				p3.add(new Rational(0,1));
		}
		
		return p3;
	}
	
	/**
	 * Rational long division by p1, returning [quotient, remainder] as lowest-first lists. The
	 * quotient list starts as [0] and collects each leading-term quotient.
	 */
	public ArrayList<ArrayList<Rational>> RationalDivide(Polynomial p1) {
		ArrayList<ArrayList<Rational>> p3 = new ArrayList<ArrayList<Rational>>(2);
		ArrayList<Rational> r3 = new ArrayList<Rational>();
		ArrayList<Rational> r4 = toRational();
		
		r3.add(new Rational(0,1));
		while(r4.size()-1>=p1.getDegree()) {
			ArrayList<Rational> q = termDivide(r4,p1.toRational());
			r3 = plusRational(r3,q);
			p1.timesRational(q);
			r4 = minusRational(r4,p1.timesRational(q));
			// The product has exactly as many entries as r4, and in exact Rational arithmetic the
			// top entry cancels. Removing it is what lowers the remainder's degree.
			r4.remove(r4.size()-1);
		}
		p3.add(r3);
		p3.add(r4);
		return p3;
	}
	/**
	 * For example, [-1,0,1] / [-1,1] (x^2 - 1 over x - 1): q = [0,1], and the difference [-1,1,0]
	 * is cut to [-1,1]. Then q = [1], and [0,0] is cut to [0]. This returns quotient [1,1] and
	 * remainder [0]. With a constant divisor, the loop runs until the remainder list is empty.
	 */
	public ArrayList<ArrayList<Rational>> RationalDivide(ArrayList<Rational> p1, ArrayList<Rational> p2) {
		ArrayList<ArrayList<Rational>> p3 = new ArrayList<ArrayList<Rational>>(2);
		ArrayList<Rational> r3 = new ArrayList<Rational>();
		ArrayList<Rational> r4 = p1;
		//Loop while numerator degree is >= denominator degree
		r3.add(new Rational(0,1));
		while(r4.size()-1>=p2.size()-1) {
			//r4 = Current Remainder
			ArrayList<Rational> q = termDivide(r4,p2);
			r3 = plusRational(r3,q);
			r4 = minusRational(r4,timesRational(q,p2));
			r4.remove(r4.size()-1);
		}
		p3.add(r3);
		p3.add(r4);
		return p3;
	}
	
	/**
	 * The new Fraction's numerator is this same object, not a copy, so later changes to either are
	 * seen by both.
	 */
	public Fraction toFraction() {
		Fraction fraction = new Fraction();
		fraction.numer = this;
		return fraction;
	}
	
	/**
	 * Finds divisors by testing every integer from 1 to n after truncating n to int. Zero or a
	 * negative n gives an empty list.
	 */
	public ArrayList<Integer> getFactors(double n) {
		ArrayList<Integer> factors = new ArrayList<>();
		int int_n = (int)n;

		for(int i=1;i<=int_n;i++) {
			if(int_n%i==0) { factors.add(i); }
		}
		return factors;
	}
	
	/**
	 * Divisors built from prime powers: 12 gives 1, 2, 4, 3, 6, 12. Products of the powers of
	 * different primes give the rest, and the list is not sorted. 0 and 1 give [1].
	 */
	public ArrayList<Integer> getFactors2(double n) {
		ArrayList<Integer> factors = primeFactors(n);
		ArrayList<Integer> expand = new ArrayList<>();
		ArrayList<ArrayList<Integer>> result = new ArrayList<>();
		HashSet<Integer> hashset = new HashSet<Integer>();
		hashset.addAll(factors);
		factors.clear();
		factors.addAll(hashset);
		Collections.sort(factors);
		expand.add(1);
		double logn;
		// powers of each distinct prime that divide n
		for(int i=0;i<factors.size();i++) {
			int pow;
			ArrayList<Integer> primePowers = new ArrayList<>();
				logn = Math.log10(n);
				double log10 = Math.log10(factors.get(i));
				// The small offset keeps a log ratio that lands a hair under an integer from
				// truncating one too low.
				pow = (int)(logn/log10 + 1E-9);
			for(int i2=1;i2<pow+1;i2++) {
				int power = (int)Math.pow(factors.get(i),i2);
				// pow is only an upper bound taken from the size of n, so each prime power is kept
				// only if it actually divides n.
				if(((int)n)%power==0) {expand.add(power); primePowers.add(power);}
			}
			result.add(primePowers);
		}
		// products of prime powers with every product of the primes before them, which
		// result.get(i2-1) carries on
		for(int i2=1;i2<factors.size();i2++) {
			// This is a copy because result.get(i2) grows inside the loop. The copy limits the
			// pairing to the original prime powers.
			ArrayList<Integer> powers = new ArrayList<>(result.get(i2));
			for(int i0=0;i0<powers.size();i0++) {
				for(int i3=0;i3<result.get(i2-1).size();i3++) {
					int pow = powers.get(i0)*result.get(i2-1).get(i3);
					if(((int)n)%pow==0) {
						expand.add(pow); 
						result.get(i2).add(pow);
					}

				}
			}
			// After the merge, result.get(i2) holds every divisor built from the first i2+1
			// primes. For 30, the prime 5 is paired with 3, 6 and 2, giving 15, 30 and 10.
			result.get(i2).addAll(result.get(i2-1));
		}
		
		return expand;
	}

	/**
	 * Pairs each divisor of the numerator with each divisor of the denominator, so 2/3 gives 1/1,
	 * 1/3, 2/1 and 2/3.
	 */
	public ArrayList<Rational> getRatFactors(Rational r) {
		ArrayList<Rational> factors = new ArrayList<>();
		ArrayList<Integer> numerFactors = getFactors2(r.numerator);
		ArrayList<Integer> denomFactors = getFactors2(r.denominator);
		for(Integer i_n : numerFactors) {
			for(Integer i_d : denomFactors) {
				factors.add(new Rational(i_n,i_d));
			}
		}
		return factors;
	}

	
	/**
	 * Finds divisors in pairs up to the square root, unsorted, and adds a square root only once.
	 * For example, 36 gives 1, 36, 2, 18, 3, 12, 4, 9, 6.
	 */
	public ArrayList<Integer> getFactors3(double n) {
		ArrayList<Integer> factors = new ArrayList<>();
		int int_n = (int)n;
		int limit = (int)Math.sqrt(int_n);
		for(int i=1;i<=limit;i++) {
			if(int_n%i==0) { 
				factors.add(i);
				if(i == (int_n/i)) continue;
				factors.add(int_n/i);
			}
		}
		return factors;
	}

	/**
	 * Trial division up to the square root of what remains, and any leftover above 1 is itself
	 * prime. For example, 12 gives [2, 2, 3], while 0, 1 and negatives give an empty list.
	 */
	public static ArrayList<Integer> primeFactors(double dNumber) {
		int number = (int)dNumber;
		ArrayList<Integer>  primeFactors = new ArrayList<>();
		for (int i = 2; i <= number / i; i++) {
		while (number % i == 0) {
			primeFactors.add(i);
			number /= i;
		}
		}
		if (number > 1) {
			primeFactors.add(number);
		}
		return primeFactors;
	}
	
	/**
	 * Uses the same trial-division steps as primeFactors.
	 */
	public static ArrayList<Integer> primeFactors2(double dNumber) {
		int number = (int)dNumber;
		ArrayList<Integer>  primeFactors = new ArrayList<>();
		for (int i = 2; i <= number / i; i++) {
		while (number % i == 0) {
			primeFactors.add(i);
			number /= i;
		}
		}
		if (number > 1) {
			primeFactors.add(number);
		}
		return primeFactors;
	}
	
    /**
     * Euclid's algorithm. The sign of the result follows the remainder chain, so negative inputs
     * can give a negative gcd.
     */
    public static int gcd(int a, int b) {
        if (b==0) return a;
        return gcd(b,a%b);
    }

    /**
     * Folds gcd over the array, skipping zero entries after the first. For example, [6, 0, 9]
     * gives 3. An empty array throws.
     */
    public static int gcd(int[] input) {
        int result = input[0];
        Log.w("PostParser", "result 0 :"+result);
        for(int i = 1; i < input.length; i++) if(input[i]!=0) {
        	Log.w("PostParser", "result is "+ result + " input is " + input[i]);
        	result = gcd(result, input[i]);
        	Log.w("PostParser", "result  :"+i+"="+ result);
        }
        return result;
    }

    /**
     * Dividing before multiplying keeps the intermediate product smaller.
     */
    private static int lcm(int a, int b) {
        return a * (b / gcd(a, b));
    }
        /**
         * Zero entries after the first are skipped. A zero first entry makes the result 0.
         */
        private static int lcm(int[] input) {
            int result = input[0];
            for(int i = 1; i < input.length; i++) if(input[i]!=0) result = lcm(result, input[i]);
            return result;
    }
	
    /**
     * Each coefficient is truncated to int before the lcm is taken.
     */
    public int getLCM() {
		double[] getDouble = convertDouble(this);
		int[] getArray = new int[getDouble.length];
		for(int i=0;i<getArray.length;i++) getArray[i] = (int)getDouble[i];
		return lcm(getArray);
	}
    
    /**
     * Returns the integer content. For example, 6 - 9x + 3x^2 gives [6, -9, 3] and a result of 3.
     * Fractional coefficients are truncated first.
     */
    public int getGCD() {
		double[] getDouble = convertDouble(this);
		int[] getArray = new int[getDouble.length];
		for(int i=0;i<getArray.length;i++) getArray[i] = (int)getDouble[i];
		return gcd(getArray);
	}
	/**
	 * Sums absolute coefficients. Callers compare this sum with zero to test for the zero
	 * polynomial.
	 */
	public double AbsSum(Polynomial f) {
		double temp=0,i;
		for(Double d1 : f) {
			i=d1;
			temp = temp + Math.abs(i);
		}
		return temp;
	}
	
	/**
	 * Substitutes y = a_n·x and scales, making the result monic. For example, 2x^2 + 3x + 1 has
	 * coefficient 2, so the i-th term becomes 2^1·a_i/2^i, giving x^2 + 3x + 2. Its roots -2 and
	 * -1 are the original roots -1 and -1/2 times 2.
	 */
	public Polynomial toMonic() {
		Polynomial r = new Polynomial(new double[]{});
		int nHigh = this.getDegree();
		double coeff = this.get(nHigh);
		
		// A leading coefficient already within tolerance of 1 returns this same object.
		if(isEqual(coeff,1)) return this;
		double degree;
		for(int i=0;i<this.size();i++) {
			degree = Math.pow(coeff, nHigh-1)*this.get(i)/Math.pow(coeff, i);
			r.add(degree);
		}
		return r;
	}
	
	/**
	 * Multiplies the i-th coefficient by coeff^i, which is the substitution x -> coeff·x.
	 */
	public Polynomial fromMonic(double coeff, int order) {
		Polynomial r = new Polynomial(new double[]{});
		double degree;
		for(int i=0;i<this.size();i++) {
			degree = Math.pow(coeff, i)*this.get(i);
			r.add(degree);
		}
		return r;
	}
	
	/**
	 * Euclidean algorithm that stores each remainder in p_array and stops when one sums to zero.
	 * The last nonzero entry is then divided by its leading coefficient. For example, gcd(x^2 - 1,
	 * x - 1) gives remainder 0 and returns x - 1.
	 */
	public Polynomial getGCD(Polynomial p0) {
		Polynomial q = new Polynomial();
		Polynomial r = new Polynomial(new double[]{0});
		Polynomial s;
		double sum;
		ArrayList<Polynomial> p_array = new ArrayList<Polynomial>();
		p_array.add(0, this);
		p_array.add(1, p0);
		sum = AbsSum(p_array.get(0));
		// A zero argument returns this object unchanged.
		if(isEqual(AbsSum(p0),0)) {
			s = this;
			return s;
		}
		int i = 1;
		// Euclidean algorithm: keep the remainders until one vanishes
		while(!isEqual(sum,0)) {
			Fraction f = new Fraction();
			f.numer = p_array.get(i-1);
			f.denom = p_array.get(i);
			s = new Polynomial();
			// When either side is a constant, the remainder is taken as zero. A nonzero constant
			// remainder therefore ends the chain as that constant, and the final division scales
			// it to 1. For example, gcd(x^2 + 1, x) is 1.
			if(f.denom.getDegree()>0&&f.numer.getDegree()>0) {
				s = f.numer.edivide(f.denom).get(1);
				s = s.plus(r);
			}	
			p_array.add(i+1, s);
			sum = AbsSum(p_array.get(i+1));
			i++;
		}
		q = p_array.get(i-1);
		// Dividing by the constant leading coefficient makes the gcd monic.
		r = new Polynomial(new double[]{q.get(q.getDegree())});
		s = q.divide(r);
		return s;
	}
	
	/**
	 * Euclidean chain like getGCD, but each remainder's coefficients are moved into [0, m) by
	 * getModulo before the next division. The divisions themselves use ordinary double arithmetic.
	 */
	public Polynomial getGCDM(Polynomial p0, int m) {
		Polynomial q = new Polynomial();
		Polynomial r = new Polynomial(new double[]{0});
		Polynomial s;
		double sum;
		ArrayList<Polynomial> p_array = new ArrayList<Polynomial>();
		// Puts the operand of higher degree first so the first division goes the right way.
		if(getDegree()>=p0.getDegree()) {
			p_array.add(0, this);
			p_array.add(1, p0);
		} else {
			p_array.add(0, p0);
			p_array.add(1, this);
		}
		sum = AbsSum(p_array.get(0));
		if(isEqual(AbsSum(p0),0)) {
			s = this;
			return s;
		}
		int i = 1;
		// Euclidean algorithm with every remainder reduced modulo m
		while(!isEqual(sum,0)) {
			Fraction f = new Fraction();
			f.numer = p_array.get(i-1);
			f.denom = p_array.get(i);
			s = new Polynomial();
			if(f.denom.getDegree()>0&&f.numer.getDegree()>0) {
				s = f.numer.edivide(f.denom).get(1);
			}	
			p_array.add(i+1, s.getModulo(m));
			sum = AbsSum(p_array.get(i+1));
			i++;
		}
		q = p_array.get(i-1);
		r = new Polynomial(new double[]{q.get(q.getDegree())});
		s = q.divide(r);
		return s;
	}
	
	/**
	 * The same long division as divide, but it returns both quotient and remainder.
	 */
	public ArrayList<Polynomial> edivide(Polynomial p1) {
		ArrayList<Polynomial> at = new ArrayList<Polynomial>();
		Polynomial num = new Polynomial();
		Polynomial denom = new Polynomial();
		Polynomial numZero = new Polynomial(new double[] {0});
		Polynomial denomZero = new Polynomial(new double[] {0});
		Polynomial remainder = this;
		remainder = remainder.plus(numZero);
		denom = p1;
		denom = denom.plus(denomZero);

		int denomPow = denom.getDegree();
		double denomCoeff = denom.get(denomPow);
		if(denomPow ==0) {
			num.remove(0);
			for(int i=0;i<remainder.getDegree()+1;i++) {
				num.add(remainder.get(i)/denom.get(0));
			}
			remainder = new Polynomial();
			
		}
		while(remainder.getDegree()>(denomPow - 1)) {
			if(denomPow==0) break;
			double[] temp = new double[remainder.getDegree() - denomPow+1];
			temp[0] = remainder.get(remainder.getDegree())/denomCoeff;			
			Polynomial tempPoly = new Polynomial(temp);
			num = num.plus(tempPoly);
			remainder = remainder.minus(tempPoly.times(denom));
			// Stops as soon as the remainder's coefficients sum to zero within tolerance.
			if(isEqual(AbsSum(remainder),0)) {
				break;
				}
		}
		// quotient first, remainder second
		at.add(0,num);
		at.add(1,remainder);
		return at;
	}
	

	
	/**
	 * Runs at most three Euclidean steps in exact Rationals through RationalDivide. It returns the
	 * divisor as soon as a remainder is zero.
	 */
	public ArrayList<Rational> getGCD2(Polynomial p0) {
		ArrayList<Rational> s0 = new ArrayList<Rational>();
		s0.add(new Rational(0,1));
		ArrayList<ArrayList<Rational>> p_array = new ArrayList<ArrayList<Rational>>();
		p_array.add(0, this.toRational());
		p_array.add(1, p0.toRational());
		int n0;
		for (n0=1;n0<4;n0++) {
			ArrayList<Rational> f = p_array.get(n0-1);
			for(Rational f_i : f) {
				Log.w("PostParser", "GCD function  f.numer is "+f_i.numerator+"/"+f_i.denominator);
			}
			ArrayList<Rational> g = p_array.get(n0);
			for(Rational g_i : g) {
				Log.w("PostParser", "GCD function  f.denom  is "+g_i.numerator+"/"+g_i.denominator);
			}
			ArrayList<Rational> r1 = RationalDivide(f,g).get(1);
			for(Rational r_i : r1) {
				Log.w("PostParser", "GCD function  f.getRemainder() "+r_i.numerator+"/"+r_i.denominator);
			}
			p_array.add(r1);
			boolean zero = true;
			// A remainder counts as zero when every numerator is within tolerance of 0. An empty
			// remainder, which a constant divisor produces, also counts as zero because the flag
			// starts true.
			for(Rational r_i : r1) zero = zero && isEqual(r_i.numerator, 0);
			if(zero) return g; // g divides f, so it is the gcd
		}
		// If no step gave a zero remainder, the entry stored at index 3 of the chain is returned.
		return p_array.get(n0-1);
	}

	/**
	 * Euclidean chain that stops when the newest entry prints the same as the zero polynomial. The
	 * last nonzero entry is then divided by its integer content, not its leading coefficient.
	 */
	public Polynomial getGCD3(Polynomial p0) {
		Polynomial p = new Polynomial();
		Polynomial r = new Polynomial(new double[]{0});
		Polynomial s;
		ArrayList<Polynomial> p_array = new ArrayList<Polynomial>();
		p_array.add(0, this);
		p_array.add(1, p0);
		int n0;
		for (n0=1;!p_array.get(n0).toPolString().equals(r.toPolString());n0++) {
			Fraction f = new Fraction();
			f.numer = p_array.get(n0-1);
			Log.w("PostParser", "GCD function  f.numer " + f.numer);
			f.denom = p_array.get(n0);
			Log.w("PostParser", "GCD function  f.denom " + f.denom);
				p = f.numer.edivide(f.denom).get(1);
				if(!f.denom.toPolString().equals(r.toPolString())) {
				Log.w("PostParser", "GCD function  f.getRemainder()" + p);
				p_array.add(n0+1, p);
				}
		}
		p = p_array.get(n0-1);
		r = new Polynomial(new double[]{p.getGCD()});
		s = p.divide(r);
		return s;
	}
	/**
	 * Rational root theorem: tries each divisor of |a0| over each divisor of |an|, with both
	 * signs. For example, 2x^2 - 3x + 1 tests ±1/1 and ±1/2 and finds 1 and 1/2. Roots are
	 * returned as constant-over-constant Fractions.
	 */
	public ArrayList<Fraction> RationalRoots() {
		ArrayList<Fraction> r1 = new ArrayList<Fraction>();
		ArrayList<Double> r2 = new ArrayList<Double>();
		double c = this.get(this.getDegree());
		double z = this.get(0);
		ArrayList<Integer> iArray = new ArrayList<Integer>();
		ArrayList<Integer> jArray = new ArrayList<Integer>();
		int count = 0;
		for (int zCount = 0; zCount<this.size();zCount++) {
			if(!isEqual(this.get(zCount),0)) {
				count++;
			}
		}
		// A polynomial with one nonzero term, such as 3x^2, returns no roots.
		if(count==1)
			return r1;
		c=Math.abs(c);
		z=Math.abs(z);
		jArray = getFactors2(z);
		iArray = getFactors2(c);
		// When the constant term is zero, getFactors2 still yields [1], and 0 is added so that x =
		// 0 is tested.
		if(isEqual(z,0)) jArray.add(0);
		// candidates are factors of the constant term over factors of the leading coefficient
		for (int i = 0; i < iArray.size(); i++) {
			for (int j = 0; j < jArray.size(); j++) {
				Fraction ftest = new Fraction();
				ftest.numer = new Polynomial(new double[]{jArray.get(j)});
				ftest.denom = new Polynomial(new double[]{iArray.get(i)});
				double rTest = ftest.toPolynomial().get(0);
				// r2 records values already tried, so equal fractions such as 1/1 and 2/2 are
				// evaluated only once.
				if(r2.contains(rTest))
					continue;
				
				if(isEqual(this.evaluate(ftest),0)) {
					r1.add(ftest);
				}
				Fraction mOne = new Fraction();
				mOne.numer = new Polynomial(new double[]{-1});
				mOne.denom = new Polynomial(new double[]{1});
				if(!(this.evaluate(ftest.times(mOne))==this.evaluate(ftest))&&isEqual(this.evaluate(ftest.times(mOne)),0)) {
					r1.add(ftest.times(mOne));
					r2.add(-1*rTest);
				}
				r2.add(rTest);
			}
		}
		return r1;
	}
	
	/**
	 * The same candidate search as RationalRoots, but it builds Rational candidates and evaluates
	 * them directly.
	 */
	public ArrayList<Rational> RationalRoots2() {
		ArrayList<Rational> r1 = new ArrayList<Rational>();
		ArrayList<Double> r2 = new ArrayList<Double>();
		double c = this.get(this.getDegree());
		double z = this.get(0);
		ArrayList<Integer> iArray = new ArrayList<Integer>();
		ArrayList<Integer> jArray = new ArrayList<Integer>();
		int count = 0;
		for (int zCount = 0; zCount<this.size();zCount++) {
			if(!isEqual(this.get(zCount),0)) {
				count++;
			}
		}
		//if only x = 0 poly return empty roots
		if(count==1)
			return r1;
		c=Math.abs(c);
		z=Math.abs(z);
		jArray = getFactors2(z);
		iArray = getFactors2(c);
		if(isEqual(z,0)) jArray.add(0);
		// candidates are factors of the constant term over factors of the leading coefficient
		for (int i = 0; i < iArray.size(); i++) {
			for (int j = 0; j < jArray.size(); j++) {
				Rational ftest = new Rational(0,1);
				ftest.numerator = jArray.get(j);
				ftest.denominator = iArray.get(i);
				double rTest = ftest.numerator/ftest.denominator;
				
				if(r2.contains(rTest))
					continue;
				
				if(isEqual(this.evaluate(ftest),0)) {
					r1.add(ftest);
				}
				Rational mOne = new Rational(-1,1);
				if(!(this.evaluate(ftest.multiply(mOne))==this.evaluate(ftest))&&isEqual(this.evaluate(ftest.multiply(mOne)),0)) {
					r1.add(ftest.multiply(mOne));
					r2.add(-1*rTest);
				}
				r2.add(rTest);
			}
		}
		return r1;
	}
	
	/**
	 * Candidates come from the Rational divisors of p1's first and last entries, while the count
	 * of nonzero terms uses this polynomial. p1's first and last Rational objects are changed in
	 * place to their absolute values.
	 */
	public ArrayList<Rational> RationalRoots3(ArrayList<Rational> p1) {
		ArrayList<Rational> r1 = new ArrayList<Rational>();
		ArrayList<Double> r2 = new ArrayList<Double>();
		Rational c = p1.get(p1.size()-1);
		Rational z = p1.get(0);
		ArrayList<Rational> iArray = new ArrayList<Rational>();
		ArrayList<Rational> jArray = new ArrayList<Rational>();
		int count = 0;
		for (int zCount = 0; zCount<this.size();zCount++) {
			if(!isEqual(this.get(zCount),0)) {
				count++;
			}
		}
		//if only x = 0 poly return empty roots
		if(count==1)
			return r1;
		c.numerator = Math.abs(c.numerator);
		c.denominator = Math.abs(c.denominator);
		z.numerator = Math.abs(z.numerator);
		z.denominator = Math.abs(z.denominator);
		jArray = getRatFactors(z);
		iArray = getRatFactors(c);
		if(isEqual(z.numerator/z.denominator,0)) jArray.add(new Rational(0,1));
		// candidates are factors of the constant term over factors of the leading coefficient
		for (int i = 0; i < iArray.size(); i++) {
			for (int j = 0; j < jArray.size(); j++) {
				Rational ftest = new Rational(0,1);
				ftest = jArray.get(j).divide(iArray.get(i));
				double rTest = ftest.numerator/ftest.denominator;
				
				if(r2.contains(rTest))
					continue;
				
				if(isEqual(this.evaluate(ftest),0)) {
					r1.add(ftest);
				}
				Rational mOne = new Rational(-1,1);
				if(!(this.evaluate(ftest.multiply(mOne))==this.evaluate(ftest))&&isEqual(this.evaluate(ftest.multiply(mOne)),0)) {
					r1.add(ftest.multiply(mOne));
					r2.add(-1*rTest);
				}
				r2.add(rTest);
			}
		}
		return r1;
	}
	
	/**
	 * The tolerance is absolute, so it treats 1e-6 and 0 as equal whatever the scale of the other
	 * coefficients.
	 */
	public static boolean isEqual(double x, double y)
    {
        double epsilon = 0.00001;
        return (x == y) || (Math.abs(x - y) < epsilon);
    }
	
	/**
	 * Uses only the constant terms of the Fraction's numerator and denominator as the point x,
	 * then sums a_i·x^i.
	 */
	public double evaluate(Fraction f_r) {
		int count = this.getDegree()+1;
		double sum = 0;
		for (int i=0;i<count;i++) {
			sum += Math.pow(f_r.numer.get(0)/f_r.denom.get(0),i)*this.get(i);
		}
		return sum;
	}
	
	/**
	 * Sums a_i·x^i with x = numerator/denominator of the given Rational.
	 */
	public double evaluate(Rational f_r) {
		int count = this.getDegree()+1;
		double sum = 0;
		for (int i=0;i<count;i++) {
			sum += Math.pow(f_r.numerator/f_r.denominator,i)*this.get(i);
		}
		return sum;
	}
	
	/**
	 * Collects a factor c·x - x0 for each rational root x0/c, divides the product of those factors
	 * out, and searches the quotient again. For example, 2x^2 - 3x + 1 yields x - 1 and 2x - 1,
	 * leaving quotient 1, which is not added.
	 */
	public ArrayList<Polynomial> Factorise() {
		ArrayList<Polynomial> fctrz = new ArrayList<Polynomial>();
		ArrayList<Fraction> r1 = RationalRoots();
		Polynomial a = new Polynomial(new double[] {1});
		Polynomial r = new Polynomial();
		double cValue;
		double xValue;
		if(this.getDegree()==0) {
			fctrz.add(new Polynomial(new double[] {this.get(0)}));
		}
		
		// a keeps the product of every linear factor found so far. Each pass divides the original
		// polynomial by that product, so a repeated root found again in the quotient adds another
		// copy of its factor.
		while(r1.size()>0) {
		for(Fraction f : r1) {
			xValue = f.numer.get(0);
			cValue = f.denom.get(0);
			 // The array is highest first, so {c, -x0} is c·x - x0, which vanishes at x0/c.
			 Polynomial c = new Polynomial(new double[] {cValue,-xValue});
			 fctrz.add(c);
			 a = a.times(c);
		 }
		r = this.divide(a);
		r1 = r.RationalRoots();
		
		}
		
		// A leftover with integer content other than 0 or 1 is split into that constant and the
		// leftover divided by it.
		int gcd = r.getGCD();
		if(gcd!=1&&gcd!=0) {
			if(gcd!=0) {
				Polynomial GCD = new Polynomial(new double[]{gcd});
				fctrz.add(GCD);
				fctrz.add(r.divide(GCD));
				r.divide(GCD);
			}
		} else {
			// Otherwise the leftover is added only when it is neither 1 nor 0 (compared through
			// list text) and has no rational roots.
			if(!(r.toString().equals(new Polynomial(new double[]{1}).toString()))&&!(r.toString().equals(new Polynomial().toString()))&&r1.size()==0) {
				fctrz.add(r);
				return fctrz;
			}
		}
	
		this.getDegree();
		// If nothing was collected, the polynomial itself is the single factor.
		if(fctrz.isEmpty()) {
			fctrz.add(this);
		}
		
		return fctrz;
		
	}
	
	/**
	 * Follows the same steps as Factorise, returning Rational lists. Each linear factor list is
	 * [c, -x0], leading coefficient first, which is the order findroots2 reads.
	 */
	public ArrayList<ArrayList<Rational>> Factorise2() {
		ArrayList<ArrayList<Rational>> fctrz = new ArrayList<ArrayList<Rational>>();
		ArrayList<Rational> r1 = RationalRoots2();
		Polynomial a = new Polynomial(new double[] {1});
		Polynomial r = new Polynomial();
		double cValue;
		double xValue;
		ArrayList<Rational> c2 = new Polynomial().toRational();
		if(this.getDegree()==0) {
			fctrz.add(new Polynomial(new double[] {this.get(0)}).toRational());
		}
		
		while(r1.size()>0) {
		for(Rational f : r1) {
			xValue = f.numerator;
			cValue = f.denominator;
			ArrayList<Rational> c = new ArrayList<Rational>();
			c.add(new Rational(cValue,1));
			c.add(new Rational(-xValue,1));
			fctrz.add(c);
			 a = a.times(new Polynomial(new double[] {cValue,-xValue}));
		 }
		// c2 is the lowest-first Rational quotient of the original polynomial by the product of
		// the linear factors found so far.
		c2 = RationalDivide(a).get(0);
		r = this.divide(a);
		r1 = r.RationalRoots2();
		
		}
		int gcd = r.getGCD();
		if(gcd!=1&&gcd!=0) {
			if(gcd!=0) {
				Polynomial GCD = new Polynomial(new double[]{gcd});
				fctrz.add(GCD.toRational());
				int index = 0;
				for(ArrayList<Rational> azz : fctrz) {
					for(Rational azq : azz) {
						Log.w("PolyRoots2","output "+index+":"+ azq.numerator+"/"+azq.denominator);
					}
					index++;
				}
				fctrz.add(r.divide(GCD).toRational());
				r.divide(GCD);
			}
		} else {
			if(!(r.toString().equals(new Polynomial(new double[]{1}).toString()))&&!(r.toString().equals(new Polynomial().toString()))&&r1.size()==0) {
				fctrz.add(c2);
				return fctrz;
			}
		}
	
		this.getDegree();
		if(fctrz.isEmpty()) {
			// With nothing collected, the coefficients are reversed so this fallback also has the
			// leading coefficient first.
			ArrayList<Rational> temp = this.toRational();
			Collections.reverse(temp);
			fctrz.add(temp);
		}
		
		return fctrz;
		
	}
	
	/**
	 * Follows the same steps as Factorise2, but the next round of roots is searched on the
	 * quotient list c2 through RationalRoots3.
	 */
	public ArrayList<ArrayList<Rational>> Factorise3(ArrayList<Rational> p1) {
		ArrayList<ArrayList<Rational>> fctrz = new ArrayList<ArrayList<Rational>>();
		ArrayList<Rational> r1 = RationalRoots3(p1);
		Polynomial a = new Polynomial(new double[] {1});
		Polynomial r = new Polynomial();
		double cValue;
		double xValue;
		ArrayList<Rational> c2 = new Polynomial().toRational();
		if(this.getDegree()==0) {
			fctrz.add(new Polynomial(new double[] {this.get(0)}).toRational());
		}
		
		while(r1.size()>0) {
		for(Rational f : r1) {
			xValue = f.numerator;
			cValue = f.denominator;
			ArrayList<Rational> c = new ArrayList<Rational>();
			c.add(new Rational(cValue,1));
			c.add(new Rational(-xValue,1));
			fctrz.add(c);
			 a = a.times(new Polynomial(new double[] {cValue,-xValue}));
		 }
		
		c2 = RationalDivide(a).get(0);
		r = this.divide(a);
		r1 = r.RationalRoots3(c2);
		
		}
		int gcd = r.getGCD();
		if(gcd!=1&&gcd!=0) {
			Log.w("PolyRoots2", "GCD  "+gcd);
			if(gcd!=0) {
				Polynomial GCD = new Polynomial(new double[]{gcd});
				fctrz.add(GCD.toRational());
				for(Rational i0 : GCD.toRational()) {
					Log.w("PolyRoots2", "fact  " + i0);
				}
				Log.w("PolyRoots2", "tempol  "+r);
				int index = 0;
				for(ArrayList<Rational> azz : fctrz) {
					for(Rational azq : azz) {
						Log.w("PolyRoots2","output "+index+":"+ azq.numerator+"/"+azq.denominator);
					}
					index++;
				}
				fctrz.add(r.divide(GCD).toRational());
				Log.w("PolyRoots2", "tempol divide  "+r.divide(GCD));
				r.divide(GCD);
			}
		} else {
			if(!(r.toString().equals(new Polynomial(new double[]{1}).toString()))&&!(r.toString().equals(new Polynomial().toString()))&&r1.size()==0) {
				Log.w("Poly", "tempol 2 "+r);
				fctrz.add(c2);
				return fctrz;
			}
		}
		
		this.getDegree();
		if(fctrz.isEmpty()) {
			fctrz.add(this.toRational());
		}
		
		return fctrz;
		
	}
	
	/**
	 * Java's % keeps the dividend's sign, so negative values are moved back into [0, m). For
	 * example, -3 mod 2 gives -1, then (2 - 1) % 2 = 1. Top terms that become 0 are kept, so
	 * getDegree may still report the original degree.
	 */
	public Polynomial getModulo(int m) {
		Polynomial p = new Polynomial();
		p.remove(0);
		int iterator = this.size();
		for(int i=0;i<iterator;i++) {
			if(this.get(i)<0)
				p.add((m+this.get(i)%m)%m);
			else
				p.add(this.get(i)%m);
		}
		return p;
	}
	
	/**
	 * Shifts each i·a_i down one power. For example, 3x^2 + 2x + 5 gives [2, 6]. A constant gives
	 * the zero polynomial rather than an empty list.
	 */
	public Polynomial getDerivative() {
		Polynomial r = new Polynomial(new double[]{});
		for(int i=0;i<this.size();i++) {
			if(i>0)
			r.add(i*this.get(i));
		}
		return r.isEmpty()?new Polynomial():r;
	}
	
	/**
	 * Kronecker-style search for divisors of degree 1 or 2. The values of any divisor g at 0, 1
	 * and -1 must divide f(0), f(1) and f(-1), so every signed combination is tried.
	 */
	public ArrayList<Polynomial> Kronecker() 
	{
		ArrayList<Polynomial> Poly3 = new ArrayList<Polynomial>();
		ArrayList<String> gTrail = new ArrayList<String>();
		Polynomial gCurrent = new Polynomial(new double[] {0});
		Rational f0 = new Rational(0, 1);
		Rational f1 = new Rational(1, 1);
		Rational fminus1 = new Rational(-1, 1);
		
		ArrayList<Integer> f0IntM = new ArrayList<Integer>();
		ArrayList<Integer> f1IntM = new ArrayList<Integer>();
		ArrayList<Integer> fminus1IntM = new ArrayList<Integer>();
		
		// signed divisors of f(0), f(1) and f(-1)
		ArrayList<Integer> f0Int = getFactors2(Math.abs(this.evaluate(f0)));
		for(Integer f : f0Int) {
			f0IntM.add((int)f);
			f0IntM.add(f*-1);
		}
		
		ArrayList<Integer> f1Int = getFactors2(Math.abs(this.evaluate(f1)));
		for(Integer f : f1Int) {
			f1IntM.add((int)f);
			f1IntM.add(f*-1);
		}
		
		ArrayList<Integer> fminus1Int = getFactors2(Math.abs(this.evaluate(fminus1)));
		for(Integer f : fminus1Int) {
			fminus1IntM.add((int)f);
			fminus1IntM.add(f*-1);
		}
		
		// interpolate a + b x + c x^2 through the chosen values and keep the exact divisors
		for(Integer a : f0IntM) {
			for(Integer b : f1IntM)
				for(Integer c : fminus1IntM) {
					double aCoeff = a;
					double bCoeff = (b - c)/2;
					double cCoeff = b;
					cCoeff = cCoeff - aCoeff - bCoeff;
					Fraction f = new Fraction();
					f.numer = this;
					// The candidate's degree drops when its top coefficients are zero. The arrays
					// are highest first.
					if(isEqual(cCoeff,0)&&isEqual(bCoeff,0))
						f.denom = new Polynomial(new double[] {aCoeff});
					else if(isEqual(cCoeff,0)) 
						f.denom = new Polynomial(new double[] {bCoeff,aCoeff});
					else
						f.denom = new Polynomial(new double[] {cCoeff,bCoeff,aCoeff});
				if(f.denom.getDegree()>0) {
					int gcd = f.denom.getGCD();
					// A candidate is kept when the Fraction's remainder prints the same as the
					// zero polynomial and its content-reduced text has not been seen. The reduced
					// text is recorded so that scalar multiples are skipped.
					if(!gTrail.contains(f.denom.divide(new Polynomial(new double[] {gcd})).toString())&&gCurrent.toString().equals(f.getRemainder().toString())) {
					Log.w("PostParser", "f.denom "+f.denom+" a is "+cCoeff+" b is "+bCoeff+" c is "+aCoeff);
					Log.w("PostParser", "f.denom is "+f.denom+"f.denom degree "+f.denom.getDegree());
					Poly3.add(f.denom);
					gTrail.add(f.denom.divide(new Polynomial(new double[] {gcd})).toString());
				}
				}
			}
		}
		return Poly3;
	} 
	
	/**
	 * Works on the polynomial with coefficients reduced mod 2, taking its gcd with x^(2^i) - x for
	 * growing i, then dividing that gcd out and reducing mod 2 again.
	 */
	public ArrayList<Polynomial> DDF() 
	{
		ArrayList<Polynomial> Poly3 = new ArrayList<Polynomial>();
		Polynomial p = this.getModulo(2);
		Log.w("DDF","DDF Modulo is "+p.toPolString());
		// Runs while the remaining degree is more than twice i.
		for(int i=1;p.getDegree()>i*2;i++) {
			Log.w("DDF","DDF Modulo is "+p.toPolString());
			// x^(2^i) - x
			double[] qArray = new double[(int)Math.pow(2, i)+1];
			// In a highest-first array of length 2^i + 1, index 0 is x^(2^i) and index 2^i - 1 is
			// x^1.
			qArray[0] = 1.0;
			qArray[(int)Math.pow(2, i)-1] = -1.0;
			Polynomial q = new Polynomial(qArray);
			Polynomial gcd = p.getGCDM(q.getModulo(2), 2);
			Log.w("DDF","i is " + i);
			Log.w("DDF","DDF q is " + q.toPolString()+"q Mod2 "+ q.getModulo(2).toPolString());
			Log.w("DDF","DDF s is " + gcd.toPolString());
			p = p.edivide(gcd).get(0).getModulo(2);
			}
		return Poly3;
	} 
	
	public ArrayList<Polynomial> DDF2() 
	{
		ArrayList<Polynomial> Poly3 = new ArrayList<Polynomial>();
		Polynomial q;
		Polynomial p;
		
		Log.w("DDF","DDF Modulo is "+this.toPolString());
		p = this;
		for(int i=1;p.getDegree()>i*2;i++) {
			Log.w("DDF","DDF Modulo is "+p.toPolString());
			// x^(2^i) reduced modulo p, minus x
			double[] qArray = new double[(int)Math.pow(2, i)+1];
			qArray[0] = 1.0;
			q = new Polynomial(qArray);
			// Reducing x^(2^i) modulo p keeps q's degree below p's before x is subtracted.
			q = (q.edivide(p).get(1));
			q = q.minus(new Polynomial(new double[]{1,0}));
			Polynomial gcd = p.getGCDM(q.getModulo(2), 2);
			Log.w("DDF","DDF degree is " + i);
			Log.w("DDF","DDF q is " + q.toPolString()+"q Mod2 "+ q.getModulo(2).toPolString());
			Log.w("DDF","DDF s is " + gcd.toPolString());
			p = p.edivide(gcd).get(0).getModulo(2);
			}
		return Poly3;
	} 
	
	/**
	 * Rounds each coefficient in place and returns this same object.
	 */
	public Polynomial toIntegerSet() {
		double value;
		for(int i=0;i<this.size();i++) {
			value = this.get(i);
			this.set(i, (double)Math.round(value));
		}
		return this;
	}
	
	/**
	 * Square-free decomposition: a[0] = gcd(f, f'), and a[i] for i >= 1 holds the factor of
	 * multiplicity i. For example, (x-1)^2(x+1) gives [x-1, x+1, x-1], so x+1 appears once and x-1
	 * twice. The placeholders at index 0 of b, c and d keep list indexes equal to i.
	 */
	public ArrayList<Polynomial> Sqfreefactz() {
		ArrayList<Polynomial> a = new ArrayList<Polynomial>();
		ArrayList<Polynomial> b = new ArrayList<Polynomial>();
		ArrayList<Polynomial> c = new ArrayList<Polynomial>();
		ArrayList<Polynomial> d = new ArrayList<Polynomial>();
		int i = 1; 
		
	
		Polynomial p = new Polynomial(new double[]{1});
		Polynomial f = this;
		Polynomial q = f.getDerivative();
		// b1 = f / gcd(f, f'), c1 = f' / gcd, and d1 = c1 - b1'. In the example these are x^2 - 1,
		// 3x + 1 and x + 1.
		a.add(f.getGCD(q));
		b.add(i-1,new Polynomial());
		b.add(i,f.divide(a.get(0)));
		c.add(i-1, new Polynomial());
		c.add(i,q.edivide(a.get(0)).get(0));
		d.add(i-1, new Polynomial());
		d.add(i,c.get(i).minus(b.get(i).getDerivative()));
		long startTime = System.currentTimeMillis();
		// loop until b_i becomes 1, giving up after one second
		while(!b.get(i).toPolString().equals(p.toPolString())) {
			long estimatedTime = System.currentTimeMillis() - startTime;
			// On timeout the partial results are cleared, so callers receive an empty list.
			if(estimatedTime>1000) {
				a.clear();
				break;
			}
			// a_i = gcd(b_i, d_i), b_{i+1} = b_i / a_i and c_{i+1} = d_i / a_i. In the example d2
			// is 0, and getGCD(x-1, 0) returns x - 1 unchanged.
			a.add(i,b.get(i).getGCD(d.get(i)));
			b.add(i+1, b.get(i).edivide(a.get(i)).get(0));
			c.add(i+1, d.get(i).edivide(a.get(i)).get(0));
			i++;
			d.add(i,c.get(i).minus(b.get(i).getDerivative()));
		}
		return a;
	}

	/**
	 * The same recurrence as Sqfreefactz, with logging and without the one-second limit.
	 */
	public ArrayList<Polynomial> SqfreefactzOLd() {
		ArrayList<Polynomial> a = new ArrayList<Polynomial>();
		ArrayList<Polynomial> b = new ArrayList<Polynomial>();
		ArrayList<Polynomial> c = new ArrayList<Polynomial>();
		ArrayList<Polynomial> d = new ArrayList<Polynomial>();
		int i = 1;
		
	
		Polynomial p = new Polynomial(new double[]{1});
		Polynomial f = this;
		Polynomial q = f.getDerivative();
		a.add(f.getGCD(q));
		b.add(i-1,new Polynomial());
		b.add(i,f.divide(a.get(0)));
		c.add(i-1, new Polynomial());
		c.add(i,q.edivide(a.get(0)).get(0));
		d.add(i-1, new Polynomial());
		d.add(i,c.get(i).minus(b.get(i).getDerivative()));
		while(!b.get(i).toPolString().equals(p.toPolString())) {
			a.add(i,b.get(i).getGCD(d.get(i)));
			Log.w("PostParser", "SqFreeFctrz function a is  " + a.get(i));
			b.add(i+1, b.get(i).edivide(a.get(i)).get(0));
			Log.w("PostParser", "SqFreeFctrz function bi is  " + b.get(i));
			c.add(i+1, d.get(i).edivide(a.get(i)).get(0));
			Log.w("PostParser", "SqFreeFctrz function di is  " + d.get(i));
			i++;
			d.add(i,c.get(i).minus(b.get(i).getDerivative()));
			Log.w("PostParser", "SqFreeFctrz function  bi+1 " +b.get(i).toPolString());
		}
		return a;
	}
	
	/**
	 * True when exactly one entry of the decomposition differs from the constant 1. For example,
	 * x^2 - 1 gives [1, x^2 - 1] and is complete, while (x-1)^2(x+1) has three non-trivial
	 * entries.
	 */
	public boolean isSqfreeComplete() {
		int nonTrivial = 0;
		Polynomial trivial = new Polynomial(new double[]{1});
		ArrayList<Polynomial> a = Sqfreefactz();
		for(Polynomial p1 : a)
			if(!p1.toString().equals(trivial.toString())) nonTrivial++;
		if(nonTrivial==1) return true; else return false;
	}

	/**
	 * Works through a list: complete entries move to the result, constants equal to 1 are dropped,
	 * and any other entry is replaced by its own decomposition.
	 */
	public ArrayList<Polynomial> SqfreefactzAll() {
		ArrayList<Polynomial> freeFactors = new ArrayList<Polynomial>();
		Polynomial trivial = new Polynomial(new double[]{1});
		ArrayList<Polynomial> temp = Sqfreefactz();
		

        while (!temp.isEmpty())
        {
            // After a removal at i > 0, stepping back makes the next pass revisit the element that
            // shifted into i. An element shifted into index 0 is picked up by the outer while
            // loop.
            for (int i=0;i<temp.size();i++)
            {
                if (temp.get(i).isSqfreeComplete())
                {
                    freeFactors.add(temp.get(i));
                    temp.remove(i);
                    if (i > 0) {--i;}
                } else if (temp.get(i).toString().equals(trivial.toString())) {
                	temp.remove(i);
                	if (i > 0) {--i;}
                } else {
                    temp.addAll(temp.get(i).Sqfreefactz());
                    temp.remove(i);
                    if (i > 0) {--i;}
                }
            }
        }

		return freeFactors;
	}
	/**
	 * The same recurrence as Sqfreefactz, but each later gcd is taken modulo numRoots through
	 * getGCDM. The first gcd, with f', uses getGCD.
	 */
	public ArrayList<Polynomial> SqfreefactzM(int numRoots) {
		ArrayList<Polynomial> a = new ArrayList<Polynomial>();
		ArrayList<Polynomial> b = new ArrayList<Polynomial>();
		ArrayList<Polynomial> c = new ArrayList<Polynomial>();
		ArrayList<Polynomial> d = new ArrayList<Polynomial>();
		int i = 1;
		
	
		Polynomial p = new Polynomial(new double[]{1});
		Polynomial f = this;
		Polynomial q = f.getDerivative();
		a.add(f.getGCD(q));
		b.add(i-1,new Polynomial());
		b.add(i,f.divide(a.get(0)));
		c.add(i-1, new Polynomial());
		c.add(i,q.edivide(a.get(0)).get(0));
		d.add(i-1, new Polynomial());
		d.add(i,c.get(i).minus(b.get(i).getDerivative()));
		Log.w("PostParser", "SqFreeFctrz function a is  " + a.get(0).toPolString());
		Log.w("PostParser", "SqFreeFctrz function b is  " + b.get(1).toPolString());
		Log.w("PostParser", "SqFreeFctrz function c is  " + c.get(1).toPolString());
		Log.w("PostParser", "SqFreeFctrz function d is  " + d.get(1).toPolString());
		while(!b.get(i).toPolString().equals(p.toPolString())) {
			a.add(i,b.get(i).getGCDM(d.get(i),numRoots));
			Log.w("PostParser", "SqFreeFctrz function a is  " + a.get(i));
			b.add(i+1, b.get(i).edivide(a.get(i)).get(0));
			Log.w("PostParser", "SqFreeFctrz function bi is  " + b.get(i));
			c.add(i+1, d.get(i).edivide(a.get(i)).get(0));
			Log.w("PostParser", "SqFreeFctrz function ci is  " + c.get(i));
			i++;
			Log.w("PostParser", "SqFreeFctrz function bi+1 is  " + b.get(i));
			Log.w("PostParser", "SqFreeFctrz function  bprime " +b.get(i).getDerivative());
			Log.w("PostParser", "SqFreeFctrz function  ci+1 " +c.get(i));
			d.add(i,c.get(i).minus(b.get(i).getDerivative()));
			Log.w("PostParser", "SqFreeFctrz function di is  " + d.get(i));
		}
		return a;
	}
	
	/**
	 * Copies coefficients in list order, lowest power first.
	 */
	public static double[] convertDouble(List<Double> doubles)
	{
	    double[] ret = new double[doubles.size()];
	    for (int i = 0; i < ret.length; i++)
	    {
	        ret[i] = doubles.get(i);
	    }
	    return ret;
	}
	
	/**
	 * Each entry becomes numerator divided by denominator.
	 */
	public static double[] convertDouble(ArrayList<Rational> RatArray)
	{
	    double[] ret = new double[RatArray.size()];
	    for (int i = 0; i < ret.length; i++)
	    {
	        ret[i] = RatArray.get(i).numerator/RatArray.get(i).denominator;
	    }
	    return ret;
	}
	
	public static double[] intArraytoDouble(int[] in) {
		double[] d = new double[in.length];
	    for (int i = 0; i < in.length; i++)
	    {
	    	d[i] = in[i];
	    }
	    return d;
		
	}
	
	/**
	 * Unboxes each Integer in list order.
	 */
	public static int[] convertIntegers(List<Integer> integers)
	{
	    int[] ret = new int[integers.size()];
	    for (int i=0; i < ret.length; i++)
	    {
	        ret[i] = integers.get(i).intValue();
	    }
	    return ret;
	}
	/**
	 * Linear factors are solved directly. Any other factor is passed to PolynomialRootFinder as a
	 * lowest-first double array, and all roots are collected into one list.
	 */
	public ArrayList<Complex64F> findroots() {
		ArrayList<Polynomial> fctrz = this.Factorise();
		ArrayList<Complex64F> rootsArray = new ArrayList<Complex64F>();
		if(fctrz.size()>0) {
			for(Polynomial p : fctrz) {
				if(p.getDegree()==1) {
					Complex64F temp = new Complex64F();
					// Setting a0 + a1·x to zero gives x = -a0/a1. For the factor 2x - 1, stored as
					// [-1, 2], the root is 0.5.
					temp.real = -p.get(0)/p.get(1);
					rootsArray.add(temp);
				} else {
					PolynomialRootFinder jtrojan = new PolynomialRootFinder();
					double[] ray = convertDouble(p);
					final Complex64F[] poly = jtrojan.findRoots(ray);
					for(Complex64F roots : poly) {
						rootsArray.add(roots);
					}
				}
			}
			
		} else {
			PolynomialRootFinder jtrojan = new PolynomialRootFinder();
			double[] ray = convertDouble(this);
			final Complex64F[] poly = jtrojan.findRoots(ray);
			for(Complex64F roots : poly) {
				rootsArray.add(roots);
			}
		}
		
		
		
	
		return rootsArray;
	}
	
	/**
	 * Factor lists are read leading coefficient first. Linear factors are solved exactly,
	 * quadratics use the quadratic formula in Rationals, and higher factors go to
	 * PolynomialRootFinder.
	 */
	public ArrayList<ComplexRat> findroots2() {
		ArrayList<ArrayList<Rational>> fctrz = this.Factorise2();
		ArrayList<ComplexRat> rootsArray = new ArrayList<ComplexRat>();
		if(fctrz.size()>0) {
			for(ArrayList<Rational> p : fctrz) {
				if(p.size()-1==1) {
					ComplexRat temp = new ComplexRat();
					if(isEqual(p.get(0).numerator,0)) temp.re = new Rational(0,1);
					else temp.re = p.get(1).divide(p.get(0).multiply(new Rational(-1,1)));
					p.get(0).multiply(new Rational(-1,1));
					rootsArray.add(temp);
				} else if(p.size()-1 == 2) {
					double a = p.get(0).numerator/p.get(0).denominator;
					double b = p.get(1).numerator/p.get(1).denominator;
					double c = p.get(2).numerator/p.get(2).denominator;
					// The sign of the double discriminant picks the branch, while the root values
					// themselves are computed with Rationals.
					double discriminant = Math.pow(b,2) - 4*a*c;
					Rational mOne = new Rational(-1,1);
					Rational a1 = p.get(0);
					Rational b1 = p.get(1);
					Rational c1 = p.get(2);
					Rational two = new Rational(2,1);
					Rational four = new Rational(4,1);
					// For example, x^2 - 2x - 3 is [1, -2, -3] with discriminant 16, giving roots
					// (2 ± 4)/2 = 3 and -1.
					Rational disc = b1.multiply(b1).subtract( four.multiply(a1.multiply(c1)));
					// The square root is taken separately of the numerator and the denominator of
					// the discriminant.
					Rational discSqrt = new Rational(Math.sqrt(disc.numerator),Math.sqrt(disc.denominator));
					// For a negative discriminant, the imaginary part comes from the square root
					// of the magnitude.
					Rational discP = new Rational(Math.sqrt(Math.abs(disc.numerator)),Math.sqrt(Math.abs(disc.denominator)));
					
					if(discriminant>0) {
						ComplexRat temp1 = new ComplexRat();
						temp1.re = (b1.multiply(mOne)).add(discSqrt).divide(two.multiply(a1));
						rootsArray.add(temp1); 
						ComplexRat temp2 = new ComplexRat();
						temp2.re = (b1.multiply(mOne)).subtract(discSqrt).divide(two.multiply(a1));
						rootsArray.add(temp2);
					} else if(isEqual(discriminant,0)) {
						ComplexRat temp2 = new ComplexRat();
						temp2.re = (b1.multiply(mOne)).divide(two.multiply(a1));
						rootsArray.add(temp2);
						// A repeated root is added twice, so the root count still matches the
						// degree.
						rootsArray.add(temp2);
					}   else if(discriminant < 0) {
						ComplexRat temp = new ComplexRat();
						ComplexRat temp1 = new ComplexRat();
						temp.re = (b1.multiply(mOne)).divide(two.multiply(a1));
						temp.im = discP.divide(two.multiply(a1));
						rootsArray.add(temp);

						temp1.re = (b1.multiply(mOne)).divide(two.multiply(a1));
						temp1.im = (discP.multiply(mOne)).divide(two.multiply(a1));
						rootsArray.add(temp1);
					}
				} else {
					PolynomialRootFinder jtrojan = new PolynomialRootFinder();
					double[] ray = convertDouble(p);
					final Complex64F[] poly = jtrojan.findRoots(ray);
					for(Complex64F roots : poly) {
						ComplexRat temp = new ComplexRat();
						// Real and imaginary parts are written into the numerators of re and im.
						temp.re.numerator = roots.real;
						temp.im.numerator = roots.imaginary;
						rootsArray.add(temp);
					}
				}
			}
			
		} else {
			PolynomialRootFinder jtrojan = new PolynomialRootFinder();
			double[] ray = convertDouble(this);
			Log.w("Poly", "No Rational Roots");
			final Complex64F[] poly = jtrojan.findRoots(ray);
			for(Complex64F roots : poly) {
				ComplexRat temp = new ComplexRat();
				temp.re.numerator= roots.real;
				temp.im.numerator = roots.imaginary;
				rootsArray.add(temp);
			}
		}
		
		
		
	
		return rootsArray;
	}
	
	/**
	 * Sums a_i·r^i, keeping the running power r^i as a complex number. For example, x^2 + 1 at r =
	 * i adds 1, then 0·i, then 1·(-1), giving 0.
	 */
	public Complex64F evaluate(Complex64F r) {
		int count = this.getDegree()+1;
		Complex64F rReal = new Complex64F();
		rReal.real = 0;
		rReal.imaginary = 0;
		Complex64F power = new Complex64F(1, 0); // r^i
		// The expression text below is only logged; it takes rounded copies and r stays as given.
		Complex64F shown = new Complex64F(Math.round(r.real), Math.round(r.imaginary));
		Polynomial resultPoly = new Polynomial();
		
		PreParser pre_parser = new PreParser();

		for (int i=0;i<count;i++) {
			    String strExpression = String.valueOf(this.get(i)) + "*(0+"+ shown.real+"+"+shown.imaginary+"x)^"+i;
			    String strPreParserOutput = pre_parser.PreParser(strExpression);
			    Log.w("Poly","PPstr " +strExpression);
			    String strPostfixOutput = ShuntingYard.infixToPostfix(strPreParserOutput);
			    Log.w("Poly","strSY " +strPostfixOutput);
			    Log.w("Poly","poly Output " +resultPoly);
			    Log.w("Poly","Output Real is " +rReal.real);
			    Log.w("Poly","Ouput Imagin is " +rReal.imaginary);
			    
			rReal.real += power.real*this.get(i);
			rReal.imaginary += power.imaginary*this.get(i);
			// The new real part is held in a temporary so the imaginary update still uses the old
			// real part.
			double powerReal = power.real*r.real - power.imaginary*r.imaginary;
			power.imaginary = power.real*r.imaginary + power.imaginary*r.real;
			power.real = powerReal;
		}
		return rReal;
	}
	
	/**
	 * Adds this polynomial to p times the constant -1, so the result is trimmed the same way plus
	 * trims its output.
	 */
	public Polynomial minus(Polynomial p) {
		double[] negArray = new double[]{-1};
		Polynomial temp = (p.times(new Polynomial(negArray)));
		temp = this.plus(temp);
		return temp;
		
	}
	
	/**
	 * Tests evenness with a double remainder.
	 */
	public boolean isEven(double i) {
		return (i % 2 == 0);
	}
	
}

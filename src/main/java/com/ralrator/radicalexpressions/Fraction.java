/*
 * Models a rational function as a numerator and a denominator Polynomial, with arithmetic,
 * evaluation, derivative, simplification and root listing. Each arithmetic method builds a new
 * Fraction by cross-multiplying the parts and never reduces, so degrees grow until Simplify
 * cancels factors whose printed forms match. Polynomial operands are first lifted with toFraction.
 * Simplify, Roots and RealRoots all use PostParser.Factorise5 to split the fraction into numerator
 * and denominator factor lists, and Roots writes each root as $$...$$ display math inside an HTML
 * div.
 */
package com.ralrator.radicalexpressions;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Fraction {
  public Polynomial numer;
  public Polynomial denom;

  /**
   * Starts as an empty Polynomial over the constant 1; each arithmetic method creates one of these
   * and then overwrites both fields.
   */
  public Fraction(){     
    numer = new Polynomial();
    denom = new Polynomial(new double[]{1});
  }  

  public Fraction(Polynomial numer){     
    this.numer = numer;
    this.denom = new Polynomial(new double[]{1});
  }  

  /**
   * Keeps references to the given polynomials rather than copies, so changing them later also
   * changes this fraction.
   */
  public Fraction(Polynomial numer, Polynomial denom){     
    this.numer = numer;
    this.denom = denom;
  }  

  //Adding Polynomial
  public Fraction plus(Polynomial Pol) {
    Fraction t = new Fraction();
    Fraction P = Pol.toFraction();
    t.denom = denom.times(P.denom);
    // Uses a/b + c/d = (ad + cb)/bd with no search for a common denominator; e.g. 1/x + 1/x gives
    // 2x/x², which only Simplify would bring down to 2/x.
    t.numer = (numer.times(P.denom)).plus(P.numer.times(denom));
    return t; 
  }

  //Adding Fraction
  public Fraction plus(Fraction P) {
    Fraction t = new Fraction();
    t.denom = denom.times(P.denom);
    t.numer = (numer.times(P.denom)).plus(P.numer.times(denom));
    return t; 
  }

  //Subtract a Polynomial
  public Fraction minus(Polynomial Pol) {
    Fraction t = new Fraction();
    Fraction P = Pol.toFraction();
    t.denom = denom.times(P.denom);
    t.numer = (numer.times(P.denom)).minus(P.numer.times(denom));
    return t; 
  }

  //Subtract a Fraction
  public Fraction minus(Fraction P) {
    Fraction t = new Fraction();
    t.denom = denom.times(P.denom);
    t.numer = (numer.times(P.denom)).minus(P.numer.times(denom));
    return t; 
  }

  /**
   * Compares printed forms of each part, not values, and as an overload taking Fraction it does
   * not override Object.equals, so collections ignore it.
   */
  public boolean equals(Fraction P) {
    return((numer.toString().equals(P.numer.toString()) &&
      denom.toString().equals(P.denom.toString())));
  }

  //Divide using a Polynomial
  public Fraction divide(Polynomial Pol) {
    Fraction t = new Fraction();
    Fraction P = Pol.toFraction();
    // Uses a/b ÷ c/d = ad/bc; a zero divisor leaves the zero polynomial as the denominator.
    t.denom = denom.times(P.numer);
    t.numer = numer.times(P.denom);
    return t; 
  }

  //Divide by a Fraction
  public Fraction divide(Fraction P) {
    Fraction t = new Fraction();
    t.denom = denom.times(P.numer);
    t.numer = numer.times(P.denom);
    return t; 
  }

  //Multiply by a Fraction
  public Fraction times(Fraction P) {
    Fraction t = new Fraction();
    t.denom = denom.times(P.denom);
    t.numer = numer.times(P.numer);
    return t; 
  }

  //Multiply by a Polynomial
  public Fraction times(Polynomial Pol) {
    Fraction t = new Fraction();
    Fraction P = Pol.toFraction();
    t.denom = denom.times(P.denom);
    t.numer = numer.times(P.numer);
    return t; 
  }

  public Fraction exponent(int n) {
    Fraction t = new Fraction();
    if(n >= 0){   
      t.denom = denom.exponent(n);
      t.numer = numer.exponent(n);
    } else {
      // A negative power swaps the parts, e.g. (x/(x+1))^-2 becomes (x+1)²/x².
      t.numer = denom.exponent(-1*n);
      t.denom = numer.exponent(-1*n);
    } 
    return t;
  }

  public String toPartial(){   
    double val = 0;
    String den = denom.toPolString();
    // The denominator counts as 1 only when its printed form matches that of the constant 1; every
    // other case ends by returning an empty string.
    if(den.equals((new Polynomial(new double[]{1})).toPolString())){
      return numer.toPolString();
    } else { 
      for(int i= numer.size()-1; i==0; i--){
        val = numer.get(i);
        Log.w("PostParser","Coeff " + val);	
        if(val % 1 == 0){ 
          Log.w("PostParser","Rational Number  " + val);	
        }
      } 
    }
    return "";
  }

  //Converting a Fraction to a Polynomial
  public Polynomial toPolynomial() {
    Polynomial t;
    // getRemainder relies on this giving the quotient q of numer by denom.
    t = numer.divide(denom);
    return t; 
  }

  //Converting a Fraction to a Radical
  public Radical toRadical() {
    Radicand rad = new Radicand( this, 1 , 1.0);
    Radical test = new Radical(new Radicand[]{rad});
    return test;
  }

  //Cancelling factors common to numerator and denominator
  public ArrayList<Fraction> Simplify() {
    // Result always ends up holding exactly one Fraction.
    ArrayList<Fraction> Result = new ArrayList<Fraction>();
    ArrayList<Polynomial> nroots = new ArrayList<Polynomial>();
    ArrayList<Polynomial> droots = new ArrayList<Polynomial>();

    PostParser PP = new PostParser();
    // Index 0 of Factorise5's result is used as the numerator's factors and index 1 as the
    // denominator's.
    nroots = PP.Factorise5(this).get(0);
    droots = PP.Factorise5(this).get(1);


    Log.w("FractionSimp","Initial  n " + nroots + " d " + droots);	
    for(int i=0; i < nroots.size(); i++) 
      for(int j=0; j < droots.size(); j++){
        if(j == droots.size()){};
        if(i == nroots.size()){};
        Log.w("Fraction"," Loop n " + nroots.size() + " i " + i + " d " + droots.size() + " j " + j + " num "+ nroots+" den"+droots);    

        if(!nroots.isEmpty()&& !droots.isEmpty()){
          if(j == droots.size()){
            Log.w("Fraction"," Exceed n " + nroots.size() + " i " + i + " d " + droots.size() + " j " + j + " num "+ nroots+" den"+droots);    
          } else if(i == nroots.size()){
            Log.w("Fraction"," Exceed n " + nroots.size() + " i " + i + " d " + droots.size() + " j " + j + " num "+ nroots+" den"+droots);    
          } else if( nroots.get(i).toString().equals(droots.get(j).toString() ) ){
            Log.w("","Contains " + nroots.get(i));
            // Removal shifts later elements left, which is why the scan restarts rather than
            // carrying on from the current indices.
            nroots.remove(i);
            droots.remove(j);
            Log.w("Fraction"," n " + nroots + " d " + droots);	
            // restart the scan; j is incremented to 0 by the loop
            i= 0; j= -1;
          } 
        } else { 
          Log.w("Fraction"," Empty n " + nroots + " d " + droots);	
        }
      }

    // A fully cancelled side becomes the constant 1, so (x-1)/(x-1) simplifies to 1/1.
    if(nroots.isEmpty()){
      nroots.add(new Polynomial(new double[]{1})); 
    }
    if(droots.isEmpty()){
      droots.add(new Polynomial(new double[]{1})); 
    }

    Polynomial num = new Polynomial(new double[]{1});
    Polynomial den = new Polynomial(new double[]{1});
    Fraction temp2 = new Fraction();
    Log.w("FractionSimp"," n " + nroots + " d " + droots);	
    // Multiplies the surviving factors back together, starting from 1.
    for (Polynomial root : nroots ) {
      num = num.times(root);
    }
    for (Polynomial root : droots ) {
      den = den.times(root);
    }
    temp2.numer = num;
    temp2.denom = den;
    Result.add(temp2);
    Log.w("Fraction"," n " + nroots + " d " + droots);	
    return Result;     
  }

  public Polynomial getRemainder() {
      // Gives r in numer = denom·q + r, e.g. (x²+1)/x with quotient x leaves 1.
      Polynomial t = numer.minus(denom.times(this.toPolynomial()));
      return t;
  }


  public ArrayList<Rational> getRatRemainder() {
      // Same remainder computed with Rational coefficients instead of doubles.
      ArrayList<Rational> rt = numer.minusRational(numer.toRational(),denom.timesRational(this.toPolynomial().toRational()));
      return rt;
  }

  public double evaluate(double x) {
     // get(i) is taken as the coefficient of x^i, lowest power first; e.g. (1+2x)/x at x = 3 gives
     // 7/3. A zero denominator yields an infinite or NaN result under double division.
     int ndeg =  numer.getDegree() +1;
     int ddeg =  denom.getDegree() +1;
     double num = 0;
     double den = 0;
    
     for(int i=0; i < ndeg; i++){
        num += Math.pow(x,i) * numer.get(i);
     }
     for(int i=0; i < ddeg; i++){
        den += Math.pow(x,i) * denom.get(i);
     }
      
      return (num/den);
  }


/**
 * Ignores this object and differentiates f by the quotient rule (g·f' − f·g')/g²; e.g. 1/x gives
 * (x·0 − 1·1)/x² = −1/x².
 */
public Fraction getDerivative(Fraction f) {
      Fraction temp = new Fraction();

      Polynomial num = f.numer;
      Polynomial den = f.denom;

      Polynomial dnum = num.getDerivative();
      Polynomial dden = den.getDerivative();

      temp.numer = (den.times(dnum)).minus(num.times(dden));
      temp.denom = den.times(den);
      return temp;
  }

String Roots(Fraction Val){        
   String result = "";
   int p=1;
   Polynomial zero = new Polynomial(new double[]{0});
   PostParser PP = new PostParser();

   // A zero denominator or zero numerator, found either by its absolute coefficient sum or by its
   // printed form, yields an empty string.
   if(PP.isEqual(Val.denom.AbsSum(Val.denom), 0)){
      return result;
   }
   if(Val.denom.toString().equals(zero.toString())){
      return result;
   }
   if(PP.isEqual(Val.numer.AbsSum(Val.numer), 0)){
      return result;
   }
   if(Val.numer.toString().equals(zero.toString())){
      return result;
   }

   ArrayList<ComplexRat> roots = new ArrayList<ComplexRat>();
   ArrayList<Polynomial> nroots = new ArrayList<Polynomial>();

   //Collect the roots of each factor of the numerator
   nroots = PP.Factorise5(Val).get(0); 
   // Roots of every numerator factor are collected; denominator factors are never searched.
   for (Polynomial Pol : nroots ) {
      Log.w("Roots","Polynomial is  " + Pol.toPolString());
      for (ComplexRat root : Pol.findroots2() ) {
         roots.add(root);
      }
   };
 
   // Distinct from the empty string returned for a zero part, so callers can tell the two apart.
   if(roots.size() == 0) {
      return "No Roots Exists";
   }
     
    result =  "are <div style='font-size: 80%;'>";
    if(roots.size()>0){    	
      for(ComplexRat Root:roots){
         // These double values drive only the sign and unit tests below; the printed text comes
         // from StrRe and StrIm.
         double dre = Root.re.numerator / Root.re.denominator; 
         double dim = Root.im.numerator / Root.im.denominator; 
         String StrRe ="";
         String StrIm ="";
        
         DecimalFormat df = new  DecimalFormat("#.######");
         //Check for Whole Numbers.
         if(PP.isWholeNumber(Root.re.numerator)&& PP.isWholeNumber(Root.re.denominator)){
            // reduce alters the root's stored part before it is printed.
            Root.re.reduce();
            if(PP.isEqual(Root.re.denominator,1)){
               StrRe =  df.format( Root.re.numerator);
            } else {
               StrRe ="\\frac{"+df.format( Root.re.numerator)+"}{"+df.format( Root.re.denominator)+"}";
            }
         }else{
            // Non-whole parts print with at most six decimals and no trailing zeros, e.g. 1/3 as
            // 0.333333.
            StrRe = df.format(Root.re.numerator / Root.re.denominator);
         }
         if(PP.isWholeNumber(Root.im.numerator) && PP.isWholeNumber(Root.im.denominator)){
            Root.im.reduce();
            if(PP.isEqual(Root.im.denominator,1)){
               StrIm=  df.format(Root.im.numerator);
            } else {
               StrIm= "\\frac{"+df.format( Root.im.numerator)+"}{"+df.format( Root.im.denominator)+"}";
            }
         } else{
            StrIm = df.format(Root.im.numerator / Root.im.denominator);
         } 
 
         // Special forms avoid printing 0+, 1i or -1i; with re 2/1 and im -1/1 the text is
         // $$x_{1}=2-i$$.
         if(PP.isEqual(dre, 0)){
            if(PP.isEqual(dim, 1)){
               result=result+"$$x_{"+p+"}=i$$ " ;
            }else if(PP.isEqual(dim, -1)){
               result=result+"$$x_{"+p+"}=-i$$ " ;
            }else if(PP.isEqual(dim, 0)){
               result=result+"$$x_{"+p+"}=0$$ " ;
            }else{
               result=result+"$$x_{"+p+"}="+ StrIm+"i$$ " ;
            }
         }else{
            if(PP.isEqual(dim, 0)){
               result=result+"$$x_{"+p+"}="+ StrRe+"$$ " ;
            }else{
               if(dim>0){
                  if(PP.isEqual(dim, 1)){
                     result=result+"$$x_{"+p+"}="+StrRe+"+i$$ " ;
                  }else{
                     result=result+"$$x_{"+p+"}="+ StrRe+ "+"+StrIm +"i$$ " ;
                  }
               }else{
                  if(PP.isEqual(dim, -1)){
                     result=result+"$$x_{"+p+"}="+ StrRe+"-i$$ ";
                  }else{
                     // A negative StrIm already carries its minus sign, so no plus is inserted; im
                     // -2.5 gives 2-2.5i.
                     result=result+"$$x_{"+p+"}="+  StrRe +  (StrIm.startsWith("-") ? "" : "+")+StrIm +"i$$ ";
                  }
               }
            }
         }
         p++;
      }
   }
    result = result + "</div>";
    return  result;
}

/**
 * Runs the same root search as Roots, but returns the roots whose imaginary part is zero as
 * Rationals.
 */
ArrayList<Rational> RealRoots(Fraction Val){        
   String result = "";
   int p=1;
   Polynomial zero = new Polynomial(new double[]{0});
   ArrayList<Rational> RealRoot = new ArrayList<Rational>();
   PostParser PP = new PostParser();

   if(PP.isEqual(Val.denom.AbsSum(Val.denom), 0)){
      return RealRoot;
   }
   if(Val.denom.toString().equals(zero.toString())){
      return RealRoot;
   }
   if(PP.isEqual(Val.numer.AbsSum(Val.numer), 0)){
      return RealRoot;
   }
   if(Val.numer.toString().equals(zero.toString())){
      return RealRoot;
   }

   ArrayList<ComplexRat> roots = new ArrayList<ComplexRat>();
   ArrayList<Polynomial> nroots = new ArrayList<Polynomial>();

   //Collect the roots of each factor of the numerator
   nroots = PP.Factorise5(Val).get(0); 
   for (Polynomial Pol : nroots ) {
      Log.w("Roots","Polynomial is  " + Pol.toPolString());
      for (ComplexRat root : Pol.findroots2() ) {
         roots.add(root);
      }
   };
 
   if(roots.size() == 0) {
      return RealRoot;
   }
     
    result =  "are <div style='font-size: 80%;'>";
    if(roots.size()>0){    	
      for(ComplexRat Root:roots){
         double dre = Root.re.numerator / Root.re.denominator; 
         // Built from the real part as it was before reduce runs below.
         Rational RealR = new Rational(Root.re.numerator,Root.re.denominator);
         double dim = Root.im.numerator / Root.im.denominator; 
         String StrRe ="";
         String StrIm ="";
        
         DecimalFormat df = new  DecimalFormat("#.######");
         //Check for Whole Numbers.
         if(PP.isWholeNumber(Root.re.numerator)&& PP.isWholeNumber(Root.re.denominator)){
            Root.re.reduce();
            if(PP.isEqual(Root.re.denominator,1)){
               StrRe =  df.format( Root.re.numerator);
            } else {
               StrRe ="\\frac{"+df.format( Root.re.numerator)+"}{"+df.format( Root.re.denominator)+"}";
            }
         }else{
            StrRe = df.format(Root.re.numerator / Root.re.denominator);
         }
         if(PP.isWholeNumber(Root.im.numerator) && PP.isWholeNumber(Root.im.denominator)){
            Root.im.reduce();
            if(PP.isEqual(Root.im.denominator,1)){
               StrIm=  df.format(Root.im.numerator);
            } else {
               StrIm= "\\frac{"+df.format( Root.im.numerator)+"}{"+df.format( Root.im.denominator)+"}";
            }
         } else{
            StrIm = df.format(Root.im.numerator / Root.im.denominator);
         } 
 
         if(PP.isEqual(dre, 0)){
            if(PP.isEqual(dim, 1)){
               result=result+"$$x_{"+p+"}=i$$ " ;
            }else if(PP.isEqual(dim, -1)){
               result=result+"$$x_{"+p+"}=-i$$ " ;
            }else if(PP.isEqual(dim, 0)){
               result=result+"$$x_{"+p+"}=0$$ " ;
               // Only roots with a zero imaginary part join the returned list.
               RealRoot.add(RealR);
            }else{
               result=result+"$$x_{"+p+"}="+ StrIm+"i$$ " ;
            }
         }else{
            if(PP.isEqual(dim, 0)){
               result=result+"$$x_{"+p+"}="+ StrRe+"$$ " ;
               RealRoot.add(RealR);
            }else{
               if(dim>0){
                  if(PP.isEqual(dim, 1)){
                     result=result+"$$x_{"+p+"}="+StrRe+"+i$$ " ;
                  }else{
                     result=result+"$$x_{"+p+"}="+ StrRe+ "+"+StrIm +"i$$ " ;
                  }
               }else{
                  if(PP.isEqual(dim, -1)){
                     result=result+"$$x_{"+p+"}="+ StrRe+"-i$$ ";
                  }else{
                     result=result+"$$x_{"+p+"}="+  StrRe +  (StrIm.startsWith("-") ? "" : "+")+StrIm +"i$$ ";
                  }
               }
            }
         }
         p++;
      }
   }
    result = result + "</div>";
    // Returns an empty list for a zero part or when no roots are found.
    return  RealRoot;
}


}

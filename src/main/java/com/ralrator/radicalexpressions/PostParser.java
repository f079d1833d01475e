package com.ralrator.radicalexpressions;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.ejml.data.Complex64F;

public class PostParser {
    /**
     * Polynomial being factored by ProcessFactors3, which sets it on entry; displayComb divides it
     * by the first candidate product of each size and keeps that product only when the remainder
     * is zero.
     */
    public Polynomial OrgFactor;
    String strOutput="";
    /**
     * multPolComb appends, highest position first, the positions of every combination whose
     * product came out with integer coefficients.
     */
    public ArrayList<Integer> remList = new ArrayList<>();
    /**
     * GenerateLists appends its chunks here and returns this same list, so chunks from earlier
     * calls stay in it.
     */
    ArrayList<ArrayList<Polynomial>> globalStackList = new ArrayList<>();
    /**
     * Candidate linear and quadratic factors for the current combination search; ProcessFactors3
     * points it at its own candidate list, and multPolComb removes the members of each accepted
     * product from it, which shrinks that same list.
     */
    ArrayList<Polynomial> globalPolList = new ArrayList<>();
    /**
     * Combination size ProcessFactors3 is trying; multPolComb sets it back to 1 after a hit so the
     * size sweep starts over on the shorter candidate list.
     */
    int globalInt = 0;
    /**
     * System.currentTimeMillis() at the start of the current search in ProcessFactors3;
     * displayComb abandons the search once more than 10000 ms have passed since then.
     */
    long start = 0;
    /**
     * Incremented by next_comb for every index it advances or resets.
     */
    long globalTotalComb = 0;
    /**
     * Set by multPolComb when a product has integer coefficients; while it is true, displayComb
     * returns as soon as it adds an integer product found through next_comb.
     */
    boolean breakProc = false;
    public boolean interupt = false;
    public String strRoots = "";
    public String strExpand = "";
    /**
     * displayComb writes TIMEOUT OCCURED here when its time limit runs out.
     */
    public String strFactors = "";
    /**
     * TeX forms of the constants 1 and 0 as toPolString prints them; factors and remainders are
     * compared with these strings to spot a trivial factor or an exact division.
     */
    public String one = new Polynomial(new double[]{1}).toPolString();
    public String zero = new Polynomial(new double[]{0}).toPolString();
    /**
     * Prints at most six decimals and drops trailing zeros, so 2.0 shows as 2, 0.5 as 0.5 and 1/3
     * as 0.333333.
     */
    DecimalFormat df = new DecimalFormat("#.######");
    public void stop() {
        interupt=true;
    }
    /**
     * The tolerance is absolute, not relative: 1E-7 counts as 0, while from about 1E10 up
     * neighbouring doubles lie farther apart than 1E-6, so there the test is exact equality.
     */
    public static boolean isEqual(double a, double b){
        // Equal within an absolute tolerance of 1E-6.
        return a == b || Math.abs(a-b) < 1E-6;
    }
    /**
     * Wraps the fraction in display-math delimiters: a denominator printing as 1 gives f(x)=
     * followed by the numerator, anything else gives = followed by \frac of numerator over
     * denominator. Only the strings out1 and out2 shape the result.
     */
    String Input(Fraction Fr) {
        String out;
        String out1 = Fr.numer.toPolString();
        String out2 = Fr.denom.toPolString();

        if (out2.equals(one)) {
            out = "$$f(x)=" + out1 + "$$";
        } else {
            out = "$$=\\frac{" + out1 + "}{" + out2 + "}$$";
            // Writes each numerator coefficient to the log and marks whole ones; nothing here
            // changes out.
            for (int i = 0; i < Fr.numer.size(); i++) {
                double k = Fr.numer.get(i);
                Log.w("PostParser", "Coeff " + k);
                if (k % 1 == 0) {
                    Log.w("PostParser", "Rational Number  " + k);
                }
            }

            Fr.denom.getDegree();
        }
        return out;
    }
    /**
     * Values within 1E-6 of an integer are first snapped to it, so 2.0000004 counts as whole and
     * 2.01 does not. NaN and infinities give false, which makes the square-root tests below reject
     * negative inputs, whose square root is NaN.
     */
    public boolean isWholeNumber(double v) {
        if (isEqual(v, Math.round(v))) v=Math.round(v);

        return v % 1 == 0;

    }

    /**
     * Lists the roots of the numerator after cancelling factors shared with the denominator, as
     * numbered TeX equations x_1, x_2 and so on inside a div at 80% font size. It returns an empty
     * string for a zero numerator or denominator and "No Roots Exists" when no factor yields a
     * root.
     */
    String Roots(Fraction Fr) {
        int cntr=1;
        Polynomial temp = new Polynomial(new double[]{0});
        // A polynomial counts as zero when its absolute coefficient sum is within 1E-6 of 0 or
        // when it prints like the constant 0; either check alone ends the method.
        double sum = Fr.denom.AbsSum(Fr.denom);
        if (isEqual(sum, 0)) return "";
        if (Fr.denom.toString().equals(temp.toString())) return "";

        sum = Fr.numer.AbsSum(Fr.numer);
        if (isEqual(sum, 0)) return "";
        if (Fr.numer.toString().equals(temp.toString())) return "";

        ArrayList<ComplexRat> aList = new ArrayList<ComplexRat>();
        new Polynomial(new double[]{1});

        // Factorise5 returns the numerator factors at index 0 and the denominator factors at index
        // 1; only index 0 is used, so a root cancelled by a matching denominator factor never
        // appears. findroots2 is applied to each factor separately and the roots are concatenated
        // in factor order.
        for (Polynomial p : Factorise5(Fr).get(0)) {
            Log.w("Roots", "Polynomial is  " + p.toPolString());

            for (ComplexRat cp : p.findroots2()) {
               aList.add(cp);
            }
        }
        if (aList.size() == 0) return "No Roots Exists";
        double re, im;
        String sret = "are <div style='font-size: 80%;'>";
        if (aList.size() > 0) {

            for (ComplexRat pr : aList) {

                // Plain double values of each part, used only to choose the display case below;
                // the printed text comes from resl and newi.
                re = pr.re.numerator / pr.re.denominator;
                im = pr.im.numerator / pr.im.denominator;
                String resl = "";
                String newi = "";
                // A real part whose numerator and denominator are both whole is reduced and
                // printed exactly, as an integer when the reduced denominator is 1 or as a \frac
                // otherwise, so numerator 3 over 2 prints \frac{3}{2}. A non-whole part prints as
                // its decimal quotient, so 0.5 over 1 prints 0.5. reduce() changes the ComplexRat
                // held in aList.
                if (isWholeNumber(pr.re.numerator) && isWholeNumber(pr.re.denominator))
                {
                    pr.re.reduce();
                    if(isEqual(pr.re.denominator, 1.0)) {
                        resl = df.format(pr.re.numerator);
                    }else {
                        resl = "\\frac{" +  df.format(pr.re.numerator) + "}"
                                +"{" + df.format(pr.re.denominator) + "}";
                    }
                } else {
                    resl =  df.format(pr.re.numerator / pr.re.denominator);
                }
                // Same formatting as for the real part, applied to the imaginary part.
                if (isWholeNumber(pr.im.numerator) && isWholeNumber(pr.im.denominator))
                {
                    pr.im.reduce();
                    if(isEqual(pr.im.denominator, 1.0)) {
                        newi = df.format(pr.im.numerator);
                    }else {
                        newi = "\\frac{" + df.format(pr.im.numerator) + "}"
                                + "{" + df.format(pr.im.denominator) + "}";
                    }
                } else {
                    newi = df.format(pr.im.numerator / pr.im.denominator);
                    }

                // Zero real part: imaginary 1 and -1 print as i and -i, imaginary 0 prints 0, and
                // any other value prints as a number followed by i, so 0 + 2i gives x_1=2i.
                if (isEqual(re, 0.0)) {
                    if (isEqual(im, 1.0)) {
                        sret = sret + "$$x_{" + cntr + "}=i$$ ";
                    } else {
                        if (isEqual(im, -1.0)) {
                            sret = sret + "$$x_{" + cntr + "}=-i$$ ";
                        } else {
                            if (isEqual(im, 0.0)) {
                                sret = sret + "$$x_{" + cntr + "}=0$$ ";
                            } else {
                                sret = sret + "$$x_{" + cntr + "}=" + newi + "i$$ ";
                            }
                        }
                    }

                } else {
                    // Nonzero real part: a zero imaginary part prints the real part alone, and a
                    // positive one prints the real part, a plus and the imaginary part, writing
                    // just +i for 1, so 3 + i gives x_2=3+i.
                    if (isEqual(im, 0)) {
                        sret = sret + "$$x_{" + cntr + "}=" + resl + "$$ ";
                    } else if (im > 0) {

                        if(isEqual(im, 1.0))
                        {sret = sret + "$$x_{" + cntr + "}=" + resl + "+i$$ ";
    }else{
                        sret = sret + "$$x_{" + cntr + "}=" + resl + "+" + newi + "i$$ ";
                    }
                }
                        else{
                            if(isEqual(im, -1.0))
                            {sret = sret + "$$x_{" + cntr + "}=" + resl + "-i$$ ";
                            }else{
                                // A decimal newi carries its minus sign from df.format, so re 1
                                // and im -2 print as x=1-2i; a fraction gets a "+" before it.
                                sret = sret + "$$x_{" + cntr + "}=" + resl + (newi.startsWith("-") ? "" : "+") + newi + "i$$ ";}

                    }

                }
                // Roots are numbered from 1 in the order collected, across all factors.
                cntr = cntr + 1;
            }

        }
        // Closes the div opened with the 80% font size.
        sret = sret + "</div>";
        return sret;
    }
    /**
     * The result is the empty string for any input; the body only reads the fraction and writes
     * log lines.
     */
    String expandInput(Fraction Fr) {
        Fr.numer.toPolString();
        String out2 = Fr.denom.toPolString();

        if (!out2.equals(new Polynomial(new double[]{1}).toPolString())) {
            for (int i = Fr.numer.size()-1; i == 0; i--) {
                double k = Fr.numer.get(i);
                Log.w("PostParser", "Coeff " + k);
                if (k % 1 == 0) {
                    Log.w("PostParser", "Rational Number  " + k);
                }
            }

            Fr.denom.getDegree();
        }
        return "";
    }
    /**
     * Turns square brackets into round ones and then collapses doubled parentheses around a part
     * with no brackets: "[[x+1]]" becomes "((x+1))" and then "(x+1)". replaceAll does not rescan
     * its output, so "(((x)))" only shrinks to "((x))".
     */
    String displayInput(String strPoly) {
        String startW = strPoly;

        startW = startW.replaceAll("\\[", "\\(");
        startW = startW.replaceAll("\\]", "\\)");
        startW = startW.replaceAll("\\(\\(([^()]*)\\)\\)", "($1)");

        return "$$" + startW + "$$";
    }
    /**
     * Prints a factorised form. An exact division factors the quotient alone; otherwise numerator
     * and denominator are factored separately, factors printed identically on both sides are
     * dropped, a lone remaining factor has its integer content split out, and each side is printed
     * as a product of distinct factors with repeat counts as exponents.
     */
    String Factorise(Fraction Fr) {
        String out;
        List<String> strList = new ArrayList<String>();
        List<String> strList2 = new ArrayList<String>();
        List<String> UniqueList = new ArrayList<String>();
        List<String> UniqueList2 = new ArrayList<String>();
        ArrayList<Polynomial> p_ = new ArrayList<Polynomial>();
        ArrayList<Polynomial> q2_ = new ArrayList<Polynomial>();
        ArrayList<Polynomial> q_;
        ArrayList<Polynomial> q2;
        ArrayList<String> vstr = new ArrayList<String>();
        ArrayList<String> vstr2 = new ArrayList<String>();

        // A zero remainder means the denominator divides the numerator, so only the quotient is
        // factored and the denominator side is the factor list of the constant 1, which prints as
        // nothing because entries equal to one are skipped; the opening is then a plain TeX group
        // rather than \frac.
        if (Fr.getRemainder().toPolString().equals(zero)) {
            q_ = Fr.toPolynomial().Factorise();
            q2 = (new Polynomial(new double[] {1})).Factorise();
            out="$$={";

        }else{
            q_ = Fr.numer.Factorise();
            q2 = Fr.denom.Factorise();
            out="$$=\\frac{";}
        Log.w("PostParser","Initial List"+q_);
        Log.w("PostParser","Initial List2"+q2);
        for(int i =0; i<q_.size(); i++)
        {
            vstr.add(q_.get(i).toPolString());
        }
        for(int i =0; i<q2.size(); i++)
        {
            vstr2.add(q2.get(i).toPolString());
        }
        // Cancellation compares printed forms and drops every copy that has a match on the other
        // side: with x+1 twice in the numerator and once in the denominator, all three copies
        // disappear.
        for(int i =0; i<vstr.size(); i++)
        {if(vstr2.contains(vstr.get(i))==false)
        {p_.add(q_.get(i)); Log.w("PostParser","s1 Contains s :"+vstr.get(i)); }
        }
        for(int i =0; i<vstr2.size(); i++)
        {if(vstr.contains(vstr2.get(i))==false)
        {q2_.add(q2.get(i));
            Log.w("PostParser","s1 Contains s :"+vstr2.get(i));
        }}
        // Content is split out only when exactly one factor is left, using getGCD as that factor's
        // integer content; 2x+4 with content 2 becomes x+2 followed by the constant 2.
        if (p_.size()==1)
        {
            int GCD = p_.get(0).getGCD();
            if (GCD!=1)
            { Log.w("PostParser","GCD is :"+GCD);
                p_.set(0, (p_.get(0)).divide(new Polynomial(new double[] {GCD})));
                p_.add(new Polynomial(new double[] {GCD}));}

        }

        if (q2_.size()==1)
        {
            int GCD = q2_.get(0).getGCD();
            if (GCD!=1)
            { Log.w("PostParser","GCD is :"+GCD);
                q2_.set(0, (q2_.get(0)).divide(new Polynomial(new double[] {GCD})));
                q2_.add(new Polynomial(new double[] {GCD}));
            }
        }
        for (Polynomial s : p_) {strList.add(s.toPolString());}
        Log.w("PostParser","Factorise List"+strList);
        // The HashSet removes duplicate strings and the sort orders them by text;
        // Collections.frequency then recovers each multiplicity, so two copies of x+1 print as
        // (x+1){^2}. A numeric string prints bare, any other single factor in parentheses, and the
        // string for 1 is left out.
        UniqueList.addAll(new HashSet<String>(strList));
        Collections.sort(UniqueList);
        for(String s : UniqueList)
        { Log.w("PostParser",s+": " +Collections.frequency(strList,s) );
            if(s.equals(one)==false) {
                if (Collections.frequency(strList, s) > 1) {
                    out = out + "(" + s + "){^" + Collections.frequency(strList, s) + "}";

                } else {
                    if (isNumeric(s)) {
                        out = out + s;
                    }else{
                        out = out + "(" + s + ")";} }}}
        // Closes the numerator group and opens the denominator group, matching the \frac or plain
        // opening chosen above.
        out = out + "}{";
        for (Polynomial s : q2_) {
            strList2.add(s.toPolString());

        }
        Log.w("PostParser","Factorise List"+strList2);
        UniqueList2.addAll(new HashSet<String>(strList2));
        Collections.sort(UniqueList2);
        for(String s : UniqueList2)
        { Log.w("PostParser",s+": " +Collections.frequency(strList2,s) );
            if(s.equals(one)==false) {
                if(Collections.frequency(strList2, s) > 1){out = out+"(" +s+ "){^"+Collections.frequency(strList2, s)+"}";

                } else {
                    if (isNumeric(s)) {
                        out = out + s;
                    }else{
                        out = out + "(" + s + ")";} }}}

        out = out + "}$$";
        return out;
    }

    /**
     * Works like Factorise but also breaks pure powers of x into single x factors, reduces
     * constant factors across numerator and denominator by their common divisor, and cancels
     * matching factors pairwise by position instead of dropping every copy; printing is the same
     * as in Factorise.
     */
    String Factorise2(Fraction Fr) {
        String out;
        List<String> strList = new ArrayList<String>();
        List<String> strList2 = new ArrayList<String>();
        List<String> UniqueList = new ArrayList<String>();
        List<String> UniqueList2 = new ArrayList<String>();
        ArrayList<Polynomial> p_ = new ArrayList<Polynomial>();
        ArrayList<Polynomial> q2_ = new ArrayList<Polynomial>();
        ArrayList<Polynomial> q_;
        ArrayList<Polynomial> q2;
        ArrayList<String> vstr = new ArrayList<String>();
        ArrayList<String> vstr2 = new ArrayList<String>();

        if (Fr.getRemainder().toPolString().equals(zero)) {
            q_ = Fr.toPolynomial().Factorise();
            Fr.numer.Factorise2();
            q2 = (new Polynomial(new double[] {1})).Factorise();
            Fr.denom.Factorise2();
            out="$$={";

        }else{
            q_ = Fr.numer.Factorise();
            q2 = Fr.denom.Factorise();
            Fr.numer.Factorise2();
            Fr.denom.Factorise2();
            out="$$=\\frac{";}
        int size = q_.size();
        // Walks only the factors present before the loop; the x factors and constants appended
        // inside it are not revisited because size was read first.
        for(int i =0; i<size; i++)
        {
            double dx = 0;
            int sz = q_.get(i).size();
            double hi = q_.get(i).get(q_.get(i).getDegree());
            Log.w("PostParser","Poly is "+q_.get(i).toPolString());
            for (int i2 = 0; i2 < sz; i2++) {
                dx += Math.abs(q_.get(i).get(i2)); //sum the coefficients' sizes
                Log.w("PostParser","sz is "+sz+" i2 is "+i2+" q_.get(i)"+q_.get(i)+" i "+i+" sum: "+dx+" hi "+hi);
            }
            // The sum of the coefficients' sizes equals the leading one's exactly when the lower
            // coefficients are all 0, as for 3x^2 (sum 3, leading 3). That factor becomes 1, and
            // x, x and 3 are appended.
            if (isEqual(dx, Math.abs(hi)) && q_.get(i).getDegree()>0)
            {
                Polynomial tempol = q_.get(i);
                q_.set(i, new Polynomial(new double[]{1}));
                Polynomial dg1= new Polynomial(new double[]{1,0});
                // Each pass divides by the same x object dg1 and appends that object again, so a
                // degree-n monomial leaves n references to one shared polynomial followed by its
                // constant.
                while(tempol.getDegree()>0) {
                    tempol =tempol.divide(dg1);
                    Log.w("PostParser","tempol is "+tempol);
                    q_.add(dg1);
                    vstr.add(dg1.toPolString());
                }
                q_.add(tempol);
                vstr.add(tempol.toPolString());
                Log.w("PostParser","Added tempol is "+tempol);
            }else{
                vstr.add(q_.get(i).toPolString());
                Log.w("PostParser","Added S is "+q_.get(i).toPolString());
            }
        }
        // Unlike the numerator loop, this compares the signed coefficient sum with the leading
        // coefficient and has no degree test, so a constant denominator factor such as 5 is moved
        // to the end of q2 and its slot becomes 1.
        int size1 = q2.size();
        for(int i =0; i<size1; i++)
        {
            int sz = q2.get(i).size();
            double hi = q2.get(i).get(q2.get(i).getDegree());
            double dx = 0;
            for (int i2 = 0; i2 < sz; i2++) {
                dx +=  q2.get(i).get(i2); //sum coefficients
                Log.w("PostParser","sz is "+sz+" i2 is "+i2+" q_.get(i)"+q2.get(i)+" i "+i+" sum: "+dx+" hi "+hi);
            }
            if (isEqual(dx, hi))
            {
                Polynomial tempol = q2.get(i);
                q2.set(i, new Polynomial(new double[]{1}));
                Polynomial dg1= new Polynomial(new double[]{1,0});
                while(tempol.getDegree()>0) {
                    tempol =tempol.divide(dg1);
                    Log.w("PostParser","tempol is "+tempol);
                    q2.add(dg1);
                    vstr2.add(dg1.toPolString());
                }
                q2.add(tempol);
                vstr2.add(tempol.toPolString());
                Log.w("PostParser","Added tempol is "+tempol);
            }else{
                vstr2.add(q2.get(i).toPolString());
            }

        }
        // Rebuilt from the current lists so that each string sits at the same index as its
        // polynomial; the indexOf and set pairs below depend on that alignment.
        ArrayList<String> vstr3 = new ArrayList<String>();
        ArrayList<String> vstr4 = new ArrayList<String>();
        for(int i =0; i<q_.size(); i++)
        {
            Log.w("PostParser","P = :"+q_.get(i));
            vstr3.add(q_.get(i).toPolString());
        }
        for(int i =0; i<q2.size(); i++)
        {
            Log.w("PostParser","Q = :"+q2.get(i));
            vstr4.add(q2.get(i).toPolString());
        }

        // A constant numerator factor is reduced against every constant denominator factor by
        // their common divisor: 6 over 4 has divisor 2 and becomes 3 over 2. The int casts
        // truncate toward zero.
        for(int i =0; i<q_.size(); i++)
        {
            if(q_.get(i).getDegree()==0){
                for(int i2=0; i2<q2.size(); i2++)
                {
                    if(q2.get(i2).getDegree()==0)
                    {
                        int CD = new Polynomial(new double[] {q_.get(i).get(0),q2.get(i2).get(0)}).getGCD();
                        int GCD = (int) (q_.get(i).get(0)/CD);
                        int LCD = (int)(q2.get(i2).get(0)/CD);

                        q_.set(i, new Polynomial(new double[]{GCD}));
                        q2.set(i2, new Polynomial(new double[]{LCD}));
                        vstr3.set(i, q_.get(i).toPolString());
                        vstr4.set(i2, q2.get(i2).toPolString());
                    }
                }

            }

            // A match replaces the first equal string on each side with 1, so one numerator copy
            // cancels one denominator copy; unmatched factors go to p_ as they are, including
            // slots already turned into 1, which the printer skips.
            if(vstr4.contains(q_.get(i).toPolString()))
            {
                int ind = vstr3.indexOf(q_.get(i).toPolString());
                int ind2 = vstr4.indexOf(q_.get(i).toPolString());
                Log.w("PostParser","s1 Contains s :"+q_.get(i).toPolString());
                Log.w("PostParser","ind = :"+ind);
                Log.w("PostParser","ind2 = :"+ind2);
                q_.set(ind, new Polynomial(new double[]{1}));
                q2.set(ind2, new Polynomial(new double[]{1}));
                vstr3.set(ind, q_.get(ind).toPolString());
                vstr4.set(ind2, q2.get(ind2).toPolString());

            }else{
                Log.w("PostParser","added to p :"+q_.get(i));
                p_.add(q_.get(i));
            }
        }
         // Denominator factors with a match among the numerator strings are replaced by 1; only
         // unmatched ones reach q2_ for printing.
         for(int i =0; i<q2.size(); i++) {
             if (vstr3.contains(q2.get(i).toPolString())) {
                 int ind = vstr4.indexOf(q2.get(i).toPolString());
                 int ind2 = vstr3.indexOf(q2.get(i).toPolString());
                 Log.w("PostParser", "s1 Contains s :" + q2.get(i).toPolString());
                 Log.w("PostParser", "ind = :" + ind);
                 Log.w("PostParser", "ind2 = :" + ind2);
                 q2.set(ind, new Polynomial(new double[]{1}));
                 q_.set(ind2, new Polynomial(new double[]{1}));
             }else{
                 Log.w("PostParser","added to q :"+q2.get(i));
                 q2_.add(q2.get(i));
             }
         }
        for (Polynomial s : p_) {strList.add(s.toPolString());}
        Log.w("PostParser","Factorise List"+strList);
        UniqueList.addAll(new HashSet<String>(strList));
        Collections.sort(UniqueList);
        for(String s : UniqueList)
        { Log.w("PostParser",s+": " +Collections.frequency(strList,s) );
            if(s.equals(one)==false) {
                if (Collections.frequency(strList, s) > 1) {
                    out = out + "(" + s + "){^" + Collections.frequency(strList, s) + "}";

                } else {
                    if (isNumeric(s)) {
                        out = out + s;
                    }else{
                        out = out + "(" + s + ")";} }}}
        out = out + "}{";
        for (Polynomial s : q2_) {
            strList2.add(s.toPolString());

        }
        Log.w("PostParser","Factorise List"+strList2);
        UniqueList2.addAll(new HashSet<String>(strList2));
        Collections.sort(UniqueList2);
        for(String s : UniqueList2)
        { Log.w("PostParser",s+": " +Collections.frequency(strList2,s) );
            if(s.equals(one)==false) {
                if(Collections.frequency(strList2, s) > 1){out = out+"(" +s+ "){^"+Collections.frequency(strList2, s)+"}";

                } else {
                    if (isNumeric(s)) {
                        out = out + s;
                    }else{
                        out = out + "(" + s + ")";} }}}

        out = out + "}$$";
        return out;
    }
    /**
     * Detects a x^n - c with n even, a and -c perfect squares and c nonzero. Middle coefficients
     * are truncated to int before their sizes are summed, so each must lie strictly between -1 and
     * 1. done is assigned at index 0 and again at index n; the loop runs upward, so the value set
     * at n, after the sum is complete, is the one returned. For 4x^2 - 9 the roots 2 and 3 are
     * whole and the result is true.
     */
    boolean isDiffofSquares(Polynomial p)
    {boolean done = false;
        int degree = p.getDegree();
        int sum = 0;
        for(int i2 = 0; i2<p.size(); i2++)
        {
            if(i2!=p.getDegree() && i2!=0){
                sum = sum + Math.abs(p.get(i2).intValue());
            }else{
                done = (isWholeNumber(Math.sqrt(p.get(degree))) && isEven(degree) &&
                        isWholeNumber(Math.sqrt(-1.0*p.get(0)))) && (sum==0) && !(isEqual(p.get(0),0));
            }

        }
        return done;
    }
    /**
     * Returns sqrt(a) x^{n/2} + sqrt(-c) and sqrt(a) x^{n/2} - sqrt(-c); 4x^2 - 9 gives 2x+3 and
     * 2x-3.
     */
    ArrayList<Polynomial> procDiffofSquares(Polynomial p)
    {
        ArrayList<Polynomial> vpp = new ArrayList<Polynomial>();

        // An array of n+1 entries with only the first set is sqrt(a) x^n, since arrays here list
        // the highest power first; half is x^{n/2} built the same way, and dividing gives sqrt(a)
        // x^{n/2}.
        double[] lead = new double[p.getDegree()+1];
        lead[0] = Math.sqrt(p.get(p.getDegree()));
        double[] half = new double[(p.getDegree()/2)+1];
        half[0] = 1;
        Polynomial tempA = new Polynomial(lead).divide(new Polynomial(half))
                .plus(new Polynomial(new double[] {Math.sqrt(-1.0*p.get(0))}));
        Polynomial tempB = new Polynomial(lead).divide(new Polynomial(half))
                .minus(new Polynomial(new double[] {Math.sqrt(-1.0*p.get(0))}));

        vpp.add(tempA);
        vpp.add(tempB);
        return vpp;
                    }

    /**
     * Same test as isDiffofSquares but with +c: a and c are perfect squares, n is a multiple of
     * 4, and there are no middle terms.
     */
    boolean isSumofSquares(Polynomial p)
    {boolean done = false;
        // As in isDiffofSquares, the value assigned at index n, after all middle terms are summed,
        // is the result; a negative c has a NaN square root and fails, while x^4 + 4 passes with
        // roots 1 and 2.
        int degree = p.getDegree();
        int sum = 0;
        for(int i2 = 0; i2<p.size(); i2++)
        {
            if(i2!=p.getDegree() && i2!=0){
                sum = sum + Math.abs(p.get(i2).intValue());
            }else{
                done = (isWholeNumber(Math.sqrt(p.get(degree))) && (degree%4)==0 &&
                        isWholeNumber(Math.sqrt(p.get(0)))) && (sum==0) && !(isEqual(p.get(0),0));
            }

        }
        return done;
    }
    /**
     * Uses a x^{4m} + c = (sqrt(a) x^{2m} + sqrt(c))^2 - (sqrt(2) a^{1/4} c^{1/4} x^m)^2 and
     * returns the two factors with the middle term added and subtracted. For x^4 + 4, tempA is
     * x^2, tempA3 is x, tempB is 2 and tempB2 is sqrt(2), which times sqrt(2) gives 2, so the
     * factors are x^2+2x+2 and x^2-2x+2.
     */
    ArrayList<Polynomial> procSumofSquares(Polynomial p)
    {
        ArrayList<Polynomial> vpp = new ArrayList<Polynomial>();

        double[] lead = new double[p.getDegree()+1];
        lead[0] = Math.sqrt(p.get(p.getDegree()));
        double[] half = new double[(p.getDegree()/2)+1];
        half[0] = 1;
        Polynomial tempA = new Polynomial(lead).divide(new Polynomial(half));
        Polynomial tempB = new Polynomial(new double[] {Math.sqrt(p.get(0))});

        // tempA3 repeats the square-root step on tempA, giving a^{1/4} x^{n/4}; tempB2 does the
        // same to the constant and stays a constant, c^{1/4}.
        double[] leadA = new double[tempA.getDegree()+1];
        leadA[0] = Math.sqrt(tempA.get(tempA.getDegree()));
        double[] halfA = new double[(tempA.getDegree()/2)+1];
        halfA[0] = 1;
        Polynomial tempA3 = new Polynomial(leadA).divide(new Polynomial(halfA));

        double[] leadB = new double[tempB.getDegree()+1];
        leadB[0] = Math.sqrt(tempB.get(tempB.getDegree()));
        double[] halfB = new double[(tempB.getDegree()/2)+1];
        halfB[0] = 1;
        Polynomial tempB2 = new Polynomial(leadB).divide(new Polynomial(halfB));

        Polynomial tempB3 = new Polynomial(new double[] {Math.sqrt(2)});
        Polynomial plus = tempA.plus(tempA3.times(tempB2).times(tempB3)).plus(tempB);
        Polynomial minus = tempA.minus(tempA3.times(tempB2).times(tempB3)).plus(tempB);
        Log.w("PostParser"," plus "+plus+" degree "+p.getDegree());
        Log.w("PostParser"," minus "+minus+" degree "+p.getDegree());
        vpp.add(plus);
        vpp.add(minus);
        return vpp;
    }
    /**
     * Detects a x^n + b x^{n/2} + c with n even, a and c perfect squares, c nonzero and b equal to
     * 2 sqrt(ac); sqrt1 and sqrt2 hold the coefficients a and c themselves. The truncated sum of
     * middle sizes must also equal b, so no other middle term may reach 1 in size. b must be
     * positive: x^2+6x+9 passes with 2 sqrt(9) = 6 and x^2-6x+9 does not, matching the form
     * procPerfectSquare builds.
     */
    boolean isPerfectSquare(Polynomial p)
    {boolean done = false;
        int degree = p.getDegree();
        int halfDegree = degree/2;
        double sqrt1 = p.get(degree);
        double sqrt2 = p.get(0);
        int sum = 0;
        for(int i2 = 0; i2<p.size(); i2++)
        {
            if(i2!=p.getDegree() && i2!=0){
                sum = sum + Math.abs(p.get(i2).intValue());
            }else if(isWholeNumber(Math.sqrt(sqrt1)) && isEven(degree) &&
                        isWholeNumber(Math.sqrt(sqrt2)) && !(isEqual(p.get(0),0))){
                // Middle coefficient must be 2*sqrt(a*c) and the only nonzero middle term
                if(isEqual(p.get(halfDegree),2*Math.sqrt(sqrt1*sqrt2)) && isEqual(sum,p.get(halfDegree))) {
                    done = true;
                }
            }else{
                done = false;
            }
        }
        return done;
    }
    /**
     * Returns sqrt(a) x^{n/2} + sqrt(c) twice, as the same object in both slots; x^2+6x+9 gives
     * x+3 and x+3.
     */
    ArrayList<Polynomial> procPerfectSquare(Polynomial p)
    {
        ArrayList<Polynomial> vpp = new ArrayList<Polynomial>();

        double[] lead = new double[p.getDegree()+1];
        lead[0] = Math.sqrt(p.get(p.getDegree()));
        double[] half = new double[(p.getDegree()/2)+1];
        half[0] = 1;
        Polynomial tempA = new Polynomial(lead).divide(new Polynomial(half))
                .plus(new Polynomial(new double[] {Math.sqrt(p.get(0))}));

        vpp.add(tempA);
        vpp.add(tempA);
        return vpp;
    }
    /**
     * Detects a x^n + c with n a multiple of 3, a and c perfect cubes, c nonzero and middle
     * coefficients below 1 in size. Math.cbrt keeps the sign, so c = -8 gives -2 and x^3 - 8
     * passes here as well as x^3 + 8.
     */
    boolean isSumofCubes(Polynomial p)
    {boolean done = false;
        int degree = p.getDegree();
        int sum = 0;
        for(int i2 = 0; i2<p.size(); i2++)
        {
            if(i2!=p.getDegree() && i2!=0){
                sum = sum + Math.abs(p.get(i2).intValue());
            }else{
                done = (isWholeNumber(Math.cbrt(p.get(degree))) && ((degree%3)==0) &&
                        isWholeNumber(Math.cbrt(p.get(0)))) && (sum==0) && !(isEqual(p.get(0),0));
            }

        }
        return done;
    }
    /**
     * Returns A+B and A^2 - AB + B^2 with A = cbrt(a) x^{n/3} and B = cbrt(c); x^3 + 8 gives x+2
     * and x^2-2x+4. A negative c makes B negative, so x^3 - 8 gives x-2 and x^2+2x+4 through the
     * same formulas.
     */
    ArrayList<Polynomial> procSumofCubes(Polynomial p)
    {
        ArrayList<Polynomial> vpp = new ArrayList<Polynomial>();

        double[] lead = new double[p.getDegree()/3+1];
        lead[0] = Math.cbrt(p.get(p.getDegree()));
        (new double[p.getDegree()/3+1])[0] = 1;
        Polynomial tempA = new Polynomial(lead);
        Polynomial tempB = new Polynomial(new double[] {Math.cbrt(p.get(0))});
        Polynomial sumAB = tempA.plus(tempB);
        Polynomial tempA2 = tempA.times(tempA);
        Polynomial tempB2 = tempB.times(tempB);
        vpp.add(sumAB);
        vpp.add(tempA2.minus(tempA.times(tempB)).plus(tempB2));
        return vpp;
    }
    /**
     * Same test with -c in place of c; since Math.cbrt(-c) is whole exactly when Math.cbrt(c) is,
     * it accepts the same polynomials as isSumofCubes.
     */
    boolean isDiffofCubes(Polynomial p)
    {boolean done = false;
        int degree = p.getDegree();

        int sum = 0;
        for(int i2 = 0; i2<p.size(); i2++)
        {
            if(i2!=p.getDegree() && i2!=0){
                sum = sum + Math.abs(p.get(i2).intValue());
            }else{
                done = (isWholeNumber(Math.cbrt(p.get(degree))) && ((degree%3)==0) &&
                        isWholeNumber(Math.cbrt(-1.0*p.get(0)))) && (sum==0) && !(isEqual(p.get(0),0));
            }

        }
        return done;
    }
    /**
     * Same construction as procSumofCubes, with B = cbrt(c) carrying the negative sign of c; x^3 -
     * 8 gives x-2 and x^2+2x+4.
     */
    ArrayList<Polynomial> procDiffofCubes(Polynomial p)
    {
        ArrayList<Polynomial> vpp = new ArrayList<Polynomial>();

        double[] lead = new double[p.getDegree()/3+1];
        lead[0] = Math.cbrt(p.get(p.getDegree()));
        (new double[p.getDegree()/3+1])[0] = 1;
        Polynomial tempA = new Polynomial(lead);
        Polynomial tempB = new Polynomial(new double[] {Math.cbrt(p.get(0))});
        Polynomial sumAB = tempA.plus(tempB);
        Polynomial tempA2 = tempA.times(tempA);
        Polynomial tempB2 = tempB.times(tempB);
        Polynomial quad = tempA2.minus(tempA.times(tempB)).plus(tempB2);
        Log.w("PostParser"," A+B "+tempA+" degree "+p.getDegree());
        Log.w("PostParser"," minus "+tempB+" degree "+p.getDegree());
        vpp.add(sumAB);
        vpp.add(quad);
        return vpp;
    }
    /**
     * Detects a x^n + c with n a multiple of 5 and whole fifth roots of a and c. Math.pow with
     * exponent 0.2 returns NaN for a negative base, so both must be positive, and its result can
     * sit slightly off an integer, which isWholeNumber's tolerance absorbs.
     */
    boolean isSumofFifths(Polynomial p)
    {boolean done = false;
        int degree = p.getDegree();
        int sum = 0;
        for(int i2 = 0; i2<p.size(); i2++)
        {
            if(i2!=p.getDegree() && i2!=0){
                sum = sum + Math.abs(p.get(i2).intValue());
            }else{
                done = (isWholeNumber(Math.pow(p.get(degree),0.2)) && ((degree%5)==0) &&
                        isWholeNumber(Math.pow(p.get(0),0.2))) && (sum==0) && !(isEqual(p.get(0),0));
            }

        }
        return done;
    }
    /**
     * Returns A+B and the quartic cofactor with A = a^{1/5} x^{n/5} and B = c^{1/5}; x^5 + 32
     * gives x+2 and x^4-2x^3+4x^2-8x+16. B comes straight from Math.pow without rounding.
     */
    ArrayList<Polynomial> procSumofFifths(Polynomial p)
    {
        ArrayList<Polynomial> vpp = new ArrayList<Polynomial>();

        double[] lead = new double[p.getDegree()/5+1];
        lead[0] = Math.pow(p.get(p.getDegree()),0.2);
        (new double[p.getDegree()/5+1])[0] = 1;
        Polynomial tempA = new Polynomial(lead);
        Polynomial tempB = new Polynomial(new double[] {Math.pow(p.get(0),0.2)});
        Polynomial sumAB = tempA.plus(tempB);
        Polynomial tempA2 = tempA.times(tempA);
        Polynomial tempA3 = tempA.times(tempA2);
        Polynomial tempA4 = tempA.times(tempA3);
        Polynomial tempB2 = tempB.times(tempB);
        Polynomial tempB3 = tempB.times(tempB2);
        Polynomial tempB4 = tempB.times(tempB3);
        Polynomial tempA3B = tempA3.times(tempB);
        Polynomial tempA2B2 = tempA2.times(tempB2);
        Polynomial tempAB3 = tempA.times(tempB3);
        // a^4 - a^3 b + a^2 b^2 - a b^3 + b^4
        Polynomial quart = tempA4.minus(tempA3B).plus(tempA2B2).minus(tempAB3).plus(tempB4);
        vpp.add(sumAB);
        vpp.add(quart);

        return vpp;
    }
    /**
     * Matches only x^n - x^{n/2} + 1 with n a multiple of 10: leading and constant coefficients
     * exactly 1, coefficient of x^{n/2} exactly -1, and truncated middle sizes adding up to 1.
     * x^10 - x^5 + 1 is the smallest case.
     */
    boolean isSumof10(Polynomial p)
    {boolean done = false;
        int degree = p.getDegree();
        int sum = 0;
        for(int i2 = 0; i2<p.size(); i2++)
        {
            if(i2!=p.getDegree() && i2!=0){
                sum = sum + Math.abs(p.get(i2).intValue());
            }else{
                done = (p.get(degree)==1 && ((degree%10)==0) &&
                        p.get(0)==1) && (sum==1) && (p.get(degree/2)==-1);
            }

        }
        return done;
    }
    boolean isDegReducable(Polynomial p)
    {
        // Reducible when the exponents of all nonzero terms share a common factor above 1

        if(isXto(p)) return false;
        // Monomials and constants are excluded up front, and at least two non-constant terms must
        // be present below, so x^4 + 1 is not reducible while x^6 + x^3 + 1, with exponents 3 and
        // 6 sharing 3, is.
        if(p.getDegree()==0) return false;
        Polynomial active = new Polynomial();
        active.clear();
        int cnt = 1;
    // Collects the exponents of nonzero non-constant terms as the values of a Polynomial so that
    // getGCD can be applied to them.
    while (cnt < p.size()) {

        if (!(isEqual(p.get(cnt), 0))) {
            active.add((double) cnt);
        }
        cnt = cnt + 1;
    }
    if(active.size()<2) return false;
    int GCD = active.getGCD();
    if(GCD>1){return true;}else{return false;}
            }
    /**
     * Returns the common factor of the nonzero non-constant exponents, or 1 when fewer than two
     * such terms exist; x^6 + x^3 + 1 gives 3.
     */
    int getReducableGCD(Polynomial p)
    {
                Polynomial active = new Polynomial();
        active.clear();
            int cnt = 1;
            while (cnt < p.size()) {

                if (!(isEqual(p.get(cnt), 0))) {
                    active.add((double) cnt);
                }
                cnt = cnt + 1;
            }
                if (active.size()>1) {
                    int GCD = active.getGCD();
                    return GCD;
                }else{return 1;}

    }
    /**
     * Divides every nonzero exponent by their common factor and keeps the coefficients: x^6 + 2x^3
     * + 1 becomes x^2 + 2x + 1. Terms are added one by one as coefficient times Xto(exponent /
     * GCD), and the constant term is written last with set(0).
     */
    Polynomial ReduceDeg(Polynomial p)
    {
        int cnt = 1;
        Polynomial active = new Polynomial();
        Polynomial active2 = new Polynomial();
        Polynomial reduced = new Polynomial();

        active.clear();
        active2.clear();
        while(cnt<p.size()) {

            if(!(isEqual(p.get(cnt),0))){active.add((double) cnt);}
            cnt = cnt + 1;}

       int GCD = (active.size()>0)?active.getGCD():1;

            cnt = 0;
                while (cnt < active.size()) {

                    double dx = active.get(cnt)/GCD;
                    active2.add(dx);
                    Polynomial tp = new Polynomial(new double []{p.get(active.get(cnt).intValue())});
                    reduced = reduced.plus(Xto((int)dx).times(tp));
                   cnt = cnt + 1;


                }
                reduced.set(0,p.get(0));

        return reduced;
    }
/**
 * Inverse of ReduceDeg for a list: each polynomial's nonzero exponents are multiplied by GCD, so
 * x^2 + 2x + 1 with GCD 3 becomes x^6 + 2x^3 + 1, and the constant term is copied in last.
 */
ArrayList<Polynomial> ExpandDeg(ArrayList<Polynomial> p, int GCD)
{
        int cnt = 1;
        Polynomial active = new Polynomial();
        Polynomial active2 = new Polynomial();
        Polynomial tp;
        ArrayList<Polynomial>  exreduced = new ArrayList<Polynomial>();
    for (Polynomial p_ : p) {
        Polynomial reduced = new Polynomial();
        active.clear();
        active2.clear();
        while (cnt < p_.size()) {

            if (!(isEqual(p_.get(cnt), 0))) {
                active.add((double) cnt);
            }
            cnt = cnt + 1;
        }

        cnt = 0;
        while (cnt < active.size()) {

            double dx = active.get(cnt)*GCD;
            active2.add(dx);
            tp = new Polynomial(new double[]{p_.get(active.get(cnt).intValue())});
            reduced = reduced.plus(Xto((int) dx).times(tp));
            cnt = cnt + 1;


        }
        reduced.set(0, p_.get(0));

        exreduced.add(reduced);
        // cnt is shared across iterations and left at the list length by the loop above, so it
        // must return to 1 before the next polynomial's exponent scan.
        cnt=1;
}
        return exreduced;

    }
    /**
     * Builds x^n with coefficient 1 from an array of n+1 entries whose first, the leading
     * coefficient, is 1; Xto(3) is x^3 and Xto(0) is the constant 1. A negative n throws.
     */
    Polynomial Xto(int x)
    {double[] ds = new double[x+1]; ds[0] = 1; return new Polynomial(ds);}
    /**
     * Splits x^n - x^{n/2} + 1 into a quadratic and an octic in x^{n/10}; for n = 10 these are
     * x^2-x+1 and x^8+x^7-x^5-x^4-x^3+x+1, whose product is x^10-x^5+1. Integer division keeps
     * exponents exact because isSumof10 requires n to be a multiple of 10.
     */
    ArrayList<Polynomial> procSumof10(Polynomial p)
    {
        ArrayList<Polynomial> vpp = new ArrayList<Polynomial>();
      int n = p.getDegree();
      Polynomial one= new Polynomial(new double[] {1});

      //x^(2n/10) -x^(n/10) +1
      Polynomial tempA = Xto((2*n)/10);
      tempA = tempA.minus(Xto(n/10));
      tempA = tempA.plus(one);

        //x^(8n/10) +x^(7n/10) -x^(5n/10)
        // - x^(4n/10) -x^(3n/10) +x^(n/10) + 1
        Polynomial tempB = Xto((8*n)/10);
        tempB = tempB.plus(Xto((7*n)/10));
        tempB = tempB.minus(Xto((5*n)/10));
        tempB = tempB.minus(Xto((4*n)/10));
        tempB = tempB.minus(Xto((3*n)/10));
        tempB = tempB.plus(Xto(n/10));
        tempB = tempB.plus(one);

        vpp.add(tempA);
        vpp.add(tempB);
        return vpp;
    }
    /**
     * Factorised display that applies the difference-of-squares, sum-of-squares and perfect-square
     * rules. Factorise seeds the lists only below degree 4; square-free parts of the numerator are
     * split with Kronecker into s0, and any s0 factor or denominator factor above degree 2 that
     * fits a rule replaces the whole list with that rule's two factors. Content extraction, x
     * splitting, constant reduction, pairwise cancellation and printing then follow Factorise2.
     */
    String Factorise3(Fraction Fr) {
        String out;
        List<String> strList = new ArrayList<String>();
        List<String> strList2 = new ArrayList<String>();
        List<String> UniqueList = new ArrayList<String>();
        List<String> UniqueList2 = new ArrayList<String>();
        ArrayList<Polynomial> p_ = new ArrayList<Polynomial>();
        ArrayList<Polynomial> q2_ = new ArrayList<Polynomial>();
        ArrayList<Polynomial> q_ = new ArrayList<Polynomial>();
        ArrayList<Polynomial> q2 = new ArrayList<Polynomial>();
        ArrayList<String> vstr = new ArrayList<String>();
        ArrayList<String> vstr2 = new ArrayList<String>();
        ArrayList<ArrayList<Rational>> vr = new ArrayList<ArrayList<Rational>>();

        if (Fr.getRemainder().toPolString().equals(zero)) {
            // Factorise runs only below degree 4, so for quartics and higher q_ and q2 stay empty
            // unless a rule below fills them.
            if(Fr.numer.getDegree() < 4) {
                q_ = Fr.numer.Factorise();
                vr = Fr.numer.Factorise2();
                }
            if(Fr.denom.getDegree() < 4) {
                q2 = Fr.denom.Factorise();
                Fr.denom.Factorise2();
                }
            out = "$$={";

        }else{
            if(Fr.numer.getDegree() < 4) { q_ = Fr.numer.Factorise(); }
            if(Fr.denom.getDegree() < 4) { q2 = Fr.denom.Factorise(); }
            vr = Fr.numer.Factorise2();
            Fr.denom.Factorise2();
            out="$$=\\frac{";
        }

            ArrayList<Polynomial> s0 = new ArrayList<Polynomial>();


            ArrayList<Polynomial> s = Fr.numer.Sqfreefactz();

            Polynomial s1 = new Polynomial();
            // Two passes: each square-free part is split by its Kronecker factors, which are
            // collected in s0 and divided out; the leftover's numeric roots are paired into real
            // quadratics for logging only, and the last leftover's square-free parts become the
            // input of the next pass.
            for (int i = 0; i < 2; i++) {
                 for (Polynomial sn : s) {
                     s1 = sn; Log.w("DDF"," Polynomial Square Free : "+ s1.toPolString() );
                     for (Polynomial st : s1.Kronecker()) {
                         Log.w("DDF"," Polynomial Kronecker : "+ st.toPolString() );

                         s0.add(st);
                         s1 = s1.edivide(st).get(0);
                     }
                     Log.w("DDF"," Polynomial Left : "+ s1.toPolString() );
                     new PolynomialRootFinder();
                     Complex64F[] q_1 = PolynomialRootFinder.findRoots(Polynomial.convertDouble(s1));
                     ArrayList<Polynomial> aList = new ArrayList<Polynomial>();

                     // Pair each complex root with its conjugate into a real quadratic factor
                     for (int i2 = 0; i2 < q_1.length; i2++) {
                         if(isEqual(q_1[i2].imaginary,0) == false){
                             Log.w("DDF", " Complex  : "+ q_1[i2].real+"+"+q_1[i2].imaginary+"i" );
                             Log.w("DDF", " Complex Conj  : "+ q_1[i2+1].real+"+"+q_1[i2+1].imaginary+"i" );
                             // For a root z = r + si and its conjugate, (x - z)(x - conj z) = x^2
                             // - 2r x + (r^2 + s^2); the roots 1 ± 2i give x^2 - 2x + 5. The
                             // pairing takes the next array entry as the conjugate, and i2 skips
                             // over it.
                             Polynomial q7 = new Polynomial(new double[] {1,-2*q_1[i2].real,
                                     Math.pow(q_1[i2].real,2)+Math.pow(q_1[i2].imaginary,2)});
                             Log.w("DDF", " Complex Ploynomail  : "+ q7.toPolString() );
                             aList.add(q7);
                         i2 = i2 + 1;}
                     }
                     for (int i2 = 0; i2 + 1 < aList.size(); i2++){
                         Log.w("DDF", " Complex Ploynomail 2  : "+
                                 aList.get(i2).times(aList.get(i2+1)).toPolString() ); i2 = i2 + 1;
                     }
                     }

                 s = s1.Sqfreefactz();
                 }

            Log.w("PostParser2"," Initail " +Fr.numer.Factorise());

            // A matching Kronecker factor replaces q_ entirely with the rule's output, so when
            // several factors match, the last one wins and earlier factors are not kept.
            for (Polynomial pf : s0) {
                pf.getDegree();
                boolean isSumSquare= false; boolean isPerfectSquare= false; boolean isDiffSquare= false;

                if (pf.getDegree() > 2) {
                    isDiffSquare = isDiffofSquares(pf);
                    isPerfectSquare = isPerfectSquare(pf);
                    isSumSquare = isSumofSquares(pf);
                }
                Log.w("PostParser", " isSumSquare "+ isSumSquare);
                Log.w("PostParser", " perfectSquare "+ isPerfectSquare);
                Log.w("PostParser", " isDiffSquare "+ isDiffSquare);

                if (isDiffSquare) {
                    q_ = new ArrayList<Polynomial>();
                    for (Polynomial ppn : procDiffofSquares(pf)) {
                        q_.add(ppn);
                    }
                }
                if (isSumSquare) {
                    q_ = new ArrayList<Polynomial>();
                    for (Polynomial ppn : procSumofSquares(pf)) {
                        q_.add(ppn);
                    }
                }
                if (isPerfectSquare) {
                    q_ = new ArrayList<Polynomial>();
                    for (Polynomial ppn : procPerfectSquare(pf)) {
                        q_.add(ppn);
                    }
                }
            }
            // The denominator uses its Factorise factors directly; the getModulo, getDerivative,
            // toMonic and fromMonic results below only feed log lines.
            for (Polynomial pf : Fr.denom.Factorise()) {
                pf.getDegree();
                boolean isSumSquare = false;
                boolean isPerfectSquare = false;
                boolean isDiffSquare = false;

                if (pf.getDegree() > 2) {
                    isDiffSquare = isDiffofSquares(pf);
                    isPerfectSquare = isPerfectSquare(pf);
                    isSumSquare = isSumofSquares(pf);
                }
                Log.w("PostParser", " isSumSquare " + isSumSquare);
                Log.w("PostParser", " perfectSquare " + isPerfectSquare);
                Log.w("PostParser", " isDiffSquare " + isDiffSquare);

                Log.w("PostParser", " Polynomial Modulo of " + Fr.numer.toPolString() +
                        " is " + Fr.numer.getModulo(3).toPolString());

                Log.w("PostParser", " Polynomial derivative of " + Fr.numer.toPolString() + " is " +
                        Fr.numer.getDerivative().getModulo(3).toPolString());

                new Polynomial(new double[]{3, 1, -23, -23, 6});
                new Polynomial(new double[]{6, -10, -30, 18});

                Polynomial m3 = new Polynomial(new double[]{2, 3, 1});
                Log.w("PostParser", " Polynomial Monic of  " + m3.toPolString() +
                        " is " + m3.toMonic().toPolString());
                Log.w("PostParser", " Polynomial Monic  Reverse of  " + m3.toPolString() +
                        " is " +  m3.toMonic().fromMonic(2,2).toPolString());

                if (isDiffSquare) {
                    q2 = new ArrayList<Polynomial>();
                    for (Polynomial ppn : procDiffofSquares(pf)) {
                        q2.add(ppn);
                    }
                }
                if (isSumSquare) {
                    q2 = new ArrayList<Polynomial>();
                    for (Polynomial ppn : procSumofSquares(pf)) {
                        q2.add(ppn);

                    }
                }
                if (isPerfectSquare) {
                        q2  = new ArrayList<Polynomial>();
                         for (Polynomial ppn : procPerfectSquare(pf)) {
                             q2.add(ppn);
                         }
                        }
                    }

            Log.w("PostParser"," Poly String "+Fr.toPolynomial().toPolString()+" Initial List"+q_);
            Log.w("PostParser","Initial List2"+q2);
            for(ArrayList<Rational> pp : vr) {for(Rational R5 : pp) {Log.w("PostParser2","Initial List numer " +Fr.numer.toPolString()+"pp_"+R5.numerator+"/"+R5.denominator);}}

        // Splits the integer content off each factor and appends it as a constant; size is read
        // first, so appended constants are not examined again.
        int size = q_.size();
        for(int i =0; i<size; i++)
        {
                Polynomial p0 = q_.get(i);
                int CD = p0.getGCD();
                if (CD != 1) {
                        Log.w("PostParser", "GCD is :" + CD + "poly is " + p0.strPoly+ "p size "+q_.size());
                        q_.set(i, (p0.divide(new Polynomial(new double[]{CD}))));
                        q_.add(new Polynomial(new double[]{CD}));
                }
            }
        int size1 = q2.size();
        for(int i =0; i<size1; i++)
        {
            Polynomial p2 = q2.get(i);
            int CD = p2.getGCD();
            if (CD!=1)
            { Log.w("PostParser","GCD is :"+CD);
                q2.set(i, p2.divide(new Polynomial(new double[] {CD})));
                q2.add(new Polynomial(new double[] {CD}));
            }

        }

        int size2 = q_.size();
        for(int i =0; i<size2; i++)
        {
            int sz = q_.get(i).size();
            double hi = q_.get(i).get(q_.get(i).getDegree());
            Log.w("PostParser","Poly is "+q_.get(i).toPolString());
             boolean isZero = false;
             for (int i2 = 0; i2 < sz; i2++) {
                 isZero = !(isEqual(hi,0)) && (isEqual(q_.get(i).get(i2),0));
             }
           // A set flag turns the factor into a run of x factors plus its final constant, leaving
           // 1 in the first slot, as Factorise2 does for monomials.
           if(isZero)
            {
                Polynomial tempol = q_.get(i);
                q_.set(i, new Polynomial(new double[]{1}));

                Polynomial dg1= new Polynomial(new double[]{1,0});
                while(tempol.getDegree()>0) {
                    tempol =tempol.divide(dg1);
                    Log.w("PostParser","tempol is "+tempol);
                    q_.add(dg1);
                    vstr.add(dg1.toPolString());
                }
                q_.add(tempol);
                vstr.add(tempol.toPolString());
                Log.w("PostParser","Added tempol is "+tempol);
            }else{
               vstr.add(q_.get(i).toPolString());
                Log.w("PostParser","Added S is "+q_.get(i).toPolString());
           }
        }

        int size3 = q2.size();
        for(int i =0; i<size3; i++)
        {
            double hi = q2.get(i).get(q2.get(i).getDegree());
            int sz = q2.get(i).size();
            boolean isZero = false;
            for(int i2 = 0; i2<sz; i2++) {
                isZero = !(isEqual(hi,0)) && (isEqual(q2.get(i).get(i2),0));
            }
            if(isZero)
            {
                Polynomial tempol = q2.get(i);
                q2.set(i, new Polynomial(new double[]
                        {1}));
                Polynomial dg1= new Polynomial(new double[]{1,0});
                while(tempol.getDegree()>0) {
                    tempol =tempol.divide(dg1);
                    Log.w("PostParser","tempol is "+tempol);
                    q2.add(dg1);
                    vstr2.add(dg1.toPolString());
                }
                q2.add(tempol);
                vstr2.add(tempol.toPolString());
                Log.w("PostParser","Added tempol is "+tempol);
            }else{
                vstr2.add(q2.get(i).toPolString());
            }

        }

        ArrayList<String> vstr3 = new ArrayList<String>();
        ArrayList<String> vstr4 = new ArrayList<String>();
        for(int i =0; i<q_.size(); i++)
        {
            Log.w("PostParser","P = :"+q_.get(i));
            vstr3.add(q_.get(i).toPolString());
        }
        for(int i =0; i<q2.size(); i++)
        {
            Log.w("PostParser","Q = :"+q2.get(i));
            vstr4.add(q2.get(i).toPolString());
        }

        // Constant reduction and cancellation by position work as in Factorise2.
        for(int i =0; i<q_.size(); i++)
        {
            if(q_.get(i).getDegree()==0){
                for(int i2=0; i2<q2.size(); i2++)
                {
                    if(q2.get(i2).getDegree()==0)
                    {
                        int CD = new Polynomial(new double[] {q_.get(i).get(0),q2.get(i2).get(0)}).getGCD();
                        int GCD = (int) (q_.get(i).get(0)/CD);
                        int LCD = (int)(q2.get(i2).get(0)/CD);

                        q_.set(i, new Polynomial(new double[]{GCD}));
                        q2.set(i2, new Polynomial(new double[]{LCD}));
                        vstr3.set(i, q_.get(i).toPolString());
                        vstr4.set(i2, q2.get(i2).toPolString());
                    }
                }

            }

            if(vstr4.contains(q_.get(i).toPolString()))
            {
                int ind = vstr3.indexOf(q_.get(i).toPolString());
                int ind2 = vstr4.indexOf(q_.get(i).toPolString());
                Log.w("PostParser","s1 Contains s :"+q_.get(i).toPolString());
                Log.w("PostParser","ind = :"+ind);
                Log.w("PostParser","ind2 = :"+ind2);
                q_.set(ind, new Polynomial(new double[]{1}));
                q2.set(ind2, new Polynomial(new double[]{1}));
                vstr3.set(ind, q_.get(ind).toPolString());
                vstr4.set(ind2, q2.get(ind2).toPolString());

            }else{
                Log.w("PostParser","added to p :"+q_.get(i));
                p_.add(q_.get(i));
            }
        }
         for(int i =0; i<q2.size(); i++) {
             if (vstr3.contains(q2.get(i).toPolString())) {
                 int ind = vstr4.indexOf(q2.get(i).toPolString());
                 int ind2 = vstr3.indexOf(q2.get(i).toPolString());
                 Log.w("PostParser", "s1 Contains s :" + q2.get(i).toPolString());
                 Log.w("PostParser", "ind = :" + ind);
                 Log.w("PostParser", "ind2 = :" + ind2);

                 q2.set(ind, new Polynomial(new double[]{1}));
                 q_.set(ind2, new Polynomial(new double[]{1}));
             }else{
                 Log.w("PostParser","added to q :"+q2.get(i));
                 q2_.add(q2.get(i));
             }
         }
        for (Polynomial s2 : p_) {strList.add(s2.toPolString());}
        Log.w("PostParser","Factorise List"+strList+" qsize is "+q2_.size());
        // Any printable denominator factor switches the opening to \frac, whichever opening the
        // remainder test chose.
        if(q2_.size()>0) out="$$=\\frac{";
        UniqueList.addAll(new HashSet<String>(strList));
        Collections.sort(UniqueList);
        for(String s2 : UniqueList)
        { Log.w("PostParser",s2+": " +Collections.frequency(strList,s2) );
            if(s2.equals(one)==false) {
                if (Collections.frequency(strList, s2) > 1) {
                    out = out + "(" + s2 + "){^" + Collections.frequency(strList, s2) + "}";

                } else {
                    if (isNumeric(s2)) {
                        out = out + s2;
                    }else{
                        out = out + "(" + s2 + ")";} }}
            else{
                // Unlike the other printers, this one prints the string for 1 instead of skipping
                // it.
                out = out + s2;
            }
        }
        out = out + "}{";
        for (Polynomial s3 : q2_) {
            strList2.add(s3.toPolString());
        }
        Log.w("PostParser","Factorise List"+strList2);
        UniqueList2.addAll(new HashSet<String>(strList2));
        Collections.sort(UniqueList2);
        for(String s2 : UniqueList2)
        { Log.w("PostParser",s2+": " +Collections.frequency(strList2,s2) );
            if(s2.equals(one)==false) {
                if(Collections.frequency(strList2, s2) > 1){out = out+"(" +s2+ "){^"+Collections.frequency(strList2, s2)+"}";

                } else {
                    if (isNumeric(s2)) {
                        out = out + s2;
                    }else{
                        out = out + "(" + s2 + ")";} }}}

        out = out + "}$$";
        return out;
    }
    /**
     * Appends to pout a factorisation of ppn2. It uses the square-free parts of ppn2 unless one of
     * them has a non-integer coefficient, in which case ppn2 is used whole. For each part,
     * Factorise factors below degree 4 are kept and divided out, and the leftover's numeric roots
     * give linear or conjugate quadratic candidates: integer ones are rounded and kept, the rest
     * go to aList3 to be multiplied in pairs. The last entry added is ppn2 divided by the product
     * of everything in pout.
     */
    void ProcessFactors(ArrayList<Polynomial> pout, Polynomial ppn2)
    {
        ArrayList<Polynomial> x = ppn2.Sqfreefactz();
        boolean pError = false;
        for (int i =0; i < x.size(); i ++)
        {
            if(!isInteger_Set(x.get(i))){pError = true;}
        }
        if(pError) {
            Log.w("DDF"," Polynomial Square Free Irrational : ");
            x.clear();
            x.add(ppn2);
        }
        new Polynomial();
        Log.w("DDF"," Polynomial Square Free START : "+ ppn2.toPolString() );
        for (Polynomial s1 : x) {
           Log.w("DDF"," Polynomial Square Free : "+ s1.toPolString() );
                for (Polynomial y : s1.Factorise()) {
                    Log.w("DDF", " Polynomial Factorise : " + y.toPolString());
                    if(y.getDegree()<4) {
                        pout.add(y);
                        s1 = s1.edivide(y).get(0);
            }
        }
                    Log.w("DDF"," Polynomial Left : "+ s1.toPolString() );
                    // i_ counts the degree of the leftover not yet covered by accepted integer
                    // factors; each accepted linear factor takes 1 and each quadratic 2, and the
                    // pairing loop below runs while more than 1 remains.
                    int i_ = s1.getDegree();

                    Log.w("DDF"," Polynomial Left degree : "+ i_);

                    new PolynomialRootFinder();
                    Complex64F[] q_ = PolynomialRootFinder.findRoots(Polynomial.convertDouble(s1));
                    ArrayList<ArrayList<Polynomial>> aList2 = new ArrayList<ArrayList<Polynomial>>();
                    ArrayList<Polynomial> aList3 = new ArrayList<Polynomial>();

                    // q_ holds the numeric roots of the leftover from PolynomialRootFinder; a root
                    // with an imaginary part is taken together with the next entry as its
                    // conjugate, and i is advanced past that entry.
                    for (int i = 0; i < q_.length; i++) {

                        if (isEqual(q_[i].imaginary, 0) == false) {
                            Log.w("DDF", " Complex  : " + q_[i].real + "+" + q_[i].imaginary + "i");
                            Log.w("DDF", " Complex Conj  : " + q_[i + 1].real + "+" + q_[i + 1].imaginary + "i");

                            Polynomial cTempN = new Polynomial(new double[]{1, -2 * q_[i].real,
                                    Math.pow(q_[i].real, 2) + Math.pow(q_[i].imaginary, 2)});
                            Log.w("DDF", " Complex Ploynomail  : " + cTempN.toPolString());
                            Log.w("DDF", " Complex Irreducible Integer   : "+isInteger_Set(cTempN) );
                            if(!isInteger_Set(cTempN))
                            {
                                aList3.add(cTempN);
                            }else{
                                // Coefficients within 1E-6 of integers are rounded before use, so
                                // a numeric 2.9999999 becomes 3.
                                for (int l = 0; l<cTempN.size(); l ++)
                                { cTempN.set(l, (double) Math.round(cTempN.get(l))); }
                                pout.add(cTempN);
                                i_ = i_ - 2;
                            }
                            i = i + 1;
                        }else{
                            Polynomial cTempN = new Polynomial(new double[]{1, -1 * q_[i].real});
                            Log.w("DDF", " Real Ploynomail  : " + cTempN.toPolString());
                            Log.w("DDF", " Real Irreducible Integer   : "+isInteger_Set(cTempN) );
                            if(!isInteger_Set(cTempN))
                            {
                           aList3.add(cTempN);
                            }else{
                                for (int l = 0; l<cTempN.size(); l ++)
                                { cTempN.set(l, (double) Math.round(cTempN.get(l))); }
                                pout.add(cTempN);
                                i_ = i_ - 1;
                            }
                        }
                    }

                    // arList is the degree threshold for a pair. Only pairs whose degrees add up
                    // to more than arList are multiplied, and it rises by one each pass, so larger
                    // products come later. Starting at 1 lets two linear factors (sum 2) pair.
                    int arList = 1;
                    aList2.add(aList3);

                    // Combine non-integer factors pairwise until integer factors appear
                    while (i_ > 1) {
                        ArrayList<Integer> indexToRemove = new ArrayList<Integer>();

                        int sizeT = aList3.size();
                        Log.w("DDF", " Polynomial Left degree : " + i_);

                        if (i_ > 1) {
                                for (int cnt4 = 0; cnt4 < sizeT; cnt4 = cnt4 + 2) {
                                    for (int cnt3 = 0; cnt3 < sizeT && i_ >= 1; cnt3++) {

                                        Polynomial pmult = new Polynomial(new double[]{1});
                                        Polynomial cTempN2 = new Polynomial(new double[]{1});
                                            // A pair is multiplied only when the two positions
                                            // differ, neither entry is already 1 and their degrees
                                            // add up to more than arList; otherwise pmult stays 1.
                                            // cnt4 advances by two, so only even positions act as
                                            // the first member.
                                            if ((cnt4 != cnt3) && (aList3.get(cnt4).toString().equals(cTempN2.toString()) == false) &&
                                                    (aList3.get(cnt3).toString().equals(cTempN2.toString()) == false) &&
                                                    arList < (aList3.get(cnt3).getDegree() + aList3.get(cnt4).getDegree()))
                                                {
                                                pmult = aList3.get(cnt4).times(aList3.get(cnt3));
                                            }

                                        Log.w("DDF", "nn is " + arList + " Sum Degree  : " + aList3.get(cnt3).getDegree() + aList3.get(cnt4).getDegree());
                                        Log.w("DDF", " Complex Ploynomail 2  : " + pmult.toPolString());

                                        // A non-integer product is appended to aList3, but sizeT
                                        // was fixed at the start of the pass, so new entries are
                                        // only paired in the next pass. An integer product of
                                        // degree above 1 is rounded and accepted, its degree is
                                        // taken from i_, and both members are replaced by 1 so
                                        // they are not used again.
                                        if (isInteger_Set(pmult) == false) {
                                            aList3.add(pmult);
                                        } else if(pmult.getDegree()>1)
                                            {
                                            for (int l = 0; l < pmult.size(); l++) {
                                                pmult.set(l, (double) Math.round(pmult.get(l)));
                                            }
                                            pout.add(pmult);
                                            i_ = i_ - pmult.getDegree();
                                            indexToRemove.add(cnt4);
                                            indexToRemove.add(cnt3);

                                            aList3.set(cnt4, new Polynomial(new double[]{1}));
                                            aList3.set(cnt3, new Polynomial(new double[]{1}));
                                            Log.w("DDF", " Complex Ploynomail cTempN2  j : " + aList3.get(cnt4).toPolString());
                                            Log.w("DDF", " Complex Ploynomail cTempN2  l : " + aList3.get(cnt3).toPolString());
                                            Log.w("DDF", " Complex Ploynomail irreducible  j : " + cnt4 + " l " + cnt3);
                                            }
                                    }
                                }
                            }
                        arList = arList + 1;
                    }
    }
                    // pout may already hold entries from the caller, and they are part of this
                    // product; the cofactor appended below makes the list multiply back to ppn2
                    // when the division is exact.
                    Polynomial pmult = new Polynomial(new double[]{1});

                   for (Polynomial ppn : pout) {
                        pmult = pmult.times( ppn );
                    }
                    pout.add( (ppn2).divide(pmult));
                }
    /**
     * Returns a factorisation of ppn2 built like ProcessFactors, but only linear Factorise factors
     * are taken first. When exactly two non-integer candidates remain, their product is accepted
     * if it has integer coefficients; larger groups are searched with displayComb for sizes from 2
     * upward while more than 2 degrees are uncovered and the size stays below half the candidate
     * count. displayComb reads OrgFactor, which this method does not assign, so it checks against
     * whatever ProcessFactors3 stored last.
     */
    ArrayList<Polynomial> ProcessFactors2(Polynomial ppn2)
    {
        ArrayList<Polynomial> pout = new ArrayList<Polynomial>();
        double dc = ppn2.get(ppn2.getDegree());
        int d = ppn2.getDegree();

        ArrayList<Polynomial> x = ppn2.Sqfreefactz();
        Log.w("DDF"," BEGINS!!!: sq size is " + x.size());
        boolean pError = false;
        for (int i =0; i < x.size(); i ++)
        {
            if(!isInteger_Set(x.get(i))){pError = true;}
        }
        if(pError) {
            x.clear();
            x.add(ppn2);
        }
        new Polynomial();
        for (Polynomial s1 : x) {
            Log.w("DDF"," Polynomial Square Free : "+ s1.toPolString() );

                for (Polynomial y : s1.Factorise()) {
                    Log.w("DDF", " y1 is  : " + y.toPolString());
                    if(y.getDegree()<2) {
                        pout.add(y);
                         s1 = s1.edivide(y).get(0);

                    }
                }
                Log.w("DDF"," Polynomial Left : "+ s1.toPolString() );
                int i_ = s1.getDegree();
                new PolynomialRootFinder();
                Complex64F[] q_ = PolynomialRootFinder.findRoots(Polynomial.convertDouble(s1));
                ArrayList<ArrayList<Polynomial>> aList = new ArrayList<ArrayList<Polynomial>>();
                ArrayList<Polynomial> aList3 = new ArrayList<Polynomial>();
                new Polynomial(new double[]{0});
                for (int i =0; i< q_.length; i++) {

                    if (isEqual(q_[i].imaginary,0)==false) {
                        Polynomial cTempN = new Polynomial(new double[]{1, -2 * q_[i].real,
                                Math.pow(q_[i].real, 2) + Math.pow(q_[i].imaginary, 2)});
                        if (!isInteger_Set(cTempN)) {
                            aList3.add(cTempN);Log.w("DDF", " Complex NOT integer set  ");
                        }else{ Log.w("DDF", " IS integer set  ");
                            for (int lh = 0; lh < cTempN.size(); lh++) { cTempN.set(lh, (double) Math.round(cTempN.get(lh))); }
                            pout.add(cTempN);
                            i_ = i_ - 2;
                        }
                        i = i + 1; }
                    else{ Polynomial cTempN = new Polynomial(new double[]{1, -1 * q_[i].real});
                        if (!isInteger_Set(cTempN)) {
                            aList3.add(cTempN);
                        }else{
                            for (int l = 0; l<cTempN.size(); l ++)
                            { cTempN.set(l, (double) Math.round(cTempN.get(l))); }
                            pout.add(cTempN);
                            i_ = i_ - 1;
                        }  }
                }
                aList.add(aList3);

                for (Polynomial y : aList3) Log.w("DDF", " List of  Polynomials : " + y.toPolString());
                new Polynomial(new double[]{1});
                // Two leftover candidates are tested as one product: x - sqrt(2) and x + sqrt(2)
                // multiply to x^2 - 2, which has integer coefficients and is added.
                if (aList3.size() == 2) {
                    Polynomial pmult = aList3.get(0).times(aList3.get(1));
                    if (isInteger_Set(pmult)) {
                        pout.add(pmult);
                    }
                }
                // Each product returned by displayComb is added and its degree subtracted from i_.
                for (int cnt = 2; i_ > 2 && cnt < aList3.size() / 2; cnt++) {
                    ArrayList<Polynomial> combList = displayComb(aList3, cnt, i_, dc, d);
                    if (i_ < 2) {
                        break;
                    }
                    for (Polynomial y : combList) {
                        i_ -= y.getDegree();
                        pout.add(y);
                    }
                }
                }

        Polynomial pmult = new Polynomial(new double[]{1});
        for (Polynomial y : pout) { pmult = pmult.times(y); }
        // As in ProcessFactors, the last entry is ppn2 divided by the product of the found
        // factors.
        pout.add((ppn2).divide(pmult));

        return pout;
    }
    /**
     * Main factor search for one polynomial. Linear Factorise factors are taken out first; the
     * rest is divided by its leading coefficient and split into square-free parts, and if some
     * part is non-integer while ppn2 is integer, the parts are rescaled and rounded until they
     * cover the rest's degree. Each resulting part's numeric roots become linear and conjugate
     * quadratic candidates, and displayComb searches products of growing size for
     * integer-coefficient divisors. The last entry is ppn2 divided by the product of the others.
     */
    ArrayList<Polynomial> ProcessFactors3(Polynomial ppn2)
    {
        // displayComb checks first combinations against this stored polynomial; it stays set after
        // return.
        OrgFactor = ppn2;
        double a5 = ppn2.get(ppn2.getDegree());
        Polynomial poly = new  Polynomial(new double[] {a5});
        int d = ppn2.getDegree();
        ArrayList<Polynomial> pout = new ArrayList<Polynomial>();
        // True when ppn2 itself has a non-integer coefficient; the rescaling loop runs only when
        // this is false.
        boolean horizontal = !isInteger_Set(ppn2);

        Polynomial ppnLeft = ppn2;
        for (Polynomial y1 : ppn2.Factorise())
        {
            if(y1.getDegree()<2) {pout.add(y1);
                ppnLeft = ppnLeft.edivide(y1).get(0);}
        }
        // Dividing by the leading coefficient a5 makes the parts monic before the square-free
        // split; an empty result falls back to splitting the undivided rest with a5 replaced by 1.
        ArrayList<Polynomial> x2 = ppnLeft.divide(poly).SqfreefactzAll();
        if (x2.isEmpty()) {poly = new  Polynomial(new double[] {1}); x2 = ppnLeft.SqfreefactzAll();}
        boolean pError = false;
        // Every integer-coefficient part is swapped into position 0, so the last such part ends up
        // first: for parts A (integer), B (non-integer), C (integer) the order becomes C, B, A.
        // pError records whether any part was non-integer.
        for (int i =0; i < x2.size(); i ++)
        { new Polynomial();
            if(!isInteger_Set(x2.get(i))){pError = true;}
            else {
                Polynomial pa2 = x2.get(0); x2.set(0, x2.get(i)); x2.set(i, pa2);
            }}
        if(pError && horizontal==false) {
            boolean done = false;
            // Each pass scales the first part by a5, rounds it and divides it by its content tint,
            // then carries that content on: each later part is multiplied by the previous content,
            // rounded and divided by its own content. The product of the results is compared with
            // the rest: a lower degree means the rest is not yet covered, so the square-free parts
            // of the quotient become the new x2; otherwise the rescaled parts replace x2 and the
            // loop ends.
            while (!done) {
                int tsize = x2.size()-1;
                x2.set(0, poly.times(x2.get(0)));
                Polynomial cd = x2.get(0);
                for (int i =0; i < cd.size(); i ++)
                {cd.set(i, (double) Math.round(cd.get(i)));}
                x2.set(0, cd);

                int tint = x2.get(0).getGCD();
                double tconst = Math.pow(x2.get(0).getGCD(),1.0/tsize);
                Polynomial pp3 = new  Polynomial(new double[] {1});
                new  Polynomial(new double[] {tconst});

                Polynomial py2 = new  Polynomial(new double[] {tint});
                for (int i =0; i<x2.size(); i++)
                {
                    if(i==0)
                    {
                        // A first part whose absolute coefficient sum is 0 is not added.
                        if(x2.get(i).getDegree()!=2)
                        {if (isEqual(x2.get(0).AbsSum(x2.get(0)), 0.0) == false)
                        { pout.add(x2.get(i).divide(py2));
                        }
                        }
                        else
                            if (isEqual(x2.get(0).AbsSum(x2.get(0)),0.0)==false){pout.add(x2.get(i).divide(py2));
                            }
                    }else{

                        Polynomial py6 = new  Polynomial(new double[] {tint});
                                Polynomial cd2 = x2.get(i).times(py6);
                                for (int i2 =0; i2 < cd2.size(); i2 ++)
                                {cd2.set(i2, (double) Math.round(cd2.get(i2)));}

                                tint = cd2.getGCD();
                                py2 = new  Polynomial(new double[] {tint});

                                if (x2.get(i).getDegree()!=2)
                                {pout.add(cd2.divide(py2));
                        }else
                                {pout.add(cd2.divide(py2));
                                }}
                }

                Polynomial pp2 = pp3;
                for (Polynomial p : pout) {
                    pp2 = pp2.times(p);
                }
                for (Polynomial p : x2) {
                    pp3 = pp3.times(p);
                }
                // pp2 is the product of everything gathered so far in pout, including the linear
                // factors from the start; its degree falling short of ppnLeft's starts another
                // pass on ppnLeft divided by pp2.
                if(pp2.getDegree()<ppnLeft.getDegree())
                {
                    x2.clear();

                    ArrayList<Polynomial> rest = ppnLeft.divide(pp2).SqfreefactzAll();
                    double maxD = 0;
                    for (int i =0; i < rest.size(); i ++)
                    { Polynomial z2 = new Polynomial();
                        if(isInteger_Set(rest.get(i)) && maxD<z2.AbsSum(rest.get(i))){
                            Polynomial pa2 = rest.get(0); rest.set(0, rest.get(i)); rest.set(i, pa2); maxD = pa2.AbsSum(rest.get(i));}}
                    x2.addAll(rest);
                } else {
                    // x2 takes over all of pout, including the linear factors found first, and
                    // pout is emptied, so those factors are searched again below together with the
                    // rest.
                    x2.clear();
                    x2.addAll(pout);
                    pout.clear();
                    done = true;
                }
            }
        }
        new Polynomial();
        // For each part, all roots become candidates in aList3; integer candidates are rounded in
        // place and reduce deg1, the degree left to cover, by 1 or 2.
        for (Polynomial p3 : x2) {
            int deg1 = p3.getDegree();
            new PolynomialRootFinder();
            Complex64F[] q_ = PolynomialRootFinder.findRoots(Polynomial.convertDouble(p3));
            ArrayList<ArrayList<Polynomial>> aList = new ArrayList<ArrayList<Polynomial>>();
            ArrayList<Polynomial> aList3 = new ArrayList<Polynomial>();
            new Polynomial(new double[]{0});
            for (int i = 0; i < q_.length; i++) {
                if (isEqual(q_[i].imaginary, 0) == false) {
                    Polynomial cTempN = new Polynomial(new double[]{1, -2 * q_[i].real,
                            Math.pow(q_[i].real, 2) + Math.pow(q_[i].imaginary, 2)});
                    aList3.add(cTempN);
                    if (isInteger_Set(cTempN)) {
                        for (int l = 0; l < cTempN.size(); l++) {
                            cTempN.set(l, (double) Math.round(cTempN.get(l)));
                        }
                        deg1 = deg1 - 2;
                    }
                    i = i + 1;
                } else {
                    Polynomial cTempN = new Polynomial(new double[]{1, -1 * q_[i].real});
                    aList3.add(cTempN);
                    if (isInteger_Set(cTempN)) {
                        for (int l = 0; l < cTempN.size(); l++) {
                            cTempN.set(l, (double) Math.round(cTempN.get(l)));
                        }
                        deg1 = deg1 - 1;
                    }
                }
            }
            aList.add(aList3);
            new Polynomial(new double[]{1});
            // The candidate list is shared through globalPolList so multPolComb can remove
            // accepted members while displayComb iterates over it. Sizes run from 1 while below
            // limit, which is half the candidate count rounded up and capped at 30: 5 candidates
            // give a limit of 3.0 and sizes 1 and 2.
            globalInt = 1;
            globalPolList = aList3;
            ArrayList<Polynomial> found = new ArrayList<Polynomial>();
            double limit;
            if (globalPolList.size() > 30) {
                limit = 30.0;
            } else {
                limit = (globalPolList.size() + 1) / 2.0;
            }
            start = System.currentTimeMillis();
            int count = 0;
            // Try products of increasing numbers of linear/quadratic factors
            while (globalInt < limit) {
                // Each returned product is an integer-coefficient divisor candidate; it is added
                // to both pout and found, and its degree is taken off deg1.
                for (Polynomial p4 : displayComb(globalPolList, globalInt, deg1, a5, d)) {
                    deg1 -= p4.getDegree();
                    pout.add(p4);
                    found.add(p4);
                    count++;
                }
                globalInt++;
            }
            // With no hit the part stays whole; otherwise the part divided by the product of its
            // hits is added as its cofactor.
            if (count == 0) {
                pout.add(p3);
            } else {
                Polynomial pmult = new Polynomial(new double[]{1});
                for (Polynomial p5 : found) {
                    pmult = pmult.times(p5);
                }
                pout.add(p3.divide(pmult));
            }
        }
        // With no factors at all and several parts, the parts themselves become the result.
        if (pout.isEmpty() && x2.size() > 1) {
            for (Polynomial p3 : x2) {
                pout.add(p3);
            }
        }
        new Polynomial(new double[]{1});
        Polynomial pmult = new Polynomial(new double[]{1});
        for (Polynomial p4 : pout) {
            pmult = pmult.times(p4);
        }
        // Appending ppn2 divided by the product of pout makes the list multiply back to ppn2 when
        // the division is exact; when pout already covers ppn2 this entry is a constant.
        pout.add(ppn2.divide(pmult));
        return pout;
        }
    /**
     * Cuts ppn2 into consecutive chunks and appends them to globalStackList: the counter closes
     * the first chunk after 20 entries and each later one after 19, and the remainder, possibly
     * empty, is appended last. For 45 entries the chunks hold 20, 19 and 6.
     */
    ArrayList<ArrayList<Polynomial>> GenerateLists(ArrayList<Polynomial> ppn2)
    {
        Log.w("DDF1","Start" );
        int i = 0;
        int i2 = 0;
        ArrayList<Polynomial> bList = new ArrayList<Polynomial>();
        for (int i1 = 0; i1<ppn2.size(); i1++) {

            bList.add(ppn2.get(i1));
            if(i2==19){
                globalStackList.add(bList);
                bList = new ArrayList<Polynomial>();
                i2 = 0;}
            i2 = i2 + 1;

        }
                globalStackList.add(bList);
                for (i = 0; i < globalStackList.size(); i++) {

                    for (Polynomial bo : globalStackList.get(i)) {
                        Log.w("DDF1", " Global Stack :  " + bo.toPolString() + " i is " + i);
                    }
                }

        return globalStackList;
    }
    /**
     * Runs ProcessFactors3 and counts results other than 1; with fewer than two, a polynomial
     * whose exponents share a factor g is reduced by dividing its exponents by g, factored again,
     * and the factors are expanded back. For instance x^4 - 5x^2 + 4 has g = 2, its reduced form
     * x^2 - 5x + 4 splits into x - 1 and x - 4, and these expand to x^2 - 1 and x^2 - 4.
     */
    ArrayList<Polynomial> ProcessFactors4(Polynomial ppn2)
    {   ArrayList<Polynomial> aList;
        Polynomial unEven = new Polynomial(new double[]{1});
        aList = ProcessFactors3(ppn2);
        int cnt = 0;
        for (Polynomial k : aList)
        {
            if(k.toString().equals(unEven.toString())==false)
            { cnt = cnt +1; }
        }
        if(cnt<2 && isDegReducable(ppn2) == true)
        {
            int reducableGCD = getReducableGCD(ppn2);
        Polynomial ppn = ReduceDeg(ppn2);
        aList = ProcessFactors3(ppn);
        aList = ExpandDeg(aList,reducableGCD);
            }
        return aList;
    }
    /**
     * Logs the first sz entries of seq as 1-based positions inside braces, written without
     * separators; the doubled backslashes mean the log shows the characters \b and \n, not control
     * codes.
     */
    void printc(int[] seq, int sz) {

        String sqStr = "{";
        for (int l = 0; l < sz; l++) {

            sqStr = sqStr + (seq[l] + 1);

        }

        Log.w("DDF",sqStr + "\\b\\b}\\n");
    }
/**
 * Multiplies the bList entries at the sz2 positions in seq. An integer-coefficient product is a
 * hit: its positions go to remList and are removed from globalPolList from the highest down, so
 * the lower positions still point at the right entries; globalInt is reset to 1 and breakProc is
 * set. seq[i3] is an int, so remove drops by position, and when bList is globalPolList itself, as
 * in ProcessFactors3, the caller's list shrinks.
 */
Polynomial multPolComb(int[] seq, int sz2, ArrayList<Polynomial> bList, double deg ){
    new Polynomial(new double[] {deg});
    Polynomial pmult = new Polynomial(new double[] {1});
    new Polynomial(new double[] {1});

    for (int i1=0; i1<sz2; i1++) {
        pmult = pmult.times(bList.get(seq[i1]));
           }

        if (isInteger_Set(pmult)) {
            for (int i3 = sz2-1; i3 >=0; i3--) {
                remList.add(seq[i3]);
               globalPolList.remove(seq[i3]);
                globalInt = 1;
                breakProc = true;
        }

        }
    return pmult;
}
    /**
     * Advances comb, a strictly increasing k-index combination of 0..n-1, to its lexicographic
     * successor and returns false after the last one. For n = 4 and k = 2 it steps through (0,1),
     * (0,2), (0,3), (1,2), (1,3), (2,3); from (2,3) the last index overflows to 4, the carry
     * raises comb[0] to 3, which exceeds n - k = 2, so it returns false. k must be at least 1
     * because comb[k-1] is read.
     */
    boolean next_comb(int[] comb, int k, int n) {
        int i = k - 1;
        comb[i]++;
        while (i > 0 && comb[i] >= n - k + 1 + i) {
            i--;
            comb[i]++;
            globalTotalComb = globalTotalComb + 1;

        }
        if (comb[0] > n - k) // Combination (n-k, n-k+1, ..., n) reached
            return false; // No more combinations can be generated
        // comb now looks like (..., x, n, n, n, ..., n).
        // Turn it into (..., x, x + 1, x + 2, ...)
        for (i = i + 1; i < k; i++) {
            comb[i] = comb[i - 1] + 1;
            globalTotalComb = globalTotalComb + 1;


        }
        return true;
    }
    /**
     * Tries every size-sz combination of bList and returns the products with integer coefficients,
     * each rounded. The first combination, positions 0 to sz-1, is kept only when it divides
     * OrgFactor exactly; the ones produced by next_comb are kept on integer coefficients alone.
     * sequ has 30 slots, so sz may not exceed 30, and with one candidate or none nothing is tried.
     */
    ArrayList<Polynomial> displayComb(ArrayList<Polynomial> bList, int sz, int deg, double hi, int degOrg)
    {
        ArrayList<Polynomial> out4 = new ArrayList<Polynomial>();
        int[] sequ = new int[30];
        new Polynomial(new double[] {hi});

        for (int i = 0; i < sz; i++) {
            sequ[i] = i;
        }
        if(bList.size()>1) {
            Polynomial pmod = multPolComb(sequ, sz, bList, hi);
            if (isInteger_Set(pmod)) {
                for (int l = 0; l < pmod.size(); l++) {
                    pmod.set(l, (double) Math.round(pmod.get(l)));
                }
                pmod.getDegree();
                int GCD = pmod.getGCD();
                new Polynomial(new double[]{GCD});
                Polynomial modTest = new Polynomial(new double[]{0});
                new Polynomial();
                // edivide gives the quotient at index 0 and the remainder at index 1, as used
                // throughout this class; the remainder is passed through plus with the zero
                // polynomial before its string is compared with zero's.
                Polynomial modTest2 = OrgFactor.edivide(pmod).get(1);
                modTest2 = modTest2.plus(modTest);
                // Keep the product only if it divides the original polynomial exactly
                if (modTest2.toString().equals(modTest.toString())) {
                    out4.add(pmod);
                }

            }


        }
        // n is read again from bList.size() after every step because multPolComb may have removed
        // entries from the same list.
        for (int n = bList.size(); next_comb(sequ, sz, n); n = bList.size()) {
            if(bList.size()>1)
            {
                // After 10000 ms since start the search stops, strFactors is set to the timeout
                // text and an empty list is returned, dropping any products found in this call.
                if(System.currentTimeMillis()-start>10000)
                {
                    strFactors = "TIMEOUT OCCURED";
                    return new ArrayList<Polynomial>();
                }

                Polynomial pmod = multPolComb(sequ, sz, bList, hi);
                if (isInteger_Set(pmod)) {
                    for (int l = 0; l < pmod.size(); l++) {
                        pmod.set(l, (double) Math.round(pmod.get(l)));
                    }
                    pmod.getDegree();
                    int GCD = pmod.getGCD();
                    new Polynomial(new double[]{GCD});

                    out4.add(pmod);
                    // Once breakProc has been set by any hit, the method returns right after
                    // adding a product, leaving the remaining combinations untried.
                    if(breakProc)
                    {
                        return out4;
                    }
                }
            }

        }
            return out4;

    }
            /**
             * Applies closed-form rules before the numeric search. A monomial above degree 20 goes
             * to ProcessFactors2, and a polynomial whose lowest nonzero power is above 0 has that
             * power split off. Otherwise each matching rule replaces the result, so with several
             * matches the last check wins, in the order isSumof10, fifths, cubes, difference of
             * squares, perfect square. Without a match the result holds ppn2 alone; x^3 + 8
             * returns x+2 and x^2-2x+4.
             */
            ArrayList<Polynomial> ProcessFactorsRules(Polynomial ppn2)
    {
        Polynomial one = new  Polynomial(new double[] {1});
        boolean sqCube, sum10 = false, sqFifth;
        ArrayList<Polynomial> poly10 = new ArrayList<Polynomial>();
        boolean sqSq, perSq;


        // The rule checks run only above degree 2; at degree 2 or less every flag stays false.
        if (ppn2.getDegree()>2) {
            sqSq = isDiffofSquares(ppn2);
            perSq = isPerfectSquare(ppn2);
            sqCube = isSumofCubes(ppn2);
            sqFifth = isSumofFifths(ppn2);
            sum10 = isSumof10(ppn2);
            isDegReducable(ppn2);
        } else {
            sqSq = false;
            sqCube = false;
            sqFifth = false;
            perSq = false;
        }
        // Dropping entries equal to 1 from ProcessFactors2's result leaves only the factors it
        // found.
        if(isXto(ppn2) && ppn2.getDegree()>20) {
            ArrayList<Polynomial> arList = ProcessFactors2(ppn2);
            for(Polynomial test3 : arList) if(!(test3.toString().equals(one.toString()))) {poly10.add(test3);}
            return poly10;
        }
        // 3x^4 + x^2 has lowest power 2 and returns x^2 and 3x^2 + 1 without further rules; a
        // monomial, whose lowest power equals its degree, skips this step.
        if(LowestDegree(ppn2)>0 && LowestDegree(ppn2) != ppn2.getDegree())
        {
            return FactorOut(ppn2);
        }
        if (sum10)
        {
            poly10 = new ArrayList<Polynomial>();
            for (Polynomial ppn : procSumof10(ppn2)) {
                poly10.add(ppn); }

        }
        if (sqFifth)
        {
            poly10 = new ArrayList<Polynomial>();
            for (Polynomial ppn : procSumofFifths(ppn2)) {
                poly10.add(ppn);
            }

        }
                if (sqCube)
        {
            poly10 = new ArrayList<Polynomial>();
            for (Polynomial ppn : procSumofCubes(ppn2)) {
                poly10.add(ppn); }

        }

        if (sqSq)
        {
            poly10 = new ArrayList<Polynomial>();
            for (Polynomial ppn : procDiffofSquares(ppn2)) {
                poly10.add(ppn); }

        }
       if (perSq)
        {
            poly10 = new ArrayList<Polynomial>();
            for (Polynomial ppn : procPerfectSquare(ppn2)) {
                poly10.add(ppn); }

        }
        if(poly10.isEmpty()) poly10.add(ppn2);
        return poly10;
    }
    /**
     * True when the absolute coefficient sum equals the leading coefficient, that is, for a single
     * term with a positive coefficient, such as 3x^4 or the constant 5.
     */
    boolean isXto(Polynomial ppn2_)
    {
        return isEqual(ppn2_.AbsSum(ppn2_),ppn2_.get(ppn2_.getDegree()));
    }
    /**
     * True for a single term with a negative coefficient and degree at least 1, such as -x^3; a
     * negative constant gives false.
     */
    boolean isNegXto(Polynomial ppn2_)
    {
        return isEqual(ppn2_.AbsSum(ppn2_), ppn2_.get(ppn2_.getDegree())*-1.0) && ppn2_.getDegree() > 0;
    }
    /**
     * Scans from the top coefficient down and keeps the last nonzero index seen, which is the
     * smallest; 3x^4 + x^2 gives 2, and a polynomial with no nonzero coefficient gives 0.
     */
    int LowestDegree(Polynomial ppn2_)
    {
        //find the lowest NON zero degree of the polynomial ppn2_
        int ff = 0;

            for (int k = ppn2_.size()-1; k >= 0; k--) {
                if (isEqual(ppn2_.get(k),0)==false) ff = k;
                }

        return ff;
    }
    ArrayList<Polynomial> FactorOut(Polynomial ppn2_) {
        // Split off the lowest power of x as a separate factor
        Polynomial gcdPoly = Xto(LowestDegree(ppn2_));
        // Dividing by x^k is exact because every term has degree at least k; 3x^4 + x^2 gives x^2
        // and 3x^2 + 1, in that order.
        Polynomial remPoly = ppn2_.edivide(gcdPoly).get(0);

        ArrayList<Polynomial> newVec = new ArrayList<Polynomial>();
        newVec.add(gcdPoly);
        newVec.add(remPoly);

        return newVec;
    }
    /**
     * Chooses the factoring route by size. Above degree 30, a non-monomial that splits into
     * several square-free parts returns those parts as they are; otherwise rule results below
     * degree 31 go to ProcessFactors4, and larger ones are passed through the rules again, with
     * any split appended to s1. At degree 30 or below, or for a monomial, every rule result goes
     * to ProcessFactors4.
     */
    ArrayList<Polynomial> ExecuteFactors(Polynomial s11_) {
        ArrayList<Polynomial> vecCheck = new ArrayList<Polynomial>();
        if (s11_.getDegree() > 30 && !isXto(s11_)) {
            ArrayList<Polynomial> s0 = s11_.SqfreefactzAll();
            if (s0.size()>1)
            { vecCheck = s0;}
            else{
                ArrayList<Polynomial> s1 = ProcessFactorsRules(s11_);
                // s1.size() is read on every pass, so parts appended to s1 inside the loop are
                // processed later in the same loop.
                for (int i = 0; i < s1.size(); i++) {
            if (s1.get(i).getDegree() < 31)
            { vecCheck.addAll(ProcessFactors4(s1.get(i)));
            }else{
                    if (ProcessFactorsRules(s1.get(i)).size() > 1)
            {s1.addAll(ProcessFactorsRules(s1.get(i))); }
        else{vecCheck.add(s1.get(i));}
        }} } } else{
            ArrayList<Polynomial> s1 = ProcessFactorsRules(s11_);
            for (Polynomial ppn : s1) {  vecCheck.addAll(ProcessFactors4(ppn)); }}

        return vecCheck;
    }
    /**
     * Returns the factors reordered: the product of all constants first, left out when it is 1,
     * then single-term factors, then the rest in their existing order. Moved entries are removed
     * from vecCheck itself, so the caller's list changes: [x+1, 2, x, 3] gives [6, x, x+1] and
     * leaves vecCheck as [x+1].
     */
    ArrayList<Polynomial> OrderPolynomials(ArrayList<Polynomial> vecCheck) {
        ArrayList<Polynomial> vecStr = new ArrayList<Polynomial>();
        double[] ds = {1};
        Polynomial Poly1 = new Polynomial(ds);
        Polynomial product = Poly1;
        for (int i = 0; i < vecCheck.size(); i++)
        {
            if (vecCheck.get(i).getDegree()==0)
            {product = product.times(vecCheck.get(i));
                vecCheck.remove(i);
                // Stepping back after a removal re-examines the entry that moved into position i.
                i = i - 1;
                if (vecCheck.size() ==1 && vecCheck.get(0).getDegree()==0)
                {product = product.times(vecCheck.get(0));
                    vecCheck.remove(0);}
            }
        }
        if(product.toString().equals(Poly1.toString())==false) vecStr.add(product);
        for (int i = 0; i < vecCheck.size(); i++)
        { if(isXto(vecCheck.get(i)))
        {  vecStr.add( vecCheck.get(i));
            vecCheck.remove(i);

            i = i - 1;
        }
        }
        for (int i = 0; i < vecCheck.size(); i++)
        { vecStr.add( vecCheck.get(i)); }
        return vecStr;
    }

    /**
     * Removes, in place, later entries whose printed form repeats an earlier one and entries equal
     * to 1, then returns the printed forms of what remains in order. Factorise4 counts
     * multiplicities in its own string list, because this call changes the list it reads.
     */
    ArrayList<String> Unique(ArrayList<Polynomial> vecCheck) {
        ArrayList<String>  vecStr = new ArrayList<String>();
        double[] ds = {1};

        Polynomial Poly1 = new Polynomial(ds);
        for (int i = 0; i < vecCheck.size(); i++) {
            String str_ = (vecCheck.get(i).toPolString());
            for (int i2 = 0; i2 < vecCheck.size(); i2++) {

                    if (i < i2) {if (str_.equals(vecCheck.get(i2).toPolString())){
                    vecCheck.remove(i2);
                    if (i2>0) i2 = i2 - 1;
                    } }
                if (vecCheck.get(i2).toString().equals(Poly1.toString())) {
                    vecCheck.remove(i2);
                    if (i2>0) i2 = i2 - 1;
                }
            }

        }

        for (int i = 0; i < vecCheck.size(); i++) { vecStr.add(vecCheck.get(i).toPolString()); }

        return vecStr;
    }

    /**
     * Main factorised display. Numerator and denominator are factored by ExecuteFactors, given
     * positive leading coefficients by splitting out -1, stripped of integer content, reduced
     * constant against constant, and cancelled pairwise by printed form. The numerator prints its
     * distinct factors in OrderPolynomials order, with repeat counts as exponents and a lone -1 as
     * a leading minus; the denominator prints its distinct factors sorted by text. A zero
     * denominator gives an empty string and a zero numerator gives $$=0$$.
     */
    String Factorise4(Fraction Fr) {
        String out;

        Polynomial myX = new Polynomial(new double[] {1});
        List<String> strList = new ArrayList<String>();
        List<String> strList2 = new ArrayList<String>();
        List<String> UniqueList = new ArrayList<String>();
        List<String> UniqueList2 = new ArrayList<String>();
        ArrayList<Polynomial> pp2 = new ArrayList<Polynomial>();
        ArrayList<Polynomial> qq2 = new ArrayList<Polynomial>();
        ArrayList<Polynomial> vecStr = new ArrayList<Polynomial>();
        ArrayList<Polynomial> vecStr2 = new ArrayList<Polynomial>();
        ArrayList<String> p2_str = new ArrayList<String>();
        ArrayList<String> q2_str = new ArrayList<String>();

        // The opening chosen here is replaced by \frac further down when any denominator factor
        // survives.
        if (Fr.getRemainder().toPolString().equals(zero)) {
            Fr.numer.getDegree();
            Fr.denom.getDegree();
            out = "$$={";

        }else{
            Fr.numer.getDegree();
            Fr.denom.getDegree();
            out="$$=\\frac{";

        }

        Polynomial xPoly = new Polynomial(new double[] {1,0});
        new Polynomial(new double[] {-1,0});
        Polynomial negVeOne = new Polynomial(new double[] {-1});

        Polynomial zeroPoly = new Polynomial(new double[]{0});

        //--------- Factorise the Numerator and Denominator individually ---------
        double sum = Fr.denom.AbsSum(Fr.denom);
        if (isEqual(sum, 0)) return "";
        if (Fr.denom.toString().equals(zeroPoly.toString())) return "";

        sum = Fr.numer.AbsSum(Fr.numer);
        if (isEqual(sum, 0)) return "$$=0$$";
        if (Fr.numer.toString().equals(zeroPoly.toString())) return "$$=0$$";

        ArrayList<Polynomial> arList = ExecuteFactors(Fr.numer);
        new Polynomial(new double[] {1});
        // Factors equal to 1 are dropped, and a factor with a negative leading coefficient enters
        // as -1 followed by its negation, so -x + 2 becomes -1 and x - 2.
        for(Polynomial test3 : arList)
        {if(!(test3.toString().equals(myX.toString())))
        {
            if(!isNegXto(test3)) {
                if ( test3.get(test3.getDegree()) < 0 ) {
                    vecStr.add(negVeOne);
                    vecStr.add(test3.times(negVeOne));
                }
                else { vecStr.add(test3);
            } } else {
                vecStr.add(negVeOne);
                vecStr.add(xPoly);
            }}}

        ArrayList<Polynomial> arList2 = ExecuteFactors(Fr.denom);
        for(Polynomial testDEN : arList2)
        {if(!(testDEN.toString().equals(myX.toString())))
        {
            if(!isNegXto(testDEN)) {
                if ( testDEN.get(testDEN.getDegree()) < 0 ) {
                    vecStr2.add(negVeOne);
                    vecStr2.add(testDEN.times(negVeOne));
                }
                else { vecStr2.add(testDEN);
            } } else {
                vecStr2.add(negVeOne);
                vecStr2.add(xPoly);
            }}}

        //-------- pull out the integer content of each factor -----------
        int size = vecStr.size();
        // The absolute content is used so that dividing by it does not flip signs; a content of 0
        // or 1 leaves the factor alone.
        for(int i =0; i<size; i++)
        {
            Polynomial p0 = vecStr.get(i);
            int CD = Math.abs(p0.getGCD());
            if(CD!=1 && CD!=0) {
                vecStr.set(i, p0.divide(new Polynomial(new double[]{CD})));
                vecStr.add(new Polynomial(new double[]{CD}));
            }
        }
        int size1 = vecStr2.size();
        for(int i =0; i<size1; i++)
        {
            Polynomial p0 = vecStr2.get(i);
            int CD = Math.abs(p0.getGCD());
            if(CD!=1 && CD!=0) {
                vecStr2.set(i, p0.divide(new Polynomial(new double[]{CD})));
                vecStr2.add(new Polynomial(new double[]{CD}));
            }
        }

        int size2 = vecStr.size();
        for(int i =0; i<size2; i++)
        {
            int sz = vecStr.get(i).size();
            double hi = vecStr.get(i).get(vecStr.get(i).getDegree());
            boolean isZero = false;
            double dx = 0;
            for (int i2 = 0; i2 < sz; i2++) {
                dx += vecStr.get(i).get(i2);
                isZero = !(isEqual(hi,0)) && (isEqual(vecStr.get(i).get(i2),0) && isEqual(dx,0));
            }
            if(isZero)
            {
                Polynomial tempol = vecStr.get(i);
                vecStr.set(i, new Polynomial(new double[]{1}));
                Polynomial dg1= new Polynomial(new double[]{1,0});
                while(tempol.getDegree()>0) {
                    tempol =tempol.divide(dg1);
                    vecStr.add(dg1);
                    p2_str.add(dg1.toPolString());
                }
                vecStr.add(tempol);
                p2_str.add(tempol.toPolString());
            }else{
                p2_str.add(vecStr.get(i).toPolString());
            }
        }
        int size3 = vecStr2.size();
        for(int i =0; i<size3; i++)
        {
            int sz = vecStr2.get(i).size();
            double hi = vecStr2.get(i).get(vecStr2.get(i).getDegree());
            boolean isZero = false;
            for (int i2 = 0; i2 < sz; i2++) {
                isZero = !(isEqual(hi,0)) && isEqual(vecStr2.get(i).get(i2),0);
            }
            if(isZero)
            {
                Polynomial tempol = vecStr2.get(i);
                vecStr2.set(i, new Polynomial(new double[]{1}));
                Polynomial dg1= new Polynomial(new double[]{1,0});
                while(tempol.getDegree()>0) {
                    tempol =tempol.divide(dg1);
                    vecStr2.add(dg1);
                    q2_str.add(dg1.toPolString());
                }
                vecStr2.add(tempol);
                q2_str.add(tempol.toPolString());
            }else{
                q2_str.add(vecStr2.get(i).toPolString());
            }
        }

        ArrayList<String> vstr = new ArrayList<String>();
        ArrayList<String> vstr2 = new ArrayList<String>();
        for(int i =0; i<vecStr.size(); i++)
        {
            vstr.add(vecStr.get(i).toPolString());
        }
        for(int i =0; i<vecStr2.size(); i++)
        {
            vstr2.add(vecStr2.get(i).toPolString());
        }

        //-------- find common factors in the factorised terms -----------
        for(int i =0; i<vecStr.size(); i++)
        {
            if(vecStr.get(i).getDegree()==0){
                for(int i2=0; i2<vecStr2.size(); i2++)
                {
                    if(vecStr2.get(i2).getDegree()==0)
                    {
                        // Integer constants are both divided by their common divisor, so 6 over 4
                        // becomes 3 over 2. Otherwise the numerator constant takes the full ratio
                        // and the denominator constant becomes 1: 0.5 over 2 becomes 0.25 over 1.
                        Polynomial pc = new Polynomial(new double[] {vecStr.get(i).get(0),vecStr2.get(i2).get(0)});
                        int CD = pc.getGCD();
                        double GCD;
                        double LCD;
                        if(CD!=0 && isInteger_Set(pc)) {
                            GCD = vecStr.get(i).get(0)/Math.abs(CD);
                            LCD = vecStr2.get(i2).get(0)/Math.abs(CD);
                        }else{
                            GCD = vecStr.get(i).get(0)/Math.abs(1)/(vecStr2.get(i2).get(0)/Math.abs(1));
                            LCD = 1.0;
                        }
                        vecStr.set(i, new Polynomial(new double[]{GCD}));
                        vecStr2.set(i2, new Polynomial(new double[]{LCD}));
                        vstr.set(i, vecStr.get(i).toPolString());
                        vstr2.set(i2, vecStr2.get(i2).toPolString());
                    }
                }

            }

            // A numerator factor printed the same as a denominator factor replaces the first match
            // on each side with 1; every other factor goes to pp2.
            if(vstr2.contains(vecStr.get(i).toPolString()))
            {
                int ind = vstr.indexOf(vecStr.get(i).toPolString());
                int ind2 = vstr2.indexOf(vecStr.get(i).toPolString());
                vecStr.set(ind, new Polynomial(new double[]{1}));
                vecStr2.set(ind2, new Polynomial(new double[]{1}));
                vstr.set(ind, vecStr.get(ind).toPolString());
                vstr2.set(ind2, vecStr2.get(ind2).toPolString());
            }else{
                pp2.add(vecStr.get(i));
            }
        }

        for(int i =0; i<vecStr2.size(); i++) {
            if (vstr.contains(vecStr2.get(i).toPolString())) {
                int ind = vstr2.indexOf(vecStr2.get(i).toPolString());
                int ind2 = vstr.indexOf(vecStr2.get(i).toPolString());
                vecStr2.set(ind, new Polynomial(new double[]{1}));
                vecStr.set(ind2, new Polynomial(new double[]{1}));
            }else{
              qq2.add(vecStr2.get(i));
            }
        }

                // Denominator constants are multiplied together first; a constant part equal to -1
                // is moved into the numerator list so the sign shows upstairs, and factors equal
                // to 1 are not printed.
                ArrayList<Polynomial> pp5 = OrderPolynomials(qq2);

                for(Polynomial p4: pp5)
                {
                    if(p4.toString().equals(myX.toString())==false) {
                     if (p4.toString().equals(negVeOne.toString())==false) {
                        strList2.add(p4.toPolString());
                    }else{pp2.add(negVeOne);}
                }
                }
                ArrayList<Polynomial> pp4 = OrderPolynomials(pp2);
                for(Polynomial p4: pp4)
                {if(!(p4.toString().equals(myX.toString())))
                {
                    strList.add(p4.toPolString());
                }
                }
                // Any remaining denominator factor turns the output into a \frac, whatever opening
                // was chosen earlier.
                if(strList2.size()>0) out = "$$=\\frac{";

                UniqueList.addAll(new HashSet<String>(strList));
                List<String> uniqStr = Unique(pp4);

                // A numerator with nothing left to print shows 1, with or without denominator
                // factors.
                if(uniqStr.isEmpty() && !pp5.isEmpty())
                {uniqStr.add("1");
                }

                if(uniqStr.isEmpty() && pp5.isEmpty())
                {uniqStr.add("1");
                }

                // With other factors present, a -1 seen an odd number of times prints as a bare
                // minus sign and an even count prints nothing, so -1 and x+1 yield -(x+1). A
                // factor seen several times gets an exponent, with parentheses only around strings
                // longer than one character, so x twice prints x^{2}; a single non-numeric factor
                // is parenthesised only when more than one distinct factor exists.
                for(String s : uniqStr)
                { int freq = Collections.frequency(strList,s);
                    if(s.equals("-1")&& strList.size()>1 && !isEven(freq)){
                        s = "-";}
                    if(s.equals("-1")&&strList.size()>1 && isEven(freq)){s="";}
                    if(s.equals(myX)==false ) {
                        if (Collections.frequency(strList, s) > 1) {
                            if (s.length() > 1)
                            {out = out + "(" + s + ")^{" + Collections.frequency(strList, s) + "}";
                            }else{
                                out = out + s + "^{" + Collections.frequency(strList, s) + "}";
                            }
                        } else
                            {  if (isNumeric(s))
                                { out = out + s;
                                }else{
                                    if(s.length() > 1 && uniqStr.size() > 1) { out = out + "(" + s + ")"; }
                                    else
                                    { out = out + s; }
                                }
                            }
                    }else {
                        out = out + s;
                    }
                }

        // The denominator factors are printed in text order with the same exponent rules, and
        // single characters are not parenthesised.
        out = out + "}{";
        UniqueList2.addAll(new HashSet<String>(strList2));
        Collections.sort(UniqueList2);

        for(String s : UniqueList2)
        {
            if(s.equals(myX)==false) {
                if (Collections.frequency(strList2, s) > 1) {
                    if (s.length() > 1) {
                        out = out + "(" + s + ")^{" + Collections.frequency(strList2, s) + "}";
                    } else {
                        out = out + s + "^{" + Collections.frequency(strList2, s) + "}";
                    }
                } else {
                    if (isNumeric(s)) {
                        out = out + s;
                    } else {
                        if (s.length() > 1) {
                            out = out + "(" + s + ")";
                        } else {
                            out = out + s;
                        }
                    }
                }
            }else {
                out = out + s;
            }
        }

        out = out + "}$$";
        return out;
    }
    /**
     * Returns the cancelled factor lists, numerator at index 0 and denominator at index 1, built
     * as in Factorise4 but without splitting -1 out of factors with negative leading coefficients
     * and without printing. A zero denominator gives an empty outer list and a zero numerator
     * gives [[numerator], [1]]. Roots and Simplify check for a zero denominator before calling, so
     * they do not index the empty result.
     */
    ArrayList<ArrayList<Polynomial>> Factorise5(Fraction Fr) {
        Polynomial myX = new Polynomial(new double[] {1});
        ArrayList<Polynomial> pp = new ArrayList<Polynomial>();
        ArrayList<Polynomial> qq = new ArrayList<Polynomial>();
        ArrayList<Polynomial> vecStr = new ArrayList<Polynomial>();
        ArrayList<Polynomial> vecStr2 = new ArrayList<Polynomial>();
        ArrayList<String> p2_str = new ArrayList<String>();
        ArrayList<String> q2_str = new ArrayList<String>();

        if (Fr.getRemainder().toPolString().equals(zero)) {
            Fr.numer.getDegree();
            Fr.denom.getDegree();
        }else{
            Fr.numer.getDegree();
            Fr.denom.getDegree();
        }

        Polynomial xPoly = new Polynomial(new double[] {1,0});
        new Polynomial(new double[] {-1,0});
        Polynomial negVeOne = new Polynomial(new double[] {-1});
        Polynomial onePoly = new Polynomial(new double[] {1});

        //--------- Factorise the Numerator and Denominator individually ---------
        ArrayList<ArrayList<Polynomial>> pout = new ArrayList<ArrayList<Polynomial>>();
        double sum = Fr.denom.AbsSum(Fr.denom);
        if (isEqual(sum, 0)) return pout;
        if (Fr.denom.toString().equals(zero)) return pout;

        sum = Fr.numer.AbsSum(Fr.numer);
        // A zero numerator is returned as it is over 1, so multiplying the lists gives back 0 over
        // 1.
        if (isEqual(sum, 0)) {
            pp.add(Fr.numer);
            qq.add(onePoly);
            pout.add(pp);
            pout.add(qq);
            return pout;}
        if (Fr.numer.toString().equals(zero)) {
            pp.add(Fr.numer);
            qq.add(onePoly);
            pout.add(pp);
            pout.add(qq);
            return pout;}
        for(Polynomial test3 : ExecuteFactors(Fr.numer))
        {if(!(test3.toString().equals(myX.toString())))
        {
            // Only negative single-term factors are split here, into -1 and x; other factors keep
            // their sign.
            if(!isNegXto(test3)) {
                vecStr.add(test3);
            } else {
                vecStr.add(negVeOne);
                vecStr.add(xPoly);
            }
        } }

        for(Polynomial testDEN : ExecuteFactors(Fr.denom))
        {if(!(testDEN.toString().equals(myX.toString())))
        {
            if(!isNegXto(testDEN)) {
                vecStr2.add(testDEN);
            } else {
                vecStr2.add(negVeOne);
                vecStr2.add(xPoly);
            }
        }}

        //-------- pull out the integer content of each factor -----------
        int size = vecStr.size();
        for(int i =0; i<size; i++)
        {
            Polynomial p0 = vecStr.get(i);
            int CD = Math.abs(p0.getGCD());
            if(CD!=1 && CD!=0) {
                vecStr.set(i, p0.divide(new Polynomial(new double[]{CD})));
                vecStr.add(new Polynomial(new double[]{CD}));
            }
        }
        int size1 = vecStr2.size();
        for(int i =0; i<size1; i++)
        {
            Polynomial p0 = vecStr2.get(i);
            int CD = Math.abs(p0.getGCD());
            if(CD!=1 && CD!=0) {
                vecStr2.set(i, p0.divide(new Polynomial(new double[]{CD})));
                vecStr2.add(new Polynomial(new double[]{CD}));
            }
        }

        int size2 = vecStr.size();
        for(int i =0; i<size2; i++)
        {
            int sz = vecStr.get(i).size();
            double hi = vecStr.get(i).get(vecStr.get(i).getDegree());
            boolean isZero = false;
            double dx = 0;
            for (int i2 = 0; i2 < sz; i2++) {
                dx += vecStr.get(i).get(i2);
                isZero = !(isEqual(hi,0)) && (isEqual(vecStr.get(i).get(i2),0) && isEqual(dx,0));
            }
            if(isZero)
            {
                Polynomial tempol = vecStr.get(i);
                vecStr.set(i, new Polynomial(new double[]{1}));
                Polynomial dg1= new Polynomial(new double[]{1,0});
                while(tempol.getDegree()>0) {
                    tempol =tempol.divide(dg1);
                    vecStr.add(dg1);
                    p2_str.add(dg1.toPolString());
                }
                vecStr.add(tempol);
                p2_str.add(tempol.toPolString());
            }else{
                p2_str.add(vecStr.get(i).toPolString());
            }
        }
        int size3 = vecStr2.size();
        for(int i =0; i<size3; i++)
        {
            int sz = vecStr2.get(i).size();
            double hi = vecStr2.get(i).get(vecStr2.get(i).getDegree());
            boolean isZero = false;
            for (int i2 = 0; i2 < sz; i2++) {
                isZero = !(isEqual(hi,0)) && isEqual(vecStr2.get(i).get(i2),0);
            }
            if(isZero)
            {
                Polynomial tempol = vecStr2.get(i);
                vecStr2.set(i, new Polynomial(new double[]{1}));
                Polynomial dg1= new Polynomial(new double[]{1,0});
                while(tempol.getDegree()>0) {
                    tempol =tempol.divide(dg1);
                    vecStr2.add(dg1);
                    q2_str.add(dg1.toPolString());
                }
                vecStr2.add(tempol);
                q2_str.add(tempol.toPolString());
            }else{
                q2_str.add(vecStr2.get(i).toPolString());
            }
        }

        ArrayList<String> vstr = new ArrayList<String>();
        ArrayList<String> vstr2 = new ArrayList<String>();
        for(int i =0; i<vecStr.size(); i++)
        {
            vstr.add(vecStr.get(i).toPolString());
        }
        for(int i =0; i<vecStr2.size(); i++)
        {
            vstr2.add(vecStr2.get(i).toPolString());
        }

        //-------- find common factors in the factorised terms -----------
        for(int i =0; i<vecStr.size(); i++)
        {
            // Same constant reduction and pairwise cancellation as in Factorise4: 6 over 4 becomes
            // 3 over 2, and a factor printed identically on both sides becomes 1 on both.
            if(vecStr.get(i).getDegree()==0){
                for(int i2=0; i2<vecStr2.size(); i2++)
                {
                    if(vecStr2.get(i2).getDegree()==0)
                    {
                        Polynomial pc = new Polynomial(new double[] {vecStr.get(i).get(0),vecStr2.get(i2).get(0)});
                        int CD = pc.getGCD();
                        double GCD;
                        double LCD;
                        if(CD!=0 && isInteger_Set(pc)) {
                            LCD = vecStr2.get(i2).get(0)/Math.abs(CD);
                            GCD = vecStr.get(i).get(0)/Math.abs(CD);
                        }else{
                            GCD = vecStr.get(i).get(0)/Math.abs(1)/(vecStr2.get(i2).get(0)/Math.abs(1));
                            LCD = 1.0;
                        }
                        vecStr.set(i, new Polynomial(new double[]{GCD}));
                        vecStr2.set(i2, new Polynomial(new double[]{LCD}));
                        vstr.set(i, vecStr.get(i).toPolString());
                        vstr2.set(i2, vecStr2.get(i2).toPolString());
                    }
                }

            }

            if(vstr2.contains(vecStr.get(i).toPolString()))
            {
                int ind = vstr.indexOf(vecStr.get(i).toPolString());
                int ind2 = vstr2.indexOf(vecStr.get(i).toPolString());
                vecStr.set(ind, new Polynomial(new double[]{1}));
                vecStr2.set(ind2, new Polynomial(new double[]{1}));
                vstr.set(ind, vecStr.get(ind).toPolString());
                vstr2.set(ind2, vecStr2.get(ind2).toPolString());
            }else{
                pp.add(vecStr.get(i));
            }
        }
        for(int i =0; i<vecStr2.size(); i++) {
            if (vstr.contains(vecStr2.get(i).toPolString())) {
                int ind = vstr2.indexOf(vecStr2.get(i).toPolString());
                int ind2 = vstr.indexOf(vecStr2.get(i).toPolString());
                vecStr2.set(ind, new Polynomial(new double[]{1}));
                vecStr.set(ind2, new Polynomial(new double[]{1}));
            }else{
                qq.add(vecStr2.get(i));
            }
        }
        pout.add(pp);
        pout.add(qq);
        return pout;
    }
    /**
     * True for any string Double.parseDouble accepts, such as 2, -1, 1.5, NaN or Infinity, and
     * false for x+1; a null argument throws NullPointerException, which is not caught.
     */
    public static boolean isNumeric(final String str) {

        try {
            Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return false;
        }

        return true;
    }
    /**
     * True only when every coefficient is within 1E-6 of an integer; the first failure ends the
     * scan, and a polynomial with no coefficients gives false because the flag starts false.
     */
    public boolean  isInteger_Set(Polynomial pDigits) {
        boolean roots_equal=false;
        for (int ir=0; ir<pDigits.size(); ir++) {
            double p1_0=pDigits.get(ir);
            if(isEqual((Math.round(p1_0)),p1_0)){roots_equal=true;}
            else{roots_equal=false;
                break;}
        }
        return roots_equal;
    }
    /**
     * Writes numer/denom as a polynomial quotient plus a reduced proper fraction, after cancelling
     * common factors through Factorise5 when the denominator is not constant. For a denominator
     * that is not a single term, the quotient is printed from its rational coefficients and the
     * remainder over the denominator is reduced by the common integer divisor of all their
     * coefficients. For a single-term denominator each remainder term becomes its own cancelled
     * fraction.
     */
    String Simplify(Fraction Fr) {
        Polynomial q11 = new Polynomial(new double[] {1});
        Polynomial negVeOne = new Polynomial(new double[] {-1});
        Polynomial zeroPoly = new Polynomial(new double[]{0});

        double sum = Fr.denom.AbsSum(Fr.denom);
        if (isEqual(sum, 0)) return "";
        if (Fr.denom.toString().equals(zeroPoly.toString())) return "";
        sum = Fr.numer.AbsSum(Fr.numer);
        if (isEqual(sum, 0)) return "$$=0$$";
        if (Fr.numer.toString().equals(zeroPoly.toString())) return "$$=0$$";

        Polynomial p11;
        // Multiplying the cancelled factor lists back gives the reduced numerator and denominator;
        // a constant denominator is used as it is.
        if (Fr.denom.getDegree()>0) {
            ArrayList<ArrayList<Polynomial>> pq = Factorise5(Fr);
            Log.w("PostParser", "SIMPLE "+pq.get(0).size());
            p11 = q11;
            for (Polynomial p1 : pq.get(0))
            { p11 = p11.times(p1); Log.w("PostParser", "SIMPLE NUM "+p1.toPolString()); }
            for (Polynomial q1 : pq.get(1))
            { q11 = q11.times(q1); Log.w("PostParser", "SIMPLE DEN "+q1.toPolString()); }
        }
        else { p11 = Fr.numer;
        q11 = Fr.denom;
        }
        ArrayList<Fraction> frPoly = new ArrayList<Fraction>();
        Fraction frPoly2 = new Fraction();
        frPoly2.numer = p11;
        frPoly2.denom = q11;
        frPoly.add(frPoly2);
        Polynomial negVeOne2 = new Polynomial(new double[] {-1});
        frPoly.get(0).toPolynomial();
        frPoly.get(0).getRemainder();
        String out = "";
        for (Fraction fr : frPoly)
        {
            String qString = fr.toPolynomial().toPolString();
            String rString = fr.getRemainder().toPolString();
            // A negative constant remainder coefficient makes rString the negated remainder;
            // rString serves as the remainder text when the remainder's coefficients are not
            // whole.
            if (fr.getRemainder().get(0) < 0) {
                rString = fr.getRemainder().times(negVeOne2).toPolString();
            }
            // RationalDivide yields the quotient's rational coefficients at index 0 and the
            // remainder's at index 1, indexed by power, since p5.get(i) is printed with x^i.
            ArrayList<Rational> p5 = fr.numer.RationalDivide(fr.denom).get(0);
            ArrayList<Rational> q5 = fr.numer.RationalDivide(fr.denom).get(1);
            String remTr;
            // Single-term denominators, positive or negative, take the per-term route; for all
            // others remTr stays empty.
            if(!isXto(fr.denom) && !isXto(fr.denom.times(negVeOne))) {
                remTr = "";
            } else {
                // Denominator is a monomial: write each remainder term as its own fraction
                Polynomial remT = fr.getRemainder();
                remTr = "";
                boolean negativeDen = false;

                // Each nonzero remainder term c x^i becomes its own fraction c x^i over the
                // denominator, cancelled through Factorise5. sign follows c and flips when the
                // denominator's getGCD is negative, which also sets negativeDen for the rest of
                // the loop; for a minus, the fraction is negated in the denominator when
                // negativeDen is set and in the numerator otherwise.
                for (int ip1 = 0; ip1 < remT.size(); ip1++) {
                    String sign;
                    if (remT.get(ip1) < 0.0) sign = "-";else sign = "+";
                    if(fr.denom.getGCD() < 0)        {if (sign == "+")
                    {sign = "-";}else{sign = "+";}negativeDen = true;}
                    if (isEqual(remT.get(ip1), 0) == false) {
                        Polynomial CF = new Polynomial(new double[]{remT.get(ip1)});
                        CF = CF.times(Xto(ip1));
                        Fraction frPoly3 = new Fraction();
                        frPoly3.numer = CF;
                        frPoly3.denom = fr.denom;

                        Polynomial p11_ = new Polynomial(new double[]{1});
                        Polynomial q11_ = new Polynomial(new double[]{1});

                        ArrayList<ArrayList<Polynomial>> pq2 = Factorise5(frPoly3);

                        for (Polynomial p1 : pq2.get(0))
                        { p11_ =  p11_.times(p1); }
                        for (Polynomial q1 : pq2.get(1))
                        { q11_ =  q11_.times(q1); }
                        // sign only ever holds the literals + and -, which Java interns, so the ==
                        // comparisons on it match; a string built at run time would not.
                        if(sign == "+") {
                            remTr = remTr + sign + "\\frac{" + p11_.toPolString() + "}{" + (q11_ )
                                    .toPolString() + "}";
                        }else {
                            if(negativeDen)
                            {   remTr = remTr + sign + "\\frac{" +p11_.toPolString()+ "}{"+(q11_.times(negVeOne))
                                        .toPolString()+"}";
                            }else
                            { remTr = remTr + sign + "\\frac{" +p11_.times(negVeOne) .toPolString()+ "}{"+(q11_)
                                    .toPolString()+"}";
                        }
                        }
                    }
                }

            }
            String strQ = "";
            // Terms are printed from the highest power down: the first gets - or nothing, later
            // ones + or -. A whole numerator over a whole denominator other than 1 prints as \frac
            // of the absolute numerator, and coefficient 1 prints as an empty group so x appears
            // alone. With numerators 1 over 2 for x^2 and -3 over 1 for the constant, strQ is
            // \frac{1}{2}x^{2}-{3}.
            for (int i = p5.size()-1; i >= 0; i--) {
                String strPP;
                if (i != p5.size()-1) {
                    if (p5.get(i).numerator < 0) { strPP = "-"; } else strPP = "";
                    if (p5.get(i).numerator >= 0) strPP = "+";
                } else {
                    if (p5.get(i).numerator < 0) { strPP = "-"; } else strPP = "";
                }
                double coef = Math.abs(p5.get(i).numerator / p5.get(i).denominator);
                if (i == 0) {
                    // A zero constant term prints nothing and is only logged.
                    if (isEqual(coef, 0))
                    {Log.w("PostParser", "Var is zero "+p5.get(i).numerator/p5.get(i).denominator);}
                    else if (isWholeNumber(p5.get(i).numerator) && isWholeNumber(p5.get(i).denominator) && isEqual(p5.get(i).denominator,1.0)==false)
                    {strQ = strQ + strPP + "\\frac{" + df.format(Math.abs(p5.get(i).numerator)) + "}{" + df.format(p5.get(i).denominator) + "}";
                    } else {strQ = strQ + strPP + "{" + df.format(coef) + "}";}
                } else if (i == 1) {
                    if (isEqual(coef, 0)==false) {
                        if (isWholeNumber(p5.get(i).numerator) && isWholeNumber(p5.get(i).denominator) && isEqual(p5.get(i).denominator,1.0)==false)
                        { strQ = strQ + strPP +"\\frac{"+ df.format(Math.abs(p5.get(i).numerator)) + "}{" + df.format(p5.get(i).denominator) + "}x";
                        } else if (isEqual(coef,1)) {
                            strQ = strQ + strPP +"{}x";
                        } else {
                            strQ = strQ + strPP +"{"+df.format(coef) + "}x";
                        }
                    }
                } else if (isEqual(coef, 0)==false) {
                    if (isWholeNumber(p5.get(i).numerator) && isWholeNumber(p5.get(i).denominator) && isEqual(p5.get(i).denominator,1.0)==false)
                    {strQ = strQ + strPP +"\\frac{"+ df.format(Math.abs(p5.get(i).numerator)) + "}{" + df.format(p5.get(i).denominator) + "}x^{" + i + "}";
                    } else if (isEqual(coef,1)) {
                        strQ = strQ + strPP +"{}x^{" + i + "}";
                    } else {
                        strQ = strQ + strPP +"{"+df.format(coef) + "}x^{" + i + "}";
                    }
                }
            }

            Polynomial remNum = new Polynomial(new double[0]);
            Polynomial remDen = new Polynomial(new double[0]);
            boolean notWhole = false;
            // remNum gathers the remainder numerators by power; remDen ends as the denominator of
            // the last coefficient read, and notWhole notes any part that is not whole.
            for (Rational rational : q5) {
                remNum.add(rational.numerator);
                remDen = new Polynomial(new double[]{rational.denominator});
                notWhole = notWhole || !(isWholeNumber(rational.numerator) && isWholeNumber(rational.denominator));
            }
            Polynomial GCD = new Polynomial(new double[0]);
            int GCDP;
            // GCDP is the common divisor of every nonzero remainder numerator and every nonzero
            // coefficient of the denominator times remDen, so dividing both by it reduces the
            // fraction: remainder 4x + 6 over 2x^2 + 2 has divisor 2 and becomes 2x + 3 over x^2 +
            // 1. An empty remainder gives 1.
            if (remNum.size()>0)
            {for (Double dp : remNum)
            {if (isEqual(dp,0) == false) {GCD.add(dp);}
            }
            for (Double dq : fr.denom.times(remDen))
            {if (isEqual(dq,0) == false) {GCD.add(dq);}
            }
            GCDP = Math.abs(GCD.getGCD());
            }else {GCDP = 1;}

            String remStr;
            String sign;
            if (remNum.size()>0)
            {
                Polynomial negVeOne3 = new Polynomial(new double[] {-1});
                if (remNum.get(0) < 0) {
                    remNum = remNum.times(negVeOne3);
                    sign = "-";
                } else {
                    sign = "+";
                }
                // With non-whole parts no reduction is attempted: the divisor is 1 and rString is
                // printed.
                if (notWhole) {
                    remDen = new Polynomial(new double[]{1});
                    GCD = new Polynomial(new double[]{1});
                    remStr = rString;
                } else {
                    GCD = new Polynomial(new double[]{GCDP});
                    if (GCDP != 1) {
                        remNum = remNum.divide(GCD);
                    }
                    if (remNum.get(remNum.getDegree()) < 0) {
                        remNum = remNum.times(negVeOne3);
                        sign = "-";
                    }
                    remNum = remNum.plus(new Polynomial(new double[]{0}));
                    remStr = remNum.toPolString();
                }
                // With no quotient text a leading + is dropped so the output does not start with
                // it.
                if (strQ.equals("") && sign == "+") {
                    sign = "";
                }
            } else {
                remStr = "";
                sign = "";
            }
            Log.w("PostParser", "gcdPol " + GCD);
            Polynomial qTemp = new Polynomial();
            // The printed denominator is the denominator times remDen divided by the divisor; a
            // negative leading coefficient is negated and sign flipped, so a remainder of 1 over
            // -x + 2 prints as a minus before 1 over x - 2.
            if (remDen.size() > 0) {
                qTemp = fr.denom.times(remDen).divide(GCD);
                double lead = qTemp.get(qTemp.getDegree());
                if (lead < 0) {
                    // Make the denominator's leading coefficient positive and flip the sign
                    Log.w("PostParser", " qual sign " + lead);
                    qTemp = qTemp.times(new Polynomial(new double[]{-1}));
                    Log.w("PostParser", "TEST4" + String.valueOf(remNum.get(remNum.getDegree())));
                    if (sign == "-") {
                        sign = "+";
                    } else if (sign == "+") {
                        sign = "-";
                    } else if (sign == "") {
                        sign = "-";
                    }
                }
            }
            // Three layouts: no quotient gives sign and fraction, no remainder gives the quotient
            // alone, and both give quotient, sign and fraction.
            if (!isXto(fr.denom) && !isXto(fr.denom.times(negVeOne))) {
                if (qString.equals(zeroPoly.toPolString())) {
                    Log.w("PostParser", " SIGN " + sign);
                    out = out + "$$=" + sign + "\\frac{" + remStr + "}{" + qTemp.toPolString() + "}$$";
                } else if (rString.equals(zeroPoly.toPolString())) {
                    out = out + "$$=" + strQ + "$$";
                } else {
                    out = out + "$$=" + strQ + sign + "\\frac{" + remStr + "}{" + qTemp.toPolString() + "}$$";
                }
                Log.w("PostParser", "Quotient " + qString);
                Log.w("PostParser", "Remainder " + rString);
                Log.w("PostParser", "numer " + fr.numer.toPolString());
                Log.w("PostParser", "Denom " + fr.denom.toPolString());
                Log.w("PostParser","Expand output:" + out);
                if(out.equals("")) {
                    if (qString.equals(zeroPoly.toPolString())) {
                        out = out + "$$=\\frac{" + rString + "}{" + fr.denom.toPolString() + "}$$";
                    } else if (rString.equals(zeroPoly.toPolString())) {
                        out = out + "$$=" + qString + "$$";
                    } else {
                        out = out + "$$=" + qString + "+\\frac{" + rString + "}{" + fr.denom.toPolString() + "}$$";
                    }
                }
                continue;
            }
            // Single-term denominators print the quotient followed by remTr, with the leading + of
            // remTr removed when there are no quotient terms. strQ == "" is a reference test that
            // holds only while strQ is still the literal it started as, which is the case when no
            // term was appended.
            return out + "$$=" + strQ + (strQ == "" && remTr.startsWith("+") ? remTr.replaceFirst("\\+", "") : remTr) + "$$";
        }
        return out;
    }

    /**
     * Tests a double by its remainder after division by 2: 4.0 and -2.0 are even, 3.0 and 2.5 are
     * not.
     */
    public boolean isEven(double d) {
        return d % 2.0 == 0.0;
    }
}

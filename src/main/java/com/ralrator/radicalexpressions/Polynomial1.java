package com.ralrator.radicalexpressions;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the terms of a space-separated polynomial string, in input order.
 */
class Polynomial1 {

    ArrayList<Term> myTerms = new ArrayList<Term>();


    public Polynomial1(String in) {
        //Splits the input into substrings separated by spaces
        String splits[] = in.split("[ ]+");


        // combine "-" or "+" with terms on the right
        for (int i = 0; i < splits.length - 1; ++i)
            if (splits[i].equals("-") || splits[i].equals("+"))
                if (i + 1 <= splits.length - 1 && !splits[i + 1].equals("+") && !splits[i + 1].equals("-")) {
                    // A lone sign is glued to the term that follows it, so "3x - 2 + x^2" gives
                    // "3x", "-2" and "+x^2". The sign's own slot becomes null. Two signs in a row
                    // stay apart, and a trailing sign is never merged.
                    splits[i + 1] = splits[i] + splits[i + 1];
                    splits[i] = null;
                }
        //Splits each substring into term objects and adds it to an arraylist
        for (String s : splits) {
            if (s == null) continue; // the slot of a sign merged into the next term
            Log.w("Term", "Term String: " + s);
            myTerms.add(new Term(s));
        }

    }

    //Returns the string of a term at a position i
    public String getTerm(int i) {
        String out;
        // An index past the end gives "" here, and 0, ' ' or 0 in the getters below, with a
        // warning instead of an exception.
        if (i <= myTerms.size() - 1)
            out = myTerms.get(i).getTerm();
        else {
            out = "";
            Log.w("Term", "That position is invalid.");
        }
        return out;
    }

    //Returns the coefficient of a term at a position i
    public double getCoeff(int i) {
        double out;
        if (i <= myTerms.size() - 1)
            out = myTerms.get(i).getCoeff();
        else {
            out = 0;
            Log.w("Term", "That position is invalid.");
        }
        return out;
    }

    //Returns the variable of a term at a position i
    public char getVar(int i) {
        char out;
        if (i <= myTerms.size() - 1)
            out = myTerms.get(i).getVar();
        else {
            out = ' ';
            Log.w("Term", "That position is invalid.");
        }
        return out;
    }

    //Returns the exponent of a term at a position i
    public int getExpo(int i) {
        int out;
        if (i <= myTerms.size() - 1)
            out = myTerms.get(i).getExpo();
        else {
            out = 0;
            Log.w("Term", "That position is invalid.");
        }
        return out;
    }

    //Returns the string of the polynomial
    @Override
    public String toString() {
        // Terms are concatenated with no separator between them.
        Iterator<Term> iterator = myTerms.iterator();
        String out = "";
        while (iterator.hasNext()) {
            out += iterator.next().getTerm();
        }
        return out;
    }
}//End of class

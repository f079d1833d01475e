/*
 * Runs PostParser.Roots on one Fraction, for example on another thread; out stays null until run
 * finishes.
 */
package com.ralrator.radicalexpressions;

public class MyRunnable implements Runnable
{


    public String out;
    private Fraction fraction;
    public MyRunnable(Fraction in){
        fraction = in;
    }


    public void run() {
        PostParser myParser  = new PostParser();
        out = myParser.Roots(fraction);


    }

}

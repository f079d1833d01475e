/*
 * Computes graph points by evaluating a Fraction at each input x in order, capping any value above
 * 2^30 (1073741824) at 2^30. As a Callable, the work can run on an executor thread.
 */
package com.ralrator.radicalexpressions;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class GraphTask implements Callable<ArrayList<Double>> {
   private String StrRoots="";
   private ArrayList<Double> INPUT = new ArrayList<Double>();
   private Fraction VAL = new Fraction();
   
   public GraphTask(Fraction R,ArrayList<Double> S) throws Exception{
       VAL = R;
       INPUT = S;
   }

   @Override
   public ArrayList<Double> call() throws Exception {
       double oval = 0;
       ArrayList<Double> tempOUT = new ArrayList<Double>();
       for( int i = 0; i < INPUT.size(); i++){
         oval = VAL.evaluate(INPUT.get(i));
         // Only large positive values are capped; negative values pass through unchanged.
         if(oval > Math.pow(2,30)){
            tempOUT.add(Math.pow(2,30));
         } else{
            tempOUT.add(oval);
         } 
       }
       return tempOUT;
   }
}

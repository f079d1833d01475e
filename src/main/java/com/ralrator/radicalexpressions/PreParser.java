/*
 * Rewrites typed infix input into space-separated tokens. After a character check it marks negated
 * roots with 01 and renames sqrt to w. It turns a leading minus into 0- and writes out each
 * implied multiplication. Each operand negated after /, *, ( or ^ is wrapped as (0-...), and the
 * text is then split into numbers, signs, x, brackets and w. Numbers are matched without a sign,
 * so by the end every minus must be a binary operator.
 */
package com.ralrator.radicalexpressions;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreParser {

    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        }
        catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public  boolean checkInput(String input){
        // Only the character set is checked, one character at a time: the letters of sqrt pass in
        // any order, token order is not checked, and empty input passes.
        boolean pass = true;
       String e = "x0123456789+-*/()^.sqrt";
       for(int i = 0; i<input.length() ; i++){
        if(e.indexOf(input.charAt(i)) < 0){
           pass = false;
           break;
        }
       }
       return  pass ;
    }

    String NegOne(String instring,String split){
        // split around each "<split>-" so the negated operands land on even indices; the leading
        // space keeps them there when the input starts with "<split>-", where split gives no
        // empty first part
        String[] parts = (" " + instring).split("(?="+split+"-)|(?<="+split+"-)");
        String out="";

        for (int i = 0 ; i < parts.length ; i++) {
            if(i==0){
                out+= parts[i];

            }else if(isEven(i)){
                String coef = "[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?";
                String var = "[x]";
                String exp = "[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?";
                String expo = var + "\\" + "^" + exp;
                String reg1 = expo + "|" + var + "|" + coef;

                Pattern pattern2 = Pattern.compile(reg1);
                Matcher matcher2 = pattern2.matcher(parts[i]);
                // A bracket, or a root with its marker "01*w", that closes in this part is wrapped
                // whole.
                int start = parts[i].startsWith("01*w(") ? 4 : 0, depth = 0, end = start;
                // The walk runs only when the part has "(" at start, and it stops where depth
                // returns to 0, so "(x+1)*2" stops after "(x+1)".
                while (parts[i].startsWith("(", start) && end < parts[i].length() && (end == start || depth > 0)) {
                    char ch = parts[i].charAt(end++);
                    depth += ch == '(' ? 1 : ch == ')' ? -1 : 0;
                }
                // A depth of 0 means the bracket closed within this part; "01*w(2)" becomes
                // "(0-01*w(2))", which keeps the marker inside.
                if (end > start && depth == 0) {
                    parts[i] = "(0-" + parts[i].substring(0, end) + ")" + parts[i].substring(end);
                } else if(matcher2.find()) {
                    String reg2 = matcher2.group();
                    // Otherwise only the first operand after the separator is wrapped. x^n is
                    // tried before x and plain numbers, so a power stays together.
                    parts[i]= parts[i].replaceFirst(reg1,"(0-"+reg2+")");
                }
                out+= parts[i];
            }else{
                // Odd parts are the separators themselves. The minus is dropped because the next
                // part now carries (0-...), so "x*-3" ends as "x*(0-3)". In the replacement a
                // backslash only escapes, so "\\*" writes a plain *.
                parts[i]=parts[i].replaceAll(split+"-",split);

                out+= parts[i];
            }
        }

        // Drops the space that was added before splitting.
        return out.substring(1);

    }



    String PreParser(String in) {
         if(!checkInput(in)) throw new IllegalArgumentException(" Illegal characters ");

        in = in.replaceAll("\\-sqrt","-01*sqrt");
        in = in.replaceAll("sqrt","w");
        String out;
        // This must run before the next line, which would otherwise make its own inserted 0- into
        // 00-; PostfixEvaluator2 drops 0 and prints 00 as 0.
        if(in.startsWith("0-")) in =in.replaceFirst("0-","00-");
        if(in.startsWith("-")) in =in.replaceFirst("-","0-");
        String coef = "[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?";
        String tvar = "[x]";

        // insert "*" between a number and x
        String reg2 = coef + tvar;
        Pattern pattern = Pattern.compile(reg2);
        Matcher matcher = pattern.matcher(in);
        // The matcher walks the text as it was when created, while replaceAll edits every copy in
        // the current text: "3x+2x" becomes "3*x+2*x".
        while(matcher.find()) {

            String reg3 = matcher.group();
            String[] parts = reg3.split("x");
            in = in.replaceAll(reg3,parts[0] + "*x");
        }
        // A number before a bracket, 2(x+1), becomes 2*(x+1); the "(" is escaped because the match
        // is reused as a regex.
        String reg6 = coef+"[\\(]";
        Pattern p = Pattern.compile(reg6);
        Matcher m = p.matcher(in);
        while(m.find()) {

            String reg3 = m.group();
            String[] parts = reg3.split("\\(");
            in = in.replaceAll(m.group().replace("(","\\("),parts[0] + "*(");
        }

        // The same rewrite is applied for x(, )x and a number before w, giving x*(, )*x and 2*w.
        String reg9 = tvar+"[\\(]";
        Pattern p9 = Pattern.compile(reg9);
        Matcher m9 = p9.matcher(in);
        while(m9.find()) {

            String reg3 = m9.group();
            String[] parts = reg3.split("\\(");
            in = in.replaceAll(m9.group().replace("(","\\("),parts[0] + "*(");
        }

        String reg10 = "[\\)]"+tvar;
        Pattern p10 = Pattern.compile(reg10);
        Matcher m10 = p10.matcher(in);
        while(m10.find()) {

            String reg3 = m10.group();
            String[] parts = reg3.split("\\)");
            in = in.replaceAll(m10.group().replace(")","\\)"),parts[0] + ")*x");
        }



        String wReg = coef + "[w]";
        Pattern pattern2 = Pattern.compile(wReg);
        Matcher matcher2 = pattern2.matcher(in);

        while(matcher2.find()) {

            String reg55 = matcher2.group();
            String[] parts2 = reg55.split("w");
            in = in.replaceAll(matcher2.group(),parts2[0] + "*w");
           Log.w("PreParser" , "ax :"+ in );
        }
        // Adjacent brackets, (x+1)(x-1), become (x+1)*(x-1).
        out = in.replaceAll("\\)\\(",")*(");

        // Each separator gets its own NegOne pass, so "x/-3" gives "x/(0-3)"; later passes see the
        // brackets this one adds.
        if(out.contains("/-")){
            out = NegOne(out,"/");

        }
        if(out.contains("*-")){
            out = NegOne(out,"\\*");


        }
        if(out.contains("(-")){
            out = NegOne(out,"\\(");
        }
        if(out.contains("^-")){

            out = NegOne(out,"\\^");
        }

        String coef2 = "[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?";
        // Inside the class, +-/ is a range that covers +, - and /; coef comes first in the
        // alternation, so 2.5 stays one number.
        String symbols = "[+-/\\*^]";
        String tvar2 = "[x]";
        String openBracket = "[()]";

        // tokenize and separate tokens by spaces
        String tokenRegex = coef2 + "|"+symbols+"|"+tvar2+"|"+openBracket +"|"+"w";
        Pattern tokenPattern = Pattern.compile(tokenRegex);
        Matcher tokenMatcher = tokenPattern.matcher(out);
        String out3="";
        while (tokenMatcher.find()) {
            String temp = tokenMatcher.group();
            if(temp.equals("w")){
                out3 += "w"+" ";
                temp = "w";
            }else{
                out3+= temp + " ";
            }

            Log.w("PreParser" , "Space :" + temp );
        }
        Log.w("PreParser", "out is :" + out3);

        // The result keeps a trailing space: "2*(x+1)" gives "2 * ( x + 1 ) ".
        return out3;



    }
    /**
     * NegOne uses this on part indexes.
     */
    public boolean isEven(double num) {
        return (num % 2 == 0);
    }

}

/*
 * Replaces each ASCII digit 0 to 9 with the matching Persian digit, leaving every other character
 * as it is.
 */
package ir.solvonix.Utils;

public class FaNum {
    public static String convert(String string){
        String[][] digits={{"0","۰"},{"1","۱"},{"2","۲"},{"3","۳"},{"4","۴"},{"5","۵"},{"6","۶"},{"7","۷"},{"8","۸"},{"9","۹"}};
        for (String[] pair :
                digits) {
            string=string.replace(pair[0],pair[1]);
        }
        return string;
    }
}

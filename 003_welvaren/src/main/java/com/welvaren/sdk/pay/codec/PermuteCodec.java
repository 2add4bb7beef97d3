/*
 * Scrambles ten-character strings in a reversible way and checks a signature on purchase data.
 * encode rotates left by 2, reorders the first nine characters with one of sixteen tables picked
 * by the then-last character, and rotates right by 1. decode applies the inverse steps in reverse
 * order. randomString produces strings from the characters 0-9 and a-f, the same set the table
 * choice accepts. verifySignature rebuilds a signature from the product's fields using
 * MetaDataReader and an MD5 hash, then compares it with the one the product carries.
 */
package com.welvaren.sdk.pay.codec;

import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.pay.google.core.order.GoogleProduct;
import com.welvaren.sdk.util.SdkUtil;

public class PermuteCodec {
    /**
     * Each table is a rearrangement of 0 to 8, one for each key character 0-9 and a-f. scramble
     * and unscramble rely on all nine indices appearing exactly once, otherwise characters would
     * be lost.
     */
    private static final int[] permute0 ={2,1,5,7,4,3,6,8,0};
    private static final int[] permute1 ={5,6,2,1,8,7,0,4,3};
    private static final int[] permute2 ={4,1,5,2,6,8,0,3,7};
    private static final int[] permute3 ={8,2,3,1,7,4,6,5,0};
    private static final int[] permute4 ={3,5,7,2,4,0,6,1,8};
    private static final int[] permute5 ={6,2,1,8,3,7,4,0,5};
    private static final int[] permute6 ={0,1,3,6,8,5,2,7,4};
    private static final int[] permute7 ={4,0,5,6,2,3,7,8,1};
    private static final int[] permute8 ={7,8,4,1,6,3,5,0,2};
    private static final int[] permute9 ={1,4,5,7,8,0,3,2,6};
    private static final int[] permute10={0,3,6,2,4,1,8,7,5};
    private static final int[] permute11={4,0,5,7,1,2,8,6,3};
    private static final int[] permute12={7,2,1,6,3,0,4,5,8};
    private static final int[] permute13={6,4,5,1,8,0,7,2,3};
    private static final int[] permute14={8,7,3,6,5,2,1,0,4};
    private static final int[] permute15={5,1,2,7,0,4,6,8,3};

    public static boolean verifySignature(String encryptKey,GoogleProduct product) {
        String receiveSignature=product.getSignature();
        // The signed string is built with the decrypted callback; the whole joined string is then
        // encrypted with the same key before hashing.
        String callback = MetaDataReader.decrypt(product.getCallback(), encryptKey);
        String myCalculateStr = product.getServerId() + product.getUserId() + product.getToken() + callback;
        String mySignature = SdkUtil.md5(MetaDataReader.encrypt(myCalculateStr, encryptKey));

        // A null received signature gives false, because equals is called on the computed value.
        if(mySignature.equals(receiveSignature)){
            return true;
        }
        return false;
    }

    /**
     * Each character is a digit with chance one half, otherwise a letter from a to f; a length of
     * 0 or below returns an empty string.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<length;i++){
            char fc = 0;
            switch ((int)(Math.random()*2)){
                //产生随机数字
                case 0: fc = (char)((int)(Math.random() * 10)+'0'); break;
                //产生随机字母
                case 1: fc = (char)((int)(Math.random() * 6)+'a'); break;
            }
            sb.append(fc);
        }
        return sb.toString();
    }

    /**
     * 编码字符串
     */
    public static String encode(String content){
        // Worked example with "0123456789": rotateLeft gives "2345678901", the last character 1
        // selects permute1, scramble gives "8540923761", and rotateRight yields "1854092376". The
        // input must have exactly ten characters for scramble to produce anything.
        content = rotateLeft(content, 2);
        content = permuteByKey(content);
        content = rotateRight(content, 1);
        return content;
    }
    /**
     * 解码字符串
     */
    public static String decode(String content){
        // rotateLeft by 1 moves the key character back to the end, so unpermuteByKey picks the
        // same table encode used. For "1854092376" the steps give "8540923761", then "2345678901",
        // then "0123456789".
        content = rotateLeft(content, 1);
        content = unpermuteByKey(content);
        content = rotateRight(content, 2);
        return content;
    }

    private static String permuteByKey(String input){
        String retStr = "";
        // The key is the last character, which scramble keeps in place. A character outside 0-9
        // and a-f matches no case and yields an empty string, and an empty input makes charAt(-1)
        // throw StringIndexOutOfBoundsException.
        switch(input.charAt(input.length()-1)) {
            case '0':{
                retStr = scramble(input, permute0);
                break;
            }
            case '1':{
                retStr = scramble(input, permute1);
                break;
            }
            case '2':{
                retStr = scramble(input, permute2);
                break;
            }
            case '3':{
                retStr = scramble(input, permute3);
                break;
            }
            case '4':{
                retStr = scramble(input, permute4);
                break;
            }
            case '5':{
                retStr = scramble(input, permute5);
                break;
            }
            case '6':{
                retStr = scramble(input, permute6);
                break;
            }
            case '7':{
                retStr = scramble(input, permute7);
                break;
            }
            case '8':{
                retStr = scramble(input, permute8);
                break;
            }
            case '9':{
                retStr = scramble(input, permute9);
                break;
            }
            case 'a':{
                retStr = scramble(input, permute10);
                break;
            }
            case 'b':{
                retStr = scramble(input, permute11);
                break;
            }
            case 'c':{
                retStr = scramble(input, permute12);
                break;
            }
            case 'd':{
                retStr = scramble(input, permute13);
                break;
            }
            case 'e':{
                retStr = scramble(input, permute14);
                break;
            }
            case 'f':{
                retStr = scramble(input, permute15);
                break;
            }
        }
        return retStr;
    }

    private static String unpermuteByKey(String input){
        String retStr = "";
        // Uses the same key-to-table mapping as permuteByKey, which is what makes decode the
        // inverse of encode.
        switch(input.charAt(input.length()-1)) {
            case '0':{
                retStr = unscramble(input, permute0);
                break;
            }
            case '1':{
                retStr = unscramble(input, permute1);
                break;
            }
            case '2':{
                retStr = unscramble(input, permute2);
                break;
            }
            case '3':{
                retStr = unscramble(input, permute3);
                break;
            }
            case '4':{
                retStr = unscramble(input, permute4);
                break;
            }
            case '5':{
                retStr = unscramble(input, permute5);
                break;
            }
            case '6':{
                retStr = unscramble(input, permute6);
                break;
            }
            case '7':{
                retStr = unscramble(input, permute7);
                break;
            }
            case '8':{
                retStr = unscramble(input, permute8);
                break;
            }
            case '9':{
                retStr = unscramble(input, permute9);
                break;
            }
            case 'a':{
                retStr = unscramble(input, permute10);
                break;
            }
            case 'b':{
                retStr = unscramble(input, permute11);
                break;
            }
            case 'c':{
                retStr = unscramble(input, permute12);
                break;
            }
            case 'd':{
                retStr = unscramble(input, permute13);
                break;
            }
            case 'e':{
                retStr = unscramble(input, permute14);
                break;
            }
            case 'f':{
                retStr = unscramble(input, permute15);
                break;
            }
        }
        return retStr;
    }

    /**
     * Moves the first len characters to the end, e.g. ("abcde", 2) gives "cdeab". Input that fails
     * SdkUtil.isEmpty or is shorter than len gives an empty string.
     */
    private static String rotateLeft(String input,int len){
        String retStr = "";
        if (!SdkUtil.isEmpty(input) && input.length() >= len) {
            if (len != 0) {
                String tempStr = input.substring(0, len);
                retStr = input.substring(len);
                retStr = retStr + tempStr;
            } else {
                retStr = input;
            }
        }
        return retStr;
    }

    /**
     * Moves the last len characters to the front, e.g. ("abcde", 2) gives "deabc", which undoes
     * rotateLeft with the same len; the same empty-result rules apply.
     */
    private static String rotateRight(String input,int len){
        String retStr = "";
        if (!SdkUtil.isEmpty(input) && input.length() >= len) {
            if (len != 0) {
                String tempStr = input.substring(0, input.length() - len);
                retStr = input.substring(input.length() - len);
                retStr = retStr + tempStr;
            } else {
                retStr = input;
            }
        }
        return retStr;
    }

    // 按置换表重排除末位外的字符，末位字符保持不变
    private static String scramble(String input,int[] permute){
        String retStr = "";
        // The input length must be the table length plus one, ten here, otherwise the result is
        // empty. Character i goes to position permute[i], so with permute0 the first character
        // lands at index 2.
        if (!SdkUtil.isEmpty(input) && input.length() - 1 == permute.length) {
            char charArr[] = new char[input.length()];
            for (int i = 0; i < input.length() - 1; ++i) {
                charArr[permute[i]] = input.charAt(i);
            }
            charArr[input.length() - 1] = input.charAt(input.length() - 1);

            retStr = String.valueOf(charArr);
        }
        return retStr;
    }

    private static String unscramble(String input,int[] permute){
        String retStr = "";
        if (!SdkUtil.isEmpty(input) && input.length() - 1 == permute.length) {
            StringBuilder sb = new StringBuilder();
            // Reads position permute[j] into position j, the inverse of scramble: a character that
            // scramble put at permute[i] is read back to i.
            for (int index : permute) {
                sb.append(input.charAt(index));
            }
            sb.append(input.charAt(input.length() - 1));
            retStr = sb.toString();
        }
        return retStr;
    }
}

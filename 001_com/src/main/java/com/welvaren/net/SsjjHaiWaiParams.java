/*
 * Holds named parameters in two insertion-ordered maps, one for String values and one for
 * arbitrary Objects, plus a transient Bundle. Helpers read, copy, parse from JSON and print them.
 * Re-adding a key replaces its value without moving its position. Java serialization skips the
 * Bundle because it is transient, and neither the copy constructor nor clone carries it over.
 */
package com.welvaren.net;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数封装
 */
public class SsjjHaiWaiParams implements Serializable {

    private final Map<String, String> strParams;
    private final Map<String, Object> objParams;
    // Parcelable results such as a Bitmap (ImagePicker.getHeadImage puts it under "resource").
    public transient Bundle param;

    public SsjjHaiWaiParams() {
        strParams = new LinkedHashMap<String, String>();
        objParams = new LinkedHashMap<String, Object>();
    }

    /**
     * Copies entries, not values: Object values end up shared by both instances.
     */
    public SsjjHaiWaiParams(SsjjHaiWaiParams other) {
        strParams = new LinkedHashMap<String,String>();
        strParams.putAll(other.strParams);

        objParams = new LinkedHashMap<String, Object>();
        objParams.putAll(other.objParams);
    }

    /**
     * Builds and returns a new instance and leaves this one untouched. Every value goes through
     * getString, so numbers are stored as text, e.g. {"a":1} gives a = "1". Malformed JSON fails
     * in the constructor, so the stack trace is printed and an empty instance is returned.
     */
    public SsjjHaiWaiParams parse(String jsonStr) {
        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<?> it = json.keys();
            while (it.hasNext()) {
                String k = (String) it.next();
                String v = json.getString(k);
                params.add(k, v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public void clear(){
        strParams.clear();
        objParams.clear();
    }

    /**
     * LinkedHashMap accepts null keys and values, so both are stored as given.
     */
    public void add(String k, String v) {
        strParams.put(k,v);
    }

    public void addObj(String k, Object v){
        objParams.put(k, v);
    }

    public String get(String k) {
        return strParams.get(k);
    }

    public Object getObj(String k){
        return objParams.get(k);
    }

    public String getStringParam(String k) {
        return get(k);
    }

    /**
     * Only a case-insensitive "true" yields true. A missing key (null) or any other text yields
     * false.
     */
    public boolean getBooleanParam(String k) {
        return Boolean.parseBoolean(get(k));
    }

    /** @return 当前参数内所有String类型参数的键列表 */
    public List<String> keys(){
        // Returns a new list, so changing it does not change the parameters.
        List<String> keyList = new ArrayList<String>();
        keyList.addAll(strParams.keySet());
        return keyList;
    }
    /** @return 当前参数内所有Object类型参数的键列表 */
    public List<String> objKeys(){
        List<String> keyList = new ArrayList<String>();
        keyList.addAll(objParams.keySet());
        return keyList;
    }



    /**
     * Builds a new base-class instance instead of calling Object.clone. On a subclass that does
     * not override this, the result is a plain SsjjHaiWaiParams without the subclass fields.
     */
    @Override
    public SsjjHaiWaiParams clone(){
        SsjjHaiWaiParams copy = new SsjjHaiWaiParams();
        copy.copyFrom(this);
        return copy;
    }

    /**
     * Merges into existing entries: matching keys are overwritten and other keys remain.
     */
    protected void copyFrom(SsjjHaiWaiParams other) {
        strParams.putAll(other.strParams);
        objParams.putAll(other.objParams);
    }

    @Override
    public String toString(){
        StringBuilder stb = new StringBuilder(1024);
        stb.append("=== ").append(getClass().getSimpleName()).append(" ===");
        // Subclasses describe their public fields first, then the maps.
        if(getClass() != SsjjHaiWaiParams.class){//子类需要列出类属性字段
            stb.append("\n").append(describeFields());
        }
        if(strParams.size() > 0){
            stb.append("\n").append(describeMap(strParams));
        }
        if(objParams.size() > 0){
            stb.append("\n").append(describeMap(objParams));
        }
        return stb.toString();
    }

    /**
     * Returns the live map, so edits through it change this instance; the same holds for toObjMap.
     */
    public Map<String, String> toStrMap(){
        return strParams;
    }

    public Map<String, Object> toObjMap(){
        return objParams;
    }

    private String describeFields(){
        StringBuilder stb = new StringBuilder(1024);

        // getFields returns public fields only, inherited ones included, so the public param
        // Bundle and any public static fields are listed too.
        Field ary[] = getClass().getFields();
        if(ary != null) {
            String v;
            for (Field field : ary) {
                v = null;
                try {
                    // The "" + prefix turns a null field into "null". v stays null only when
                    // field.get throws, and those fields are skipped.
                    v = "" + field.get(this);
                }
                catch (Exception e) {
                }
                if(v != null) {
                    stb.append(field.getName()).append(" = ").append(v).append("\n");
                }
            }
        }
        return stb.toString();
    }



    private String describeMap(Map<String, ?> map){
        if(map == null){
            return "null";
        }
        if(map.size() == 0){
            return "[]";
        }
        StringBuilder stb = new StringBuilder(1024);
        Set<String> set = map.keySet();
        for (String k : set) {
            stb.append(k).append(" = ").append(""+map.get(k)).append("\n");
        }
        return stb.toString();
    }

}

package com.dradaza.network.base;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FormDataRequestParam {
  public abstract boolean appendFormDataKeyWord();
  /**
   * Serialises this object through Gson to JSON. Numbers, strings and booleans keep their text;
   * nested objects and arrays become "". Null fields add no key. A JSON failure returns the
   * partial map.
   */
  public HashMap<String,String> getFormDataRequestParams() {
    HashMap<String, String> map = new HashMap<String, String>();
    Gson gson = new Gson();
    try {
      JSONObject object = new JSONObject(gson.toJson(this));
      Iterator iterator = object.keys();
      while(iterator.hasNext()) {
        String key = (String)iterator.next();
        String value = "";
        if(object.get(key) instanceof Integer) {
          value = Integer.toString((Integer)object.get(key));
        }else if(object.get(key) instanceof Long) {
            value = Long.toString((Long)object.get(key));
        }else if(object.get(key) instanceof String || object.get(key) instanceof Boolean || object.get(key) instanceof Number) {
            value = object.get(key).toString();
        }
        if (appendFormDataKeyWord()) {
          map.put("formData[" + key + "]", value);
        } else {
          map.put(key, value);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return map;
  }
}

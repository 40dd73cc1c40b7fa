/*
 * Builds province, city and district lists from the bundled asset proandcity.txt. getProAndCity
 * reads the whole file via getJson, parses it and sorts each entry of its data array into pros,
 * cities or dis by region_type "1", "2" or "3"; cities and districts also keep parent_id, which
 * links each to the region_id of the level above. Call getProAndCity first, since the getters
 * return the live lists, empty until then.
 */
package com.example.shophnt.utils;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PcUtil {
    private Activity activity;
    private ArrayList<HashMap<String, String>> pros;
    private ArrayList<HashMap<String, String>> cities;
    private ArrayList<HashMap<String, String>> dis;

    public PcUtil(Activity activity) {
        this.activity = activity;
        this.pros = new ArrayList<HashMap<String, String>>();
        this.cities = new ArrayList<HashMap<String, String>>();
        this.dis = new ArrayList<HashMap<String, String>>();
    }

    public ArrayList<HashMap<String, String>> getPros() {
        return pros;
    }

    public ArrayList<HashMap<String, String>> getCities() {
        return cities;
    }

    public ArrayList<HashMap<String, String>> getDis() {
        return dis;
    }

    private String getJson() {
        String res = null;
        // Lines are joined with no separator because readLine drops them, and any open or read
        // failure is printed and yields null. The reader uses the platform default charset, UTF-8
        // on Android.
        try (InputStream is = activity.getAssets().open("proandcity.txt")) {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufr = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = bufr.readLine()) != null) {
                sb.append(line);
            }
            res = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public boolean getProAndCity() {
        try {
            String res = getJson();
            if (null != res) {
                JSONObject root = new JSONObject(res.trim());

                JSONArray jaData = root.getJSONArray("data");
                for (int i = 0; i < jaData.length(); i++) {
                    JSONObject jo = jaData.getJSONObject(i);
                    // getString throws JSONException when a key is missing and turns a number into
                    // its text, so a numeric region_type of 1 still matches case "1".
                    String region_id = jo.getString("region_id");
                    String region_type = jo.getString("region_type");
                    String parent_id = jo.getString("parent_id");
                    String region_name = jo.getString("region_name");

                    // Example: region_type "2", region_id "20", parent_id "10" adds {region_id=20,
                    // region_name, parent_id=10} to cities, under the province whose region_id is
                    // "10"; other types are skipped.
                    switch (region_type) {
                        case "1":
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("region_id", region_id);
                            map1.put("region_name", region_name);
                            pros.add(map1);
                            break;
                        case "2":
                            HashMap<String, String> map2 = new HashMap<String, String>();
                            map2.put("region_id", region_id);
                            map2.put("region_name", region_name);
                            map2.put("parent_id", parent_id);
                            cities.add(map2);
                            break;
                        case "3":
                            HashMap<String, String> map3 = new HashMap<String, String>();
                            map3.put("region_id", region_id);
                            map3.put("region_name", region_name);
                            map3.put("parent_id", parent_id);
                            dis.add(map3);
                            break;
                    }
                }
                // Lists are never cleared, so a second successful call appends every region again,
                // and a failure midway returns false but keeps the entries already added.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}

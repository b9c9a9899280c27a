/*
 * Holds one shared Gson instance and a fixed absolute cache directory path that ends in a slash.
 */
package com.lantanex.api;

import com.google.gson.Gson;

public class Global {
    public static Gson gson = new Gson();

    public static String cachePath="/data/data/com.teldavia.lantanex/cache/";
}

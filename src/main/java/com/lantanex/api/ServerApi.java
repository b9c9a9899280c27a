/*
 * gerUser returns null and does nothing else.
 */
package com.lantanex.api;

import com.teldavia.lantanex.bean.User;

public class ServerApi {
    private String obj = null;

    public static User gerUser(){
        return null;
    }
}

/*
 * Wraps the default SharedPreferences so that keys and values are stored as Base64 of their UTF-8
 * bytes. setvalue encodes both and writes them. getvalue encodes the key the same way to find the
 * entry and decodes the stored value back into a string.
 */
package com.ralrenex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Store {

    /**
     * A null key or value throws NullPointerException from getBytes, which the catch below does
     * not handle.
     */
    public static void setvalue(String sourcekey,String sourcevalue,Context mcontext)
    {
        try
        {
            byte[] data = sourcekey.getBytes("UTF-8");
            byte[] data1 = sourcevalue.getBytes("UTF-8");

            SharedPreferences sharedprfr= PreferenceManager.getDefaultSharedPreferences(mcontext);
            SharedPreferences.Editor editor=sharedprfr.edit();
            // Base64.DEFAULT appends a trailing newline, so the stored key includes it, and
            // getvalue must encode with the same flag to match.
            editor.putString(Base64.encodeToString(data, Base64.DEFAULT),Base64.encodeToString(data1,Base64.DEFAULT));
            // commit writes the change before returning, so a getvalue call right afterwards sees
            // it.
            editor.commit();

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    public static String getvalue(String sourcekey,Context mcontext)
    {
        // Stays null only if the UTF-8 conversion throws.
        String decodetext = null;
        try
        {
            // The fallback is stored encoded like any value, so a missing key decodes to the text
            // "emptydata" rather than to null.
            String sourcedefault="emptydata";
            byte[] data_srcky = sourcekey.getBytes("UTF-8");
            byte[] data_dfval = sourcedefault.getBytes("UTF-8");

            SharedPreferences sharedokprfr= PreferenceManager.getDefaultSharedPreferences(mcontext);
            byte[] datadecode =Base64.decode(sharedokprfr.getString(Base64.encodeToString(data_srcky, Base64.DEFAULT),
                    Base64.encodeToString(data_dfval,Base64.DEFAULT)),Base64.DEFAULT);
            decodetext=new String(datadecode,"UTF-8");

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return decodetext;

    }


}

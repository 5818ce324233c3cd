package com.shemaroo.zenranor;

import com.zenranor.PlayerConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Client of the app's song web service, at the address in PlayerConstants.webservice.
 */
public class webservice {

    /**
     * Posts request as the form field fieldName to the service's method methodName and returns the
     * answer's body. A failed connection or an error status throws.
     */
    public static String invokeHelloWorldWS(String request, String methodName, String fieldName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(PlayerConstants.webservice + methodName).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((fieldName + "=" + URLEncoder.encode(request, "UTF-8")).getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        } finally {
            connection.disconnect();
        }
    }
}

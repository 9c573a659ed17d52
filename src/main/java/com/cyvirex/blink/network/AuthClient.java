/*
 * Builds and sends one HTTP request through HttpURLConnection and keeps the outcome in fields for
 * the caller to read afterwards. A caller constructs it with a URL, adds query parameters, headers
 * and an optional JSON body, then calls execute with a RequestMethod and reads getResponseCode and
 * getResponse. executeNormal appends the parameters to the URL, applies timeouts and headers,
 * writes the body for POST and PUT, and passes the connection to readResponseStream. That method
 * picks the success or error stream by status code and decodes it through convertStreamToString.
 * Failures inside the request are logged rather than thrown, and the connection is disconnected in
 * a finally block.
 */
package com.cyvirex.blink.network;

import android.util.Base64;
import android.util.Log;

import androidx.core.util.Pair;

import com.cyvirex.blink.BuildConfig;
import com.cyvirex.blink.config.NetworkConstant;
import com.cyvirex.blink.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthClient {

    String TAG = "AuthClient";

    /**
     * Name/value pairs that executeNormal URL-encodes into the query string for every method, POST
     * and PUT included, never into the body.
     */
    private ArrayList<Pair> params;
    private ArrayList<Pair> headers;
    private int timeoutConnection = 20000;
    private int timeoutRead = 25000;


    private String url;

    private boolean isJSONRequest = false;
    private boolean isSecured = false;
    private boolean isMultipartFormData = false;

    /**
     * Result fields are not reset between calls, so a later execute that fails before reading a
     * response leaves the previous code and body in place.
     */
    private int responseCode;
    private String message;
    private String response;
    private String jsonData;

    private HttpURLConnection urlConnection = null;

    public AuthClient(String url) {
        this.url = url;
        params = new ArrayList<>();
        headers = new ArrayList<>();
    }

    public AuthClient(String url, boolean isJSONRequest) {
        this.url = url;
        setJSONRequest(isJSONRequest);
        params = new ArrayList<>();
        headers = new ArrayList<>();
    }

    public AuthClient(String url, boolean isJSONRequest, boolean isSecured) {
        this(url, isJSONRequest);
        this.isSecured = isSecured;
    }

    public void addParam(String name, String value) {
        params.add(new Pair(name, value));
    }

    /**
     * Replaces the whole list with the caller's list instead of appending, so pairs added earlier
     * are dropped and later addParam calls add to the caller's list object.
     */
    public void addParams(ArrayList<Pair> param) {
        params = param;
    }

    public void addHeader(String name, String value) {
        headers.add(new Pair(name, value));
    }

    /**
     * Failures inside the request are caught and logged in executeNormal, so callers should judge
     * the outcome from getResponseCode and getResponse.
     */
    public void execute(RequestMethod method) throws Exception {
        executeNormal(method);
    }

    /**
     * Does nothing until a connection has been opened.
     */
    public void disconnect() {
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

    private String getSignature(String baseString, String oAuthconsumerSecret) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");

        mac.init(new SecretKeySpec(oAuthconsumerSecret.getBytes(), mac.getAlgorithm()));

        byte[] text = mac.doFinal(baseString.getBytes());

        return new String(Base64.encode(text, Base64.DEFAULT)).trim();
    }

    private String getNonce() {
        String nonce = String.valueOf(AppUtils.getUnixTimestamp() + new Random().nextInt()).trim();

        return nonce;
    }

    private void executeNormal(RequestMethod method) throws UnsupportedEncodingException {
        // Cleared first so the finally block only disconnects a connection opened by this call.
        urlConnection = null;

        try {

            // Added params go into the query string, after any the URL already carries.
            StringBuilder query = new StringBuilder(this.url);
            for (Pair p : params) {
                query.append(query.indexOf("?") < 0 ? "?" : "&").append(URLEncoder.encode(p.first.toString(), "UTF-8"))
                        .append("=").append(URLEncoder.encode(p.second.toString(), "UTF-8"));
            }
            URL url = new URL(query.toString());
            urlConnection = (HttpURLConnection) url.openConnection();

            // Time Outs
            urlConnection.setConnectTimeout(BuildConfig.OKHTTP_CONNECT_TIMEOUT.intValue() * 1000);
            // BuildConfig values are in seconds and HttpURLConnection expects milliseconds, so a
            // value of 20 becomes 20000.
            urlConnection.setReadTimeout(BuildConfig.OKHTTP_READ_TIMEOUT.intValue() * 1000);

            urlConnection.setDoInput(true);


            switch (method) {
                case GET:
                    urlConnection.setRequestMethod("GET");
                    manageHeaders(urlConnection);
                    break;

                case POST:
                case PUT:
                    // Output must be enabled before getOutputStream, and chunk length 0 lets the
                    // connection pick its default chunk size, so the body length need not be known
                    // up front.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod(method.name());
                    // Chunked Streaming Mode Set
                    urlConnection.setChunkedStreamingMode(0);
                    manageHeaders(urlConnection);

                    // Set after manageHeaders, so these replace any header of the same name added
                    // through addHeader.
                    if (isJSONRequest) {
                        urlConnection.setRequestProperty("Accept", "application/json");
                        urlConnection.setRequestProperty("Content-type", "application/json");

                    }

                    // The body has to be written before readResponseStream asks for the response
                    // code, since the request is sent at that point and no output can follow.
                    if (jsonData != null) {
                        OutputStream os = urlConnection.getOutputStream();
                        os.write(jsonData.getBytes());
                        os.flush();
                        os.close();
                    }
                    break;

                case DELETE:
                    urlConnection.setRequestMethod("DELETE");
                    manageHeaders(urlConnection);
                    break;

                default:
                    break;
            }
            readResponseStream(urlConnection);

            AppUtils.showLog(TAG, "Response -> " + response, Log.DEBUG);
        } catch (MalformedURLException e) {
            AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
        } catch (IOException e) {
            AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
        } catch (Exception e) {
            AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
        } finally {
            // Runs on success and failure alike, so the response must already be read into the
            // response field before this point.
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    /**
     * A null header list or a pair with a null name or value is skipped rather than aborting the
     * request.
     */
    private void manageHeaders(URLConnection urlConnection) {
        if (headers != null) {
            for (Pair p : headers) {
                try {
                    urlConnection.setRequestProperty(p.first.toString(), p.second.toString());
                    // Header values may carry credentials, so only the name is logged
                    AppUtils.showLog(TAG, p.first.toString());
                } catch (NullPointerException e) {
                    AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
                }
            }
        }
    }

    private void readResponseStream(HttpURLConnection urlConnection) throws IOException, Exception {
        responseCode = urlConnection.getResponseCode();

        AppUtils.showLog(TAG, " reponseCode " + String.valueOf(responseCode), Log.INFO);

        // Only 200, 201, 202 and 204 read the normal input stream; every other code except 408
        // reads the error stream as the response body.
        switch (responseCode) {
            case HttpURLConnection.HTTP_CREATED:
            case HttpURLConnection.HTTP_ACCEPTED:
            case HttpURLConnection.HTTP_NO_CONTENT:
            case HttpURLConnection.HTTP_OK:
                response = convertStreamToString(urlConnection.getInputStream());
                break;
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                // Thrown to leave without setting response; executeNormal catches and logs it,
                // while responseCode already holds 408.
                throw new Exception("Time out Exception: " + urlConnection.getErrorStream());

            default:
                response = convertStreamToString(urlConnection.getErrorStream());
        }
    }

    private String convertStreamToString(InputStream is) {

        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream baos = null;

        try {

            baos = new ByteArrayOutputStream();

            final int BUFFER_SIZE = 4096;
            // Bytes are gathered in chunks of 4096 into one buffer, so a multi-byte UTF-8
            // character split across two reads is still decoded correctly below.
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;

            while ((len = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            // Decoding happens once over the full byte array, so if a read throws midway nothing
            // is appended.
            sb.append(new String(baos.toByteArray(), "UTF-8"));
        } catch (SocketTimeoutException e) {
            // Overwrites the HTTP status already stored, so callers see this constant instead of
            // the server's code after a read timeout.
            responseCode = NetworkConstant.RESPONSE_CODE.ERROR_SOCKET_TIMEOUT;
            AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
        } catch (IOException e) {
            AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns an empty string when reading failed, because the builder is only filled after
        // the whole stream was read.
        return sb.toString();
    }


    public String getResponse() {
        return response;
    }

    public String getErrorMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setConnectionTimeout(int timeInSeconds) {
        this.timeoutConnection = timeInSeconds * 1000;
    }

    public void setReadTimeout(int timeInSeconds) {
        this.timeoutRead = timeInSeconds * 1000;
    }

    public void setJSONRequest(boolean JSONRequest) {
        isJSONRequest = JSONRequest;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void isSecured(boolean secured) {
        isSecured = secured;
    }

    public boolean isMultipartFormData() {
        return isMultipartFormData;
    }

    public void setMultipartFormData(boolean multipartFormData) {
        isMultipartFormData = multipartFormData;
    }

    /**
     * Constant names match HTTP verbs because POST and PUT pass method.name() straight to
     * setRequestMethod.
     */
    public enum RequestMethod {
        GET, POST, PUT, DELETE;
    }
}

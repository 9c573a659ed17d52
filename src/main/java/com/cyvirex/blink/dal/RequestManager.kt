/*
 * Sends JSON-over-HTTP calls through one shared Volley queue and provides a small bitmap cache for
 * image loading. Every jsonRequest overload builds an anonymous StringRequest that supplies its
 * own body and headers and turns the raw reply bytes into a String. A listener then either hands
 * null to the caller for an empty reply or parses the string into T with Gson. Each request gets
 * the same retry policy from the mutable TIMEOUT. It is queued on the singleton found through the
 * companion's stored context, so getInstance must run once before any request is sent; otherwise
 * nothing is queued and no listener fires.
 */
package com.cyvirex.blink.dal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.util.LruCache
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.cyvirex.blink.BlinkApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

/**
 * The constructor context is used only inside the lazy requestQueue initializer; methods that
 * mention context resolve to the companion's stored one instead.
 */
class RequestManager constructor(context: Context) {
    val requestQueue: RequestQueue by lazy {
        // applicationContext is key, it keeps you from leaking the
        // Activity or BroadcastReceiver if someone passes one in.
        Volley.newRequestQueue(context.applicationContext)
    }
    /**
     * Built on first access, which also forces requestQueue into existence, so images are fetched
     * on the same queue as JSON calls.
     */
    val imageLoader: ImageLoader by lazy {
        ImageLoader(requestQueue,
                object : ImageLoader.ImageCache {
                    // LruCache's default sizeOf counts each entry as 1, so this holds at most 20
                    // bitmaps, keyed by the string ImageLoader passes in, and evicts the least
                    // recently used one.
                    private val cache = LruCache<String, Bitmap>(20)
                    override fun getBitmap(url: String): Bitmap? {
                        return cache.get(url)
                    }

                    override fun putBitmap(url: String, bitmap: Bitmap) {
                        cache.put(url, bitmap)
                    }
                })
    }

    //Request with the model sent as JSON body.
    inline fun <reified W, reified T> jsonRequest(requestInfo: RequestInfo, model: W, resultListener: Response.Listener<T>, error: Response.ErrorListener?) {
        val requestMethod = requestInfo.method
        val url = requestInfo.url
        val gson = Gson()
        // Kotlin's toByteArray defaults to UTF-8, so the body is the UTF-8 encoding of the Gson
        // output.
        val payLoad = gson.toJson(model, W::class.java)
        val body: ByteArray? = payLoad.toByteArray()
        val headers: HashMap<String, String>? = HashMap()

        // Both headers are sent on every call of this overload, because getHeaders returns this
        // same map.
        headers!!["Accept"] = "application/json"
        headers!!["Content-type"] = "application/json"

        // Runs after parseNetworkResponse succeeds, on Volley's delivery thread, which is the main
        // thread by default. An empty reply gives the caller null instead of a parse attempt.
        val responseListener = Response.Listener<String> { response ->
            if (!response.isEmpty()) {
                val gson = GsonBuilder().create()
                // T::class.java carries no generic arguments, so a T like List<Foo> is filled with
                // Gson's default maps rather than Foo. A JSONObject result is parsed by org.json.
                resultListener.onResponse(if (T::class == JSONObject::class) JSONObject(response) as T else gson.fromJson(response, T::class.java))
            } else {
                resultListener.onResponse(null)
            }
        }
        val jsonRequest = object : StringRequest(requestMethod, url, responseListener, error) {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                return body ?: ByteArray(0)
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                return headers ?: HashMap()
            }

            // Kotlin's String(ByteArray) decodes UTF-8, so any charset named in Content-Type is
            // ignored. Cache metadata is taken from the response headers for Volley's cache.
            override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
                var parsed: String? = null
                if (response?.data != null) {
                    parsed = String(response.data)
                }
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response))
            }
        }
        // With a backoff multiplier of 1f the timeout doubles on the single retry. The first
        // attempt waits TIMEOUT ms (30000 by default), and the retry waits 60000 ms.
        jsonRequest.retryPolicy = com.android.volley.DefaultRetryPolicy(
                RequestManager.TIMEOUT,
                1,
                1f)
        // Queues on the singleton reached through the companion context, which need not be this
        // instance's queue. If no context is stored, the request is never sent.
        context?.let { getInstance(it).addToRequestQueue(jsonRequest) }
    }

    //Request without body.
    private inline fun <reified T> jsonRequest(requestInfo: RequestInfo, resultListener: Response.Listener<T>, error: Response.ErrorListener?) {
        val requestMethod = requestInfo.method
        val url = requestInfo.url
        // Both are fixed to null, so this overload always sends an empty body and no extra
        // headers.
        val body: ByteArray? = null
        val headers: Map<String, String>? = null

        val responseListener = Response.Listener<String> { response ->
            if (!response.isEmpty()) {
                val gson = GsonBuilder().create()
                // Unlike the RequestInfo model overload, there is no JSONObject branch here; every
                // T is parsed by Gson.
                resultListener.onResponse(gson.fromJson(response, T::class.java))
            } else {
                resultListener.onResponse(null)
            }
        }
        val jsonRequest = object : StringRequest(requestMethod, url, responseListener, error) {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                return body ?: ByteArray(0)
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                return headers ?: HashMap()
            }

            override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
                var parsed: String? = null
                if (response?.data != null) {
                    parsed = String(response.data)
                }
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response))
            }
        }
        jsonRequest.retryPolicy = com.android.volley.DefaultRetryPolicy(
                RequestManager.TIMEOUT,
                1,
                1f)
        context?.let { getInstance(it).addToRequestQueue(jsonRequest) }
    }

    //Request with the given headers and no body.
    inline fun <reified T> jsonRequest(requestInfo: RequestInfo, headers: Map<String, String>?, resultListener: Response.Listener<T>, error: Response.ErrorListener?) =
            jsonRequest(requestInfo, headers ?: HashMap(), ByteArray(0), resultListener, error)

    //Request with the given headers and body.
    inline fun <reified T> jsonRequest(requestInfo: RequestInfo, headers: Map<String, String>, body: ByteArray, resultListener: Response.Listener<T>, error: Response.ErrorListener?) {
        // Headers and body are sent exactly as given. The nullable-headers overload above reaches
        // this one with an empty body, and with an empty map in place of null headers.
        val requestMethod = requestInfo.method
        val url = requestInfo.url

        val responseListener = Response.Listener<String> { response ->
            if (!response.isEmpty()) {
                val gson = GsonBuilder().create()
                resultListener.onResponse(gson.fromJson(response, T::class.java))
            } else {
                resultListener.onResponse(null)
            }
        }
        val jsonRequest = object : StringRequest(requestMethod, url, responseListener, error) {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                return body
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                return headers
            }

            override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
                var parsed: String? = null
                if (response?.data != null) {
                    parsed = String(response.data)
                }
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response))
            }
        }
        jsonRequest.retryPolicy = com.android.volley.DefaultRetryPolicy(
                RequestManager.TIMEOUT,
                1,
                1f)
        context?.let { getInstance(it).addToRequestQueue(jsonRequest) }
    }

    //Request with the model sent as JSON body.
    private inline fun <reified T, reified W> jsonRequest(requestMethod: Int, url: String, model: W, resultListener: Response.Listener<T>, error: Response.ErrorListener?) {
        // This works like the RequestInfo model overload but takes the method and url directly.
        // Its type parameters are declared in the order T, W.
        val gson = Gson()
        val payLoad = gson.toJson(model, W::class.java)
        val body: ByteArray? = payLoad.toByteArray()
        val headers: HashMap<String, String>? = HashMap()

        headers!!["Accept"] = "application/json"
        headers!!["Content-type"] = "application/json"

        val responseListener = Response.Listener<String> { response ->
            if (!response.isEmpty()) {
                val gson = GsonBuilder().create()
                resultListener.onResponse(gson.fromJson(response, T::class.java))
            } else {
                resultListener.onResponse(null)
            }
        }
        val jsonRequest = object : StringRequest(requestMethod, url, responseListener, error) {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                return body ?: ByteArray(0)
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                return headers ?: HashMap()
            }

            override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
                var parsed: String? = null
                if (response?.data != null) {
                    parsed = String(response.data)
                }
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response))
            }
        }
        jsonRequest.retryPolicy = com.android.volley.DefaultRetryPolicy(
                RequestManager.TIMEOUT,
                1,
                1f)
        context?.let { getInstance(it).addToRequestQueue(jsonRequest) }
    }

    /**
     * The default responseListener may use resultListener because Kotlin defaults can refer to
     * earlier parameters. If a caller passes its own listener, the Gson step is skipped and
     * resultListener is never called.
     */
    private inline fun <reified T> jsonRequest(requestMethod: Int, url: String, headers: Map<String, String>?, body: ByteArray?, resultListener: Response.Listener<T>, error: Response.ErrorListener?, responseListener: Response.Listener<String> =
            Response.Listener<String> { response ->
                if (!response.isEmpty()) {
                    val gson = GsonBuilder().create()
                    resultListener.onResponse(gson.fromJson(response, T::class.java))
                } else {
                    resultListener.onResponse(null)
                }
            }) {

        val jsonRequest = object : StringRequest(requestMethod, url, responseListener, error) {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                return body ?: ByteArray(0)
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                return headers ?: HashMap()
            }

            override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
                var parsed: String? = null
                if (response?.data != null) {
                    parsed = String(response.data)
                }
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response))
            }
        }
        // TIMEOUT is read when each request is built, so changing it affects only requests created
        // afterwards.
        jsonRequest.retryPolicy = com.android.volley.DefaultRetryPolicy(
                TIMEOUT,
                1,
                1f)
        context?.let { getInstance(it).addToRequestQueue(jsonRequest) }
    }

    /**
     * The queue is created here on first use if neither an image load nor an earlier request has
     * touched it yet.
     */
    fun <T> addToRequestQueue(req: Request<T>) {
        requestQueue.add(req)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: RequestManager? = null
        /**
         * Milliseconds, shared by the retry policy of every overload; because it is a var, any
         * code may change it for later requests.
         */
        var TIMEOUT = 30000
        //In Order To Get Context
        var context: Context? =null
        /**
         * Double-checked locking: once INSTANCE is set, the fast path skips the lock, and the
         * second check inside synchronized stops two racing threads from each creating an
         * instance. Only the first caller's context is stored; context arguments on later calls
         * are ignored.
         */
        fun getInstance(context: Context) =
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: RequestManager(context).also {
                        INSTANCE = it
                        this.context = context
                    }
                }

        /**
         * Uses the application context rather than the stored one, so it works before getInstance
         * has run. It returns false when there is no active network and true only when that
         * network reports itself connected.
         */
        fun isNetworkConnected(): Boolean {
            val cm = BlinkApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }
    }

}

/*
 * Serves account data to callers through Volley success and error listeners. Country and language
 * lists come from bundled JSON assets read by getJson and parsed with Gson, and each list is
 * returned as a map sorted by name. getLanguages first asks a repository for the countries, then
 * keeps only the languages those countries reference. Profile loading is handed to AccountManager,
 * and the result is stored in cachedUserProfile before it reaches the caller.
 */
package com.cyvirex.blink.dal.repositories

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.di.ApplicationGraph
import com.cyvirex.blink.dal.di.DaggerApplicationGraph
import com.cyvirex.blink.dal.interfaces.IAccountRepository
import com.cyvirex.blink.dal.models.AccountReload
import com.cyvirex.blink.dal.models.CountryData
import com.cyvirex.blink.dal.models.Language
import com.cyvirex.blink.models.UserProfile
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountRepository @Inject constructor() : IAccountRepository {
    /**
     * Set by getAccountProfile on the repository from the application's graph; it stays null until
     * a profile has loaded.
     */
    var cachedUserProfile: UserProfile? = null

    override fun getCountries(
        listener: Response.Listener<Map<String, CountryData>>,
        errorListener: Response.ErrorListener
    ) {
        val appCtx = BlinkApplication.appContext

        // With no application context, json stays null, Gson returns null for the map, and the
        // error listener is called.
        val json = if (appCtx != null) {
            getJson(appCtx, "supported_countries.json")
        } else {
            null
        }

        val gson = GsonBuilder().create()
        val mapType = object : TypeToken<HashMap<String, CountryData>>() {}.type
        val countries = gson.fromJson<HashMap<String, CountryData>>(json, mapType)

        val keys = countries?.keys
        println(keys)

        if (countries != null) {
            // Pairs are sorted by each CountryData name; toMap keeps that order because it builds
            // a LinkedHashMap, so callers iterate alphabetically.
            listener.onResponse(countries.toList().sortedBy { (_, value) -> value.name }.toMap())
        } else {
            errorListener.onErrorResponse(VolleyError("failed to deserialize json"))
        }
    }

    override fun getLanguages(
        listener: Response.Listener<Map<String, Language>>,
        errorListener: Response.ErrorListener
    ) {
        // Builds a new graph and requests countries from its repository, so languages are
        // delivered only after the country asset has parsed.
        val applicationGraph: ApplicationGraph = DaggerApplicationGraph.create()
        applicationGraph.accountRepository()
            .getCountries(object : Response.Listener<Map<String, CountryData>> {
                override fun onResponse(response: Map<String, CountryData>) {
                    val appCtx = BlinkApplication.appContext

                    val json = if (appCtx != null) {
                        getJson(appCtx, "languages.json")
                    } else {
                        null
                    }

                    val gson = GsonBuilder().create()
                    val mapType = object : TypeToken<HashMap<String, Language>>() {}.type
                    val languages = gson.fromJson<HashMap<String, Language>>(json, mapType)

                    if (languages != null) {
                        // Keep only the languages spoken in the supported countries
                        val usedLanguages =
                            response.values.flatMap { it.languages }.distinct()
                        // For example, if the countries list only en and fr, every other key from
                        // languages.json, such as de, is dropped before sorting.
                        val usedLanguagesMap =
                            languages.filterKeys { usedLanguages.contains(it) }
                        val sortedMap =
                            usedLanguagesMap.toList().sortedBy { (_, value) -> value.name }.toMap()
                        listener.onResponse(sortedMap)
                    } else {
                        errorListener.onErrorResponse(VolleyError("failed to deserialize json"))
                    }

                }
            }, object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError?) {
                }
            })
    }

    override fun getAccountProfile(
        listener: Response.Listener<UserProfile>,
        errorListener: Response.ErrorListener
    ) {
        // Caches the loaded profile before passing it on
        val interceptListener = object : Response.Listener<UserProfile> {
            override fun onResponse(response: UserProfile) {
                // The profile is stored on the repository taken from the application's graph, not
                // necessarily on this instance; the !! throws if the application instance or its
                // graph is null.
                val applicationGraph = BlinkApplication.instance?.applicationGraph!!
                applicationGraph.accountRepository().cachedUserProfile = response
                listener.onResponse(response)
            }
        }
        AccountManager.getAccountProfile(interceptListener, errorListener)
    }

    override fun reloadAccountBalance(
        accountReload: AccountReload,
        listener: Response.Listener<com.cyvirex.blink.models.Response>,
        errorListener: Response.ErrorListener
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Reads the whole asset as text, and use closes the reader; returns null when the asset cannot
     * be opened or read.
     */
    fun getJson(context: Context, fileName: String): String? {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
    }
}

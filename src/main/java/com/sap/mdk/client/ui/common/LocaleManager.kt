/*
 * Stores the user's chosen language in default shared preferences and applies it by setting the
 * JVM default locale and creating a context whose configuration uses it. setLocale reapplies a
 * saved choice and returns the context unchanged when there is none, while setNewLocale saves
 * first and then applies. A saved value is parsed as a language tag when it contains "-" and as a
 * bare language code otherwise.
 */
package com.sap.mdk.client.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.preference.PreferenceManager
import java.util.Locale

object LocaleManager {

    private const val LANGUAGE_KEY = "CHOOSE_LANGUAGE"

    fun setLocale(c: Context): Context {
        val language = getLanguage(c)
        return if (language != null) updateResources(c, language) else c
    }

    fun setNewLocale(c: Context, language: String): Context {
        persistLanguage(c, language)
        return updateResources(c, language)
    }

    fun setNewLocale(c: Context, newLocale: Locale): Context {
        persistLanguage(c, newLocale.toLanguageTag())
        return updateResources(c, newLocale)
    }

    fun getLanguage(c: Context): String? {
        val mPrefs = PreferenceManager.getDefaultSharedPreferences(c)
        val res = c.resources
        val locale = getLocale(res)
        // Null means no language was ever saved, and callers then keep the system configuration.
        return if (mPrefs.contains(LANGUAGE_KEY)) {
            mPrefs.getString(LANGUAGE_KEY, locale.toString())
        } else {
            null
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun persistLanguage(c: Context, language: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(c)
        // commit writes synchronously, so the choice is stored before the new context is returned.
        preferences.edit().putString(LANGUAGE_KEY, language).commit()
    }

    private fun updateResources(context: Context, language: String): Context {
        var context = context
        var locale: Locale? = null
        // "en-US" goes through forLanguageTag, while "de" becomes a language-only Locale.
        if (language.contains("-")) {
            locale = Locale.forLanguageTag(language)
        } else {
            locale = Locale(language)
        }
        Locale.setDefault(locale)
        context = updateResources(context, locale)
        return context
    }

    private fun updateResources(context: Context, locale: Locale): Context {
        var context = context
        val res = context.resources
        val configuration = Configuration(res.configuration)
        val dm = res.displayMetrics
        // scaledDensity is recomputed from fontScale so that text scaling matches the copied
        // configuration.
        dm.scaledDensity = configuration.fontScale * dm.density
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        context = context.createConfigurationContext(configuration)
        // The original resources are also updated in place, so views still holding the old context
        // see the new locale.
        res.updateConfiguration(configuration, dm)
        return context
    }

    fun getLocale(res: Resources): Locale {
        val config = res.configuration
        return config.locales.get(0)
    }

    fun getSavedLocale(c: Context): Locale  {
        val language = getLanguage(c)
        return if (language == null) getLocale(c.resources) else if (language.contains("-")) Locale.forLanguageTag(language) else Locale(language)
    }
}

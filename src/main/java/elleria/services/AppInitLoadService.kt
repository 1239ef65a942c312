/*
 * Loads the app's navigation configuration. Each run first parses a bundled raw JSON resource,
 * choosing the tablet or phone variant. It then downloads the same JSON shape from the given URL
 * and parses it over the bundled one, unless this is a first launch, the URL is empty or the
 * attempt count has reached 3. parseConfig checks the document and builds the main and account
 * sections through buildSection, so that section, group and item themes take values from the
 * default theme. It then stores the navigation and applies the listed operations. Every branch
 * after the download decision ends by setting the shared running flag to false.
 */
package elleria.services

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import elleria.App
import elleria.R
import elleria.library.api.V1.Request
import elleria.library.model.init.NavigationCommon
import elleria.library.model.init.Operation

import unnamed.AppConfig
import unnamed.AppTheme
import unnamed.BaseIntentService
import unnamed.InitLoadStarter
import unnamed.MainNavigation
import unnamed.ValidationException

class AppInitLoadService : BaseIntentService() {


    override fun onHandleIntent(intent: Intent) {

        // The attempt count starts at 1; runs 1 and 2 may download, and run 3 stops after the
        // local parse.
        val attemp = intent.getIntExtra("extra_attemp", 1)
        val urlapi = if (intent.hasExtra("extra_url")) intent.getStringExtra("extra_url") else null
        var useLocalResource = AppConfig.isFirstLaunch() || TextUtils.isEmpty(urlapi)
        val app = applicationContext


        // parse local resource
        val stream = resources.openRawResource(if (AppConfig.isTablet()) R.raw.init_load_tablet else R.raw.init_load)
        // The bundled configuration is parsed on every run, before any download is tried.
        val text = stream.bufferedReader().use { it.readText() }
        try {
            parseConfig(this, text)
        } catch (ile:ValidationException) {
            ile.printStackTrace()
        }


        if (!useLocalResource && attemp < 3) {
            val component = App.getComponent()
            val request = Request<Any>(component.okHttpClient, component.jsonConverter)
            // The cast holds, because this branch runs only when useLocalResource is false, which
            // needs a non-empty urlapi.
            val body = request.getBody(applicationContext, urlapi as String)
            if (body != null && body.isNotEmpty()) {
                try {
                    parseConfig(this, body)
                } catch (ile:ValidationException) {
                    if (AppConfig.isDebugEnabled()) {
                        ile.printStackTrace()
                    }
                }
                finally {
                    running = false
                }
            }
            else{
                // A null or empty body hands the same URL and attempt + 1 to InitLoadStarter; for
                // example, a run at attempt 2 passes 3.
                running = false
                InitLoadStarter.startInitLoad(app, urlapi, attemp + 1)
            }
        }
        else {
            running = false
        }
    }


    /**
     * Validates and applies one configuration document. All throwables, including the
     * ValidationExceptions raised inside, end in the outer catch, so this method returns normally
     * and applies nothing after the step that failed.
     */
    @Throws(ValidationException::class)
    private fun parseConfig(context:Context, jData: String)
    {
        try {
            val jsonRoot: JsonElement = JsonParser().parse(jData)

            if (jsonRoot is JsonObject) {
                val json = jsonRoot.asJsonObject
                // A missing success key counts as false, so a document needs success set to true
                // as well as a data node.
                var hasSucces: Boolean? = false
                if (json.has("success")) {
                    val bSuccess = json.get("success")
                    hasSucces = bSuccess.asBoolean
                }

                if (!jsonRoot.asJsonObject.has("data") || !hasSucces!!) {
                    throw ValidationException("DATA is not defined (or success false) in JSON")
                }

                val config = MainNavigation()
                try {
                    val dataBody: JsonElement = json.get("data")
                    val data = dataBody.asJsonObject
                    val converter = App.getComponent().jsonConverter

                    //DEFAULT THEME
                    if (!data.has("defaultTheme")) {
                        throw ValidationException("defaultTheme is not defined in JSON")
                    } else {
                        // The default theme has to be set before the sections, because
                        // buildSection hands clones of it to both main and account.
                        config.DefaultTheme = converter.fromJson(data.get("defaultTheme"), NavigationCommon.Theme::class.java)
                    }

                    //MAIN
                    if (!data.has("main")) {
                        throw ValidationException("home is not defined in JSON")
                    } else {
                        val mainNode = data.get("main")
                        val main = mainNode.asJsonObject

                        //BUILD IT
                        config.Main = buildSection(converter, main, config.DefaultTheme)
                    }

                    //ACCOUNT
                    if (!data.has("account")) {
                        throw ValidationException("account is not defined in JSON")
                    } else {
                        val accountNode = data.get("account")
                        val account = accountNode.asJsonObject

                        //BUILD IT
                        config.Account = buildSection(converter, account, config.DefaultTheme)
                    }

                    // Navigation state is stored only when the main section has at least one menu
                    // entry; otherwise the call is skipped.
                    if (config.Main?.Menu?.isNotEmpty() == true) {
                        AppTheme.setNavigationState(context, config)
                    }

                    //DOING STUFF WITH OPERATIONS
                    if (data.has("operations")) {
                        val operationsNode = data.get("operations")
                        if (operationsNode is JsonArray) {
                            val operationsArray = operationsNode.asJsonArray
                            if (operationsArray.size() > 0) {
                                // A TypeToken keeps the generic ArrayList<Operation> type, which a
                                // plain class literal would lose to erasure.
                                val operationsType = object : TypeToken<ArrayList<Operation>>() {
                                }.type
                                val operations = converter.fromJson<ArrayList<Operation>>(operationsArray, operationsType)
                                // Each operation is applied together with its own Section value.
                                for (operation in operations) {
                                    AppTheme.setOperation(context, operation, operation.Section)
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    throw ValidationException("error when parse json")
                }

            }
        }
        catch (th: Throwable) {
            //nothing here
        }
    }

    /**
     * Deserializes a section and fills in its themes from the top down. A section theme is merged
     * with a clone of the default, or set to a clone when absent. Each menu group and each item
     * then receives the section theme, not the group theme. When a group or item theme is unset,
     * it shares the section's Theme object itself; otherwise it is merged with that theme.
     */
    private fun buildSection(converter: Gson, section: JsonObject, defaultTheme: NavigationCommon.Theme): NavigationCommon.NavigationSection {
        val sectionNavigation = converter.fromJson(section, NavigationCommon.NavigationSection::class.java)

        if (sectionNavigation.Theme != null) {
            sectionNavigation.Theme?.merge(defaultTheme.clone())
        } else {
            sectionNavigation.Theme = defaultTheme.clone()
        }

        sectionNavigation.Menu?.forEach {
            if (it.ThemeGroup == null) {
                it.ThemeGroup = sectionNavigation.Theme
            } else {
                it.ThemeGroup?.merge(sectionNavigation.Theme)
            }

            it.Items.forEach { item ->
                if (item.ThemeItem == null) {
                    item.ThemeItem = sectionNavigation.Theme
                } else {
                    item.ThemeItem?.merge(sectionNavigation.Theme)
                }
            }
        }
        return sectionNavigation
    }


    /**
     * This class only ever sets this flag to false, once on each branch that ends onHandleIntent.
     */
    companion object {
        @JvmField
        var running = false
    }
}

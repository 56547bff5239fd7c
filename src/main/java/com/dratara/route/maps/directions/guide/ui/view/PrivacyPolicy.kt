/*
 * Shows a bundled privacy policy page with a language spinner on first launch, and the user must
 * tick a checkbox before continuing. On later launches it reads the saved language code from the
 * "app" preferences, applies it, and starts MainActivity in a cleared task. Picking a spinner
 * entry applies that locale at once without saving it. Pressing done while ticked saves the chosen
 * code, clears the first-run flag, opens MainActivity and finishes.
 */
package com.dratara.route.maps.directions.guide.ui.view

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.dratara.route.maps.directions.guide.R
import com.dratara.route.maps.directions.guide.ui.adapter.CustomAdapter
import java.util.Locale

class PrivacyPolicy : AppCompatActivity(), View.OnClickListener {
    private lateinit var checkBtn:ImageView
    private lateinit var doneBtn:TextView
    private lateinit var spinner: Spinner
    private lateinit var webView: WebView
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Mirrors the "first" preference, which defaults to true when the key is absent, so a fresh
     * install takes the init path.
     */
    private var isFirstTime:Boolean = true
    private lateinit var languageAdapter: CustomAdapter
    /**
     * Tracks the checkbox image state; the done handler acts only while this is true.
     */
    private var isChecked:Boolean = false
    /**
     * Display names, parallel to listLang by index, e.g. position 2 pairs the Spanish label with
     * "es".
     */
    lateinit var list: ArrayList<String>
    lateinit var listLang: ArrayList<String>
    /**
     * Last spinner position, used by the done handler to pick which code to save.
     */
    var pos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        sharedPreferences = getSharedPreferences("app", Context.MODE_PRIVATE)
        isFirstTime = sharedPreferences.getBoolean("first",true)
        if (!isFirstTime) {
            // Falls back to "en" when no language has been stored.
            val lang = sharedPreferences.getString("language","en")!!
            setNewLocale(lang,true)
        }else{
            init()
        }

        // Looked up on both paths, so the click handlers are wired whether or not init ran.
        checkBtn = findViewById(R.id.checkBtn)
        doneBtn = findViewById(R.id.doneBtn)

        checkBtn.setOnClickListener(this)
        doneBtn.setOnClickListener(this)

    }

    private fun init(){
        webView = findViewById(R.id.webView)
        // Loads an HTML file packaged in the app's assets folder.
        webView.loadUrl("file:///android_asset/privacypolicy.html")
        list = ArrayList()
        listLang = ArrayList()
        setList()
        spinner = findViewById(R.id.spinner)
        languageAdapter= CustomAdapter(this,android.R.layout.simple_list_item_1,list)
        spinner.adapter = languageAdapter



        spinner.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                pos =position
                // With restartProcess false, only the resources configuration changes; nothing is
                // saved and no activity starts.
                setNewLocale(listLang[position],false)
            }

        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.checkBtn -> {

                // Toggles between the two states: unticked becomes ticked with checkbox2 and done
                // enabled, and ticked reverses both.
                if (!isChecked){
                    checkBtn.setImageResource(R.drawable.checkbox2)
                    doneBtn.isEnabled = true
                    isChecked = true
                }else{
                    isChecked = false
                    checkBtn.setImageResource(R.drawable.checkbox1)
                    doneBtn.isEnabled = false
                }
            }
            R.id.doneBtn -> {
                if(isChecked){
                    isFirstTime = false
                    // Two separate edits, each written asynchronously by apply.
                    sharedPreferences.edit().putString("language",listLang[pos]).apply()
                    sharedPreferences.edit().putBoolean("first",false).apply()
                    val intent = Intent(applicationContext, MainActivity::class.java)
                    startActivity(intent)
                    // Removes this screen from the back stack after MainActivity is launched.
                    finish()
                }

            }
        }
    }

    private fun setList(){
        list.add(resources.getString(R.string.english))
        list.add(resources.getString(R.string.italian))
        list.add(resources.getString(R.string.spain))
        list.add(resources.getString(R.string.turkey))
        list.add(resources.getString(R.string.indian))
        list.add(resources.getString(R.string.greece))
        list.add(resources.getString(R.string.poland))
        list.add(resources.getString(R.string.n_arabic))

        // Language codes must stay in the same order as the names above.
        listLang.add("en")
        listLang.add("it")
        listLang.add("es")
        listLang.add("tr")
        listLang.add("hi")
        listLang.add("el")
        listLang.add("pl")
        listLang.add("ar")



    }

    private fun setNewLocale(language: String, restartProcess: Boolean): Boolean {
        // Built from a bare language code with no country part.
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = baseContext.resources.configuration
        // Mutates the base resources' configuration in place, then pushes it, so later resource
        // lookups in this context use the new locale.
        config.locale = locale
        baseContext.resources.updateConfiguration(config,
            baseContext.resources.displayMetrics)

        // If it is final language selection (we need to restart MainActvity)
        if(restartProcess) {
        // Save data to shared preferences
            sharedPreferences.edit().putString("language",language).apply()

            // Restart app to show
            val i = Intent(this, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK drops the current task's activities, so
            // MainActivity starts fresh under the new locale.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        }
        // Always returns true.
        return true
    }
}

/*
 * Drives the app's launcher activity under Robolectric to check the privacy gate: a first launch
 * shows a full-screen consent screen with two links, accepting stores a flag and hands off to
 * MainFlutterActivity, and declining finishes while storing nothing. The shared launch() helper
 * starts whatever the manifest marks as launcher. Tests then inspect the intents that activity
 * started through Robolectric's queue.
 */
package com.talnotor.techchat

import android.app.Activity
import android.content.Intent.ACTION_VIEW
import android.view.View
import android.view.View.*
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

fun launch(): Activity {
    // Taking the launch intent from the package manager makes the tests follow the manifest's
    // launcher entry.
    val intent = getApplication().run { packageManager.getLaunchIntentForPackage(packageName)!! }
    // setup() runs the lifecycle through resume and visible, so layouts, window flags and
    // startActivity calls are done before get() returns.
    return buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
}

/** The README's start (the plain test run skips it): prints what the app shows when opened. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        show(launch().window.decorView)
        // Only the first queued intent is printed, showing where the opened screen handed off, if
        // anywhere.
        shadowOf(getApplication()).nextStartedActivity?.let { println("-> " + it.component!!.className) }
    }

    private fun show(view: View) {
        if (view is TextView && view.isShown) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = getApplication()
    /**
     * Robolectric gives each test a fresh application, so this preference file starts empty in
     * every test.
     */
    private val prefs = app.getSharedPreferences("privacy_prefs", 0)
    private val bars = SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    private val flutter = MainFlutterActivity::class.java.name

    /**
     * Each call removes the oldest intent the app started, or gives null when none is left, so the
     * order of calls matters.
     */
    private fun next() = shadowOf(app).nextStartedActivity
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun firstLaunchShowsPrivacyScreenFullScreen() {
        val gate = launch() as MainActivity
        assertNotNull(gate.findViewById(R.id.acceptButton))
        assertNotEquals(0, gate.window.attributes.flags and FLAG_FULLSCREEN)
        assertFalse(gate.supportActionBar!!.isShowing)
        assertEquals(bars, gate.window.decorView.systemUiVisibility and bars)
    }

    @Test
    fun linksOpenTheBrowser() {
        val gate = launch()
        for ((id, page) in mapOf(R.id.userAgreement to "userAgreement", R.id.userPrivacyPolicy to "privacyPolicy")) {
            gate.tap(id)
            val intent = next()
            assertEquals(ACTION_VIEW, intent.action)
            assertEquals("https://app.example/#/$page", intent.dataString)
        }
    }

    @Test
    fun acceptStoresConsentAndRestartsTheGateIntoFlutter() {
        val gate = launch()
        gate.tap(R.id.acceptButton)
        assertTrue(prefs.getBoolean("privacy_accepted", false) && gate.isFinishing)
        // The intent produced by accepting relaunches MainActivity, and the second instance must
        // skip the consent layout and finish.
        val again = buildActivity(MainActivity::class.java, next()).setup().get()
        assertTrue(again.findViewById<View>(R.id.acceptButton) == null && again.isFinishing)
        assertEquals(flutter, next().component!!.className)
    }

    @Test
    fun declineStoresNothingAndAsksAgainNextLaunch() {
        val gate = launch()
        gate.tap(R.id.declineButton)
        // next() being null proves that declining started no activity, not even a relaunch.
        assertTrue(gate.isFinishing && !prefs.contains("privacy_accepted") && next() == null)
        assertNotNull(launch().findViewById(R.id.acceptButton))
    }

    @Test
    fun returningUserGoesStraightToFlutter() {
        prefs.edit().putBoolean("privacy_accepted", true).commit()
        assertTrue(launch().isFinishing)
        assertEquals(flutter, next().component!!.className)
    }

    @Test
    fun flutterScreenHidesOnlyTheNavigationBar() {
        prefs.edit().putBoolean("privacy_accepted", true).commit()
        launch()
        val screen = buildActivity(MainFlutterActivity::class.java, next()).setup().get()
        // The expected value is HIDE_NAVIGATION plus IMMERSIVE_STICKY with FULLSCREEN cleared, so
        // the status bar stays visible while navigation hides.
        assertEquals(bars xor SYSTEM_UI_FLAG_FULLSCREEN, screen.window.decorView.systemUiVisibility and bars)
    }
}

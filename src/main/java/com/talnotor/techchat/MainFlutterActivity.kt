/*
 * Hosts the Flutter UI and, after creation, hides the navigation bar with sticky immersive mode,
 * so a swipe shows the bars only for a moment before they hide again.
 */
package com.talnotor.techchat

import android.os.Bundle
import android.view.View

import io.flutter.embedding.android.FlutterActivity

class MainFlutterActivity : FlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 隐藏底部导航栏
        hideNavigationBar()
    }

    private fun hideNavigationBar() {
        val decorView: View = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_VISIBLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}

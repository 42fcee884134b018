/*
 * On launch, reads a consent flag from private preferences and routes the user: without it, it
 * shows the privacy screen; with it, it opens MainFlutterActivity and closes itself. Accepting
 * stores the flag and relaunches this same activity, so routing goes through onCreate again and
 * now forwards. Declining only closes the screen. Fullscreen is applied before either branch.
 */
package com.talnotor.techchat

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be assigned before privacyActivity runs, because the accept listener writes
        // through this field.
        sharedPreferences = getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE)
        // The default of false means a first launch, or one after declining, shows the consent
        // screen.
        val isPrivacyAccepted = sharedPreferences.getBoolean("privacy_accepted", false)
        // 移除导航栏
        hideSystemUI()
        if (!isPrivacyAccepted) {
            privacyActivity()
        } else {
            val intent = Intent(this, MainFlutterActivity::class.java)
            startActivity(intent)
            // Finishing removes this routing screen, so Back from the Flutter screen does not
            // return to it.
            finish()
        }

    }

    private fun hideSystemUI() {
        // 隐藏状态栏
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // 隐藏标题栏
        supportActionBar?.hide()

        // 隐藏导航栏
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // Bars reappear only temporarily on swipe
                )
    }

    private fun privacyActivity() {
        setContentView(R.layout.activity_privacy)
        val acceptButton = findViewById<Button>(R.id.acceptButton)
        val declineButton = findViewById<Button>(R.id.declineButton)
        val userAgreement = findViewById<TextView>(R.id.userAgreement)
        val privacyPolicy = findViewById<TextView>(R.id.userPrivacyPolicy)

        // 设置用户协议的点击事件
        userAgreement.setOnClickListener {
            openUrlInBrowser("https://app.example/#/userAgreement")
        }

        // 设置隐私政策的点击事件
        privacyPolicy.setOnClickListener {
            openUrlInBrowser("https://app.example/#/privacyPolicy")
        }

        // 接受按钮的点击事件
        acceptButton.setOnClickListener {
            // The apply call writes to disk in the background but updates the in-memory value at
            // once, so the relaunched activity reads true.
            sharedPreferences.edit().putBoolean("privacy_accepted", true).apply()
            // This relaunches MainActivity rather than the Flutter screen, so onCreate's check
            // picks the destination.
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        // 不接受按钮的点击事件
        declineButton.setOnClickListener {
            // Nothing is stored here, so the consent screen appears again on the next launch.
            finish() // 结束当前 Activity
        }
    }
    private fun openUrlInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
}

// Stand-in for the Flutter engine's FlutterActivity: a plain Activity that shows no Dart UI here.
package io.flutter.embedding.android

import android.app.Activity

/**
 * The empty body runs no Flutter engine, unlike the real class, which hosts one.
 */
open class FlutterActivity : Activity()

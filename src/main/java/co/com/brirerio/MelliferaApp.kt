/*
 * Declares the application class, adding nothing to Android's default Application behaviour.
 */
package co.com.brirerio

import android.app.Application

class MelliferaApp : Application()

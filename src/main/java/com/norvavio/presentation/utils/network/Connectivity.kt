package com.norvavio.presentation.utils.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Registers the callback for the default network, so it hears every change of connection.
 */
fun Context.initConnectivityManager(callback: CustomNetworkCallback) {
    getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(callback)
}

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean =
    getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

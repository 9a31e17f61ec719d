package com.norvavio.presentation.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Registers the callback for the default network, so it hears every change of connection.
 */
fun Context.initConnectivityManager(callback: CustomNetworkCallback) {
    getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(callback)
}

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return false
    return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

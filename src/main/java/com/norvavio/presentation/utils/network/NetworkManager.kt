/*
 * Wraps a CustomNetworkCallback and reads its StateFlow connection flag. checkConnectivity
 * notifies the optional registered listener only when that flag is false.
 */
package com.norvavio.presentation.utils.network

class NetworkManager(val customNetworkCallback: CustomNetworkCallback) {
    init {
        networkStatus
    }

    private var listener: NetworkConnectivityListener? = null

    fun setNetworkConnectivityListener(listener: NetworkConnectivityListener?) {
        this.listener = listener
    }

    fun checkConnectivity() {
        if (!customNetworkCallback.isConnected.value) {
            listener?.onNetworkConnectionLost()
        }
    }

    val networkStatus: Boolean
        get() = customNetworkCallback.isConnected.value
}

/*
 * NetworkManager calls this contract when a check finds no connection.
 */
package com.norvavio.presentation.utils.network

interface NetworkConnectivityListener {
    fun onNetworkConnectionLost()
}
